/*
 * Collapsed state of the hadith view-more toggle: applying it hides the second-part container,
 * shows the down arrow and caps the body text, and advancing it gives the expanded state.
 */
package com.brarobex.ui.fragments.hadithPageFragment.buttonState;

import android.view.View;

import com.brarobex.R;
import com.brarobex.ui.fragments.hadithPageFragment.HadithPageFragment;

public class ShowLessState extends ViewMoreButtonState {

    public ShowLessState(HadithPageFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewMoreButtonState nextState() {
        return new ShowMoreState(fragment);
    }

    @Override
    public void changeContentAppearance() {
        fragment.getmLLSecondPartContainer().setVisibility(View.GONE);
        fragment.getmIvViewMore().setImageResource(R.drawable.ic_hadith_arrow_down);
        // Restores the fragment's line cap, which the expanded state lifts.
        fragment.getmTvHadithBody().setMaxLines(fragment.getMaxLines());
    }
}
