/*
 * The three display states of a city card; changes between them are named by StateTransition.
 */
package adapters.favorites

enum class ItemState {
    NORMAL, FLIPPED, EDITING
}
