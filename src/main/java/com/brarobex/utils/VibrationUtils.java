/*
 * Builds vibration timing arrays from dot-and-dash strings, with one preset string per prayer
 * chosen by its number.
 */
package com.brarobex.utils;

public class VibrationUtils {

    private static final String TAG = "VibrationUtils";

    public static final int TIME_DOT = 300;
    public static final int TIME_DASH = 700;
    public static final int TIME_PAUSE = 300;

    public static final String[] NAMAZES_PATTERNS = new String[]{
            ". - - - -",
            ". . - - -",
            ". . . - -",
            ". . . . -",
            ". . . . ."
    };

    /**
     * pattern should be a string with dots (.) and dashes (-)
     * e.g ". ."
     * @param pattern
     * @return
     */
    public static long[] getPattern(String pattern){
        // Each space-separated token adds a 300 ms pause and then a pulse: 700 ms for "-" and 300
        // ms for anything else. So ". -" gives [300, 300, 300, 700], starting with an off period
        // as Android vibration patterns expect.
        String[] str = pattern.split(" ");
        long[] pat = new long[str.length*2];
        for(int i = 0; i < str.length; i++){
            pat[i*2] = TIME_PAUSE;
            if(str[i].equals("-")){
                pat[i*2 + 1] = TIME_DASH;
            }else{
                pat[i*2 + 1] = TIME_DOT;
            }
        }
        return pat;
    }

    /**
     * construct vibration pattern for select namaz
     * @param namazNum 1-based namaz number
     * @return
     */
    public static long[] getPattern(int namazNum){
        // Numbers outside 1 to 5 fall back to the first pattern, so both 0 and 6 give ". - - - -".
        if(!(namazNum-1 >= NAMAZES_PATTERNS.length)
                && namazNum-1 >= 0 ){

            return getPattern(NAMAZES_PATTERNS[namazNum-1]);
        }else{
            return getPattern(NAMAZES_PATTERNS[0]);
        }
    }
}
