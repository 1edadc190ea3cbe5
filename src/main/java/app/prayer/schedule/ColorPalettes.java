/*
 * Resolves five-entry colour palettes from Android colour resources: light and dark sets for two
 * tasbih styles, plus one set of bead colours. Each method is a static lookup that reads its
 * colours through ContextCompat.getColor at call time. The values therefore follow the resources
 * of the Context passed in, and every call builds a new array that the caller may change.
 */
package app.prayer.schedule;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brarobex.R;

public class ColorPalettes {
    /**
     * Entries 0 to 4 hold the colours for resources 1 to 5 in order. Every palette here shares
     * that length and ordering, so an index chosen for one palette is valid in the others.
     */
    public static int[] serenityTasbihLightColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.serenity_tasbih_1_light),
                ContextCompat.getColor(context, R.color.serenity_tasbih_2_light),
                ContextCompat.getColor(context, R.color.serenity_tasbih_3_light),
                ContextCompat.getColor(context, R.color.serenity_tasbih_4_light),
                ContextCompat.getColor(context, R.color.serenity_tasbih_5_light),
        };
    }

    public static int[] serenityTasbihDarkColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.serenity_tasbih_1_dark),
                ContextCompat.getColor(context, R.color.serenity_tasbih_2_dark),
                ContextCompat.getColor(context, R.color.serenity_tasbih_3_dark),
                ContextCompat.getColor(context, R.color.serenity_tasbih_4_dark),
                ContextCompat.getColor(context, R.color.serenity_tasbih_5_dark),
        };
    }

    public static int[] saharaTasbihLightColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.sahara_tasbih_1_light),
                ContextCompat.getColor(context, R.color.sahara_tasbih_2_light),
                ContextCompat.getColor(context, R.color.sahara_tasbih_3_light),
                ContextCompat.getColor(context, R.color.sahara_tasbih_4_light),
                ContextCompat.getColor(context, R.color.sahara_tasbih_5_light),
        };
    }

    /**
     * Dark counterpart of saharaTasbihLightColors, with the same five-slot order.
     */
    public static int[] sahara_tasbihDarkColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.sahara_tasbih_1_dark),
                ContextCompat.getColor(context, R.color.sahara_tasbih_2_dark),
                ContextCompat.getColor(context, R.color.sahara_tasbih_3_dark),
                ContextCompat.getColor(context, R.color.sahara_tasbih_4_dark),
                ContextCompat.getColor(context, R.color.sahara_tasbih_5_dark),
        };
    }

    /**
     * Unlike the tasbih palettes, there is no separate light and dark method here. Whatever the
     * Context's resources resolve for bead_1 to bead_5 is returned.
     */
    public static int[] beadColors(Context context) {
        return new int[]{
                ContextCompat.getColor(context, R.color.bead_1),
                ContextCompat.getColor(context, R.color.bead_2),
                ContextCompat.getColor(context, R.color.bead_3),
                ContextCompat.getColor(context, R.color.bead_4),
                ContextCompat.getColor(context, R.color.bead_5),
        };
    }
}
