/*
 * Static Android helpers grouped by concern: window-inset handlers that add the system bar height
 * to a view's top or bottom padding or margin, conversions between dp, sp and pixels, keyboard,
 * audio, network and screen queries, coordinate formatting and distance, sampled bitmap decoding,
 * and a database install from a zipped asset. The inset helpers share one path: snapshot the
 * original padding or margin, register a listener that adds the insets to that snapshot, then
 * request insets now or on first attach. initDatabaseAfterUpdate drives copyDatabase and records
 * the outcome in SettingsManager, so the copy runs only while the stored package version differs
 * from the constant it checks.
 */
package com.brarobex.utils.androiidUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.tools.ServiceExtensionsKt;
import app.ext.ContextExtKtKt;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;

public class AndroidUtils {

    //System push up
    public static void addSystemTopPadding(View view) {
        // Insets are added to the padding captured at registration, not the current padding, so
        // repeated dispatches don't stack; e.g. top padding 8 with a 24px bar gives 32 every time.
        // Returning the insets unconsumed lets other views receive them too.
        doOnApplyWindowInsets(view, (v, insets, padding) -> {
            v.setPadding(padding.left, padding.top + insets.getSystemWindowInsetTop(), padding.right, padding.bottom);
            return insets;
        });
    }

    public static void addSystemTopMargin(View view) {
        doOnApplyWindowInsetsMargin(view, (v, insets, padding) -> {
            // The view must already have MarginLayoutParams; the cast fails otherwise, and
            // recordInitialMarginForView has the same need at registration time.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(padding.left, padding.top + insets.getSystemWindowInsetTop(), padding.right, padding.bottom);
            v.setLayoutParams(params);
            return insets;
        });
    }

