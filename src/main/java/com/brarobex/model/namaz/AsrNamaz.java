/*
 * Styles the prayer screen for Asr: each getter resolves one asr_* theme attribute through the
 * base helpers, so changing a color means editing the theme, not this class. Several elements
 * share an attribute: asr_color backs the city selector, apply button, show-all panel and loading
 * filter; asr_default_mode_text colors the header texts; asr_text_color_namaz_buttons colors both
 * plates' texts; and asr_show_all_text colors every button label. The two image setters are split
 * by Android version, so any device loads exactly one of the two Asr images.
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

public class AsrNamaz extends AbstractNamaz {

    /**
     * Returned by getNamazIndex; Fajr uses 1 and Dhuhr 2.
     */
    public static final int ASR_INDEX = 3;

    @Override
    public Drawable getCitySelectorBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_color);
    }

    @Override
    public Drawable getApplyBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_color);
    }

    @Override
    public Drawable getShowAllBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_lower_button);
    }

    @Override
    public Drawable getShowAllPanelBackBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_color);
    }

    /**
     * Plates A and B share the upper-button drawable, so for Asr they differ only in their texts.
     */
    @Override
    public Drawable getPlashkaABackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_upper_button);
    }

    @Override
    public Drawable getPlashkaBBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_upper_button);
    }

    @Override
    public int getLocationTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getCalculatedTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getRakaatsATextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    @Override
    public int getRakaatsBTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    /**
     * Uses the same color as the header texts, so the place icon matches the location label.
     */
    @Override
    public int getPlaceIconColorFilter(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getDateTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getIslamicDateTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getNamazANameTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazATimeTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBNameTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    @Override
    public int getNamazBTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_text_color_namaz_buttons);
    }

    @Override
    public int getAmPmTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getTimeTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_default_mode_text);
    }

    @Override
    public int getCitySelectorBackTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_show_all_text);
    }

    @Override
    public int getApplyTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_show_all_text);
    }

    @Override
    public int getShowAllTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_show_all_text);
    }

    @Override
    public int getShowAllPanelBackTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_show_all_text);
    }

    @Override
    public int getCityLoadingColorFilter(Context context) {
        return getAttrColor(context, R.attr.asr_color);
    }

    @Override
    public void setDefaultSunBackground(ImageView target, Fragment fragment) {
        // Runs only on API 21 (Lollipop) and later. Glide ties the load to the fragment's
        // lifecycle, and the visibility set afterwards is VISIBLE for Asr. On older versions the
        // view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(fragment).load(R.mipmap.namaz_3_sun).into(target);
            target.setVisibility(getSunBackgroundVisibility());
        }
    }

    @Override
    public void setDefaultBackground(ImageView target, Fragment fragment) {
        // This check is the exact complement of the one in setDefaultSunBackground, so older
        // devices get the plain image instead of the sun image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(fragment).load(R.mipmap.namaz_3_old).into(target);
        }
    }

    @Override
    public Drawable getNamazSoonBackground(Context context) {
        // Soon and upcoming use different button drawables but share one text color,
        // asr_approaching_color.
        return getAttrDrawable(context, R.attr.asr_soon_button);
    }

    @Override
    public int getNamazSoonTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_approaching_color);
    }

    @Override
    public Drawable getNamazUpcomingBackground(Context context) {
        return getAttrDrawable(context, R.attr.asr_approaching_button);
    }

    @Override
    public int getNamazUpcomingTextColor(Context context) {
        return getAttrColor(context, R.attr.asr_approaching_color);
    }


    /**
     * VISIBLE, so setDefaultSunBackground shows the loaded sun image.
     */
    @Override
    public int getSunBackgroundVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getNamazIndex() {
        return ASR_INDEX;
    }

    @Override
    public String getName(Context context) {
        // Read from string resources, so the name follows the context's locale.
        return context.getString(R.string.namaz_3_name);
    }
}
