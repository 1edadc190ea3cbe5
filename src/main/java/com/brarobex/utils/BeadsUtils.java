/*
 * Resolves five-colour bead palettes from colour resources for a given context. It offers a
 * default palette and light and dark variants of two themed palettes. Each method builds a fresh
 * array, so callers may change the result without affecting other calls.
 */
package com.brarobex.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brarobex.R;

public class BeadsUtils {

    /**
     * Slot i holds bead_(i+1), so index 0 is the first bead and index 4 the last. Colours are
     * resolved through ContextCompat.getColor against the given context.
     */
    public static int[] getBeadColors(Context context) {
        // The length is fixed at five, and callers reading past index 4 get
        // ArrayIndexOutOfBoundsException.
        int[] beads = new int[5];
        beads[0] = ContextCompat.getColor(context, R.color.bead_1);
        beads[1] = ContextCompat.getColor(context, R.color.bead_2);
        beads[2] = ContextCompat.getColor(context, R.color.bead_3);
        beads[3] = ContextCompat.getColor(context, R.color.bead_4);
        beads[4] = ContextCompat.getColor(context, R.color.bead_5);
        return beads;
    }

    /**
     * Uses the same slot order as the dark serenity palette, so one index picks matching beads in
     * the light and dark variants.
     */
    public static int[] getSerenityBeadsLightColors(Context context) {
        int[] beads = new int[5];
        beads[0] = ContextCompat.getColor(context, R.color.serenity_tasbih_1_light);
        beads[1] = ContextCompat.getColor(context, R.color.serenity_tasbih_2_light);
        beads[2] = ContextCompat.getColor(context, R.color.serenity_tasbih_3_light);
        beads[3] = ContextCompat.getColor(context, R.color.serenity_tasbih_4_light);
        beads[4] = ContextCompat.getColor(context, R.color.serenity_tasbih_5_light);
        return beads;
    }

    /**
     * Pairs slot for slot with getSerenityBeadsLightColors.
     */
    public static int[] getSerenityBeadsDarkColors(Context context) {
        int[] beads = new int[5];
        beads[0] = ContextCompat.getColor(context, R.color.serenity_tasbih_1_dark);
        beads[1] = ContextCompat.getColor(context, R.color.serenity_tasbih_2_dark);
        beads[2] = ContextCompat.getColor(context, R.color.serenity_tasbih_3_dark);
        beads[3] = ContextCompat.getColor(context, R.color.serenity_tasbih_4_dark);
        beads[4] = ContextCompat.getColor(context, R.color.serenity_tasbih_5_dark);
        return beads;
    }

    /**
     * Uses the same slot order as the dark sahara palette, so a theme switch can swap arrays
     * without changing indexes.
     */
    public static int[] getSaharaBeadsLightColors(Context context) {
        int[] beads = new int[5];
        beads[0] = ContextCompat.getColor(context, R.color.sahara_tasbih_1_light);
        beads[1] = ContextCompat.getColor(context, R.color.sahara_tasbih_2_light);
        beads[2] = ContextCompat.getColor(context, R.color.sahara_tasbih_3_light);
        beads[3] = ContextCompat.getColor(context, R.color.sahara_tasbih_4_light);
        beads[4] = ContextCompat.getColor(context, R.color.sahara_tasbih_5_light);
        return beads;
    }

    /**
     * Pairs slot for slot with getSaharaBeadsLightColors.
     */
    public static int[] getSaharaBeadsDarkColors(Context context) {
        int[] beads = new int[5];
        beads[0] = ContextCompat.getColor(context, R.color.sahara_tasbih_1_dark);
        beads[1] = ContextCompat.getColor(context, R.color.sahara_tasbih_2_dark);
        beads[2] = ContextCompat.getColor(context, R.color.sahara_tasbih_3_dark);
        beads[3] = ContextCompat.getColor(context, R.color.sahara_tasbih_4_dark);
        beads[4] = ContextCompat.getColor(context, R.color.sahara_tasbih_5_dark);
        return beads;
    }
}
