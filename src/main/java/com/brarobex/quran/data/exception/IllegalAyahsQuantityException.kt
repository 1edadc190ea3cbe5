/*
 * Holds an edition identifier together with the required and actual ayah number sets, and sets no
 * message.
 */
package com.brarobex.quran.data.exception

class IllegalAyahsQuantityException(
    val editionIdentifier: String,
    private val requiredAyahNumbers: Set<*>,
    private val actualAyahNumbers: Set<*>
) : QuranException()
