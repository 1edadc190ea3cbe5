/*
 * Lays out the sunrise name, time and an info button, binding the views through ButterKnife after
 * inflating sunrise_options into this layout. The info button shows only after showInfoButton is
 * called. Tapping it opens a cancelable dialog, and cancelling that dialog hides the button again.
 */
package com.brarobex.view.widgets.timeshade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;

public class SunriseOptions extends RelativeLayout {
    @BindView(R.id.sunriseNameTv) TextView sunriseNameTv;
    @BindView(R.id.sunriseInfoB) Button sunriseInfoB;
    @BindView(R.id.sunriseTimeTv) TextView sunriseTimeTv;

    public SunriseOptions(Context context) {
        this(context, null);
    }

    public SunriseOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout to this view and returns it, so ButterKnife binds this
        // view's own fields.
        ButterKnife.bind(inflate(context, R.layout.sunrise_options, this));
    }

    public void showInfoButton() {
        sunriseInfoB.setVisibility(View.VISIBLE);
    }

    public void setTime(String newText) {
        sunriseTimeTv.setText(newText);
    }

    @OnClick(R.id.sunriseInfoB)
    public void onInfoClicked() {
        // The neutral button calls cancel, so it, the back key and taps outside all reach the
        // cancel listener, which sets the info button to GONE.
        new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.sunrise_options_info))
                .setNeutralButton(R.string.hide_sunrise_options_info, (dialog, which) -> dialog.cancel())
                .setCancelable(true)
                .setOnCancelListener(dialog -> sunriseInfoB.setVisibility(View.GONE))
                .create()
                .show();
    }
}
