/*
 * Defines the contract each prayer row's theme fulfils: colour ints, drawables, a sun icon
 * binding, and identity values (a Prayer, a PrayerTimeType, an index and a title). Concrete themes
 * name a theme attribute per getter. The two protected helpers turn that attribute into a
 * resource, first by reading the resource id the AppTheme style assigns to it, then by loading it
 * as a colour or a drawable.
 */
package app.prayer2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.brarobex.R;

import app.model.Prayer;
import app.model.PrayerTimeType;

abstract public class PrayerTheme {
    /**
     * Reads the attribute from the AppTheme style resource itself, not from whatever theme the
     * context currently has applied. If the style leaves the attribute unset, getResourceId falls
     * back to 0, and ContextCompat.getColor throws Resources.NotFoundException for id 0.
     */
    protected int themeColor(Context context, int attr) {
        return ContextCompat.getColor(context, context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{attr})
                .getResourceId(0, 0));
    }
    /**
     * Same lookup as themeColor, but loads the id as a Drawable with a null theme, so any ?attr
     * references inside the drawable are not resolved; an unset attribute still yields id 0 and a
     * NotFoundException.
     */
    protected Drawable themeDrawable(Context context, int attr) {
        int colorId = context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{attr})
                .getResourceId(0, 0);
        return ResourcesCompat.getDrawable(context.getResources(), colorId, null);
    }

    public abstract int showAllText(Context context);

    public abstract int defaultModeText(Context context);

    public abstract void bindIcon(ImageView sunView, Fragment fragment);

    /**
     * May return null; MidnightTheme and SunriseTheme both do.
     */
    public abstract Prayer prayerType();

    public abstract int titleTextColor(Context context);

    public abstract int subtitleTextColor(Context context);

    public abstract int colorValue(Context context);

    public abstract Drawable tintDrawable(Context context);

    public abstract int showAllTextColor(Context context);

    public abstract int modeTextColor(Context context);

    public abstract PrayerTimeType prayerName();

    public abstract Drawable upperButtonDrawable(Context context);

    public abstract int mainTextColor(Context context);

    public abstract int sideTextColor(Context context);

    public abstract int firstButtonTextColor(Context context);

    public abstract int secondButtonTextColor(Context context);

    public abstract int thirdButtonTextColor(Context context);

    public abstract int fourthButtonTextColor(Context context);

    /**
     * The shown subclasses use 0 for sunrise, 1 to 5 for Fajr through Isha, and 6 for midnight.
     */
    public abstract int prayerIndex();

    public abstract int approachingTextColor(Context context);

    public abstract String prayerTitle(Context context);

    public abstract int selectedTextColor(Context context);

    public abstract int expandedTextColor(Context context);

    public abstract int fifthButtonTextColor(Context context);

    public abstract int sixthButtonTextColor(Context context);

    public abstract Drawable upperButtonBackground(Context context);

    public abstract Drawable lowerButtonDrawable(Context context);

    public abstract Drawable accentDrawable(Context context);
}
