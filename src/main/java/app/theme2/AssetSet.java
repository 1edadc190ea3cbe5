/*
 * Base for theme image providers. Each subclass names a theme id and answers getters for compass,
 * counter, namaz and background images. Getters return Object because subclasses mix types:
 * Drawables, resource ids, or Files from resolveFile. Callers have to handle each of these.
 */
package app.theme2;

import android.content.Context;

import java.io.File;

public abstract class AssetSet {

    protected Context context;
    protected String filesDir;

    public AssetSet(Context context) {
        this.context = context;
        filesDir = context.getFilesDir().getAbsolutePath();
    }

    // Theme files live in <filesDir>/<themeId - 1>
    protected File resolveFile(String filename) {
        // Only the theme directory is checked, not the file itself. A File is returned even if
        // that image is absent, and null is returned when the directory is missing. For example,
        // theme id 3 with "arrow.png" gives <filesDir>/2/arrow.png.
        boolean isExtracted = new File(filesDir + File.separator + (getThemeId() - 1)).exists();
        File targetFile;
        if (isExtracted) {
            targetFile = new File(filesDir + File.separator + (getThemeId() - 1) + File.separator + filename);
        } else {
            targetFile = null;
        }

        return targetFile;
    }

    public abstract int getThemeId();

    public abstract Object getQiblaArrow();

    public abstract Object getQiblaArrowDirected();

    public abstract Object getCompass();

    public abstract Object getCounterBackground();

    public abstract Object getTahajjudBackground();

    public abstract Object getFavoriteAddIcon(int namazIndex);

    public abstract Object getNamazIcon(int namazIndex);

    public abstract Object getNamazBackground(int namazIndex);

    public abstract Object getMenuBackground();

    public abstract Object getCalendarBackground();

    public abstract Object getFavoritesBackground();

    public abstract Object getHadithBackground();
}
