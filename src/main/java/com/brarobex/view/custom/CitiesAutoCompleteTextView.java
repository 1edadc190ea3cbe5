package com.brarobex.view.custom;

import android.content.Context;
import android.util.AttributeSet;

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
}
