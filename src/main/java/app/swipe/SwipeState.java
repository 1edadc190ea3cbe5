/*
 * Whether a swiped row currently shows its delete button or not.
 */
package app.swipe;

enum SwipeState {
	GONE, RIGHT_VISIBLE;
}
