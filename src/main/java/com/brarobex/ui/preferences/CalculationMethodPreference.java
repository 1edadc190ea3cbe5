/*
 * Shows the calculation method as a preference whose summary comes from CalculationMethodDialogs,
 * and opens those dialogs when tapped. Each onCreateView builds a new dialogs object from the
 * stored custom and stock methods and registers this class as its change listener. A confirmed
 * change comes back through notifyMethodChanged, which saves both values, updates the summary and
 * notifies the outer listener.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarobex.entity.CustomCalculationMethod;
import com.brarobex.ui.dialogs.CalculationMethodDialogs;

public class CalculationMethodPreference extends BasePreference implements CalculationMethodDialogs.NotifyCalculationMethodChangedListener {

    private CalculationMethodDialogs methodDialogs;
    private NotifyCalculationMethodChangedListener calculationMethodChangedListener;

    public CalculationMethodPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        setOnPreferenceClickListener(this::onPreferenceClick);
        methodDialogs = new CalculationMethodDialogs(getContext(), settingsManager.getCustomCalculationMethod(), settingsManager.getCalculationMethod());
        methodDialogs.setCalculationMethodChangedListener(this);
        CharSequence summary = methodDialogs.getSummary();
        setSummary(summary);
        // Unlike the custom-layout rows in this package, this row returns the standard Preference
        // view built by the superclass.
        return super.onCreateView(parent);
    }

    private boolean onPreferenceClick(Preference preference) {
        // The dialogs are refreshed from settings before each show, because the stored values may
        // have changed since the view was built.
        methodDialogs.setCustomCalculationMethod(settingsManager.getCustomCalculationMethod());
        methodDialogs.setStockCalculationMethodFromPrefs(settingsManager.getCalculationMethod());
        methodDialogs.show();
        // Returning false reports the click as not handled by this listener.
        return false;
    }

    public void setCalculationMethodChangedListener(NotifyCalculationMethodChangedListener calculationMethodChangedListener) {
        this.calculationMethodChangedListener = calculationMethodChangedListener;
    }

    @Override
    public void notifyMethodChanged(CustomCalculationMethod customCalculationMethod, int stockCalculationMethod, String summary) {
        settingsManager.setCustomCalculationMethod(customCalculationMethod);
        settingsManager.setCalculationMethod(stockCalculationMethod);
        setSummary(summary);
        // The outer listener is called without a null check, so
        // setCalculationMethodChangedListener must be called before the user confirms a change.
        calculationMethodChangedListener.notifyMethodChanged();
    }

    public interface NotifyCalculationMethodChangedListener {
        void notifyMethodChanged();
    }
}
