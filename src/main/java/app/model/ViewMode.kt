/*
 * Three plain modes with no stored code, so there is no fromCode lookup.
 */
package app.model

enum class ViewMode {
    VIEWING,
    SEARCHING,
    EDITING
}
