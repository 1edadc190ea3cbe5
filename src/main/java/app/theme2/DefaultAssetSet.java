/*
 * Supplies the built-in theme from bundled resources and never uses resolveFile. Results differ in
 * type: the two qibla arrows are Drawables loaded on each call, every other getter returns an
 * Integer resource id, and an unsupported namaz index yields null.
 */
package app.theme2;

import android.content.Context;

import com.brarobex.R;

public class DefaultAssetSet extends AssetSet {
    public DefaultAssetSet(Context context) {
        super(context);
    }

    @Override
    public int getThemeId() {
        // Theme id 1 would point resolveFile at directory 0, but no getter here calls it.
        return 1;
    }

    @Override
    public Object getQiblaArrow() {
        return this.context.getResources().getDrawable(R.drawable.qibla_compass_arrow);
    }

    @Override
    public Object getQiblaArrowDirected() {
        return this.context.getResources().getDrawable(R.drawable.qibla_compass_arrow_directed);
    }

    @Override
    public Object getCompass() {
        return R.drawable.compass;
    }

    @Override
    public Object getCounterBackground() {
        return R.drawable.bg_counter_fragment;
    }

    @Override
    public Object getTahajjudBackground() {
        return R.drawable.tahajjud_waves;
    }

    @Override
    public Object getFavoriteAddIcon(int namazIndex) {
        // Namaz indexes run from 1 to 5. Here 0 and any other value return null, unlike
        // getNamazBackground.
        switch (namazIndex) {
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
    public Object getNamazIcon(int namazIndex) {
        // Same 1 to 5 range as getFavoriteAddIcon; values outside it give null.
        switch (namazIndex) {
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

    @Override
    public Object getNamazBackground(int namazIndex) {
        // Index 0 falls through to the same image as index 1.
        switch (namazIndex) {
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

    @Override
    public Object getMenuBackground() {
        return R.mipmap.menu_bg;
    }

    @Override
    public Object getCalendarBackground() {
        return R.mipmap.calendar_bg;
    }

    /**
     * Favorites and hadith share one image.
     */
    @Override
    public Object getFavoritesBackground() {
        return R.mipmap.favorites_hadith_clouds;
    }

    @Override
    public Object getHadithBackground() {
        return R.mipmap.favorites_hadith_clouds;
    }
}