    public static void addSystemBottomPadding(View view) {
        doOnApplyWindowInsets(view, (v, insets, padding) -> {
            v.setPadding(padding.left, padding.top, padding.right, padding.bottom + insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    public static void addSystemBottomMargin(View view) {
        doOnApplyWindowInsetsMargin(view, (v, insets, padding) -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(padding.left, padding.top, padding.right, padding.bottom + insets.getSystemWindowInsetBottom());
            v.setLayoutParams(params);
            return insets;
        });
    }

    /**
     * ViewCompat keeps one inset listener per view, so this replaces any earlier one; calling two
     * of the inset helpers on the same view leaves only the last in effect.
     */
    @SuppressLint("NewApi")
    private static void doOnApplyWindowInsets(View view,
                                              ThreeFunction<View, WindowInsetsCompat, Rect,
                                                      WindowInsetsCompat> f) {
        // Create a snapshot of the view's padding state
        final Rect initialPadding = recordInitialPaddingForView(view);
        // Set an actual OnApplyWindowInsetsListener which proxies to the given
        // lambda, also passing in the original padding state
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> f.accept(v, insets, initialPadding));
        // request some insets
        requestApplyInsetsWhenAttached(view);
    }

    @SuppressLint("NewApi")
    private static void doOnApplyWindowInsetsMargin(View view,
                                                    ThreeFunction<View, WindowInsetsCompat, Rect,
                                                            WindowInsetsCompat> f) {
        // Create a snapshot of the view's margin state
        final Rect initialMargin = recordInitialMarginForView(view);
        // Set an actual OnApplyWindowInsetsListener which proxies to the given
        // lambda, also passing in the original margin state
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> f.accept(v, insets, initialMargin));
        // request some insets
        requestApplyInsetsWhenAttached(view);
    }

    /**
     * Three-argument function that lets the inset callbacks receive the view, the insets and the
     * captured initial rect together.
     */
    @FunctionalInterface
    public interface ThreeFunction<A, B, C, R> {

        R accept(A a, B b, C c);
    }


    @SuppressLint("NewApi")
    private static Rect recordInitialPaddingForView(View view) {
        return new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Packs the margins into a Rect in left, top, right, bottom order so the margin helpers reuse
     * the padding callback shape; this throws if the layout params are absent or not margin
     * params.
     */
    private static Rect recordInitialMarginForView(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new Rect(params.leftMargin, params.topMargin,
                params.rightMargin, params.bottomMargin);
    }

    /**
     * A request from a view that is not in a window has no effect, so a detached view defers it to
     * its first attach; the listener removes itself, so later re-attaches don't request again.
     */
    @SuppressLint("NewApi")
    private static void requestApplyInsetsWhenAttached(View view) {
        if (view.isAttachedToWindow()) {
            // We're already attached, just request as normal
            view.requestApplyInsets();
        } else {
            // We're not attached to the hierarchy, add a listener to
            // request when we are
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.requestApplyInsets();
                }

                @SuppressLint("NewApi")
                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }


    /**
     * Pixel size of the default display as reported by Display.getSize.
     */
    public static Point getScreenSize(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Integer division rounds the half sizes down; e.g. a view at screen position (100, 200) sized
     * 51x30 gives (125, 215).
     */
    public static Point getViewCenter(View targetView) {
        int locations[] = new int[2];
        targetView.getLocationOnScreen(locations);
        int x = locations[0] + targetView.getWidth() / 2;
        int y = locations[1] + targetView.getHeight() / 2;
        return new Point(x, y);
    }

    /**
     * True only for vibrate ringer mode; silent and normal modes both return false.
     */
    public static boolean isVibrateModeSet(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = am.getRingerMode();
        return (mode == AudioManager.RINGER_MODE_VIBRATE);
    }

    /**
     * resolveAttribute with resolveRefs true follows references, so data holds the final value,
     * which is a color int when the theme attribute is a color.
     */
    public static int getColorByAttr(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    /**
     * Scales by densityDpi / 160; at 480 dpi, 10dp gives 30px. pxToDp divides by the same factor,
     * so the two invert each other.
     */
    public static float dpToPx(float dp, Context context) {
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * COMPLEX_UNIT_SP uses the scaled density, so the user's font size setting applies; the result
     * is truncated to int, unlike convertSpToPixels, which returns the float.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(float px, Context context) {
        float dp = px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * The window token comes from the given view, so any view in the keyboard's window can be
     * passed.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardForEditText(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns the language stored in SettingsManager, not the system locale.
     */
    public static String getLocaleCode(Context context) {
        return new SettingsManager(context).getCurrentLanguage();

    }

    //32°03'46" N  34°48'07" E
    public static String convertLocationToDegrees(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();

        String[] sLatitudeParts = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        result.append(sLatitudeParts[0]).append("°").append(sLatitudeParts[1]).append("'");
        // seconds may use a comma as decimal separator
        double doubleSecond;
        try {
            doubleSecond = Double.parseDouble(sLatitudeParts[2]);
        } catch (NumberFormatException e) {
            doubleSecond = Double.parseDouble(sLatitudeParts[2].replace(",", "."));
        }
        // Truncation, not rounding: 59.9 seconds prints as 59.
        int secondA = (int) doubleSecond;
        result.append(secondA).append("\"");
        if (latitude < 0) {
            result.append(" S  ");
        } else {
            result.append(" N  ");
        }

        String[] sLongitudeParts = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");
        result.append(sLongitudeParts[0]).append("°").append(sLongitudeParts[1]).append("'");
        // seconds may use a comma as decimal separator
        double doubleSecondMinute;
        try {
            doubleSecondMinute = Double.parseDouble(sLongitudeParts[2]);
        } catch (NumberFormatException e) {
            doubleSecondMinute = Double.parseDouble(sLongitudeParts[2].replace(",", "."));
        }
        int secondB = (int) doubleSecondMinute;
        result.append(secondB).append("\"");

        if (longitude < 0) {
            result.append(" W  ");
        } else {
            result.append(" E  ");
        }

        return result.toString();
    }

    /**
     * Distance in meters from Location.distanceTo, rounded to the nearest whole meter.
     */
    public static int getDistanceBetweenPlaces(double latitude, double lontitude, double lastLatitude, double lastLontitude) {
        Location locationA = new Location("point A");
        locationA.setLatitude(latitude);
        locationA.setLongitude(lontitude);
        Location locationB = new Location("point B");
        locationB.setLatitude(lastLatitude);
        locationB.setLongitude(lastLontitude);
        return Math.round(locationA.distanceTo(locationB));
    }

    /**
     * Copies the zipped asset named by database_package_name to the cache, extracts the matching
     * .sqlite entry next to the app's databases and deletes the cached zip. Returns false if the
     * directory is missing or can't be created, or if extraction fails.
     */
    private static boolean copyDatabase(Context context) throws IOException {

        File unzipCopyDatabase = ContextExtKtKt.copyAssetToCache(context, context.getString(R.string.database_package_name)
                + ".zip");

        final String resultDatabaseName = context.getString(R.string.database_package_name)
                + ".sqlite";

        // Extracting into the parent of the database path puts the file where
        // getDatabasePath(resultDatabaseName) points; mkdir below creates only that last directory
        // level.
        File destinationFile = context.getDatabasePath(resultDatabaseName).getParentFile();

        if (destinationFile == null) {
            ServiceExtensionsKt.log("database dir is null, wtf");
            return false;
        }

        if (!destinationFile.exists()) {
            if (!destinationFile.mkdir()) {
                ServiceExtensionsKt.log("can not create database dir, wtf");
                return false;
            }
        }

        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(unzipCopyDatabase);
            // Extracts only the entry named resultDatabaseName; any failure, including a missing
            // entry, returns false.
            zipFile.extractFile(resultDatabaseName, destinationFile.getCanonicalPath());
        } catch (Exception e) {
            ServiceExtensionsKt.log(e, "error while unzip, size = " + unzipCopyDatabase.getTotalSpace() + ", path = " + unzipCopyDatabase.getCanonicalPath());
            return false;
        }
        // A failed delete of the cached zip is only logged; the copy still counts as a success.
        if (!FilesKt.deleteRecursively(unzipCopyDatabase)) {
            ServiceExtensionsKt.log("copy of database was not removed from cache");
        }
        return true;
    }

    private static final String TAG_COPY_DATABASE = "Copy Database";

    /**
     * Does nothing for a null context. On success it clears the new-version flag, stores the
     * numeric database name and records 130 last, so if any step throws before that, the next call
     * copies again.
     */
    public static void initDatabaseAfterUpdate(Context context) {

        if (context == null) {
            return;
        }

        SettingsManager settingsManager = new SettingsManager(context);

        try {
            if (130 != settingsManager.getPackageVersion()) {
                if (copyDatabase(context)) {

                    settingsManager.setIsNewVersionAsked(false);
                    // The database_package_name resource must parse as a long; a
                    // NumberFormatException lands in the catch below with the version still
                    // unrecorded.
                    settingsManager.setDatabaseName(Long.parseLong(context.getString(R.string.database_package_name)));
                    settingsManager.setPackageVersion(130);
                    Log.i(TAG_COPY_DATABASE, "database updated to" + Long.parseLong(context.getString(R.string.database_package_name)));


                } else {
                    ServiceExtensionsKt.log("database doesn't updated:((");
                }
            }
        } catch (Exception e) {
            // The stored version and database name are logged with the exception to show what
            // state the failed update started from.
            Log.e(TAG_COPY_DATABASE, "initDatabaseAfterUpdate: ", e);
            ServiceExtensionsKt.log("old package version - " + settingsManager.getPackageVersion() + ", old database name - " + settingsManager.getDatabaseName() + "\n");
            ServiceExtensionsKt.log(e, null);
        }

    }

    public static float convertDpToPixel(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return pxToDp(px, context);
    }

    public static float convertSpToPixels(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * A missing ConnectivityManager or no active network both give false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts the launcher activity in a new task and ends this process, so that settings read at
     * start (language, theme) take effect.
     */
    public static void restartApp(Activity activity) {
        // Without a launch intent nothing is started, yet the activities still finish and the
        // process still exits.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Decodes the image at a power-of-two reduction that still covers reqWidth x reqHeight, to
     * spare memory.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared before the second pass, or no bitmap is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * File counterpart of decodeSampledBitmapFromResource with the same bounds-then-decode passes.
     */
    public static Bitmap decodeSampledBackgroundBitmapFromFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Doubles while both halved sides still reach the request; e.g. a 2000x1000 image for 500x250
     * goes 1, 2, 4 and stops, since 2000/8 = 250 < 500, giving a 500x250 bitmap.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * True when Runtime.exec starts the command without throwing; the command's exit status is not
     * checked.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            Runtime.getRuntime().exec(command);
            executedSuccesfully = true;
        } catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }

}
