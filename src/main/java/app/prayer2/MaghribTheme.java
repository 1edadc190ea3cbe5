/*
 * Supplies the Maghrib row's styling and identity. Most attributes carry the prefix mahrib_, but
 * approachingTextColor reads maghrib_approaching_text_color, so renaming one spelling leaves the
 * other unchanged. As with Fajr, bindIcon hides the icon instead of loading one. The identity
 * getters return MAGHRIB constants, index 4 and the namaz_maghrib title.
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

public class MaghribTheme extends PrayerTheme {
    /**
     * mahrib_show_all_text is also read by showAllTextColor and expandedTextColor.
     */
    @Override
    public int showAllText(Context context) {
        return themeColor(context, R.attr.mahrib_show_all_text);
    }

    /**
     * mahrib_default_mode_text backs this method and six more text getters: title, subtitle, mode,
     * main, side and selected.
     */
    @Override
    public int defaultModeText(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    /**
     * Only sets visibility to GONE, so no image request is made and the icon slot collapses out of
     * the layout.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
        sunView.setVisibility(iconVisibility());
    }

    @Override
    public Prayer prayerType() {
        return Prayer.MAGHRIB;
    }

    public int iconVisibility() {
        return View.GONE;
    }

    @Override
    public int titleTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int subtitleTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int colorValue(Context context) {
        return themeColor(context, R.attr.mahrib_color);
    }

    /**
     * mahrib_color is read here as a Drawable; colorValue reads it as an int, and accentDrawable
     * issues this same lookup.
     */
    @Override
    public Drawable tintDrawable(Context context) {
        return themeDrawable(context, R.attr.mahrib_color);
    }

    @Override
    public int showAllTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int modeTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.MAGHRIB;
    }

    @Override
    public Drawable upperButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.mahrib_upper_button);
    }

    @Override
    public int mainTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int sideTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    /**
     * The first through sixth button text colours all come from mahrib_text_color_namaz_buttons.
     */
    @Override
    public int firstButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int secondButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int thirdButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int fourthButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    /**
     * Index 4 sits between Asr (3) and Isha (5).
     */
    @Override
    public int prayerIndex() {
        return 4;
    }

    /**
     * Uses the maghrib_ spelling, unlike every other attribute in this class, so it must be
     * defined under that exact name in the AppTheme style.
     */
    @Override
    public int approachingTextColor(Context context) {
        return themeColor(context, R.attr.maghrib_approaching_text_color);
    }

    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.namaz_maghrib);
    }

    @Override
    public int selectedTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int expandedTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int fifthButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int sixthButtonTextColor(Context context) {
        return themeColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    /**
     * Repeats upperButtonDrawable's mahrib_upper_button lookup.
     */
    @Override
    public Drawable upperButtonBackground(Context context) {
        return themeDrawable(context, R.attr.mahrib_upper_button);
    }

    @Override
    public Drawable lowerButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.mahrib_lower_button);
    }

    @Override
    public Drawable accentDrawable(Context context) {
        return themeDrawable(context, R.attr.mahrib_color);
    }
}
