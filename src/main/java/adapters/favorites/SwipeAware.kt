/*
 * Callbacks a view holder gets when a drag starts and ends.
 */
package adapters.favorites

interface SwipeAware {

    fun onDragCleared()

    fun onSwipeCompleted()
}
