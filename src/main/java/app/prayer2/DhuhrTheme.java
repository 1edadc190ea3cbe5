/*
 * Supplies the Dhuhr row's look and identity. Colour getters resolve dhuhr_-prefixed theme
 * attributes through themeColor, and drawable getters use themeDrawable with the same attributes.
 * The identity getters return ZUHR constants, index 2 and the namaz_zuhr title. The class holds no
 * state, so each getter is an independent lookup against the AppTheme style, and only bindIcon
 * acts on a view.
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

public class DhuhrTheme extends PrayerTheme {
    /**
     * dhuhr_show_all_text is shared with showAllTextColor and expandedTextColor, so these three
     * getters cannot diverge.
     */
    @Override
    public int showAllText(Context context) {
        return themeColor(context, R.attr.dhuhr_show_all_text);
    }

    /**
     * dhuhr_default_mode_text backs this method and the title, subtitle, mode, main, side and
     * selected text colours, seven getters in all.
     */
    @Override
    public int defaultModeText(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    /**
     * Starts an asynchronous Glide load of the namaz_2_sun mipmap, bound to the fragment so it is
     * dropped when the fragment goes away. The view is made visible immediately through
     * iconVisibility, before the image has necessarily arrived.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
        com.bumptech.glide.Glide.with(fragment).load(R.mipmap.namaz_2_sun).into(sunView);
        sunView.setVisibility(iconVisibility());
    }

    /**
     * The Prayer constant is named ZUHR even though the class and its attributes say dhuhr;
     * prayerName returns the matching PrayerTimeType.ZUHR.
     */
    @Override
    public Prayer prayerType() {
        return Prayer.ZUHR;
    }

    public int iconVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int titleTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    @Override
    public int subtitleTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    @Override
    public int colorValue(Context context) {
        return themeColor(context, R.attr.dhuhr_color);
    }

    /**
     * dhuhr_color is read here as a Drawable, the same attribute colorValue reads as an int and
     * accentDrawable reads again as a Drawable.
     */
    @Override
    public Drawable tintDrawable(Context context) {
        return themeDrawable(context, R.attr.dhuhr_color);
    }

    @Override
    public int showAllTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_show_all_text);
    }

    @Override
    public int modeTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.ZUHR;
    }

    @Override
    public Drawable upperButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.dhuhr_upper_button);
    }

    @Override
    public int mainTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    @Override
    public int sideTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    /**
     * The first through sixth button text colours all resolve dhuhr_text_color_namaz_buttons.
     */
    @Override
    public int firstButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    @Override
    public int secondButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    @Override
    public int thirdButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    @Override
    public int fourthButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    /**
     * Index 2 orders Dhuhr after Fajr (1) and before Asr (3) in the 0 to 6 run used by the shown
     * themes.
     */
    @Override
    public int prayerIndex() {
        return 2;
    }

    @Override
    public int approachingTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_approaching_text_color);
    }

    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.namaz_zuhr);
    }

    @Override
    public int selectedTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_default_mode_text);
    }

    @Override
    public int expandedTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_show_all_text);
    }

    @Override
    public int fifthButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    @Override
    public int sixthButtonTextColor(Context context) {
        return themeColor(context, R.attr.dhuhr_text_color_namaz_buttons);
    }

    /**
     * Resolves dhuhr_upper_button again, exactly as upperButtonDrawable does; dhuhr_lower_button
     * is the only other button background attribute.
     */
    @Override
    public Drawable upperButtonBackground(Context context) {
        return themeDrawable(context, R.attr.dhuhr_upper_button);
    }

    @Override
    public Drawable lowerButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.dhuhr_lower_button);
    }

    @Override
    public Drawable accentDrawable(Context context) {
        return themeDrawable(context, R.attr.dhuhr_color);
    }
}
