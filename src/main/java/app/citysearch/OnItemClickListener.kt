/*
 * Receives the adapter position of a tapped city search result row.
 */
package app.citysearch

interface OnItemClickListener {
    fun onItemClick(row: Int)
}
