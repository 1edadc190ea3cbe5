/*
 * Styles the prayer screen for Fajr with fajr_* theme attributes resolved by the base helpers. The
 * grouping matches the other prayers: fajr_color for the selector, apply button, panel and loading
 * filter, fajr_default_mode_text for the header texts, fajr_text_color_namaz_buttons for both
 * plates, and fajr_show_all_text for the button labels. Unlike Asr and Dhuhr, it loads no images
 * on any Android version: the sun view is hidden and the default background is left as it is.
 */
package com.brarobex.model.namaz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarobex.R;

public class FajrNamaz extends AbstractNamaz {

    /**
     * Returned by getNamazIndex; Dhuhr uses 2 and Asr 3.
     */
    public static final int FAJR_INDEX = 1;

    @Override
    public Drawable getCitySelectorBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_color);
    }

    @Override
    public Drawable getApplyBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_color);
    }

    @Override
    public Drawable getShowAllBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_lower_button);
    }

    @Override
    public Drawable getShowAllPanelBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_color);
    }

    /**
     * Plates A and B share fajr_upper_button; the show-all button uses fajr_lower_button.
     */
    @Override
    public Drawable getPlashkaABackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_upper_button);
    }

    @Override
    public Drawable getPlashkaBBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_upper_button);
    }

    @Override
    public int getLocationTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getCalculatedTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getRakaatsATextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int getRakaatsBTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    /**
     * The place icon tint follows the header text color.
     */
    @Override
    public int getPlaceIconColorFilter(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getDateTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getIslamicDateTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getNamazANameTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazATimeTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBNameTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_text_color_namaz_buttons);
    }
    @Override
    public int getAmPmTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_default_mode_text);
    }

    @Override
    public int getCitySelectorBackTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_show_all_text);
    }

    @Override
    public int getApplyTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_show_all_text);
    }

    @Override
    public int getShowAllTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_show_all_text);
    }

    @Override
    public int getShowAllPanelBackTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_show_all_text);
    }

    /**
     * The loading indicator is tinted with the attribute that backs the selector and apply
     * buttons.
     */
    @Override
    public int getCityLoadingColorFilter(Context context) {
        return getAttrColor(context, R.attr.fajr_color);
    }

    /**
     * Loads nothing and has no version check, so on every API level it only applies GONE from
     * getSunBackgroundVisibility.
     */
    @Override
    public void setDefaultSunBackground(ImageView target, Fragment fragment) {
        target.setVisibility(getSunBackgroundVisibility());
    }

    /**
     * Does nothing, so the target keeps whatever image or background it already had.
     */
    @Override
    public void setDefaultBackground(ImageView target, Fragment fragment) {
    }

    /**
     * Soon and upcoming use different drawables but share fajr_approaching_color for text.
     */
    @Override
    public Drawable getNamazSoonBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_soon_button);
    }

    @Override
    public int getNamazSoonTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_approaching_color);
    }

    @Override
    public Drawable getNamazUpcomingBackground(Context context) {
        return getAttrDrawable(context, R.attr.fajr_approaching_button);
    }

    @Override
    public int getNamazUpcomingTextColor(Context context) {
        return getAttrColor(context, R.attr.fajr_approaching_color);
    }

    /**
     * GONE hides the sun view and also removes its space from the layout.
     */
    @Override
    public int getSunBackgroundVisibility() {
        return View.GONE;
    }

    @Override
    public int getNamazIndex() {
        return FAJR_INDEX;
    }

    @Override
    public String getName(Context context) {
        // Read from string resources, so it follows the context's locale.
        return context.getString(R.string.namaz_1_name);
    }
}
