/*
 * Checks whether a theme folder for a given version holds every expected image file, and creates
 * the base folder when it is missing.
 */
package com.brarobex.utils;

import java.io.File;

public class ThemeElementsUtil {
    private static final String[] ALL_THEME_ELEMENTS  = new String[]{"CompassBackground.png",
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
            "hadith_bg.png"};

    /**
     * Version 1 always counts as complete. Files are looked for under path/(version-1)/, so
     * version 3 checks path/2/arrow.png. A missing base folder is created with a single-level
     * mkdir and reported as incomplete. Any absent file returns false at once.
     */
    public static boolean isAllThemeElementsExists(int version, String path){
        if(version == 1)return true;
        File dir = new File(path);

        if(!dir.exists()){
            dir.mkdir();
        }else{
            for(String s : ALL_THEME_ELEMENTS){
                File file = new File(path + File.separator + (version - 1) + File.separator + s);
                if(!file.exists())
                    return false;
            }
            return true;
        }

        return false;
    }
}
