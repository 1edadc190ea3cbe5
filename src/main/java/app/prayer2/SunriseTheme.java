/*
 * Gives the sunrise row an identity but no styling. Every colour getter returns 0, every drawable
 * getter returns null, bindIcon does nothing, and prayerType is null. Only prayerName (SUNRISE),
 * prayerTitle and index 0 carry real values, and the helpers inherited from PrayerTheme are never
 * called.
 */
package app.prayer2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarobex.R;

import app.model.Prayer;
import app.model.PrayerTimeType;

public class SunriseTheme extends PrayerTheme {
    /**
     * 0 as an ARGB int is fully transparent, so text given this colour becomes invisible rather
     * than falling back to a default.
     */
    @Override
    public int showAllText(Context context) {
        return 0;
    }

    @Override
    public int defaultModeText(Context context) {
        return 0;
    }

    /**
     * Touches neither the image nor the visibility, so a reused view keeps whatever an earlier
     * bind left in it.
     */
    @Override
    public void bindIcon(ImageView sunView, Fragment fragment) {
    }

    /**
     * Null, as in MidnightTheme: sunrise maps to no Prayer constant.
     */
    @Override
    public Prayer prayerType() {
        return null;
    }

    @Override
    public int titleTextColor(Context context) {
        return 0;
    }

    @Override
    public int subtitleTextColor(Context context) {
        return 0;
    }

    @Override
    public int colorValue(Context context) {
        return 0;
    }

    /**
     * Null drawables; passing one to View.setBackground removes the background rather than keeping
     * the old one.
     */
    @Override
    public Drawable tintDrawable(Context context) {
        return null;
    }

    @Override
    public int showAllTextColor(Context context) {
        return 0;
    }

    @Override
    public int modeTextColor(Context context) {
        return 0;
    }

    @Override
    public PrayerTimeType prayerName() {
        return PrayerTimeType.SUNRISE;
    }

    @Override
    public Drawable upperButtonDrawable(Context context) {
        return null;
    }

    @Override
    public int mainTextColor(Context context) {
        return 0;
    }

    @Override
    public int sideTextColor(Context context) {
        return 0;
    }

    @Override
    public int firstButtonTextColor(Context context) {
        return 0;
    }

    @Override
    public int secondButtonTextColor(Context context) {
        return 0;
    }

    @Override
    public int thirdButtonTextColor(Context context) {
        return 0;
    }

    @Override
    public int fourthButtonTextColor(Context context) {
        return 0;
    }

    /**
     * Index 0 puts sunrise before Fajr (1), at the bottom of the 0 to 6 range.
     */
    @Override
    public int prayerIndex() {
        return 0;
    }

    @Override
    public int approachingTextColor(Context context) {
        return 0;
    }

    /**
     * The only getter here that reads a resource, so unlike the rest it needs a non-null Context.
     */
    @Override
    public String prayerTitle(Context context) {
        return context.getString(R.string.sunrise);
    }

    @Override
    public int selectedTextColor(Context context) {
        return 0;
    }

    @Override
    public int expandedTextColor(Context context) {
        return 0;
    }

    @Override
    public int fifthButtonTextColor(Context context) {
        return 0;
    }

    @Override
    public int sixthButtonTextColor(Context context) {
        return 0;
    }

    @Override
    public Drawable upperButtonBackground(Context context) {
        return null;
    }

    @Override
    public Drawable lowerButtonDrawable(Context context) {
        return null;
    }

    @Override
    public Drawable accentDrawable(Context context) {
        return null;
    }
}
