/*
 * Supplies the Fajr row's colours, drawables and identity from fajr_-prefixed attributes in the
 * AppTheme style. Unlike Asr, Dhuhr and Isha, it shows no sun icon: bindIcon only hides the view.
 * The identity getters return FAJR constants, index 1 and the namaz_fajr title. Each getter
 * resolves its value fresh per call, and no state is kept between calls.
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

public class FajrTheme extends PrayerTheme {
    /**
     * Shares fajr_show_all_text with showAllTextColor and expandedTextColor.
     */
    @Override
    public int showAllText(Context context) {
        return themeColor(context, R.attr.fajr_show_all_text);
    }

    /**
     * fajr_default_mode_text is also read by the title, subtitle, mode, main, side and selected
     * text getters.
     */
    @Override
    public int defaultModeText(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    /**
     * No image is loaded. The view is set to GONE, so it takes no layout space, and any drawable a
     * previous bind put into a reused view stays assigned but unseen.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
        sunView.setVisibility(iconVisibility());
    }

    @Override
    public Prayer prayerType() {
        return Prayer.FAJR;
    }

    /**
     * GONE rather than INVISIBLE, so the neighbouring views close up over the icon's slot.
     */
    public int iconVisibility() {
        return View.GONE;
    }

    @Override
    public int titleTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int subtitleTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int colorValue(Context context) {
        return themeColor(context, R.attr.fajr_color);
    }

    /**
     * Loads whatever resource fajr_color points at as a Drawable; colorValue reads the same
     * attribute as a colour int, and accentDrawable repeats this call.
     */
    @Override
    public Drawable tintDrawable(Context context) {
        return themeDrawable(context, R.attr.fajr_color);
    }

    @Override
    public int showAllTextColor(Context context) {
        return themeColor(context, R.attr.fajr_show_all_text);
    }

    @Override
    public int modeTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.FAJR;
    }

    @Override
    public Drawable upperButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.fajr_upper_button);
    }

    @Override
    public int mainTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int sideTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    /**
     * Each of the six button text colour getters resolves fajr_text_color_namaz_buttons.
     */
    @Override
    public int firstButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int secondButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int thirdButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int fourthButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    /**
     * Index 1 places Fajr right after sunrise (0) and before Dhuhr (2).
     */
    @Override
    public int prayerIndex() {
        return 1;
    }

    /**
     * fajr_approaching_text_color is the only attribute this class reads for the approaching
     * state.
     */
    @Override
    public int approachingTextColor(Context context) {
        return themeColor(context, R.attr.fajr_approaching_text_color);
    }

    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.namaz_fajr);
    }

    @Override
    public int selectedTextColor(Context context) {
        return themeColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int expandedTextColor(Context context) {
        return themeColor(context, R.attr.fajr_show_all_text);
    }

    @Override
    public int fifthButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int sixthButtonTextColor(Context context) {
        return themeColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    /**
     * Identical lookup to upperButtonDrawable on fajr_upper_button.
     */
    @Override
    public Drawable upperButtonBackground(Context context) {
        return themeDrawable(context, R.attr.fajr_upper_button);
    }

    @Override
    public Drawable lowerButtonDrawable(Context context) {
        return themeDrawable(context, R.attr.fajr_lower_button);
    }

    @Override
    public Drawable accentDrawable(Context context) {
        return themeDrawable(context, R.attr.fajr_color);
    }
}
