/*
 * Supplies theme 3 from image files extracted under <filesDir>/2. Every getter delegates to
 * resolveFile, so each returns a File, or null when that directory is missing. It matches
 * FileAssetSetTwo except for the theme id.
 */
package app.theme2;

import android.content.Context;

public class FileAssetSetThree extends AssetSet {
    public FileAssetSetThree(Context context) {
        super(context);
    }

    @Override
    public int getThemeId() {
        return 3;
    }

    @Override
    public Object getQiblaArrow() {
        return resolveFile("arrow.png");
    }

    @Override
    public Object getQiblaArrowDirected() {
        return resolveFile("arrow_direct.png");
    }

    @Override
    public Object getCompass() {
        return resolveFile("CompassBackground.png");
    }

    @Override
    public Object getCounterBackground() {
        return resolveFile("CounterBackground.png");
    }

    @Override
    public Object getTahajjudBackground() {
        return resolveFile("TahajjutBackground.png");
    }

    @Override
    public Object getFavoriteAddIcon(int namazIndex) {
        // One icon file serves every namazIndex.
        return resolveFile("favorites_add.png");
    }

    @Override
    public Object getNamazIcon(int namazIndex) {
        // Index 1 maps to the _0 file, and every other index keeps its number. For example, 1
        // gives "Namaz_0.png", 4 gives "Namaz_4.png", and 0 also gives "Namaz_0.png".
        return resolveFile("Namaz_" + ((namazIndex == 1) ? namazIndex - 1 : namazIndex) + ".png");
    }

    @Override
    public Object getNamazBackground(int namazIndex) {
        // Backgrounds follow the same index mapping, so 1 reads "NamazBackground_0.png".
        return resolveFile("NamazBackground_" + ((namazIndex == 1) ? namazIndex - 1 : namazIndex) + ".png");
    }

    @Override
    public Object getMenuBackground() {
        return resolveFile("menu_bg.png");
    }

    @Override
    public Object getCalendarBackground() {
        return resolveFile("calendar_menu_bg.png");
    }

    @Override
    public Object getFavoritesBackground() {
        return resolveFile("favorites_hadith_clouds.png");
    }

    @Override
    public Object getHadithBackground() {
        return resolveFile("favorites_hadith_clouds.png");
    }
}
