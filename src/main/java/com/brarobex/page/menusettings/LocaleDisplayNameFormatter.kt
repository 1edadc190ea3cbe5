/*
 * Converts a language tag into that locale's name in its own language and title-cases the first
 * character, so "fr" becomes "Français".
 */
package com.brarobex.page.menusettings

import java.util.Locale

object LocaleDisplayNameFormatter : (String) -> String {
   override fun invoke(p1: String): String {
      return formatLocaleName(p1)
   }

   private fun formatLocaleName(languageTag: String): String {
      Locale.forLanguageTag(languageTag).run { return getDisplayName(this).replaceFirstChar { char -> char.titlecase() } }
   }
}
