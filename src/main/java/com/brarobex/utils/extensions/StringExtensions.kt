/*
 * Removes one trailing occurrence of a suffix.
 */
package com.brarobex.utils.extensions

fun String.rstrip(toRemove: String): String {
    return if (this.endsWith(toRemove)) {
        // Only one copy is cut: "a.txt.txt".rstrip(".txt") gives "a.txt".
        this.substring(0, this.length - toRemove.length)
    } else this
}
