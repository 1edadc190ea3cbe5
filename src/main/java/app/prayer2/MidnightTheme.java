/*
 * Supplies a Midnight row that borrows the Isha styling wholesale. Every colour and drawable
 * getter resolves an isha_ attribute, and bindIcon loads the same namaz_5_sun mipmap. What sets it
 * apart is its identity: PrayerTimeType.MIDNIGHT, index 6, the midnight string, and a null Prayer.
 * Like the other themes it holds no state and re-resolves each value per call.
 */
package app.prayer2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarobex.R;

import app.model.Prayer;
import app.model.PrayerTimeType;

public class MidnightTheme extends PrayerTheme {
    /**
     * Reads isha_show_all_text, the same attribute IshaTheme uses, so both rows always get the
     * same colour.
     */
    @Override
    public int showAllText(Context context) {
        return themeColor(context, R.attr.isha_show_all_text);
    }

    /**
     * isha_default_mode_text backs this method and six more text getters, all shared with
     * IshaTheme.
     */
    @Override
    public int defaultModeText(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    /**
     * Glide loads namaz_5_sun, the Isha icon, into the view for the fragment's lifetime;
     * visibility is set to VISIBLE immediately, without waiting for the load.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
        com.bumptech.glide.Glide.with(fragment).load(R.mipmap.namaz_5_sun).into(sunView);
        sunView.setVisibility(iconVisibility());
    }

    /**
     * Returns null: this row has no Prayer constant. Code that dereferences or switches on
     * prayerType must handle this theme separately, and SunriseTheme does the same.
     */
    @Override
    public Prayer prayerType() {
        return null;
    }

    public int iconVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int titleTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int subtitleTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int colorValue(Context context) {
        return themeColor(context, R.attr.isha_color);
    }

    @Override
    public Drawable tintDrawable(Context context) {
        return themeDrawable(context, R.attr.isha_color);
    }

    @Override
    public int showAllTextColor(Context context) {
        return themeColor(context, R.attr.isha_show_all_text);
    }

    @Override
    public int modeTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    /**
     * MIDNIGHT is the only PrayerTimeType constant a shown theme returns without a matching Prayer
     * constant, apart from SUNRISE.
     */
    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.MIDNIGHT;
    }

    @Override
    public Drawable upperButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.isha_upper_button);
    }

    @Override
    public int mainTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int sideTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    /**
     * The six button text colour getters all resolve isha_text_color_namaz_buttons.
     */
    @Override
    public int firstButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int secondButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int thirdButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int fourthButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    /**
     * Index 6 is the largest value among the shown themes, so Midnight comes after Isha (5).
     */
    @Override
    public int prayerIndex() {
        return 6;
    }

    /**
     * Reuses isha_approaching_text_color rather than a midnight-specific attribute.
     */
    @Override
    public int approachingTextColor(Context context) {
        return themeColor(context, R.attr.isha_approaching_text_color);
    }

    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.midnight);
    }

    @Override
    public int selectedTextColor(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int expandedTextColor(Context context) {
        return themeColor(context, R.attr.isha_show_all_text);
    }

    @Override
    public int fifthButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int sixthButtonTextColor(Context context) {
        return themeColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    /**
     * Same isha_upper_button lookup as upperButtonDrawable, which is also IshaTheme's upper
     * button.
     */
    @Override
    public Drawable upperButtonBackground(Context context) {
        return themeDrawable(context, R.attr.isha_upper_button);
    }

    @Override
    public Drawable lowerButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.isha_lower_button);
    }

    @Override
    public Drawable accentDrawable(Context context) {
        return themeDrawable(context, R.attr.isha_color);
    }
}
