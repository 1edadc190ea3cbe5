/*
 * Marks Int parameters that hold a View visibility constant, kept at runtime.
 */
package com.brarobex.utils.extensions

@Retention(AnnotationRetention.RUNTIME)
annotation class Visibility
