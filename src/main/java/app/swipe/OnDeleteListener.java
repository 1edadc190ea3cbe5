/*
 * Callback that receives the adapter position of a row chosen for deletion.
 */
package app.swipe;

public abstract class OnDeleteListener {
    public abstract void onDelete(int position);
}
