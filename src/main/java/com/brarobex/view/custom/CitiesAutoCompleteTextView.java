package com.brarobex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The city search field of the main screen and the favourites; its suggestions come from the
 * adapter the screen sets.
 */
public class CitiesAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CitiesAutoCompleteTextView(Context context) {
        super(context);
    }

    public CitiesAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitiesAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ProgressBar loadingIndicator;

    /** The bar shown while a query is being filtered. */
    public void setLoadingIndicator(ProgressBar loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) loadingIndicator.setVisibility(View.VISIBLE);
        super.performFiltering(text, keyCode);
    }

    @Override
    public void onFilterComplete(int count) {
        if (loadingIndicator != null) loadingIndicator.setVisibility(View.GONE);
        super.onFilterComplete(count);
    }
}
