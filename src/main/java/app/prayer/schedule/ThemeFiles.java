/*
 * Checks whether a downloadable theme's image files are on disk before they are used. The DEFAULT
 * theme always counts as present. Any other theme needs every name in requiredFiles under
 * <destinationPath>/<theme ordinal>.
 */
package app.prayer.schedule;

import app.model.AlarmTheme;

import java.io.File;

public class ThemeFiles {

    /**
     * Namaz images exist for indexes 0 and 2 to 5. This matches the file asset sets, which map
     * namaz index 1 to the _0 file.
     */
    private static final String[] requiredFiles = {
            "CompassBackground.png",
            "CounterBackground.png",
            "TahajjutBackground.png",
            "NamazBackground_0.png",
            "NamazBackground_2.png",
            "NamazBackground_3.png",
            "NamazBackground_4.png",
            "NamazBackground_5.png",
            "Namaz_0.png",
            "Namaz_2.png",
            "Namaz_3.png",
            "Namaz_4.png",
            "Namaz_5.png",
            "arrow.png",
            "arrow_direct.png",
            "arrow_kaaba.png",
            "arrow_red.png",
            "north.png",
            "menu_bg.png",
            "favorites_add.png",
            "calendar_menu_bg.png",
            "favorites_hadith_clouds.png",
            "hadith_bg.png"
    };


    public static boolean isThemeExtracted(AlarmTheme theme, String destinationPath) {
        if (theme == AlarmTheme.DEFAULT) {
            return true;
        }

        File destinationDir = new File(destinationPath);
        // A missing root directory is created, one level only through mkdir, and reported as not
        // extracted.
        if (!destinationDir.exists()) {
            destinationDir.mkdir();
            return false;
        }

        for (String file : requiredFiles) {
            if (!new File(destinationPath
                    + File.separator + theme.ordinal()
                    + File.separator + file).exists()) {
                return false;
            }
        }

        return true;

    }
}
