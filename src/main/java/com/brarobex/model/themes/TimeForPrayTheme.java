/*
 * Defines the set of assets and compass animations that every theme supplies. It also holds the
 * Context and the internal files directory path that subclasses use. getImage maps a theme to a
 * folder named after its index minus one, so file-based themes depend on getThemeIndex returning
 * their own index.
 */
package com.brarobex.model.themes;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public abstract class TimeForPrayTheme {

    protected Context context;
    protected String themesPathStorage;

    public TimeForPrayTheme(Context context) {
        this.context = context;
        // Captured once at construction, and getImage builds every path from it.
        this.themesPathStorage = context.getFilesDir().getAbsolutePath();
    }

    public abstract Object getCompassBackground();

    public abstract Object getCounterBackground();

    public abstract Object getTahajjutBackground();

    public abstract Object getNamazBackground(int number);

    public abstract Object getNamazBackgroundCard(int number);

    public abstract Object getCompassArrow();

    public abstract Object getCompassArrowDirected();

    public abstract Object getCompassArrowKaaba();

    public abstract Object getCompassArrowRed();

    public abstract Object getCompassNorth();

    public abstract Object getMenuBackground();

    public abstract Object getFavoritesAddImage(int number);

    public abstract Object getCalendarMenuBackground();

    public abstract Object getHadithBackground();

    public abstract Object getHadithFavoritesBackground();

    public abstract void compassOutDirect(@NonNull ImageView compass);

    public abstract void compassInDirect(@NonNull ImageView compass);

    public abstract int getThemeIndex();


    /**
     * Checks only that the theme folder exists, not the image itself, so a missing file still
     * yields a File object; it returns null when the folder is absent. For example, index 2 and
     * arrow.png give the files directory plus /1/arrow.png.
     */
    protected File getImage(@NonNull String imageName) {
        if (new File(themesPathStorage + File.separator + (getThemeIndex() - 1)).exists()) {
            return new File(themesPathStorage + File.separator + (getThemeIndex() - 1) + File.separator + imageName);
        }
        return null;
    }
}
