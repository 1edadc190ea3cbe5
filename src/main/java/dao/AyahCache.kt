package dao

/** A row of ayah_cache: the text of ayah ayahNumber (counted through the whole Quran) in an edition. */
data class AyahCache(val edition: String, val ayahNumber: Int, val value: String)

/** A row of edition_cache. */
data class EditionCache(
    val identifier: String,
    val name: String,
    val englishName: String,
    val languageCode: String,
    val editionType: String,
)
