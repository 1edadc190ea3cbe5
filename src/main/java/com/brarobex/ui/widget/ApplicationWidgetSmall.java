/*
 * Drives a small home-screen prayer-time widget. A repeating one-minute alarm broadcasts back to
 * this provider, which reads the selected city's prayer days from the local database, or asks
 * PrayerDayDataSource for them when none are stored. It shifts today's and tomorrow's times by the
 * city's deltas, picks the nearest prayer and the one after it, and pushes RemoteViews with its
 * time, name, countdown, rounded background image and an optional sunrise block. Shared state ties
 * the steps together: the static isShowIn flag, and today's fajr and sunrise values stored in
 * SettingsManager by calculateWidgetData and read back by initSunriseText.
 */
package com.brarobex.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.City;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.PrayerDay;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/*
  Implementation of App Widget functionality.
 */
public class ApplicationWidgetSmall extends AppWidgetProvider {

    private static final String TAG = ApplicationWidgetSmall.class.getName();
    /**
     * Static, so it lives for the whole process and is shared by every widget id. initNextNamaz
     * sets it to true when the countdown is positive and false when the prayer is due;
     * initSunriseText reads it to decide whether tvNamazInSomeTime should reappear.
     */
    private static boolean isShowIn = false;
    /**
     * Action of the refresh-button broadcast built in setOnClickListeners; onReceive matches it
     * ignoring case.
     */
    private static final String UPDATE_WIDGET_ACTION = "update_widget_action";
    /**
     * Action of the repeating alarm broadcast; onDisabled must rebuild an identical intent for the
     * cancel to match.
     */
    private final static String UPDATE_ALL_WIDGETS_SMALL = "update_all_widgets_small";
    /**
     * Target width and height passed to the sampled decoders, so background images are loaded near
     * 512 px rather than at full size.
     */
    private static final int IMAGE_SIDE_PIXEL_LENGTH = 512;

    /**
     * Arms the alarm, shows a progress bar, redraws every instance, then restores the refresh icon
     * and sets the time text size; any exception is only logged, leaving whatever was already
     * drawn.
     */
    public static void updateWidgetWithRepeatingAlarm(Context context) {
        try {
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
                    ApplicationWidgetSmall.class.getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);

            Intent intent = new Intent(context, ApplicationWidgetSmall.class);
            intent.setAction(UPDATE_ALL_WIDGETS_SMALL);
            // Request code 0 with this component and action gives the same PendingIntent on every
            // call, so setRepeating replaces the earlier alarm instead of adding another, and
            // FLAG_UPDATE_CURRENT refreshes its contents.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The first trigger is aligned to the start of the next minute: at 10:15:42.300,
            // adding a minute gives 10:16:42.300, and zeroing seconds and milliseconds gives
            // 10:16:00.000; later triggers come every 60000 ms. RTC alarms do not wake a sleeping
            // device.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 60000L, pIntent);

            // A full update of all ids hides the refresh icon and shows the spinner before the
            // redraw starts.
            RemoteViews updateInProgress = new RemoteViews(context.getPackageName(), R.layout.widget_application_small);
            updateInProgress.setViewVisibility(R.id.ivWidgetUpdate, View.INVISIBLE);
            updateInProgress.setViewVisibility(R.id.pbWidgetUpdating, View.VISIBLE);
            appWidgetManager.updateAppWidget(ids, updateInProgress);
            // When prayer days come through the data source callback, the redraw happens whenever
            // that callback runs, which need not be before the lines below.
            update(context);

            // The same RemoteViews still holds the earlier actions; they replay in order, so the
            // final state is icon visible and spinner hidden.
            updateInProgress.setViewVisibility(R.id.ivWidgetUpdate, View.VISIBLE);
            updateInProgress.setViewVisibility(R.id.pbWidgetUpdating, View.INVISIBLE);

            float scale = context.getResources().getDisplayMetrics().density;

            // Densities of 3 and above get 20sp, all lower ones 28sp; at a density of 2.75 the
            // text is 28sp.
            if (scale >= 3) {
                updateInProgress.setTextViewTextSize(R.id.tvNextBraroBex, TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                updateInProgress.setTextViewTextSize(R.id.tvNextBraroBex, TypedValue.COMPLEX_UNIT_SP, 28);
            }

            // A partial update merges these actions into the views built by update() instead of
            // replacing the layout.
            appWidgetManager.partiallyUpdateAppWidget(ids, updateInProgress);
        } catch (Exception e) {
            Log.e(TAG, "Error while update small widget.");
        }
    }

