/*
 * Follows the same shape as the Isha class: each Drawable and color getter forwards one mahrib_
 * attribute id to the inherited getAttrDrawable or getAttrColor, so values depend on the theme of
 * the Context passed in. Maghrib differs in its images. No background image is ever loaded, and
 * the sun view is only hidden, because getSunBackgroundVisibility returns GONE. getName and
 * getNamazIndex identify it as entry 4, which matches the namaz_4_name string.
 */
package com.brarobex.model.namaz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brarobex.R;

public class MaghribNamaz extends AbstractNamaz {
    // Индекс магриба
    public static final int MAGHRIB_INDEX = 4;

    /**
     * mahrib_color backs the city selector back, apply and show-all panel back drawables, and
     * getCityLoadingColorFilter also reads it as a color.
     */
    @Override
    public Drawable getCitySelectorBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_color);
    }

    @Override
    public Drawable getApplyBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_color);
    }

    @Override
    public Drawable getShowAllBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_lower_button);
    }

    @Override
    public Drawable getShowAllPanelBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_color);
    }

    /**
     * Plates A and B both read mahrib_upper_button.
     */
    @Override
    public Drawable getPlashkaABackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_upper_button);
    }

    @Override
    public Drawable getPlashkaBBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_upper_button);
    }

    /**
     * The location, calculated time, place icon, date, Islamic date, AM/PM and time colors all
     * read mahrib_default_mode_text, so they change together.
     */
    @Override
    public int getLocationTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int getCalculatedTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    /**
     * Both rakaat colors and the name and time colors for namaz A and B read
     * mahrib_text_color_namaz_buttons.
     */
    @Override
    public int getRakaatsATextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getRakaatsBTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getPlaceIconColorFilter(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int getDateTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int getIslamicDateTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int getNamazANameTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getNamazATimeTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBNameTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_text_color_namaz_buttons);
    }

    @Override
    public int getAmPmTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    @Override
    public int getTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_default_mode_text);
    }

    /**
     * The city selector back, apply, show-all and panel back text colors all share
     * mahrib_show_all_text.
     */
    @Override
    public int getCitySelectorBackTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int getApplyTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int getShowAllTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int getShowAllPanelBackTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_show_all_text);
    }

    @Override
    public int getCityLoadingColorFilter(Context context) {
        return getAttrColor(context, R.attr.mahrib_color);
    }

    /**
     * Does nothing on every API level, so the view keeps whatever image and visibility it already
     * had.
     */
    @Override
    public void setDefaultBackground(ImageView background, Fragment fragment) {

    }

    /**
     * Loads no image and makes no API check; it only sets the view to GONE via
     * getSunBackgroundVisibility, so the view takes no layout space.
     */
    @Override
    public void setDefaultSunBackground(ImageView sunBackground, Fragment fragment) {
        sunBackground.setVisibility(getSunBackgroundVisibility());
    }

    @Override
    public Drawable getNamazSoonBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_soon_button);
    }

    /**
     * The soon and upcoming text colors share mahrib_approaching_color; only their backgrounds
     * differ (soon_button vs approaching_button).
     */
    @Override
    public int getNamazSoonTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_approaching_color);
    }

    @Override
    public Drawable getNamazUpcomingBackground(Context context) {
        return getAttrDrawable(context, R.attr.mahrib_approaching_button);
    }

    @Override
    public int getNamazUpcomingTextColor(Context context) {
        return getAttrColor(context, R.attr.mahrib_approaching_color);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.namaz_4_name);
    }

    @Override
    public int getNamazIndex() {
        return MAGHRIB_INDEX;
    }

    /**
     * GONE, unlike IshaNamaz's VISIBLE; in this class only setDefaultSunBackground uses it.
     */
    @Override
    public int getSunBackgroundVisibility() {
        return View.GONE;
    }
}
