/*
 * Declares reading and writing of a chosen Locale and of a flag for automatic locale selection.
 */
package app.locale

import java.util.Locale

interface LocaleSettings {

    fun getLocale(): Locale

    fun isAutoLocale(): Boolean

    fun setLocale(locale: Locale)

    fun setAutoLocale(isAuto: Boolean)
}
