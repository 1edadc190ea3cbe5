/*
 * Wraps a value that getContentIfNotHandled hands out once; every later call returns null.
 */
package com.brarobex.data.entity

open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) null else
            content.also {
                handled = true
            }
    }

    companion object
}
