/*
 * Callback that takes one value of type T; its single abstract method allows lambdas.
 */
package com.brarobex.listener;

@FunctionalInterface
public interface Consumer<T> {

    default Consumer<T> andThen(Consumer<? super T> next) {
        throw new RuntimeException("Stub!");
    }

    void accept(T t);
}
