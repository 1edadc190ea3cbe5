/*
 * Pre-layout holder info carrying a StateTransition taken from a change payload.
 */
package adapters.favorites

import androidx.recyclerview.widget.RecyclerView

class TransitionInfo(
    private val transition: StateTransition
) : RecyclerView.ItemAnimator.ItemHolderInfo()
