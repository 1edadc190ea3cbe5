/*
 * Gives sunrise a name and index 0 in the same scheme as the prayer classes, but every style
 * getter returns an empty value: null for each Drawable and 0 for each int color. Both image
 * setters have empty bodies, so views passed to them are left exactly as they were, including
 * their visibility. Any caller that applies these values receives null backgrounds and colors
 * whose ARGB int is 0. getName is the only method here that reads a resource.
 */
package com.brarobex.model.namaz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarobex.R;

public class Sunrise extends AbstractNamaz {

    /**
     * Returned by getNamazIndex; MaghribNamaz uses 4 and IshaNamaz 5 in the same numbering.
     */
    public static final int SUNRISE_INDEX = 0;

    /**
     * Returns null, as every Drawable getter in this class does, including the soon and upcoming
     * backgrounds.
     */
    @Override
    public Drawable getCitySelectorBackBackground(Context context) {
        return null;
    }

    @Override
    public Drawable getApplyBackground(Context context) {
        return null;
    }

    @Override
    public Drawable getShowAllBackground(Context context) {
        return null;
    }

    @Override
    public Drawable getShowAllPanelBackBackground(Context context) {
        return null;
    }

    @Override
    public Drawable getPlashkaABackground(Context context) {
        return null;
    }

    @Override
    public Drawable getPlashkaBBackground(Context context) {
        return null;
    }

    /**
     * Returns 0; as an ARGB color int this has zero alpha, and every color getter here returns the
     * same value.
     */
    @Override
    public int getLocationTextColor(Context context) {
        return 0;
    }

    @Override
    public int getCalculatedTimeTextColor(Context context) {
        return 0;
    }

    @Override
    public int getRakaatsATextColor(Context context) {
        return 0;
    }

    @Override
    public int getRakaatsBTextColor(Context context) {
        return 0;
    }

    @Override
    public int getPlaceIconColorFilter(Context context) {
        return 0;
    }

    @Override
    public int getDateTextColor(Context context) {
        return 0;
    }

    @Override
    public int getIslamicDateTextColor(Context context) {
        return 0;
    }

    @Override
    public int getNamazANameTextColor(Context context) {
        return 0;
    }

    @Override
    public int getNamazATimeTextColor(Context context) {
        return 0;
    }

    @Override
    public int getNamazBNameTextColor(Context context) {
        return 0;
    }

    @Override
    public int getNamazBTimeTextColor(Context context) {
        return 0;
    }

    @Override
    public int getAmPmTextColor(Context context) {
        return 0;
    }

    @Override
    public int getTimeTextColor(Context context) {
        return 0;
    }

    /**
     * Empty, like setDefaultSunBackground. Unlike MaghribNamaz, which hides its sun view, Sunrise
     * changes neither view's image nor its visibility.
     */
    @Override
    public void setDefaultBackground(ImageView backgroundView, Fragment fragment) {

    }

    @Override
    public void setDefaultSunBackground(ImageView alternativeBackgroundView, Fragment fragment) {

    }

    @Override
    public int getCitySelectorBackTextColor(Context context) {
        return 0;
    }

    @Override
    public int getApplyTextColor(Context context) {
        return 0;
    }

    @Override
    public int getShowAllTextColor(Context context) {
        return 0;
    }

    @Override
    public int getShowAllPanelBackTextColor(Context context) {
        return 0;
    }

    @Override
    public int getCityLoadingColorFilter(Context context) {
        return 0;
    }

    @Override
    public Drawable getNamazSoonBackground(Context context) {
        return null;
    }

    @Override
    public int getNamazSoonTextColor(Context context) {
        return 0;
    }

    @Override
    public Drawable getNamazUpcomingBackground(Context context) {
        return null;
    }

    @Override
    public int getNamazUpcomingTextColor(Context context) {
        return 0;
    }

    /**
     * Reads the sunrise_name string resource through the Context.
     */
    @Override
    public String getName(Context context) {
        return context.getString(R.string.sunrise_name);
    }

    @Override
    public int getNamazIndex() {
        return SUNRISE_INDEX;
    }

    /**
     * Returns 0, the same int as View.VISIBLE. No code in this class applies it, because
     * setDefaultSunBackground is empty.
     */
    @Override
    public int getSunBackgroundVisibility() {
        return 0;
    }


}
