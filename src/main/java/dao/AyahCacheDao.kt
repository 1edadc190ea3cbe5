package dao

interface AyahCacheDao {
    /** The cached ayahs of an edition from first to last (inclusive), in order. */
    fun getAyahs(edition: String, first: Int, last: Int): List<AyahCache>

    fun insertAll(ayahs: List<AyahCache>)
}
