/*
 * Displays a block of explanatory text in place of a normal preference row. onCreateView inflates
 * the layout, binds the text view and fills it with the calculation-method midnight info string.
 */
package com.brarobex.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;

public class DescriptionPreference extends BasePreference {

    @BindView(R.id.description_text)
    TextView descriptionTextView;

    public DescriptionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View newView = layoutInflater.inflate(R.layout.description_preference, parent, false);
        ButterKnife.bind(this, newView);
        // The default text is written on every view creation, so text set earlier through
        // setDescriptionText is replaced when the view is rebuilt.
        descriptionTextView.setText(parent.getResources().getText(R.string.choose_calculate_method_midnight_info));
        return newView;
    }

    /**
     * Works only after onCreateView has bound descriptionTextView.
     */
    public void setDescriptionText(String descriptionText) {
        descriptionTextView.setText(descriptionText);
    }
}
