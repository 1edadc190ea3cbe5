/*
 * Supplies the Isha row's look and identity from isha_-prefixed attributes. Colours come through
 * themeColor and drawables through themeDrawable. The identity getters return ISHA constants,
 * index 5 and the namaz_isha title. MidnightTheme reads these same isha_ attributes and the same
 * namaz_5_sun icon, so editing them restyles both rows. No fields are kept; each getter performs
 * its own resource lookup.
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

public class IshaTheme extends PrayerTheme {
    /**
     * isha_show_all_text also feeds showAllTextColor and expandedTextColor here, plus the same
     * three getters in MidnightTheme.
     */
    @Override
    public int showAllText(Context context) {
        return themeColor(context, R.attr.isha_show_all_text);
    }

    /**
     * isha_default_mode_text backs seven text getters in this class: this one and the title,
     * subtitle, mode, main, side and selected colours.
     */
    @Override
    public int defaultModeText(Context context) {
        return themeColor(context, R.attr.isha_default_mode_text);
    }

    /**
     * Glide fetches namaz_5_sun into the view under the fragment's lifecycle, so the load
     * completes later. iconVisibility makes the view VISIBLE at once.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
        com.bumptech.glide.Glide.with(fragment).load(R.mipmap.namaz_5_sun).into(sunView);
        sunView.setVisibility(iconVisibility());
    }

    @Override
    public Prayer prayerType() {
        return Prayer.ISHA;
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

    /**
     * Loads isha_color as a Drawable, while colorValue reads it as an int and accentDrawable
     * repeats this same call.
     */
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

    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.ISHA;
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
     * All six button text colour getters resolve isha_text_color_namaz_buttons.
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
     * Index 5 follows Maghrib (4); MidnightTheme takes 6, the highest value among the shown
     * themes.
     */
    @Override
    public int prayerIndex() {
        return 5;
    }

    @Override
    public int approachingTextColor(Context context) {
        return themeColor(context, R.attr.isha_approaching_text_color);
    }

    /**
     * The localised name is read from resources on each call, so it needs a live Context.
     */
    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.namaz_isha);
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
     * Same isha_upper_button lookup as upperButtonDrawable.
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
