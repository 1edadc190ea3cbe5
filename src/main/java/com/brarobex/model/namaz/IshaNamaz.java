/*
 * Supplies the Isha-specific drawables, colors, images, name and index. Every Drawable and color
 * getter passes one R.attr id to the getAttrDrawable or getAttrColor helper inherited from
 * AbstractNamaz, so the returned values depend on the theme of the Context passed in. Many getters
 * share one attribute, which keeps groups of views in step. For example, isha_default_mode_text
 * feeds the date, time, location and icon colors, and isha_text_color_namaz_buttons feeds both
 * rakaat colors and all four namaz name and time colors. The two image setters split their work by
 * API level.
 */
package com.brarobex.model.namaz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brarobex.R;

public class IshaNamaz extends AbstractNamaz {
    // Индекс ишы
    public static final int ISHA_INDEX = 5;

    /**
     * City selector back, apply and show-all panel back backgrounds all read isha_color, so that
     * one attribute recolors all three.
     */
    @Override
    public Drawable getCitySelectorBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_color);
    }

    @Override
    public Drawable getApplyBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_color);
    }

    @Override
    public Drawable getShowAllBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_lower_button);
    }

    @Override
    public Drawable getShowAllPanelBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_color);
    }

    /**
     * Plates A and B read the same isha_upper_button attribute, so both render alike.
     */
    @Override
    public Drawable getPlashkaABackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_upper_button);
    }

    @Override
    public Drawable getPlashkaBBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_upper_button);
    }

    // Цвета

    @Override
    public int getLocationTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getCalculatedTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getRakaatsATextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getRakaatsBTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getPlaceIconColorFilter(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getDateTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getIslamicDateTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getNamazANameTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getNamazATimeTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBNameTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_text_color_namaz_buttons);
    }

    @Override
    public int getAmPmTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    @Override
    public int getTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_default_mode_text);
    }

    /**
     * The city selector back, apply, show-all and panel back text colors all share
     * isha_show_all_text.
     */
    @Override
    public int getCitySelectorBackTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_show_all_text);
    }

    @Override
    public int getApplyTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_show_all_text);
    }

    @Override
    public int getShowAllTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_show_all_text);
    }

    @Override
    public int getShowAllPanelBackTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_show_all_text);
    }

    /**
     * Reads mahrib_color rather than an isha_ attribute, so for a given Context it returns the
     * same value as MaghribNamaz.getCityLoadingColorFilter.
     */
    @Override
    public int getCityLoadingColorFilter(Context context) {
        return getAttrColor(context, R.attr.mahrib_color);
    }

    /**
     * Acts only on API 21 or newer. It loads namaz_5_sun through Glide, with the request bound to
     * the fragment's lifecycle, and then applies getSunBackgroundVisibility (VISIBLE). On older
     * devices the view is left untouched, both its image and its visibility.
     */
    @Override
    public void setDefaultSunBackground(ImageView sunBackgroundView, Fragment fragment) {
        boolean isNewVersion = Build.VERSION.SDK_INT >= 21;
        if (isNewVersion) {
            Glide.with(fragment).load(R.mipmap.namaz_5_sun).into(sunBackgroundView);
            sunBackgroundView.setVisibility(getSunBackgroundVisibility());
        }
    }

    /**
     * Mirror of setDefaultSunBackground: namaz_5_old is loaded only below API 21, so exactly one
     * of the two setters loads an image on any device. For example, on API 19 this setter loads
     * and the sun setter does nothing; on API 21 the reverse happens.
     */
    @Override
    public void setDefaultBackground(ImageView background, Fragment fragment) {
        boolean isNewVersion = Build.VERSION.SDK_INT >= 21;
        if (!isNewVersion) Glide.with(fragment).load(R.mipmap.namaz_5_old).into(background);

    }

    @Override
    public Drawable getNamazSoonBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_soon_button);
    }

    /**
     * The soon and upcoming states use different backgrounds (isha_soon_button vs
     * isha_approaching_button) but the same isha_approaching_color text.
     */
    @Override
    public int getNamazSoonTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_approaching_color);
    }

    @Override
    public Drawable getNamazUpcomingBackground(Context context) {
        return getAttrDrawable(context, R.attr.isha_approaching_button);
    }

    @Override
    public int getNamazUpcomingTextColor(Context context) {
        return getAttrColor(context, R.attr.isha_approaching_color);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.namaz_5_name);
    }

    @Override
    public int getNamazIndex() {
        return ISHA_INDEX;
    }

    /**
     * VISIBLE is applied by setDefaultSunBackground right after the sun image is loaded.
     */
    @Override
    public int getSunBackgroundVisibility() {
        return View.VISIBLE;
    }
}
