/*
 * Supplies the built-in look from resources packaged with the app, so unlike the file-based themes
 * it never reads internal storage. Backgrounds, cards and add images come back as Integer resource
 * ids. The compass arrows and north marker come back as Drawable objects loaded through the stored
 * context, so callers must handle both kinds of return value. The two compass methods swap the
 * arrow image by animating a TransitionDrawable resource. getThemeIndex returns 1, which is the
 * key ThemeFabric caches this theme under and also its fallback for unknown settings.
 */
package com.brarobex.model.themes;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.brarobex.R;

import java.util.concurrent.TimeUnit;

public class DefaultTheme extends TimeForPrayTheme {

    public static final int DEFAULT_THEME_INDEX = 1;


    public DefaultTheme(Context context) {
        super(context);
    }

    @Override
    public Object getCompassBackground() {
        return R.drawable.compass;
    }

    @Override
    public Object getCounterBackground() {
        return R.drawable.bg_counter_fragment;
    }

    @Override
    public Object getTahajjutBackground() {
        return R.drawable.tahajjud_waves;
    }

    /**
     * Prayer numbers 0 and 1 both map to the first image and 2 to 5 each map to their own image;
     * any other number returns null.
     */
    @Override
    public Object getNamazBackground(int number) {
        switch (number) {
            case 0:
            case 1:
                return R.mipmap.namaz_1;
            case 2:
                return R.mipmap.namaz_2;
            case 3:
                return R.mipmap.namaz_3;
            case 4:
                return R.mipmap.namaz_4;
            case 5:
                return R.mipmap.namaz_5;
        }
        return null;
    }

    /**
     * Only 1 to 5 have a card, so 0, which getNamazBackground accepts, returns null here, as does
     * any other number.
     */
    @Override
    public Object getNamazBackgroundCard(int number) {
        switch (number) {

            case 1:
                return R.drawable.favourite_fajr;
            case 2:
                return R.drawable.favourite_zuhr;
            case 3:
                return R.drawable.favourite_asr;
            case 4:
                return R.drawable.favourite_magrib;
            case 5:
                return R.drawable.favourite_isha;
        }
        return null;
    }

    /**
     * Returns a Drawable rather than a resource id, loaded through the context held since
     * construction.
     */
    @Override
    public Object getCompassArrow() {
        return context.getResources().getDrawable(R.drawable.qibla_compass_arrow);
    }

    @Override
    public Object getCompassArrowDirected() {
        return context.getResources().getDrawable(R.drawable.qibla_compass_arrow_directed);
    }

    @Override
    public Object getCompassArrowKaaba() {
        return context.getResources().getDrawable(R.mipmap.ic_compass_qibla);
    }

    @Override
    public Object getCompassArrowRed() {
        return context.getResources().getDrawable(R.drawable.arrow_red);
    }

    @Override
    public Object getCompassNorth() {
        return context.getResources().getDrawable(R.mipmap.north);
    }

    @Override
    public Object getMenuBackground() {
        return R.mipmap.menu_bg;
    }

    /**
     * Uses the same numbering as the cards: 1 to 5 each get an add image, and anything else gives
     * null.
     */
    @Override
    public Object getFavoritesAddImage(int number) {
        switch (number) {

            case 1:
                return R.drawable.ic_favorite_add_fajr;
            case 2:
                return R.drawable.ic_favorite_add_dhuhr;
            case 3:
                return R.drawable.ic_favorite_add_asr;
            case 4:
                return R.drawable.ic_favorite_add_mahrib;
            case 5:
                return R.drawable.ic_favorite_add_isha;
        }
        return null;
    }

    @Override
    public Object getCalendarMenuBackground() {
        return R.mipmap.calendar_bg;
    }

    @Override
    public Object getHadithBackground() {
        return R.mipmap.favorites_hadith_clouds;
    }

    @Override
    public Object getHadithFavoritesBackground() {
        // Returns the same image as getHadithBackground.
        return R.mipmap.favorites_hadith_clouds;
    }

    @Override
    public void compassOutDirect(ImageView compass) {
        // The cast requires background_arrow to be a transition drawable, and the drawable is
        // fetched anew for the view's context on each call.
        TransitionDrawable transition = (TransitionDrawable) ContextCompat.getDrawable(compass.getContext(), R.drawable.background_arrow);
        compass.setImageDrawable(transition);
        // A duration of 0 shows the second layer at once, and the reverse then fades back to the
        // first layer over 1000 ms.
        transition.startTransition(0);
        transition.reverseTransition((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public void compassInDirect(ImageView compass) {
        TransitionDrawable transition = (TransitionDrawable) ContextCompat.getDrawable(compass.getContext(), R.drawable.background_arrow);
        compass.setImageDrawable(transition);
        // Fades forward from the first layer to the second over 1000 ms, the opposite end state
        // from compassOutDirect.
        transition.startTransition((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public int getThemeIndex() {
        return DEFAULT_THEME_INDEX;
    }
}
