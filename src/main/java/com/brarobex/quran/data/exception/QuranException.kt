/*
 * Open, unchecked base for the Quran exceptions; it is created without a message.
 */
package com.brarobex.quran.data.exception

open class QuranException : IllegalStateException()
