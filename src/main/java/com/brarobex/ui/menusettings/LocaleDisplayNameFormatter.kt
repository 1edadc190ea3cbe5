package com.brarobex.ui.menusettings

import java.util.Locale

// invoke() formats a locale tag into a localized display name with the first letter in title case
private object LocaleDisplayNameFormatter : Function1<String, String> {
    fun capitalizeDisplayName(s: String): String {
        val locale = Locale.forLanguageTag(s)
        // The name is given in the locale's own language.
        val displayName = locale.getDisplayName(locale)
        // The guard avoids indexing an empty name. titlecase may yield more than one char.
        return if (displayName.isNotEmpty())
            displayName[0].titlecase() + displayName.substring(1)
        else displayName
    }
    override fun invoke(p1: String): String = capitalizeDisplayName(p1)
}
