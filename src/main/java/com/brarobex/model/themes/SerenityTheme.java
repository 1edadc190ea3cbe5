/*
 * Supplies a theme read entirely from PNG files in internal storage, not from packaged resources.
 * Its images live in the folder named 2 under the app files directory, since getImage subtracts
 * one from index 3. Every getter passes a fixed file name to getImage and returns the resulting
 * File, or null if that folder is absent. The compass animations load the plain and directed arrow
 * files as Drawables and cross-fade them through a TransitionDrawable. Apart from the index, and
 * so the folder, the behaviour matches SaharaTheme.
 */
package com.brarobex.model.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SerenityTheme extends TimeForPrayTheme {

    public static final int SERENITY_THEME_INDEX = 3;

    public SerenityTheme(Context context) {
        super(context);
    }

    @Override
    public Object getCompassBackground() {
        return getImage("CompassBackground.png");
    }

    @Override
    public Object getCounterBackground() {
        return getImage("CounterBackground.png");
    }

    @Override
    public Object getTahajjutBackground() {
        return getImage("TahajjutBackground.png");
    }

    @Override
    public Object getNamazBackground(int number) {
        // Numbers 0 and 1 both resolve to NamazBackground_0.png, 2 gives NamazBackground_2.png,
        // and any other int is used as it is.
        return getImage("NamazBackground_" + (number == 1 ? number - 1 : number) + ".png");
    }

    @Override
    public Object getNamazBackgroundCard(int number) {
        // Card names follow the same rule of mapping 1 to 0, so for example 4 gives Namaz_4.png.
        return getImage("Namaz_" + (number == 1 ? number - 1 : number) + ".png");
    }

    @Override
    public Object getCompassArrow() {
        return getImage("arrow.png");
    }

    @Override
    public Object getCompassArrowDirected() {
        return getImage("arrow_direct.png");
    }

    @Override
    public Object getCompassArrowKaaba() {
        return getImage("arrow_kaaba.png");
    }

    @Override
    public Object getCompassArrowRed() {
        return getImage("arrow_red.png");
    }

    @Override
    public Object getCompassNorth() {
        return getImage("north.png");
    }

    @Override
    public Object getMenuBackground() {
        return getImage("menu_bg.png");
    }

    @Override
    public Object getFavoritesAddImage(int number) {
        // Ignores number, so every prayer gets favorites_add.png.
        return getImage("favorites_add.png");
    }

    @Override
    public Object getCalendarMenuBackground() {
        return getImage("calendar_menu_bg.png");
    }

    @Override
    public Object getHadithBackground() {
        return getImage("favorites_hadith_clouds.png");
    }

    @Override
    public Object getHadithFavoritesBackground() {
        return getImage("favorites_hadith_clouds.png");
    }

    @Override
    public void compassOutDirect(ImageView compass) {
        Drawable[] layers = new Drawable[2];
        // Each call decodes both arrow files again, and the File casts require the theme folder to
        // exist because getImage otherwise returns null.
        layers[0] = Drawable.createFromPath(((File) getCompassArrow()).getAbsolutePath());
        layers[1] = Drawable.createFromPath(((File) getCompassArrowDirected()).getAbsolutePath());

        TransitionDrawable transition = new TransitionDrawable(layers);
        compass.setImageDrawable(transition);
        // With no duration the second layer, the directed arrow, shows immediately, and the
        // reverse below then fades to the plain arrow within 1000 ms.
        transition.startTransition(0);

        transition.reverseTransition((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public void compassInDirect(ImageView compass) {
        Drawable[] layers = new Drawable[2];
        // The order is reversed from compassOutDirect so that the same animation ends on the
        // directed arrow.
        layers[0] = Drawable.createFromPath(((File) getCompassArrowDirected()).getAbsolutePath());
        layers[1] = Drawable.createFromPath(((File) getCompassArrow()).getAbsolutePath());

        TransitionDrawable transition = new TransitionDrawable(layers);
        compass.setImageDrawable(transition);
        transition.startTransition(0);

        transition.reverseTransition((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public int getThemeIndex() {
        return SERENITY_THEME_INDEX;
    }
}
