/*
 * Expanded state of the hadith view-more toggle: applying it reveals the second-part container and
 * an up arrow, and advancing it returns to the collapsed state.
 */
package com.brarobex.ui.fragments.hadithPageFragment.buttonState;

import android.view.View;

import com.brarobex.R;
import com.brarobex.ui.fragments.hadithPageFragment.HadithPageFragment;

public class ShowMoreState  extends ViewMoreButtonState {

    public ShowMoreState(HadithPageFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewMoreButtonState nextState() {
        return new ShowLessState(fragment);
    }

    @Override
    public void changeContentAppearance() {
        fragment.getmLLSecondPartContainer().setVisibility(View.VISIBLE);
        fragment.getmIvViewMore().setImageResource(R.drawable.ic_hadith_arrow_up);
        // Integer.MAX_VALUE removes the line cap, so the whole body is shown.
        fragment.getmTvHadithBody().setMaxLines(Integer.MAX_VALUE);
    }
}