    // Start instances updating process.
    public static void update(Context context) {
        // Rebuilds each instance of this provider one by one, then notifies a data change for the
        // same ids.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
                ApplicationWidgetSmall.class.getName());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);

        for (int appWidgetID : ids) {
            updateWidget(context, appWidgetManager, appWidgetID);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.layout.widget_application_small);
    }

    // Start widget updating process.
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int widgetId) {
        // Reads the selected city id from settings and loads its stored prayer days and city
        // record after the database is initialised.
        SettingsManager settingsManager = new SettingsManager(context);
        AndroidUtils.initDatabaseAfterUpdate(context);
        DbNew database = new DbNew(context, settingsManager);
        int currentCityId = settingsManager.getCityId();
        PrayerDay[] prayerDays = database.readPrayerDays(currentCityId);
        City city = database.readCityWithId(currentCityId);
        // An empty or missing table falls back to a fetch by the current city. The city read above
        // is captured by the callback, so deltas still apply; a null city skips them.
        if (prayerDays == null || prayerDays.length == 0) {
            new PrayerDayDataSource(context).getPrayerDays(settingsManager.getCurrentCity(), (prayerDays1 -> {
                calculateWidgetData(context, appWidgetManager, prayerDays1, widgetId, city);
            }));
        } else {
            calculateWidgetData(context, appWidgetManager, prayerDays, widgetId, city);
        }

    }

    private static void calculateWidgetData(Context context, AppWidgetManager appWidgetManager, PrayerDay[] prayerDays, int widgetId, City city) {
        // Null is passed as the second argument, so the helper chooses today's index on its own.
        int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
        if ((city != null)) {
            Long[] deltas = city.getDeltas();
            applyDeltasToPrayerDays(prayerDays, deltas, todayPrayerDayIndex);
        }
        Namaz nearestNamaz;
        NamazUtils namazUtils = new NamazUtils(context);
        SettingsManager sm = new SettingsManager(context);
        // A null result leaves the widget untouched, because nothing below the null check runs.
        nearestNamaz = namazUtils.getNextNamazWithOffset(prayerDays, null);

        if (nearestNamaz != null) {
            // Index 1 is the first prayer in getPrayNames; storing it lets initSunriseText compare
            // the current time against it later.
            if (nearestNamaz.index == 1) {
                sm.setWidgetTodayFajrNamaz(nearestNamaz);
            }
            Namaz nextNamaz;
            // For index 2, before today's sunrise, the main slot shows today's index-1 prayer,
            // sunrise becomes the "next" entry and is stored for the sunrise block. After sunrise
            // the normal next prayer is used.
            if (nearestNamaz.index == 2) {
                Namaz sunrise = namazUtils.getTodaySunrise(prayerDays);
                if (System.currentTimeMillis() < sunrise.time) {
                    nextNamaz = sunrise;
                    nearestNamaz = namazUtils.getTodayFajrNamaz(prayerDays);
                    sm.setWidgetTodaySunrise(sunrise);
                } else {
                    nextNamaz = namazUtils.getNextNamaz(prayerDays, nearestNamaz, true);
                }

            } else {
                nextNamaz = namazUtils.getNextNamaz(prayerDays, nearestNamaz, true);
            }
            // Build the widget update for today
            RemoteViews views = setWidgetData(context, nearestNamaz, nextNamaz);
            // Click handlers are attached to the same RemoteViews, so one updateAppWidget call
            // carries both the data and the intents.
            setOnClickListeners(context, views, widgetId);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Shifts ids 0 to 5 of today and tomorrow by deltas[i], working in place on the array the
     * caller uses afterwards.
     */
    private static void applyDeltasToPrayerDays(PrayerDay[] prayerDays, Long[] deltas, int todayPrayerDayIndex) {
        try {
            int LENGTH = 6;
            // An out-of-range today index, a missing tomorrow entry or fewer than six deltas ends
            // the loop at that point. Times already written keep their shifted values. For
            // example, when tomorrow is missing, only today's id 0 is shifted.
            for (int i = 0; i < LENGTH; i++) {
                long time = DateUtils.applyDelta(prayerDays[todayPrayerDayIndex].getDatabaseTimeById(i), deltas[i]);
                prayerDays[todayPrayerDayIndex].setTime(i, time);
                time = DateUtils.applyDelta(prayerDays[todayPrayerDayIndex + 1].getDatabaseTimeById(i), deltas[i]);
                prayerDays[todayPrayerDayIndex + 1].setTime(i, time);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("Widget", "Error while calculate namaz time for favorites. Index out of bound when setting delta. Message : " + e.getMessage());
        }
    }

    /**
     * Resolves the background, builds a fresh layout and fills the header, main prayer and sunrise
     * parts.
     */
    @NonNull
    private static RemoteViews setWidgetData(Context context, Namaz nearestNamaz,
                                             Namaz nextNamaz) {
        String[] prayNames = getPrayNames(context);
        Bitmap roundedImage = null;
        // The theme may return a drawable resource id (Integer) or an image File. A File that
        // fails to decode, or any other type, falls back to the default image at the same index.
        Object nextPrayImage = ThemeFabric.provideTheme(context).getNamazBackgroundCard(nearestNamaz.index);
        if (nextPrayImage instanceof Integer) {
            roundedImage = getRoundedImage(context, (int) (nextPrayImage));
        } else if (nextPrayImage instanceof File) {
            roundedImage = getRoundedImage(context, (File) nextPrayImage);
        }
        if (roundedImage == null) {
            roundedImage = getRoundedImage(context, getDefaultPrayImages(context)[nearestNamaz.index]);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_application_small);

        // initNextNamaz must run before initSunriseText, which reads isShowIn and can override the
        // visibilities set before it.
        initWidgetHeader(context, views);
        initNextNamaz(context, nearestNamaz, prayNames[nearestNamaz.index], roundedImage, views);
        initSunriseText(context, nextNamaz, views);
        return views;
    }

    private static void initWidgetHeader(Context context, RemoteViews views) {
        SettingsManager sm = new SettingsManager(context);
        // An empty city name leaves whatever text the layout supplies.
        if (!TextUtils.isEmpty(sm.getCityName())) {
            views.setTextViewText(R.id.tvWidgetCityName, sm.getCityName());
        }
    }

    private static void initNextNamaz(Context context, Namaz nearestNamaz, String prayName, Bitmap roundedImage,
                                      RemoteViews views) {
        SettingsManager sm = new SettingsManager(context);
        String time = NamazUtils.getTime(nearestNamaz.time);
        // In 12-hour mode the AM/PM marker goes to its own view and only the digits stay in the
        // main text.
        if (!sm.is24TimeFormat()) {
            views.setViewVisibility(R.id.tvNextBraroBexAmPm, View.VISIBLE);
            views.setTextViewText(R.id.tvNextBraroBexAmPm, DateUtils.convertTo12HoursOnlyAmPm(time));
            time = DateUtils.convertTo12HoursOnlyDigits(time);
        } else {
            views.setViewVisibility(R.id.tvNextBraroBexAmPm, View.GONE);
        }
        // Each colon becomes a line break, so hours and minutes stack on two lines.
        views.setTextViewText(R.id.tvNextBraroBex, time.replace(':', '\n'));
        views.setTextViewText(R.id.tvNamazName, prayName);
        String timeLeftToNextNamaz = getTimeLeftToNextNamaz(context, nearestNamaz.time);
        if (!TextUtils.isEmpty(timeLeftToNextNamaz)) {
            // getTimeLeftToNextNamaz returns exactly the localized "now" string when the prayer is
            // due, so this equality check detects that case.
            if (timeLeftToNextNamaz.equals(context.getString(R.string.now))) {
                views.setViewVisibility(R.id.tvNamazInSomeTime, View.GONE);
                views.setInt(R.id.tvBraroBexLeft, "setBackgroundResource", R.drawable.namaz_now_background);
                views.setTextColor(R.id.tvBraroBexLeft, Color.WHITE);
                isShowIn = false;
            } else {
                isShowIn = true;
                views.setTextViewText(R.id.tvNamazInSomeTime, context.getString(R.string.widget_namaz_in_time));
                views.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
                views.setInt(R.id.tvBraroBexLeft, "setBackgroundColor", Color.TRANSPARENT);
                views.setTextColor(R.id.tvBraroBexLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
            }

            views.setTextViewText(R.id.tvBraroBexLeft, timeLeftToNextNamaz);
        }
        views.setImageViewBitmap(R.id.ivNamazBackground, roundedImage);
    }

    private static String getTimeLeftToNextNamaz(Context context, long nearestBraroBex) {
        // Rounds milliseconds to seconds, then seconds to minutes with half-up float rounding.
        // Example: 3,629,600 ms gives 3630 s, then 60.5, which rounds to 61 min, shown as 01 hours
        // and 01 minutes. 29 s left rounds to 0 min, so the result is "now", as is any past time.
        long secondsLeftToNamaz = Math.round((nearestBraroBex - System.currentTimeMillis()) / 1000.0);
        secondsLeftToNamaz = Math.round(secondsLeftToNamaz / 60f);
        String result;
        if (secondsLeftToNamaz <= 0) {
            result = context.getString(R.string.now);
        } else {
            // Hours are not capped, so 25 hours shows as "25"; both parts are zero-padded to at
            // least two digits.
            int hours = (int) secondsLeftToNamaz / 60;
            int minutes = Math.round(secondsLeftToNamaz % 60);
            String strHours = hours < 10 ? "0" + hours : "" + hours;
            String strMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
            result = context.getString(R.string.widget_time_left_minutes_hours, strHours, strMinutes);
        }
        return result;
    }

    /**
     * The parameter receives the prayer after the main one. The sunrise block shows only when that
     * prayer's index is 0 or 3 and the current time is at or after the stored index-1 prayer time.
     */
    private static void initSunriseText(Context context, Namaz nearestNamaz, RemoteViews views) {
        SettingsManager sm = new SettingsManager(context);
        if (nearestNamaz != null && (nearestNamaz.index == 0 || nearestNamaz.index == 3) && System.currentTimeMillis() >= sm.getWidgetTodayFajrNamaz().time) {
            Namaz sunrise = new SettingsManager(context).getWidgetTodaySunrise();
            views.setViewVisibility(R.id.tvSunrise, View.VISIBLE);
            views.setViewVisibility(R.id.tvSunriseTimeLeft, View.VISIBLE);
            // The regular countdown and its label are hidden here; the else branch below restores
            // them when sunrise is too far past.
            views.setViewVisibility(R.id.tvBraroBexLeft, View.GONE);
            views.setViewVisibility(R.id.tvNamazInSomeTime, View.GONE);
            String sunriseText = getSunriseText(context, sunrise.time);
            String sunriseTimeLeft = getSunriseTimeLeft(context, sunrise.time);
            // The time-left text is empty once sunrise is more than 5 rounded minutes past; then
            // the plain countdown layout returns.
            if (!TextUtils.isEmpty(sunriseTimeLeft)) {
                views.setTextViewText(R.id.tvSunrise, sunriseText);
                views.setTextViewText(R.id.tvSunriseTimeLeft, sunriseTimeLeft);
                views.setViewVisibility(R.id.flSunriseSeparator, View.GONE);
                // The badge styling applies when the text begins with '+', which depends on the
                // formats of R.string.pattern_min and widget_time_left_minutes_hours.
                if (sunriseTimeLeft.startsWith("+")) {
                    views.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 12);
                    views.setInt(R.id.tvSunriseTimeLeft, "setBackgroundResource", R.drawable.namaz_soon_background);
                    views.setTextColor(R.id.tvSunriseTimeLeft, Color.WHITE);
                    views.setViewVisibility(R.id.flSunriseSeparator, View.VISIBLE);
                } else {
                    // toMinutes truncates, so 15 min 59 s before the stored sunrise already counts
                    // as 15 and turns the text red.
                    if (TimeUnit.MILLISECONDS.toMinutes(sm.getWidgetTodaySunrise().time - System.currentTimeMillis()) <= 15) {
                        views.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.textRed));
                    }
                }
            } else {
                views.setViewVisibility(R.id.tvSunrise, View.GONE);
                views.setViewVisibility(R.id.tvSunriseTimeLeft, View.GONE);
                views.setViewVisibility(R.id.tvBraroBexLeft, View.VISIBLE);
                views.setViewVisibility(R.id.flSunriseSeparator, View.GONE);
                // The "in" label returns only if the last initNextNamaz saw a positive countdown.
                if (isShowIn) {
                    views.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
                }
                // Puts tvSunriseTimeLeft back to 18sp, a transparent background and the regular
                // countdown color, the counterparts of the badge styling above.
                views.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 18);
                views.setInt(R.id.tvSunriseTimeLeft, "setBackgroundColor", ContextCompat.getColor(context, R.color.transparent));
                views.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
            }
        } else {
            views.setViewVisibility(R.id.tvSunrise, View.GONE);
            views.setViewVisibility(R.id.tvSunriseTimeLeft, View.GONE);
            views.setViewVisibility(R.id.flSunriseSeparator, View.GONE);
            views.setViewVisibility(R.id.tvBraroBexLeft, View.VISIBLE);
            if (isShowIn) {
                views.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
            }
            views.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 18);
            views.setInt(R.id.tvSunriseTimeLeft, "setBackgroundColor", ContextCompat.getColor(context, R.color.transparent));
            views.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
        }
    }

    private static String getSunriseText(Context context, long sunriseTime) {
        // Minutes are rounded as in getTimeLeftToNextNamaz. From -5 to 0 it returns the sunrise
        // name, above 0 the "to sunrise" label, and below -5 an empty string. Sunrise 2 minutes
        // ago gives -2, so the sunrise name.
        long secondsLeftToNamaz = Math.round((sunriseTime - System.currentTimeMillis()) / 1000.0);
        secondsLeftToNamaz = Math.round(secondsLeftToNamaz / 60f);
        String result = "";
        if (secondsLeftToNamaz >= -5) {
            if (secondsLeftToNamaz <= 0) {
                result = context.getString(R.string.main_activity_default_mode_tab_sunrise_name);
            } else {
                result = context.getString(R.string.widget_to_sunrise);
            }
        }
        return result;
    }

    private static String getSunriseTimeLeft(Context context, long sunriseTime) {
        long secondsLeftToNamaz = Math.round((sunriseTime - System.currentTimeMillis()) / 1000.0);
        secondsLeftToNamaz = Math.round(secondsLeftToNamaz / 60f);
        String result = "";
        // From -5 to 0 rounded minutes, the number shown counts up from sunrise: 0 gives 1, -2
        // gives 3, -4 and -5 both give 5. Positive values use the hours-and-minutes format; below
        // -5 the result is empty.
        if (secondsLeftToNamaz >= -5) {
            if (secondsLeftToNamaz <= -4) {
                result = context.getString(R.string.pattern_min, 5);
            } else if (secondsLeftToNamaz <= -3) {
                result = context.getString(R.string.pattern_min, 4);
            } else if (secondsLeftToNamaz <= -2) {
                result = context.getString(R.string.pattern_min, 3);
            } else if (secondsLeftToNamaz <= -1) {
                result = context.getString(R.string.pattern_min, 2);
            } else if (secondsLeftToNamaz <= 0) {
                result = context.getString(R.string.pattern_min, 1);
            } else {
                // Division happens on the long before the cast, so hours are whole rounded-minute
                // counts divided by 60.
                int hours = (int) (secondsLeftToNamaz / 60);
                int minutes = Math.round(secondsLeftToNamaz % 60);
                String strHours = hours < 10 ? "0" + hours : "" + hours;
                String strMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
                result = context.getString(R.string.widget_time_left_minutes_hours, strHours, strMinutes);
            }
        }
        return result;
    }

    private static void setOnClickListeners(Context context, RemoteViews views, int widgetId) {
        // Click on namaz info to start program.
        Intent startProgramIntent = new Intent(context, MainActivity.class);
        // Request code 0 and no flags, so every widget shares one PendingIntent that opens
        // MainActivity.
        PendingIntent startProgramPendingIntent = PendingIntent.getActivity(context, 0, startProgramIntent, 0);
        views.setOnClickPendingIntent(R.id.llNextNamazInfoContainer, startProgramPendingIntent);
        views.setOnClickPendingIntent(R.id.flNextNamazImageContainer, startProgramPendingIntent);

        // Click to update widget; onReceive recognizes it by the action and resets the alarm.
        Intent updateIntent = new Intent(context, ApplicationWidgetSmall.class);
        updateIntent.setAction(UPDATE_WIDGET_ACTION);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Using the widget id as request code keeps one PendingIntent per widget, since extras
        // alone do not make PendingIntents distinct. With flags 0 an existing one keeps its first
        // extras, which match because the code is the id. onReceive ignores the extra and
        // refreshes all instances.
        PendingIntent updatePIntent = PendingIntent.getBroadcast(context, widgetId, updateIntent, 0);
        views.setOnClickPendingIntent(R.id.ivWidgetUpdate, updatePIntent);
    }

    private static Bitmap getRoundedImage(Context context, @DrawableRes int drawableId) {
        Bitmap mBitmap = AndroidUtils.decodeSampledBitmapFromResource(context.getResources(), drawableId, IMAGE_SIDE_PIXEL_LENGTH, IMAGE_SIDE_PIXEL_LENGTH);
        // roundImageCorners dereferences the decoded bitmap, so the decode must succeed for
        // resource images.
        return roundImageCorners(context, mBitmap);
    }

    private static Bitmap getRoundedImage(Context context, File file) {
        Bitmap mBitmap = AndroidUtils.decodeSampledBackgroundBitmapFromFile(file, IMAGE_SIDE_PIXEL_LENGTH, IMAGE_SIDE_PIXEL_LENGTH);
        // A failed file decode returns null so setWidgetData can fall back to the default image.
        if (mBitmap == null) {
            return null;
        }
        return roundImageCorners(context, mBitmap);
    }

    /**
     * Draws the source through a clamped BitmapShader into a rounded rectangle of the same size
     * and config. The corner radius is 26dp, which is 78 px at density 3.
     */
    private static Bitmap roundImageCorners(Context context, Bitmap mBitmap) {
        Bitmap imageRounded = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas(imageRounded);
        Paint mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        int pxRound = (int) AndroidUtils.convertDpToPixel(26, context);
        canvas.drawRoundRect((new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight())), pxRound, pxRound, mpaint);
        // The source is recycled here, so callers must use only the returned bitmap.
        mBitmap.recycle();
        return imageRounded;
    }

    private static String[] getPrayNames(Context context) {
        // Positions match Namaz.index: 0 is the sunrise name, 1 to 5 are the five prayers.
        String[] prayNames = new String[6];
        prayNames[0] = context.getString(R.string.main_activity_default_mode_tab_sunrise_name);
        prayNames[1] = context.getString(R.string.main_activity_default_mode_tab_namaz_1_name);
        prayNames[2] = context.getString(R.string.main_activity_default_mode_tab_namaz_2_name);
        prayNames[3] = context.getString(R.string.main_activity_default_mode_tab_namaz_3_name);
        prayNames[4] = context.getString(R.string.main_activity_default_mode_tab_namaz_4_name);
        prayNames[5] = context.getString(R.string.main_activity_default_mode_tab_namaz_5_name);
        return prayNames;
    }

    private static int[] getDefaultPrayImages(Context context) {
        // Indexed like getPrayNames; index 0 reuses the image of index 2.
        int[] images = new int[6];
        images[0] = R.mipmap.ic_favorites_dhuhr;
        images[1] = R.mipmap.favorite_fajr;
        images[2] = R.mipmap.ic_favorites_dhuhr;
        images[3] = R.mipmap.favorite_asr;
        images[4] = R.mipmap.favorite_mahrib;
        images[5] = R.mipmap.favorite_isha;
        return images;
    }

    // Register an intent during the first placement of the widget.
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Placing the first instance arms the alarm and draws all instances.
        updateWidgetWithRepeatingAlarm(context);
    }

    // Catch event from the timer.
    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so standard widget broadcasts still reach onUpdate, onEnabled and
        // onDisabled.
        super.onReceive(context, intent);

        if (intent != null && intent.getAction() != null) {
            // Alarm ticks only redraw. A refresh click also re-arms the alarm and shows the
            // progress spinner.
            if (intent.getAction().equalsIgnoreCase(UPDATE_ALL_WIDGETS_SMALL)) {
                update(context);
            } else if (intent.getAction().equalsIgnoreCase(UPDATE_WIDGET_ACTION)) {
                updateWidgetWithRepeatingAlarm(context);
            }
        }
    }

    // Cancel the intent during removing the last widget.
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // This intent must equal the alarm intent (same component, action and request code 0) so
        // the cancel matches; flags do not take part in the match.
        Intent intent = new Intent(context, ApplicationWidgetSmall.class);
        intent.setAction(UPDATE_ALL_WIDGETS_SMALL);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }

    // Update widgets (onCreate).
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Redraws only the ids passed in and does not touch the alarm, which onEnabled and refresh
        // clicks arm.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.layout.widget_application_small);
    }
}
