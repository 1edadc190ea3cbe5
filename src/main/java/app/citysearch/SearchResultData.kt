/*
 * One search result row: a city id, its display name and the isCalculated flag.
 */
package app.citysearch

data class SearchResultData(val id: Int, val name: String, val isCalculated: Boolean)
