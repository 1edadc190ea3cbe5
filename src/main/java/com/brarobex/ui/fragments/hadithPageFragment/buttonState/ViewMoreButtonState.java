/*
 * Base of the two-state toggle; each subclass holds the fragment, restyles its views, and names
 * the state that follows, so callers alternate by chaining nextState().
 */
package com.brarobex.ui.fragments.hadithPageFragment.buttonState;

import com.brarobex.ui.fragments.hadithPageFragment.HadithPageFragment;

public abstract class ViewMoreButtonState {

    protected HadithPageFragment fragment;

    public ViewMoreButtonState(HadithPageFragment fragment) {
        this.fragment = fragment;
    }

    public abstract ViewMoreButtonState nextState();

    public abstract void changeContentAppearance();

}
