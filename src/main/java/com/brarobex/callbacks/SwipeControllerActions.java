package com.brarobex.callbacks;

/**
 * This class we will use to get click event on swiped item button.
 * We will use this onRightClicked(int position) while drawing the Button UI
 */

public abstract class SwipeControllerActions {
    /**
     * A no-op by default, so subclasses override only the clicks they handle.
     */
    public void onRightClicked(int position) {

    }
}
