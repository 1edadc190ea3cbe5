/*
 * Enum with exactly one constant, INSTANCE, a single shared value carrying no state.
 */
package com.brarobex.utils.rx;

public enum Irrelevant {

    INSTANCE
}
