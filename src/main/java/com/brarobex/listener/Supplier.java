/*
 * Produces a value of type T on demand; usable as a lambda target.
 */
package com.brarobex.listener;

@FunctionalInterface
public interface Supplier<T> {
    T get();
}
