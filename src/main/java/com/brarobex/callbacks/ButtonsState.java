/*
 * Package-private two-value state, reachable only from classes in the callbacks package.
 */
package com.brarobex.callbacks;

enum ButtonsState {
    GONE,
    RIGHT_VISIBLE
}
