/*
 * Shows a compass calibration panel with a field-strength text, an accuracy label and a progress
 * bar. The panel stays hidden while the reading is under 80 and the accuracy is HIGH or MEDIUM.
 * Readings arrive through updateMagneticStraitText and accuracy changes through
 * onAccuracyCompassChanged. Each stores its value, and every accuracy change re-runs the
 * visibility check with the last stored reading.
 */
package com.brarobex.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.provider.compass.AbstractCompassManager;

public class CalibrateCompassFragment extends BaseFragment {

    /**
     * Readings at or above this value count as abnormal; the value is also the zero point of the
     * progress bar.
     */
    private static final int THRESHOLD_TO_CALIBRATE = 80;

    @BindView(R.id.compass_accuracy)
    TextView compassAccuracyText;
    @BindView(R.id.magnetic_strait)
    TextView magneticStraitText;
    @BindView(R.id.magnetic_progress)
    ProgressBar magneticProgress;

    private View view;
    /**
     * Last reading passed in, kept so an accuracy change can recheck visibility; 0 until the first
     * reading.
     */
    private int fieldStrengh;
    /**
     * Null until onAccuracyCompassChanged runs, and null is not HIGH or MEDIUM, so any reading
     * before the first accuracy event shows the panel.
     */
    private AbstractCompassManager.CompassAccuracy compassAccuracy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.calibrate_compass_layout, container, false);
        ButterKnife.bind(this, view);
        // Starts hidden; the first update decides whether it appears.
        view.setVisibility(View.GONE);
        return view;
    }


    /**
     * Needs onCreateView to have run, since it uses view and the bound widgets. Example: 50 with
     * MEDIUM hides the panel, 50 with LOW shows the normal-field text, and 120 shows the abnormal
     * text with a progress of 40.
     */
    public void updateMagneticStraitText(int fieldStrengh) {
        this.fieldStrengh = fieldStrengh;

        int strMagnetic;

        // Hide the panel while the field is normal and the sensor is accurate enough
        if ((fieldStrengh < THRESHOLD_TO_CALIBRATE) &&
                (compassAccuracy == AbstractCompassManager.CompassAccuracy.HIGH ||
                        compassAccuracy == AbstractCompassManager.CompassAccuracy.MEDIUM)) {
            if (view.getVisibility() != 8 /*View.GONE*/) {
                view.setVisibility(8 /*View.GONE*/);
                return;
            }

            return;
        }

        if (view.getVisibility() != 0 /*View.VISIBLE*/) {
            view.setVisibility(0 /*View.VISIBLE*/);
        }

        if (fieldStrengh < THRESHOLD_TO_CALIBRATE) {
            strMagnetic = R.string.compass_magnetic_field;
        } else {
            strMagnetic = R.string.compass_abnormal_magnetic_field;
        }

        // The reading is a format argument of the chosen string resource.
        String magneticText = getString(strMagnetic, fieldStrengh);
        magneticStraitText.setText(magneticText);

        updateProgressMagnetic(fieldStrengh);
    }

    public void updateProgressMagnetic(int fieldStrength) {

        // Maps the part of the reading above the threshold onto 0..100: 95 gives 15, 60 gives 0
        // and 250 gives 100.
        int progress = fieldStrength - THRESHOLD_TO_CALIBRATE;

        progress = progress < 0 ? 0 : Math.min(progress, 100);

        magneticProgress.setProgress(progress);
    }

    public void initTextAccuracy(AbstractCompassManager.CompassAccuracy compassAccuracy) {
        String textAccuracy;
        // Red stays for LOW, UNRELIABLE and the default branch; only HIGH and MEDIUM change it.
        int textColor = android.R.color.holo_red_dark;

        switch (compassAccuracy) {
            case HIGH:
                textAccuracy = getString(R.string.compass_accuracy_high);
                textColor = android.R.color.holo_green_dark;
                break;
            case MEDIUM: 
                textAccuracy = getString(R.string.compass_accuracy_medium);
                textColor = android.R.color.holo_orange_light;
                break;
            case LOW:
                textAccuracy = getString(R.string.compass_accuracy_low);
                break;
            case UNRELIABLE:
                textAccuracy = getString(R.string.compass_accuracy_unreliable);
                break;
            default: // UNDEFINED
                textAccuracy = getString(R.string.compass_accuracy_undefined);
                break;
        }
        compassAccuracyText.setTextColor(getContext().getResources().getColor(textColor));
        compassAccuracyText.setText(textAccuracy);

        // Rechecks visibility with the stored reading, and that check reads the compassAccuracy
        // field, not this parameter.
        updateMagneticStraitText(fieldStrengh);
    }

    public void onAccuracyCompassChanged(AbstractCompassManager.CompassAccuracy compassAccuracy) {
        // Stored before initTextAccuracy because its visibility check reads this field.
        this.compassAccuracy = compassAccuracy;
        initTextAccuracy(compassAccuracy);

    }
}
