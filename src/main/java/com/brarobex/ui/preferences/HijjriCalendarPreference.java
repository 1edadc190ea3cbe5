/*
 * A preference row for the Islamic (Hijri) calendar: a switch turns the calendar on or off, and an
 * icon opens a single-choice dialog for a day correction. onCreateView inflates the layout and
 * binds the views, then setupViews seeds the switch, the title and the correction summary from
 * settingsManager. The dialog writes each choice to the settings as soon as it is tapped, and
 * mWhichCorrection carries the chosen index between the setup, the item listener and the Set
 * button. Set only refreshes the summary and, when automatic adjustment is on, asks the server for
 * an adjustment asynchronously.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.manager.TimeForPrayApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HijjriCalendarPreference extends BasePreference implements View.OnClickListener {

    private static final String TAG = HijjriCalendarPreference.class.getName();

    @BindView(R.id.ivHijjriChangeDelta)
    ImageView mIvChangeDelta;
    @BindView(R.id.hijjriTitle)
    TextView mTvTitle;
    @BindView(R.id.hijjriSummary)
    TextView mTvSummary;
    @BindView(R.id.hijjriSwitch)
    Switch mSwitch;

    /**
     * Index into the correction array shown by the dialog. Index 2 stands for automatic
     * adjustment; otherwise setup sets it to the stored correction plus 2, so -2 gives 0 and +1
     * gives 3.
     */
    private int mWhichCorrection;

    public HijjriCalendarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hijjri_calendar_preference, parent, false);
        // Fills the @BindView fields from the inflated view; it has to run before setupViews,
        // which dereferences every one of them.
        ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        mSwitch.setChecked(settingsManager.isIslamicCalendarEnabled());
        mTvTitle.setText(getContext().getString(R.string.settings_islamic_calendar_summary));
        mIvChangeDelta.setOnClickListener(this);
        // The switch and the text container both route to onClick, which keeps the stored flag in
        // step with the switch.
        mSwitch.setOnClickListener(this);
        view.findViewById(R.id.hijjriTextContainer).setOnClickListener(this);
        setupCorrection();
    }

    private void setupCorrection() {
        int correction = settingsManager.getUserIslamicCalendarCorrection();
        // Automatic mode always selects index 2, whatever correction is stored.
        if (settingsManager.isHijriAutoAdjustmentEnabled()) {
            mWhichCorrection = 2;
        } else {
            mWhichCorrection = correction + 2;
        }
        String[] correctionArray = getCorrectionArray();
        // The summary shows only for a nonzero manual correction; a zero correction or automatic
        // mode hides it.
        if (correction != 0 && !settingsManager.isHijriAutoAdjustmentEnabled()) {
            mTvSummary.setVisibility(View.VISIBLE);
            // If the index falls outside the array (for example, a stored 5 gives 7 when the array
            // is shorter), the summary is made visible but its text is not set here.
            if (mWhichCorrection >= 0 && mWhichCorrection < correctionArray.length) {
                String correctionStr = getCorrectionArray()[mWhichCorrection];
                mTvSummary.setText(getContext().getString(R.string.islamic_user_corrected_by, correctionStr));
            }
        } else {
            mTvSummary.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivHijjriChangeDelta) {

            final String[] correctionArray = getCorrectionArray();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setPositiveButton(R.string.action_set, ((dialog, which) -> {
                        if (settingsManager.getUserIslamicCalendarCorrection() != 0 && !settingsManager.isHijriAutoAdjustmentEnabled()) {
                            mTvSummary.setVisibility(View.VISIBLE);
                            mTvSummary.setText(getContext().getString(R.string.islamic_user_corrected_by, correctionArray[mWhichCorrection]));
                        } else {
                            mTvSummary.setVisibility(View.GONE);
                        }
                        // Only automatic mode triggers the server request, whose result goes to a
                        // separate setting from the user correction.
                        if (settingsManager.isHijriAutoAdjustmentEnabled()) {
                            updateHijriAdjustment();
                        }
                    }))
                    .setTitle(getContext().getString(R.string.settings_islamic_calendar_correction_title))
                    .setSingleChoiceItems(R.array.islamic_calendar_correction_array, mWhichCorrection, (dialog, which) -> {
                        mWhichCorrection = which;
                        // Picking the automatic entry turns auto adjustment on and resets the
                        // manual correction to 0.
                        if (which == 2) {
                            settingsManager.setIsHijriAutoAdjustmentEnabled(true);
                            settingsManager.setUserIslamicCalendarCorrection(0);
                        } else {
                            // The number comes from the label's first space-separated token, not
                            // from the index. If that token fails to parse, its first character is
                            // dropped and the rest is parsed; if that also fails, the exception
                            // leaves the listener with nothing saved.
                            String[] correctionNumber = (correctionArray[which]).split(" ");
                            int correction = 0;
                            if (correctionNumber.length != 0) {
                                try {
                                    correction = Integer.parseInt(correctionNumber[0]);
                                } catch (NumberFormatException e) {
                                    // first character is a sign that parseInt does not accept
                                    correction = Integer.parseInt(correctionNumber[0].substring(1));
                                }
                                // A manual value always switches automatic adjustment off, so the
                                // two modes never stay on together.
                                settingsManager.setIsHijriAutoAdjustmentEnabled(false);
                                settingsManager.setUserIslamicCalendarCorrection(correction);
                            }
                        }
                    })
                    .setCancelable(true);

            builder.show();
        } else if ((v.getId() == R.id.hijjriTextContainer) || (v.getId() == R.id.hijjriSwitch)) {
            // A tap on the switch has already flipped it, but a tap on the text container has not,
            // so it is flipped here. Both paths then store the switch's current state.
            if (v.getId() == R.id.hijjriTextContainer) {
                boolean value = mSwitch.isChecked();
                mSwitch.setChecked(!value);
            }
            settingsManager.setIslamicCalendarEnabled(mSwitch.isChecked());
        }

    }

    @NonNull
    private String[] getCorrectionArray() {
        // Reads the same array resource the dialog lists, so indexes computed here match the
        // dialog's positions.
        return getContext().getResources().getStringArray(R.array.islamic_calendar_correction_array);
    }

    /**
     * Sends the request without blocking and handles the reply in the callback. The parsed value
     * is stored with setIslamicCalendarCorrection, kept apart from the user correction.
     */
    public void updateHijriAdjustment() {
        Call<String> call = TimeForPrayApiManager.getInstance().getHijriAdjustment();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String adjustmentStr = response.body();
                    int adjustment = 0;
                    try {
                        // A body that is not an integer, including a null body, leaves the
                        // adjustment at 0, and that 0 is still stored.
                        adjustment = Integer.parseInt(adjustmentStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error while parsing hijri adjustment. Adjustment :" + adjustmentStr);
                    }
                    SettingsManager sm = new SettingsManager(getContext());
                    sm.setIslamicCalendarCorrection(adjustment);
                    Log.d(TAG, "Hijri adjustment : " + adjustment);
                } else {
                    // A non-successful HTTP status stores nothing, so the previous adjustment
                    // remains.
                    Log.e(TAG, "Error while getting hijri adjustment from server. Code : " + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure also leaves the stored adjustment unchanged.
                Log.e(TAG, "Error while getting hijri adjustment from server. Message : " + t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
