/*
 * Declares reading all edition_cache rows and inserting a single EditionCache.
 */
package dao

interface EditionCacheDao {
    fun getAll(): List<EditionCache>

    fun insert(edition: EditionCache)
}
