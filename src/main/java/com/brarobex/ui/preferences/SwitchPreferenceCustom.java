/*
 * Builds a generic switch row whose title, summary, checked state and listeners can be set before
 * or after its view exists. Each setter updates the bound view if there is one and always caches
 * the value in a field, and initViews replays the cached values once onCreateView inflates and
 * binds the layout. The summary and the more icon are hidden when their cached value is null.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;

public class SwitchPreferenceCustom extends BasePreference {

    @BindView(R.id.preference_text)
    TextView preferenceText;
    @BindView(R.id.preference_summary)
    TextView preferenceSummary;
    @BindView(R.id.preference_more)
    ImageView preferenceMore;
    @BindView(R.id.preference_switch)
    SwitchCompat preferenceSwitch;

    private String title;
    private String summary;
    private boolean checkedValue;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private View.OnClickListener onMoreClickListener;

    public SwitchPreferenceCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.switch_custom_preference, parent, false);
        // initViews needs the bound fields, so it must run after bind.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews(){
        preferenceText.setText(title);
        preferenceSummary.setText(summary);
        // A null summary hides the summary line, e.g. a row with only a title.
        preferenceSummary.setVisibility(summary != null ? View.VISIBLE : View.GONE);
        preferenceSwitch.setChecked(checkedValue);
        // The listener is attached after setChecked, so restoring the cached state does not fire
        // it.
        preferenceSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        preferenceMore.setOnClickListener(onMoreClickListener);
        preferenceMore.setVisibility(onMoreClickListener != null ? View.VISIBLE : View.GONE);
    }

    public void setPreferenceText(String text){
        if(preferenceText != null){
            preferenceText.setText(text);
        }
        this.title = text;
    }

    public void setPreferenceSummary(String text){
        // Once bound, the summary is made visible even when text is null, whereas initViews hides
        // it for null.
        if(preferenceSummary != null){
            preferenceSummary.setText(text);
            preferenceSummary.setVisibility(View.VISIBLE);
        }
        this.summary = text;
    }

    public void setChecked(boolean value){
        if(preferenceSwitch != null){
            // If a listener is already attached, this fires it whenever the value actually
            // changes.
            preferenceSwitch.setChecked(value);
        }
        this.checkedValue = value;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        if(preferenceSwitch != null){
            preferenceSwitch.setOnCheckedChangeListener(listener);
        }
        this.onCheckedChangeListener = listener;
    }

    public void setOnMoreClickListener(View.OnClickListener listener){
        // Once bound, the icon is shown even for a null listener; initViews hides it in that case.
        if(preferenceMore != null){
            preferenceMore.setVisibility(View.VISIBLE);
            preferenceMore.setOnClickListener(listener);
        }
        this.onMoreClickListener = listener;
    }
}
