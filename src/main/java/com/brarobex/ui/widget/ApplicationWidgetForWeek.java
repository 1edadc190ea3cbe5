/*
 * Keeps home-screen widget instances showing today's six prayer times and the upcoming prayer with
 * a countdown, styled from the saved colour and transparency settings. A repeating one-minute RTC
 * alarm sends UPDATE_ALL_WIDGETS_WEEK back to this provider. onReceive then calls update, which
 * redraws every instance through updateWidget. updateWidget reads the saved city's prayer days, or
 * fetches them through PrayerDayDataSource when none are stored, and hands them to
 * calculateWidgetData. That method applies the city deltas, picks the upcoming prayer, formats the
 * countdown and builds the RemoteViews. onEnabled starts the alarm and onDisabled cancels it with
 * an equal intent.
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
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.City;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.PrayerDay;
import com.brarobex.model.namaz.AbstractNamaz;
import com.brarobex.model.namaz.NamazFabric;
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.WidgetUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ApplicationWidgetForWeek extends AppWidgetProvider {

    private static final String TAG = ApplicationWidgetForWeek.class.getName();

    /**
     * Action of the alarm broadcast. onDisabled rebuilds an intent with this same action and
     * component, so its PendingIntent matches the one scheduled and the cancel reaches it.
     */
    private static final String UPDATE_ALL_WIDGETS_WEEK = "update_all_widgets_small";
    /**
     * Action that reschedules the alarm and redraws, handled in onReceive alongside the periodic
     * action.
     */
    private static final String UPDATE_WIDGET_ACTION = "update_widget_action";
    private static boolean isShowIn = false;

    /**
     * Method names handed to RemoteViews.setInt, which invokes the view method of that name with
     * the int argument when the host applies the views.
     */
    private static final String SET_BACKGROUND_COLOR = "setBackgroundColor";
    private static final String SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    /**
     * Starts the repeating alarm at the next whole minute: at 10:15:42, adding one minute gives
     * 10:16:42 and zeroing seconds gives 10:16:00, then it fires every 60000 ms. RTC does not wake
     * a sleeping device. Request code 0 with the same intent yields an equal PendingIntent, so
     * AlarmManager replaces any earlier alarm instead of adding a second one. Any exception is
     * logged and swallowed.
     */
    public static void updateWidgetWithRepeatingAlarm(Context context) {
        try {
            final ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ApplicationWidgetForWeek.class.getName());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
            final Intent intent = new Intent(context, ApplicationWidgetForWeek.class);
            intent.setAction(UPDATE_ALL_WIDGETS_WEEK);
            final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), TimeUnit.MINUTES.toMillis(1), pIntent);
            // Pushes a fresh, unfilled remote_widget layout to every instance; update below then
            // fills each one.
            final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.remote_widget);
            appWidgetManager.updateAppWidget(ids, widgetView);
            update(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error while update small widget.");
        }
    }

    /**
     * Redraws each placed instance of this provider; with no instances the loop does nothing.
     */
    public static void update(Context context) {
        final ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ApplicationWidgetForWeek.class.getName());
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
        for (int appWidgetID : ids) {
            updateWidget(context, appWidgetManager, appWidgetID);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.layout.remote_widget);
    }

    /**
     * Settings and the database are opened anew on each call, and initDatabaseAfterUpdate runs
     * before DbNew is built. The city record is read up front and may be null, in which case no
     * deltas are applied.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        final SettingsManager settingsManager = new SettingsManager(context);
        AndroidUtils.initDatabaseAfterUpdate(context);
        final DbNew database = new DbNew(context, settingsManager);
        final int currentCityId = settingsManager.getCityId();
        final PrayerDay[] prayerDays = database.readPrayerDays(currentCityId);
        final City city = database.readCityWithId(currentCityId);
        if (prayerDays == null || prayerDays.length == 0) {
            // With nothing stored, drawing happens only inside this callback, so this instance is
            // updated only when the data source delivers days. This path looks the city up with
            // getCurrentCity, while the stored read above uses getCityId.
            new PrayerDayDataSource(context).getPrayerDays(settingsManager.getCurrentCity(), loadedPrayerDays ->
                    calculateWidgetData(context, appWidgetManager, loadedPrayerDays, widgetId, city));
        } else {
            calculateWidgetData(context, appWidgetManager, prayerDays, widgetId, city);
        }
    }

    /**
     * Today's index is found before the deltas are applied. The deltas then shift today's and
     * tomorrow's times in place in the same array. isSunriseNow is computed before getNextNamaz
     * because that method uses it to force sunrise.
     */
    private static void calculateWidgetData(Context context, AppWidgetManager appWidgetManager, PrayerDay[] prayerDays, int widgetId, City city) {
        final int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);
        if (city != null) {
            final Long[] deltas = city.getDeltas();
            applyDeltasToPrayerDays(prayerDays, deltas, todayPrayerDayIndex);
        }
        final NamazUtils namazUtils = new NamazUtils(context);
        final boolean isSunriseNow = isSunriseNow(namazUtils, prayerDays);
        Namaz namaz = getNextNamaz(namazUtils, prayerDays, isSunriseNow);
        String timeToPray = provideTimeToPray(namaz, context);
        // index 0 is sunrise: show the time to sunrise and highlight fajr instead
        if (namaz.index != 0 || isSunriseNow) {
            // Outside the upcoming-sunrise case the countdown text is used as is, with a leading
            // space, after the prayer name.
            timeToPray = " " + timeToPray;
        } else {
            timeToPray = context.getString(R.string.upcoming_sunrise, timeToPray);
            // The countdown text still measures the time to sunrise, while the highlighted row and
            // the name shown switch to today's fajr.
            namaz = namazUtils.getTodayFajrNamaz(prayerDays);
        }
        // The today row supplies all six displayed times. The highlight is chosen from the
        // selected namaz index through NamazFabric.
        RemoteViews widgetView = setWidgetData(context, timeToPray, prayerDays[todayPrayerDayIndex], namaz);
        appWidgetManager.updateAppWidget(widgetId, widgetView);
    }

    @NonNull
    private static RemoteViews setWidgetData(Context context, String timeToPray, PrayerDay prayerDay, Namaz nextNamaz) {
        final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.remote_widget);
        initRemoteView(widgetView, timeToPray, prayerDay, NamazFabric.provideNamaz(nextNamaz.index), context);
        return widgetView;
    }

    private static void applyDeltasToPrayerDays(PrayerDay[] prayerDays, Long[] deltas, int todayPrayerDayIndex) {
        // Deltas are applied to slots 0..5 of today and tomorrow only, starting from the database
        // time. If tomorrow is past the array end, only today's slots are set. If deltas has fewer
        // than six entries, the loop stops at that slot, and the later slots keep their database
        // times.
        for (int i = 0; i < 6; i++) {
            try {
                // Each run starts from getDatabaseTimeById rather than the current time, so the
                // per-minute redraws give the same shifted time instead of adding the delta again
                // and again.
                prayerDays[todayPrayerDayIndex].setTime(i, DateUtils.applyDelta(prayerDays[todayPrayerDayIndex].getDatabaseTimeById(i), deltas[i]));
                if (todayPrayerDayIndex + 1 < prayerDays.length) {
                    prayerDays[todayPrayerDayIndex + 1].setTime(i, DateUtils.applyDelta(prayerDays[todayPrayerDayIndex + 1].getDatabaseTimeById(i), deltas[i]));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Slots set before the exception keep their shifted times, and the remaining slots
                // stay as read from the database.
                Log.e("Widget", "Error while calculate namaz time for favorites. Index out of bound when setting delta. Message : " + e.getMessage());
                break;
            }
        }
    }

    /**
     * Every one of the six rows is first painted with the inactive background and title colour,
     * and only then is the upcoming prayer's row repainted. If that order were reversed, the
     * highlight would be overwritten. Index 0 (sunrise) uses a fixed red colour and drawable
     * instead of the user's active colour. Indexes 1 to 5 map to fajr, dhuhr, asr, maghrib and
     * isha.
     */
    private static void initRemoteView(RemoteViews remoteViews, String timeToPray, PrayerDay prayerDay, AbstractNamaz nextNamaz, Context context) {

        final SettingsManager settingsManager = new SettingsManager(context);

        remoteViews.setTextViewText(R.id.tvNextNamaz, nextNamaz.getName(context) + " " + timeToPray);
        remoteViews.setTextViewText(R.id.rvCity, settingsManager.getCityName());

        remoteViews.setTextViewText(R.id.tvFajrTime, prayerDay.getFajrTime());
        remoteViews.setTextViewText(R.id.tvSunriseTime, prayerDay.getSunriseTime());
        remoteViews.setTextViewText(R.id.tvDhuhrTime, prayerDay.getDhuhrTime());
        remoteViews.setTextViewText(R.id.tvAsrTime, prayerDay.getAsrTime());
        remoteViews.setTextViewText(R.id.tvMaghribTime, prayerDay.getMaghribTime());
        remoteViews.setTextViewText(R.id.tvIshaTime, prayerDay.getIshaTime());

        // The close icon is hidden whenever this provider draws.
        remoteViews.setViewVisibility(R.id.iv_close_widget, View.GONE);

        initPreferenceIcon(context, remoteViews, settingsManager);

        final WidgetUtils.WidgetColor widgetNotActiveColor = settingsManager.getWidgetNotActiveColor();
        final int notActiveDrawableRes = widgetNotActiveColor.getDrawableRes();
        final int notActiveColorRes = widgetNotActiveColor.getColorRes();

        makeNotActiveBackground(remoteViews, R.id.tvFajrTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvFajrTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvFajrTitle, context.getString(R.string.main_activity_default_mode_tab_namaz_1_name));

        makeNotActiveBackground(remoteViews, R.id.tvSunriseTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvSunriseTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvSunriseTitle, context.getString(R.string.main_activity_default_mode_tab_sunrise_name));

        makeNotActiveBackground(remoteViews, R.id.tvDhuhrTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvDhuhrTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvDhuhrTitle, context.getString(R.string.main_activity_default_mode_tab_namaz_2_name));

        makeNotActiveBackground(remoteViews, R.id.tvAsrTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvAsrTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvAsrTitle, context.getString(R.string.main_activity_default_mode_tab_namaz_3_name));

        makeNotActiveBackground(remoteViews, R.id.tvMaghribTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvMaghribTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvMaghribTitle, context.getString(R.string.main_activity_default_mode_tab_namaz_4_name));

        makeNotActiveBackground(remoteViews, R.id.tvIshaTime, notActiveDrawableRes);
        makeNotActiveTextColor(remoteViews, R.id.tvIshaTitle, context, notActiveColorRes);
        remoteViews.setTextViewText(R.id.tvIshaTitle, context.getString(R.string.main_activity_default_mode_tab_namaz_5_name));

        // Transparency is a percentage turned into an alpha factor: 30 gives (100 - 30) / 100 =
        // 0.7, and 100 gives 0, a fully see-through background.
        remoteViews.setInt(R.id.ivRemoteViewBackground, SET_BACKGROUND_COLOR, WidgetUtils.adjustAlpha(context.getResources()
                .getColor(R.color.widget_base_background), (100.0f - settingsManager.getWidgetBackgroundTransparency()) / 100f));

        int timeViewId = 0;
        int titleViewId = 0;

        // These defaults come from settings and are kept for indexes 1 to 5; case 0 overrides
        // both.
        final WidgetUtils.WidgetColor widgetActiveColor = settingsManager.getWidgetActiveColor();
        int activeColor = widgetActiveColor.getColorRes();
        int background = widgetActiveColor.getDrawableRes();

        switch (nextNamaz.getNamazIndex()) {
            case 0:
                timeViewId = R.id.tvSunriseTime;
                titleViewId = R.id.tvSunriseTitle;
                activeColor = android.R.color.holo_red_light;
                background = R.drawable.background_widget_item_red;
                break;
            case 1:
                timeViewId = R.id.tvFajrTime;
                titleViewId = R.id.tvFajrTitle;
                break;
            case 2:
                timeViewId = R.id.tvDhuhrTime;
                titleViewId = R.id.tvDhuhrTitle;
                break;
            case 3:
                timeViewId = R.id.tvAsrTime;
                titleViewId = R.id.tvAsrTitle;
                break;
            case 4:
                timeViewId = R.id.tvMaghribTime;
                titleViewId = R.id.tvMaghribTitle;
                break;
            case 5:
                timeViewId = R.id.tvIshaTime;
                titleViewId = R.id.tvIshaTitle;
                break;
        }

        remoteViews.setInt(timeViewId, SET_BACKGROUND_RESOURCE, background);
        remoteViews.setTextColor(titleViewId, context.getResources().getColor(activeColor));

        // Tapping the preference icon opens WidgetPreferenceDialogActivity. NEW_TASK is added
        // because the launch comes from outside an activity.
        final Intent prefsIntent = new Intent(context, WidgetPreferenceDialogActivity.class);
        prefsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent preference = PendingIntent.getActivity(context, 0,
                prefsIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_preference, preference);
    }

    /**
     * Resolves the colour resource through the context and applies it as the text colour of the
     * given view.
     */
    private static void makeNotActiveTextColor(RemoteViews remoteViews, int titleTextViewNamazTitle, Context context, int color) {
        remoteViews.setTextColor(titleTextViewNamazTitle, context.getResources().getColor(color));
    }

    /**
     * Sets the given drawable resource as the view's background through setBackgroundResource.
     */
    private static void makeNotActiveBackground(RemoteViews remoteViews, int tvSunriseTime, int backgroundId) {
        remoteViews.setInt(tvSunriseTime, SET_BACKGROUND_RESOURCE, backgroundId);
    }

    /**
     * The gap is rounded to seconds and then to minutes, and counts as sunrise-now for 0 to 5
     * minutes after rounding. For example, 6:03:20 against a 6:00:00 sunrise gives 200 s, then
     * 3.33 rounded to 3, so it is true. Thirty seconds before sunrise gives -0.5, which Math.round
     * makes 0, so that also counts. Five minutes 29 seconds after gives 5.48, rounded to 5, still
     * true.
     */
    private static boolean isSunriseNow(NamazUtils namazUtils, PrayerDay[] prayerDays) {
        final Namaz sunriseNamaz = namazUtils.getTodaySunrise(prayerDays);
        long diff = Math.round((System.currentTimeMillis() - sunriseNamaz.time) / 1000.0);
        diff = Math.round(diff / 60f);
        return diff >= 0 && diff <= 5;
    }

    /**
     * Sunrise replaces the computed next prayer in two cases. The first is when that prayer is
     * index 2 while the clock is still before today's sunrise, meaning sunrise lies between now
     * and it. The second is when sunrise is happening now.
     */
    private static Namaz getNextNamaz(NamazUtils namazUtils, PrayerDay[] prayerDays, boolean isSunriseNow) {
        final Namaz namaz = namazUtils.getNextNamazWithOffset(prayerDays, null);
        final Namaz sunriseNamaz = namazUtils.getTodaySunrise(prayerDays);
        if (sunriseNamaz != null && ((namaz.index == 2 && System.currentTimeMillis() < sunriseNamaz.time) || isSunriseNow)) {
            return sunriseNamaz;
        } else {
            return namaz;
        }
    }

    /**
     * The gap is rounded to seconds and then to minutes. A negative value shows elapsed minutes
     * through pattern_min. Zero, meaning under about 30 seconds, shows lower_min. For 1 to 59
     * minutes, sunrise (index 0) uses n_min and others use after_n_min. At 60 or more, 2h14m40s
     * gives 8080 s, 134.67 rounded to 135, so the arguments are 2 hours and 15 minutes.
     */
    private static String provideTimeToPray(Namaz namaz, Context context) {
        final long secDiff = Math.round((namaz.time - System.currentTimeMillis()) / 1000.0);
        final long minDiff = Math.round(secDiff / 60f);
        String timeToPray;
        if (minDiff < 60) {
            if (minDiff < 0) {
                timeToPray = String.format(context.getString(R.string.pattern_min), -1 * minDiff);
            } else if (minDiff < 1) {
                timeToPray = context.getString(R.string.lower_min);
            } else {
                timeToPray = context.getString(namaz.index == 0 ? R.string.n_min : R.string.after_n_min, minDiff);
            }
        } else {
            timeToPray = context.getString(namaz.index == 0 ? R.string.d_hours_n_mins : R.string.after_d_hours_n_mins, minDiff / 60, Math.round(minDiff % 60));
        }
        return timeToPray;
    }

    /**
     * Above 85% transparency the black settings icon is used, presumably for contrast on a nearly
     * clear background. On API 21 and later the resource id is sent directly. Below that, the
     * drawable is resolved through AppCompatResources and drawn onto an ARGB_8888 bitmap at its
     * intrinsic size, so the host receives pixels instead of a resource id.
     */
    private static void initPreferenceIcon(Context context, RemoteViews remoteViews, SettingsManager settingsManager) {
        final int srcId;
        if (settingsManager.getWidgetBackgroundTransparency() > 85f) {
            srcId = R.drawable.ic_widget_settings_black;
        } else {
            srcId = R.drawable.ic_widget_settings;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            remoteViews.setImageViewResource(R.id.iv_preference, srcId);
        } else {
            final Drawable drawable = AppCompatResources.getDrawable(context, srcId);
            final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            remoteViews.setImageViewBitmap(R.id.iv_preference, bitmap);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        updateWidgetWithRepeatingAlarm(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call routes the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled. Custom actions are then matched case-insensitively, and any other action is
        // ignored here.
        super.onReceive(context, intent);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(UPDATE_ALL_WIDGETS_WEEK)) {
                update(context);
            } else if (intent.getAction().equalsIgnoreCase(UPDATE_WIDGET_ACTION)) {
                updateWidgetWithRepeatingAlarm(context);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        final Intent intent = new Intent(context, ApplicationWidgetForWeek.class);
        intent.setAction(UPDATE_ALL_WIDGETS_WEEK);
        final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.layout.remote_widget);
    }
}
