/*
 * Names each change from one card state to a different one.
 */
package adapters.favorites

enum class StateTransition {
    NORMAL_TO_EDITING,
    NORMAL_TO_FLIPPED,
    EDITING_TO_NORMAL,
    EDITING_TO_FLIPPED,
    FLIPPED_TO_NORMAL,
    FLIPPED_TO_EDITING;

    companion object {

        /**
         * Maps an ordered pair of states to its transition, e.g. NORMAL and FLIPPED give
         * NORMAL_TO_FLIPPED; equal states, and any pair not listed, return null.
         */
        fun resolve(old: ItemState, new: ItemState): StateTransition? {
            return when {
                (old == ItemState.NORMAL && new == ItemState.EDITING) -> NORMAL_TO_EDITING
                (old == ItemState.NORMAL && new == ItemState.FLIPPED) -> NORMAL_TO_FLIPPED

                (old == ItemState.EDITING && new == ItemState.NORMAL) -> EDITING_TO_NORMAL
                (old == ItemState.EDITING && new == ItemState.FLIPPED) -> EDITING_TO_FLIPPED

                (old == ItemState.FLIPPED && new == ItemState.NORMAL) -> FLIPPED_TO_NORMAL
                (old == ItemState.FLIPPED && new == ItemState.EDITING) -> FLIPPED_TO_EDITING

                else -> null
            }
        }
    }
}
