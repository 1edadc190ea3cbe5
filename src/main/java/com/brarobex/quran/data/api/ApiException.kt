/*
 * Carries an HTTP status code and text; the base message combines them, e.g. "HTTP 404: Not
 * found".
 */
package com.brarobex.quran.data.api

class ApiException(private val code: Int, override val message: String) : Exception("HTTP $code: $message") {
    override fun toString(): String = "ApiException(code=$code, status='$message', message='$message')"
}
