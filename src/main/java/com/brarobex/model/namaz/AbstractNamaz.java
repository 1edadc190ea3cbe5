/*
 * Base for per-prayer styling. Each subclass maps the elements of the prayer screen to its own
 * theme attributes and returns drawables and colors for them, plus a display name, an index and
 * the visibility of the sun image. The two helpers resolve an attribute against the app theme
 * style and load the resource it points to, so a subclass only chooses which attribute to read.
 */
package com.brarobex.model.namaz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.brarobex.R;

public abstract class AbstractNamaz {

    /**
     * Reads the attribute from the AppTheme style resource rather than from the context's current
     * theme, then loads the drawable it references. If the style lacks the attribute,
     * getResourceId returns 0, which is not a valid resource id.
     */
    protected Drawable getAttrDrawable(Context context, int drawable) {

        int[] attrs = new int[] {drawable};
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);

        return ResourcesCompat.getDrawable(context.getResources(), ta.getResourceId(0, 0), null);
    }

    protected int getAttrColor(Context context, int color) {

        // The attribute must reference a color resource, because its resource id (not an inline
        // color value) is what reaches ContextCompat.getColor.
        int[] attrs = new int[] {color};
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);

        return ContextCompat.getColor(context, ta.getResourceId(0, 0));
    }

    /**
     * Subclasses that load an image here also set the view's visibility from
     * getSunBackgroundVisibility.
     */
    public abstract void setDefaultSunBackground(ImageView target, Fragment fragment);

    public abstract void setDefaultBackground(ImageView target, Fragment fragment);

    public abstract String getName(Context context);

    public abstract Drawable getCitySelectorBackBackground(Context context);

    public abstract Drawable getApplyBackground(Context context);

    public abstract Drawable getShowAllBackground(Context context);

    public abstract Drawable getShowAllPanelBackBackground(Context context);

    /**
     * Two plates, A and B, each get a background and their own name, time and rakaat text colors.
     */
    public abstract Drawable getPlashkaABackground(Context context);

    public abstract Drawable getPlashkaBBackground(Context context);

    /**
     * "Soon" and "upcoming" are separate states, each with its own background and text color.
     */
    public abstract Drawable getNamazSoonBackground(Context context);

    public abstract Drawable getNamazUpcomingBackground(Context context);

    public abstract int getNamazSoonTextColor(Context context);

    public abstract int getNamazUpcomingTextColor(Context context);

    public abstract int getLocationTextColor(Context context);

    public abstract int getCalculatedTimeTextColor(Context context);

    public abstract int getRakaatsATextColor(Context context);

    public abstract int getRakaatsBTextColor(Context context);

    public abstract int getPlaceIconColorFilter(Context context);

    public abstract int getDateTextColor(Context context);

    public abstract int getIslamicDateTextColor(Context context);

    public abstract int getNamazANameTextColor(Context context);

    public abstract int getNamazATimeTextColor(Context context);

    public abstract int getNamazBNameTextColor(Context context);

    public abstract int getNamazBTimeTextColor(Context context);

    public abstract int getAmPmTextColor(Context context);

    public abstract int getTimeTextColor(Context context);

    public abstract int getCitySelectorBackTextColor(Context context);

    public abstract int getApplyTextColor(Context context);

    public abstract int getShowAllTextColor(Context context);

    public abstract int getShowAllPanelBackTextColor(Context context);

    public abstract int getCityLoadingColorFilter(Context context);

    /**
     * A fixed number per subclass: Fajr returns 1, Dhuhr 2 and Asr 3.
     */
    public abstract int getNamazIndex();

    /**
     * Returns a View visibility constant; Asr and Dhuhr give View.VISIBLE and Fajr gives
     * View.GONE.
     */
    public abstract int getSunBackgroundVisibility();
}
