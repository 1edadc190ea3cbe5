/*
 * Two product kinds, INAPP and SUBS, with an empty companion.
 */
package app.billing

internal enum class ProductType {
    INAPP,
    SUBS;
    companion object
}
