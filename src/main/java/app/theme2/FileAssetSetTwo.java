/*
 * Supplies theme 2 from extracted image files under <filesDir>/1, resolving each name through
 * resolveFile. Results are Files, or null when that directory does not exist. Only getThemeId
 * differs from FileAssetSetThree.
 */
package app.theme2;

import android.content.Context;

public class FileAssetSetTwo extends AssetSet {
    public FileAssetSetTwo(Context context) {
        super(context);
    }

    @Override
    public int getThemeId() {
        return 2;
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
        // namazIndex is ignored; one add icon serves all prayers.
        return resolveFile("favorites_add.png");
    }

    @Override
    public Object getNamazIcon(int namazIndex) {
        // Index 1 is read from the _0 file, and indexes 2 to 5 keep their own number, so 3 gives
        // "Namaz_3.png". Indexes outside 0 to 5 produce names absent from ThemeFiles' required
        // list, so that File may not exist.
        return resolveFile("Namaz_" + ((namazIndex == 1) ? namazIndex - 1 : namazIndex) + ".png");
    }

    @Override
    public Object getNamazBackground(int namazIndex) {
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
