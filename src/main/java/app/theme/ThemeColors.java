/*
 * Static helpers that resolve theme attributes to color ints or color state lists and combine
 * colors by alpha. A resolved value is read as a color resource when it carries a resource id, and
 * as its inline data otherwise.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {

    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it: alpha 128 applied to a color of
        // alpha 128 gives 128*128/255 = 64.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveColor(Context context, int attrResId, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        // Returns defaultValue when the attribute does not resolve.
        return typedValue != null ? resolveTypedValue(context, typedValue) : defaultValue;
    }

    public static int resolveColorByName(Context context, int attrResId, String name) {
        return resolveTypedValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, attrResId, name));
    }

    public static int getViewColor(View view, int attrResId) {
        return resolveTypedValue(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attrResId));
    }

    public static int getViewColorOrDefault(View view, int attrResId, int defaultValue) {
        return resolveColor(view.getContext(), attrResId, defaultValue);
    }

    public static ColorStateList resolveColorStateList(Context context, int attrResId) {
        // Prefers the referenced resource, then a non-zero inline color as a single-state list,
        // and returns null if neither applies.
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue == null) return null;
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int data = typedValue.data;
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    public static boolean isLight(int color) {
        // Zero counts as not light; any other color is light when its luminance exceeds one half.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int overlay(int color, int overlay) {
        return ColorUtils.compositeColors(overlay, color);
    }

    public static int blend(int base, int overlay, float ratio) {
        // Scales the overlay's alpha by ratio before compositing it over base; an opaque overlay
        // at ratio 0.5 gets alpha round(127.5) = 128.
        return overlay(base, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * ratio)));
    }

    public static int blendViewColors(View view, int baseColor, int overlayColor, float ratio) {
        return blend(getViewColor(view, baseColor), getViewColor(view, overlayColor), ratio);
    }

    private static int resolveTypedValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
    }
}
