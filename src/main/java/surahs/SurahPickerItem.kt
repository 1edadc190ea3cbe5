/*
 * Pairs a surah's number with the title shown in the picker.
 */
package surahs

data class SurahPickerItem(val number: Int, val title: String)
