/*
 * Drives a home-screen widget that shows the next prayer time, a countdown to it, a six-row table
 * of the prayers that follow and, around sunrise, a sunrise countdown. A one-minute repeating
 * alarm broadcasts UPDATE_ALL_WIDGETS back to this provider. Its onReceive then re-renders every
 * instance through update, updateWidget and calculateWidgetData, which read prayer days from the
 * local database, or from PrayerDayDataSource when none are stored. calculateWidgetData shifts the
 * times by the city's deltas and picks six consecutive prayers, and setWidgetData builds the
 * RemoteViews that is pushed with click intents attached. Tapping the table toggles a whole-day
 * view, and text sizes follow the widget's reported minimum width.
 */
package com.brarobex.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class ApplicationWidget extends AppWidgetProvider {
	private static final String TAG = ApplicationWidget.class.getName();
	/**
	 * These action strings come back to onReceive through the pending intents built here and in
	 * setOnClickListeners, and onReceive matches them ignoring case.
	 */
	private static final String SHOW_DAY_NAMAZES_ACTION = "show_day_namazes_action";
	private static final String HIDE_DAY_NAMAZES_ACTION = "hide_day_namazes_action";
	private static final String OPEN_APP = "open_app";
	private static final String UPDATE_WIDGET_ACTION = "update_widget_action";
	private static final String UPDATE_ALL_WIDGETS = "update_all_widgets";
	/**
	 * Target width and height in pixels handed to both sampled bitmap decoders for the next-prayer
	 * card image.
	 */
	private static final int IMAGE_SIDE_PIXEL_LENGTH = 512;
	/**
	 * Static, so one value is shared by all instances in the process. initNextNamaz sets it to
	 * true when the countdown is a real time span rather than "now", and initSunriseText reads it
	 * to decide whether to show the "in" label again when it restores the main countdown.
	 */
	private static boolean isShowIn = false;

	/**
	 * Theme 1 maps to the widget_bg drawable, theme 2 to the sahara image and any other value to
	 * the serenity image; the setting is read once or twice.
	 */
	@DrawableRes
	private static int getBackgroundBasedOnTheme(Context context)
	{
		SettingsManager sm = new SettingsManager(context);
		return (sm.getCurrentTheme() == 1 ?
				R.drawable.widget_bg :
					(sm.getCurrentTheme() == 2 ? R.mipmap.widget_bg_sahara : R.mipmap.widget_bg_serenity));
	}

	/**
	 * Arms or re-arms the one-minute alarm and refreshes every instance, swapping the update
	 * button for a progress indicator while the work runs.
	 */
	public static void updateWidgetWithRepeatingAlarm(Context context)
	{
		try {
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ApplicationWidget.class.getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);

			Intent intent = new Intent(context, ApplicationWidget.class);
			intent.setAction(UPDATE_ALL_WIDGETS);
			// Request code 0 and the fixed action give the same PendingIntent on every call, so
			// arming again replaces the earlier alarm rather than adding a second one; onDisabled
			// relies on the same match to cancel it.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();

			// The first trigger is the start of the next whole minute: called at 10:15:42.300, the
			// time becomes 10:16:42.300 and then 10:16:00.000, with later triggers every 60000 ms.
			calendar.add(Calendar.MINUTE, 1);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
			Log.e("Widget", "set repeating alarm :" + sdf.format(calendar.getTime()));
			// RTC does not wake the device, so an alarm that falls due while the device sleeps is
			// delivered when it next wakes.
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), TimeUnit.MINUTES.toMillis(1), pIntent);

			// This pass only sets the spinner state and background, so the user sees progress
			// before the slow rendering in update starts.
			RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);
			widgetView.setViewVisibility(R.id.ivWidgetUpdate, View.INVISIBLE);
			widgetView.setViewVisibility(R.id.pbWidgetUpdating, View.VISIBLE);
			widgetView.setImageViewResource(R.id.ivBackgroundClouds, getBackgroundBasedOnTheme(context));
			appWidgetManager.updateAppWidget(ids, widgetView);

			// Renders the data for every instance before text sizes are applied below.
			update(context);

			// Each instance gets its own size pass, because the minimum width is reported per
			// widget id.
			for (int appWidgetID : ids) {
				Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetID);
				int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

				// The reported minimum width is already in dp, so the 120 threshold applies to it
				// directly.
				updateTextSizeBasedOnMinWidth(context, appWidgetManager, appWidgetID, minWidth);
			}

			// widgetView still holds the earlier actions. They are replayed in order, so the last
			// two settle on the button shown and the spinner hidden. partiallyUpdateAppWidget
			// merges this into the views just rendered instead of replacing them.
			widgetView.setViewVisibility(R.id.ivWidgetUpdate, View.VISIBLE);
			widgetView.setViewVisibility(R.id.pbWidgetUpdating, View.INVISIBLE);
			appWidgetManager.partiallyUpdateAppWidget(ids, widgetView);
		} catch (Exception e) {
			// Any exception ends the whole refresh; only a fixed message is logged, not the
			// exception.
			Log.e(TAG, "Error while update widget.");
		}
	}

	/**
	 * @param context
	 * @param time time as HH:mm format
	 * @return time with am pm if user prefs use 12 hour format
	 */
	private static String getTimeStringBasedOnTimeFormat(Context context, String time) {
		// This follows the device's 24-hour system setting, whereas initNextNamaz follows the
		// app's own is24TimeFormat setting, so the two can format times differently.
		if (!DateFormat.is24HourFormat(context)) {
			return DateUtils.convertTo12HoursStringLittleLetter(time);
		}

		return time;
	}

	/**
	 * Renders every placed instance of this provider one after another; the log line records when
	 * each pass ran.
	 */
	public static void update(Context context)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm:ss yyyy.MM.dd", Locale.getDefault());
		Log.e("Widget", "update on :" + sdf.format(new Date()));
		ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ApplicationWidget.class.getName());
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget); // Get all ids

		for (int appWidgetID : ids) {
			updateWidget(context, appWidgetManager, appWidgetID);
		}

		appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.layout.widget_application);
	}

	/**
	 * Loads the current city's prayer days and city record, then hands them to calculateWidgetData
	 * for this one instance.
	 */
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
	{
		final SettingsManager settingsManager = new SettingsManager(context);

		// Runs before DbNew is opened, so whatever it prepares is done before the reads below.
		AndroidUtils.initDatabaseAfterUpdate(context);

		final DbNew database = new DbNew(context, settingsManager);
		final int currentCityId = settingsManager.getCityId();
		PrayerDay[] prayerDays = database.readPrayerDays(currentCityId);
		// The city is read before the branch so that both paths, including the callback, use it; a
		// null city means no delta adjustment later.
		City city = database.readCityWithId(currentCityId);
		if (prayerDays == null || prayerDays.length == 0) {
			final PrayerDayDataSource prayerDayDataSource = new PrayerDayDataSource(context);
			// Only when the store has no days are they requested from the data source. The lambda
			// captures widgetId and city so the render still targets this instance when the days
			// arrive.
			prayerDayDataSource.getPrayerDays(settingsManager.getCurrentCity(), prayerDays1 -> {
                calculateWidgetData(context, appWidgetManager, prayerDays1, widgetId, city);
            });
		} else {
			calculateWidgetData(context, appWidgetManager, prayerDays, widgetId, city);
		}
	}

	/**
	 * Chooses the headline prayer and the six prayers for the table, then pushes a complete
	 * RemoteViews for the instance.
	 */
	private static void calculateWidgetData(Context context, AppWidgetManager appWidgetManager, PrayerDay[] prayerDays, int widgetId, City city) {
		final int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);

		// The deltas are applied in place before any Namaz is derived, so every time shown below
		// includes the city's offsets.
		if (city != null) {
			final Long[] deltas = city.getDeltas();
			applyDeltasToPrayerDays(prayerDays, deltas, todayPrayerDayIndex);
		}

		final NamazUtils namazUtils = new NamazUtils(context);
		final SettingsManager sm = new SettingsManager(context);
		Namaz nextNamaz = namazUtils.getNextNamazWithOffset(prayerDays, null);

		// With no next prayer, the method returns before updateAppWidget and the instance keeps
		// its previous views.
		if (nextNamaz == null) {
			return;
		}

		// Today's Fajr is saved while it is still the next prayer. initSunriseText later compares
		// the current time against this saved value, so it needs at least one render before Fajr
		// each day.
		if (nextNamaz.index == 1) {
			sm.setWidgetTodayFajrNamaz(nextNamaz);
		}

		Namaz namaz0 = null;
		// Index 0 is sunrise in getPrayNames. While the next prayer is index 2 and sunrise has not
		// yet come, the headline reverts to today's Fajr and the table starts at sunrise, which is
		// saved for the countdown. Example: at 06:10 with sunrise at 06:30, namaz0 is sunrise; at
		// 06:31 namaz0 is the prayer after index 2.
		if (nextNamaz.index == 2) {
			final Namaz todaySunrise = namazUtils.getTodaySunrise(prayerDays);
			if (System.currentTimeMillis() < todaySunrise.time) {
				namaz0 = todaySunrise;
				nextNamaz = namazUtils.getTodayFajrNamaz(prayerDays);
				sm.setWidgetTodaySunrise(namaz0);
			} else {
				namaz0 = namazUtils.getNextNamaz(prayerDays, nextNamaz, true);
			}
		} else {
			namaz0 = namazUtils.getNextNamaz(prayerDays, nextNamaz, true);
		}
		// Each entry is derived from the one before it, so the table lists six consecutive
		// prayers. namazes[0] also decides whether the sunrise block appears.
		final Namaz namaz1 = namazUtils.getNextNamaz(prayerDays, namaz0, true);
		final Namaz namaz2 = namazUtils.getNextNamaz(prayerDays, namaz1, true);
		final Namaz namaz3 = namazUtils.getNextNamaz(prayerDays, namaz2, true);
		final Namaz namaz4 = namazUtils.getNextNamaz(prayerDays, namaz3, true);
		final Namaz namaz5 = namazUtils.getNextNamaz(prayerDays, namaz4, true);
		final Namaz[] namazes = new Namaz[]{namaz0, namaz1, namaz2, namaz3, namaz4, namaz5};

		final RemoteViews remoteViews = setWidgetData(context, nextNamaz, namazes);
		// Click intents are attached to the same RemoteViews before the full update, so every
		// render re-installs them.
		setOnClickListeners(context, widgetId, remoteViews);

		appWidgetManager.updateAppWidget(widgetId, remoteViews); // Push Updates
	}

	/**
	 * Adjusts today's and tomorrow's six times in place, so deltas needs at least six entries. If
	 * today is the last stored day, reading the next day throws and tomorrow's deltas are
	 * skipped. The error is only logged, and rendering goes on with the times as they stand.
	 */
	private static void applyDeltasToPrayerDays(PrayerDay[] prayerDays, Long[] deltas, int todayPrayerDayIndex) {
        try {
			// Today's six times are adjusted before tomorrow's, so when tomorrow's index is out of
			// range today's values are already set. Each new time is computed from
			// getDatabaseTimeById plus deltas[j] for the same slot j.
			for (int j = 0; j < 6; j++) {
				prayerDays[todayPrayerDayIndex].setTime(j, DateUtils.applyDelta(prayerDays[todayPrayerDayIndex].getDatabaseTimeById(j), deltas[j]));
			}
			for (int j = 0; j < 6; j++) {
				prayerDays[todayPrayerDayIndex + 1].setTime(j, DateUtils.applyDelta(prayerDays[todayPrayerDayIndex + 1].getDatabaseTimeById(j), deltas[j]));
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("Widget", "Error while calculate namaz time for favorites. Index out of bound when setting delta. Message : " + e.getMessage());
		}
	}

	@NonNull
	private static RemoteViews setWidgetData(Context context, Namaz nextNamaz, Namaz[] namazes)
	{
		// The name array and both view-id arrays are index-aligned: names are indexed by
		// Namaz.index, view ids by table row.
		final String[] prayNames = getPrayNames(context);
		final int[] namazNameViewResId = getNamazNamesResId();
		final int[] braroBexViewResId = getNamazTimesResId();

		Bitmap roundedImage = null;
		final Object namazBackgroundCard = ThemeFabric.provideTheme(context).getNamazBackgroundCard(nextNamaz.index);
		// The theme gives either a drawable id or an image file. A file that fails to decode
		// yields null, and the default image for the prayer's index is used instead.
		if (namazBackgroundCard instanceof Integer) {
			roundedImage = getRoundedImage(context, ((Integer) namazBackgroundCard).intValue());
		} else if (namazBackgroundCard instanceof File) {
			roundedImage = getRoundedImage(context, (File) namazBackgroundCard);
		}
		if (roundedImage == null) {
			roundedImage = getRoundedImage(context, getDefaultPrayImages(context)[nextNamaz.index]);
		}

		RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);
		// initNextNamaz must run before initSunriseText, because it sets isShowIn and shows views
		// that initSunriseText may then hide.
		initWidgetHeader(context, widgetView);
		initNextNamaz(context, nextNamaz, prayNames[nextNamaz.index], roundedImage, widgetView);
		initSunriseText(context, namazes[0], widgetView);
		initNamazesTableText(context, namazes, prayNames, namazNameViewResId, braroBexViewResId, widgetView);

		return widgetView;
	}

	/**
	 * Set data in header (date, city) etc.
	 * @param context
	 * @param widgetView
	 */
	private static void initWidgetHeader(Context context, RemoteViews widgetView) {
		// set city
		final SettingsManager sm = new SettingsManager(context);
		// The city line is set only when a name is stored; otherwise the layout's own text stays.
		if (!TextUtils.isEmpty(sm.getCityName())) {
			widgetView.setTextViewText(R.id.tvWidgetCityName, context.getString(R.string.widget_big_header_city, sm.getCityName()));
		}
		// set islamic date
		LocalDate localDate = LocalDate.now();
		// Today's Gregorian date is converted to the Hijri calendar and shifted by the sum of two
		// user corrections in days. Example: day 10 with corrections +1 and 0 becomes day 11.
		LocalDate dateToday = DateUtils.provideIslamicDate(localDate.getDayOfMonth(), localDate.getMonthOfYear(), localDate.getYear());
		final SettingsManager settingsManager = new SettingsManager(context);
		dateToday = dateToday.plusDays(settingsManager.getHijriCorrectionOffset() + settingsManager.getIslamicCalendarCorrection());

		// The 1-based Hijri month is passed less one, so month 9 is passed as 8.
		final String date = dateToday.getDayOfMonth() + " " + DateUtils.getHijriMonthByNumber(context, dateToday.getMonthOfYear() - 1);
		widgetView.setTextViewText(R.id.tvWidgetCurDate, date);
	}

	/**
	 * Set data in widget for current namaz (name, time, time left)
	 *
	 * @param context
	 * @param nextNamaz
	 * @param prayName
	 * @param roundedImage
	 * @param widgetView
	 */
	private static void initNextNamaz(Context context, Namaz nextNamaz, String prayName, Bitmap roundedImage, RemoteViews widgetView) {
		final SettingsManager sm = new SettingsManager(context);
		// NamazUtils.getTime gives "HH:mm". In 12-hour mode the AM/PM marker goes to its own view
		// and only the digits remain here.
		String time = NamazUtils.getTime(nextNamaz.time);
		if (!sm.is24TimeFormat()) {
			widgetView.setViewVisibility(R.id.tvNextBraroBexAmPm, View.VISIBLE);
			widgetView.setTextViewText(R.id.tvNextBraroBexAmPm, DateUtils.convertTo12HoursOnlyAmPm(time));
			time = DateUtils.convertTo12HoursOnlyDigits(time);
		} else {
			widgetView.setViewVisibility(R.id.tvNextBraroBexAmPm, View.GONE);
		}
		// The colon becomes a line break so hours and minutes stack, e.g. "05:42" becomes "05"
		// over "42".
		widgetView.setTextViewText(R.id.tvNextBraroBex, time.replace(':', '\n'));
		widgetView.setTextViewText(R.id.tvNamazName, prayName);
		String timeLeftToNextNamaz = getTimeLeftToNextNamaz(context, nextNamaz.time);
		if (!TextUtils.isEmpty(timeLeftToNextNamaz)) {
			// if no time is left to namaz, then set now
			if (timeLeftToNextNamaz.equals(context.getString(R.string.now))) {
				widgetView.setViewVisibility(R.id.tvNamazInSomeTime, View.GONE);
				widgetView.setInt(R.id.tvBraroBexLeft, "setBackgroundResource", R.drawable.namaz_now_background);
				widgetView.setTextColor(R.id.tvBraroBexLeft, Color.WHITE);
				isShowIn = false;
			} else {
				isShowIn = true;
				widgetView.setTextViewText(R.id.tvNamazInSomeTime, context.getString(R.string.widget_namaz_in_time));
				widgetView.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
				// Clears the badge background that an earlier "now" render may have set on this
				// view.
				widgetView.setInt(R.id.tvBraroBexLeft, "setBackgroundColor", 0x00);
				widgetView.setTextColor(R.id.tvBraroBexLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
			}

			widgetView.setTextViewText(R.id.tvBraroBexLeft, timeLeftToNextNamaz);
		}

		widgetView.setImageViewBitmap(R.id.ivNamazBackground, roundedImage);
	}

	/**
	 * Rounds twice: milliseconds to whole seconds, then seconds divided by 60 as a float. Example:
	 * 89600 ms gives 90 s, then 1.5 and 2 minutes; 29000 ms gives 29 s, then 0.48 and 0, which
	 * shows "now". Past times also give "now".
	 */
	private static String getTimeLeftToNextNamaz(Context context, long braroBexMillis) {
		double value = (braroBexMillis - System.currentTimeMillis()) / 1000.0;
		long timeLeftInMinutes = Math.round(value);
		timeLeftInMinutes = Math.round(timeLeftInMinutes / 60f);
		String timeLeftString;
		if (timeLeftInMinutes <= 0) {
			timeLeftString = context.getString(R.string.now);
		} else {
			// Both parts are zero-padded to at least two digits: 125 minutes gives "02" and "05".
			final int hours = (int) timeLeftInMinutes / 60;
			final int minutes = Math.round(timeLeftInMinutes % 60);

			timeLeftString = context.getString(R.string.widget_time_left_minutes_hours, (hours < 10 ? "0" + hours : "" + hours), (minutes < 10 ? "0" + minutes : "" + minutes));
		}

		return timeLeftString;
	}

	private static void initNamazesTableText(Context context, Namaz[] namazes, String[] prayNames, int[] namazNameViewResId, int[] braroBexViewResId, RemoteViews widgetView) {
		// Row i takes its name from namazes[i].index and its time in the system's clock format.
		// Sunrise rows get their own colour and all others the primary text colour. namazes must
		// not be longer than the six view ids.
		for (int i = 0; i < namazes.length; i++) {
			widgetView.setTextViewText(namazNameViewResId[i], prayNames[namazes[i].index]);
			widgetView.setTextViewText(braroBexViewResId[i], getTimeStringBasedOnTimeFormat(context, NamazUtils.getTime(namazes[i].time)));
			int textColor;
			if (namazes[i].index == 0) {
				textColor = ContextCompat.getColor(context, R.color.widget_sunrise);
			} else {
				textColor = ContextCompat.getColor(context, R.color.textPrimary);
			}
			widgetView.setTextColor(namazNameViewResId[i], textColor);
			widgetView.setTextColor(braroBexViewResId[i], textColor);
		}
	}

	/**
	 * Shows the sunrise block in place of the main countdown only when the first table entry has
	 * index 0 or 3 and the current time is at or past the saved Fajr. The countdown uses the
	 * sunrise saved in settings by calculateWidgetData, not namaze's own time.
	 */
	private static void initSunriseText(Context context, Namaz namaze, RemoteViews widgetView) {
		final SettingsManager sm = new SettingsManager(context);
		if (namaze != null
				&& (namaze.index == 0 || namaze.index == 3)
				&& System.currentTimeMillis() >= sm.getWidgetTodayFajrNamaz().time) {
			final Namaz sunrise = new SettingsManager(context).getWidgetTodaySunrise();
			widgetView.setViewVisibility(R.id.tvSunrise, View.VISIBLE);
			widgetView.setViewVisibility(R.id.tvSunriseTimeLeft, View.VISIBLE);
			widgetView.setViewVisibility(R.id.tvBraroBexLeft, View.GONE);
			widgetView.setViewVisibility(R.id.tvNamazInSomeTime, View.GONE);
			final String sunriseText = getSunriseText(context, sunrise.time);
			final String sunriseTimeLeft = getSunriseTimeLeft(context, sunrise.time);
			// An empty string means more than five minutes have passed since sunrise, so the else
			// branch restores the main countdown exactly as the outer else does.
			if (!TextUtils.isEmpty(sunriseTimeLeft)) {
				widgetView.setTextViewText(R.id.tvSunrise, sunriseText);
				widgetView.setTextViewText(R.id.tvSunriseTimeLeft, sunriseTimeLeft);
				widgetView.setViewVisibility(R.id.flSunriseSeparator, View.GONE);

				// Text starting with "+" gets the 15 sp white badge with the separator shown.
				// Otherwise the text turns red once 15 or fewer whole minutes remain; toMinutes
				// truncates, so 15 min 59 s counts as 15.
				if (sunriseTimeLeft.startsWith("+")) {
					widgetView.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 15);
					widgetView.setViewVisibility(R.id.flSunriseSeparator, View.VISIBLE);
					widgetView.setInt(R.id.tvSunriseTimeLeft, "setBackgroundResource", R.drawable.namaz_soon_background);
					widgetView.setTextColor(R.id.tvSunriseTimeLeft, Color.WHITE);
				} else if (TimeUnit.MILLISECONDS.toMinutes(sm.getWidgetTodaySunrise().time - System.currentTimeMillis()) <= 15) {
					widgetView.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.textRed));
				}
			} else {
				widgetView.setViewVisibility(R.id.tvSunrise, View.GONE);
				widgetView.setViewVisibility(R.id.tvSunriseTimeLeft, View.GONE);
				widgetView.setViewVisibility(R.id.tvBraroBexLeft, View.VISIBLE);
				widgetView.setViewVisibility(R.id.flSunriseSeparator, View.GONE);
				if (isShowIn) {
					widgetView.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
				}
				// The size, background and colour are reset because an earlier render may have
				// left the badge styling on this view.
				widgetView.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 18);
				widgetView.setInt(R.id.tvSunriseTimeLeft, "setBackgroundColor", ContextCompat.getColor(context, R.color.transparent));
				widgetView.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
			}
		} else {
			widgetView.setViewVisibility(R.id.tvSunrise, View.GONE);
			widgetView.setViewVisibility(R.id.tvSunriseTimeLeft, View.GONE);
			widgetView.setViewVisibility(R.id.tvBraroBexLeft, View.VISIBLE);
			widgetView.setViewVisibility(R.id.flSunriseSeparator, View.GONE);
			if (isShowIn) {
				widgetView.setViewVisibility(R.id.tvNamazInSomeTime, View.VISIBLE);
			}
			widgetView.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 18);
			widgetView.setInt(R.id.tvSunriseTimeLeft, "setBackgroundColor", ContextCompat.getColor(context, R.color.transparent));
			widgetView.setTextColor(R.id.tvSunriseTimeLeft, ContextCompat.getColor(context, R.color.widget_time_left_text));
		}
	}

	/**
	 * Uses the same two-step rounding as the countdown. From 0 down to -5 minutes it returns the
	 * sunrise name, any time before sunrise the "to sunrise" label, and later than that an empty
	 * string.
	 */
	private static String getSunriseText(Context context, long sunriseTimeMillis) {
		final String result;
		double value = (sunriseTimeMillis - System.currentTimeMillis()) / 1000.0;
		long timeLeftInMinutes = Math.round(value);
		timeLeftInMinutes = Math.round(timeLeftInMinutes / 60f);
		if (timeLeftInMinutes >= -5) {
			if (timeLeftInMinutes <= 0) {
				result = context.getString(R.string.main_activity_default_mode_tab_sunrise_name);
			} else {
				result = context.getString(R.string.widget_to_sunrise);
			}
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Up to five minutes after sunrise, the shown value is 1 minus the rounded minutes, capped at
	 * 5. Example: 150 s after sunrise gives -2.5, which Math.round turns into -2, so it shows 3.
	 * Before sunrise it gives zero-padded hours and minutes; after that, an empty string.
	 */
	public static String getSunriseTimeLeft(Context context, long sunriseTimeMillis) {
		String sunriseTimeLeft;
		double value = (sunriseTimeMillis - System.currentTimeMillis()) / 1000.0;
		long timeLeftInMinutes = Math.round(value);
		timeLeftInMinutes = Math.round(timeLeftInMinutes / 60f);
		if (timeLeftInMinutes >= -5) {
			if (timeLeftInMinutes <= -4) {
				sunriseTimeLeft = context.getString(R.string.pattern_min, 5);
			} else if (timeLeftInMinutes <= -3) {
				sunriseTimeLeft = context.getString(R.string.pattern_min, 4);
			} else if (timeLeftInMinutes <= -2) {
				sunriseTimeLeft = context.getString(R.string.pattern_min, 3);
			} else if (timeLeftInMinutes <= -1) {
				sunriseTimeLeft = context.getString(R.string.pattern_min, 2);
			} else if (timeLeftInMinutes <= 0) {
				sunriseTimeLeft = context.getString(R.string.pattern_min, 1);
			} else {
				final int hours = (int) (timeLeftInMinutes / 60);
				final int minutes = Math.round(timeLeftInMinutes % 60);

				sunriseTimeLeft = context.getString(R.string.widget_time_left_minutes_hours, (hours < 10 ? "0" + hours : "" + hours), (minutes < 10 ? "0" + minutes : "" + minutes));
			}
		} else {
			sunriseTimeLeft = "";
		}

		return sunriseTimeLeft;
	}

	/**
	 * Decodes the resource sampled toward 512 by 512 pixels, then rounds its corners.
	 */
	private static Bitmap getRoundedImage(Context context, @DrawableRes int drawableId) {
		final Resources resources = context.getResources();
		Bitmap mBitmap = AndroidUtils.decodeSampledBitmapFromResource(resources, drawableId, IMAGE_SIDE_PIXEL_LENGTH, IMAGE_SIDE_PIXEL_LENGTH);
		return roundImageCorners(context, mBitmap);
	}
	private static Bitmap getRoundedImage(Context context, File file) {
		Bitmap mBitmap = AndroidUtils.decodeSampledBackgroundBitmapFromFile(file, IMAGE_SIDE_PIXEL_LENGTH, IMAGE_SIDE_PIXEL_LENGTH);
		// Returns null when the file cannot be decoded, which lets setWidgetData fall back to the
		// default image.
		if (mBitmap == null) {
			return null;
		}
		return roundImageCorners(context, mBitmap);
	}

	/**
	 * Draws the source through a clamped BitmapShader into a new bitmap of the same size and
	 * config, with corners of 26 dp radius.
	 */
	private static Bitmap roundImageCorners(Context context, Bitmap mBitmap) {

		Bitmap imageRounded = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
		Canvas canvas = new Canvas(imageRounded);
		Paint mpaint = new Paint();
		mpaint.setAntiAlias(true);
		mpaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Converts 26 dp to pixels, e.g. 52 px at density 2.0.
		int pxRound = (int) AndroidUtils.convertDpToPixel(26, context);
		canvas.drawRoundRect((new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight())), pxRound, pxRound, mpaint);
		// The source bitmap is recycled here, so callers must use only the returned copy.
		mBitmap.recycle();
		return imageRounded;
	}

	/**
	 * Index 0 is sunrise and 1 to 5 are the five prayers; Namaz.index and getPrayNames are indexed
	 * the same way.
	 */
	private static String[] getPrayNames(Context context) {
		return new String[]{
				context.getString(R.string.main_activity_default_mode_tab_sunrise_name),
				context.getString(R.string.main_activity_default_mode_tab_namaz_1_name),
				context.getString(R.string.main_activity_default_mode_tab_namaz_2_name),
				context.getString(R.string.main_activity_default_mode_tab_namaz_3_name),
				context.getString(R.string.main_activity_default_mode_tab_namaz_4_name),
				context.getString(R.string.main_activity_default_mode_tab_namaz_5_name),
		};
	}

	/**
	 * Aligned with Namaz.index like getPrayNames; index 0 reuses the dhuhr image.
	 */
	private static int[] getDefaultPrayImages(Context context) {
		return new int[]{
                R.mipmap.ic_favorites_dhuhr,
                R.mipmap.favorite_fajr,
                R.mipmap.ic_favorites_dhuhr,
                R.mipmap.favorite_asr,
                R.mipmap.favorite_mahrib,
                R.mipmap.favorite_isha
        };
	}

	/**
	 * The four id arrays have six entries each and are index-aligned, matching the six-row loops
	 * that use them.
	 */
	private static int[] getNamazNamesResId() {
		return new int[] {R.id.tvNamazName1, R.id.tvNamazName2, R.id.tvNamazName3, R.id.tvNamazName4, R.id.tvNamazName5, R.id.tvNamazName6};
	}
	private static int[] getNamazTimesResId() {
		return new int[] {R.id.tvBraroBex1, R.id.tvBraroBex2, R.id.tvBraroBex3, R.id.tvBraroBex4, R.id.tvBraroBex5, R.id.tvBraroBex6};
	}
	private static int[] getNamazNamesForDayResId() {
		return new int[] {R.id.tvNamazNameForDay1, R.id.tvNamazNameForDay2, R.id.tvNamazNameForDay3, R.id.tvNamazNameForDay4, R.id.tvNamazNameForDay5, R.id.tvNamazNameForDay6};
	}
	private static int[] getNamazTimesForDayResId() {
		return new int[] {R.id.tvBraroBexForDay1, R.id.tvBraroBexForDay2, R.id.tvBraroBexForDay3, R.id.tvBraroBexForDay4, R.id.tvBraroBexForDay5, R.id.tvBraroBexForDay6};
	}

	/**
	 * Broadcast intents use widgetId as request code. Extras are not part of PendingIntent
	 * matching, so this code is what keeps one instance's intents apart from another's. Show and
	 * hide share a code but differ in action.
	 */
	private static void setOnClickListeners(Context context, int widgetId, RemoteViews widgetView) {
		Intent showIntent = new Intent(context, ApplicationWidget.class);
		showIntent.setAction(SHOW_DAY_NAMAZES_ACTION);
		showIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, widgetId, showIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.llNamazNamesContainer, pIntent);
		widgetView.setOnClickPendingIntent(R.id.llNamazTimesContainer, pIntent);

		Intent hideIntent = new Intent(context, ApplicationWidget.class);
		hideIntent.setAction(HIDE_DAY_NAMAZES_ACTION);
		hideIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		pIntent = PendingIntent.getBroadcast(context, widgetId, hideIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.llNamazNamesForDayContainer, pIntent);
		widgetView.setOnClickPendingIntent(R.id.llNamazTimesForDayContainer, pIntent);

		// init start app onClick event
		Intent startProgramIntent = new Intent(context, MainActivity.class);
		// The app is opened directly through an activity PendingIntent with request code 0 shared
		// by all instances; the OPEN_APP action is not involved.
		pIntent = PendingIntent.getActivity(context, 0, startProgramIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.llNextNamazInfoContainer, pIntent);
		widgetView.setOnClickPendingIntent(R.id.flNextNamazImageContainer, pIntent);
		// init update button click
		Intent updateIntent = new Intent(context, ApplicationWidget.class);
		updateIntent.setAction(UPDATE_WIDGET_ACTION);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		pIntent = PendingIntent.getBroadcast(context, widgetId, updateIntent, 0);
		widgetView.setOnClickPendingIntent(R.id.ivWidgetUpdate, pIntent);
	}

	/**
	 * Widths below 120 dp get compact sizes and others larger ones. Example: 110 dp gives 10 sp
	 * table text, 180 dp gives 13 sp. A fresh RemoteViews carrying only size actions is sent to
	 * the given instance.
	 */
	private static void updateTextSizeBasedOnMinWidth(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, int minWidth) {
		final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);
		final int[] namazNamesResIds = getNamazNamesResId();
		final int[] namazTimesResIds = getNamazTimesResId();
		final int[] namazNamesForDayResIds = getNamazNamesForDayResId();
		final int[] namazTimesForDayResIds = getNamazTimesForDayResId();
		if (minWidth < 120) {
			widgetView.setTextViewTextSize(R.id.tvWidgetCityName, TypedValue.COMPLEX_UNIT_SP, 12.f);
			widgetView.setTextViewTextSize(R.id.tvWidgetCurDate, TypedValue.COMPLEX_UNIT_SP, 12);
			widgetView.setTextViewTextSize(R.id.tvNamazName, TypedValue.COMPLEX_UNIT_SP, 16);
			widgetView.setTextViewTextSize(R.id.tvNamazInSomeTime, TypedValue.COMPLEX_UNIT_SP, 13);
			widgetView.setTextViewTextSize(R.id.tvBraroBexLeft, TypedValue.COMPLEX_UNIT_SP, 15);
			widgetView.setTextViewTextSize(R.id.tvSunrise, TypedValue.COMPLEX_UNIT_SP, 14);
			widgetView.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 15);
			widgetView.setTextViewTextSize(R.id.tvNextBraroBex, TypedValue.COMPLEX_UNIT_SP, 32);
			widgetView.setTextViewTextSize(R.id.tvNextBraroBexAmPm, TypedValue.COMPLEX_UNIT_SP, 11);
			for (int i = 0; i < namazNamesResIds.length; i++) {
				widgetView.setTextViewTextSize(namazNamesResIds[i], TypedValue.COMPLEX_UNIT_SP, 10.f);
				widgetView.setTextViewTextSize(namazTimesResIds[i], TypedValue.COMPLEX_UNIT_SP, 10);
				widgetView.setTextViewTextSize(namazNamesForDayResIds[i], TypedValue.COMPLEX_UNIT_SP, 10.f);
				widgetView.setTextViewTextSize(namazTimesForDayResIds[i], TypedValue.COMPLEX_UNIT_SP, 10);
			}
		} else {
			widgetView.setTextViewTextSize(R.id.tvNextBraroBexAmPm, TypedValue.COMPLEX_UNIT_SP, 14);
			widgetView.setTextViewTextSize(R.id.tvWidgetCityName, TypedValue.COMPLEX_UNIT_SP, 14);
			widgetView.setTextViewTextSize(R.id.tvWidgetCurDate, TypedValue.COMPLEX_UNIT_SP, 14);
			widgetView.setTextViewTextSize(R.id.tvNamazName, TypedValue.COMPLEX_UNIT_SP, 19);
			widgetView.setTextViewTextSize(R.id.tvNamazInSomeTime, TypedValue.COMPLEX_UNIT_SP, 14);
			widgetView.setTextViewTextSize(R.id.tvBraroBexLeft, TypedValue.COMPLEX_UNIT_SP, 18);
			widgetView.setTextViewTextSize(R.id.tvSunrise, TypedValue.COMPLEX_UNIT_SP, 16);
			widgetView.setTextViewTextSize(R.id.tvSunriseTimeLeft, TypedValue.COMPLEX_UNIT_SP, 18);
			widgetView.setTextViewTextSize(R.id.tvNextBraroBex, TypedValue.COMPLEX_UNIT_SP, 42);
			for (int i = 0; i < namazNamesResIds.length; i++) {
				widgetView.setTextViewTextSize(namazNamesResIds[i], TypedValue.COMPLEX_UNIT_SP, 13.f);
				widgetView.setTextViewTextSize(namazTimesResIds[i], TypedValue.COMPLEX_UNIT_SP, 13);
				widgetView.setTextViewTextSize(namazNamesForDayResIds[i], TypedValue.COMPLEX_UNIT_SP, 13.f);
				widgetView.setTextViewTextSize(namazTimesForDayResIds[i], TypedValue.COMPLEX_UNIT_SP, 13);
			}
		}
		appWidgetManager.updateAppWidget(appWidgetId, widgetView);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);
		widgetView.setImageViewResource(R.id.ivBackgroundClouds, getBackgroundBasedOnTheme(context));
		// Runs when the first instance is placed, starting the alarm and the first full render.
		updateWidgetWithRepeatingAlarm(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		// Component, action and request code 0 match the alarm's PendingIntent, so cancel removes
		// the alarm armed in updateWidgetWithRepeatingAlarm once the last instance goes.
		Intent intent = new Intent(context, ApplicationWidget.class);
		intent.setAction(UPDATE_ALL_WIDGETS);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super runs first, so standard widget broadcasts still reach onUpdate, onEnabled,
		// onDisabled and the other callbacks.
		super.onReceive(context, intent);
		if(intent != null && intent.getAction() != null) {
			if (intent.getAction().equalsIgnoreCase(UPDATE_ALL_WIDGETS)) {
				update(context);
			} else {
				// The widget id stays 0 when the intent has no extras, and becomes
				// INVALID_APPWIDGET_ID when extras exist without the key.
				int mAppWidgetId = 0;
				Bundle extras = intent.getExtras();
				if (extras != null) {
					mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
				}
				if (intent.getAction().equalsIgnoreCase(SHOW_DAY_NAMAZES_ACTION)) {
					handleShowDailyNamazes(context, AppWidgetManager.getInstance(context), mAppWidgetId);
				} else if (intent.getAction().equalsIgnoreCase(HIDE_DAY_NAMAZES_ACTION)) {
					handleHideDailyNamazes(context, AppWidgetManager.getInstance(context), mAppWidgetId);
				} else if (intent.getAction().equalsIgnoreCase(OPEN_APP)) {
					Log.d("Widget", "OnImageClick in onReceive");
				} else if (intent.getAction().equalsIgnoreCase(UPDATE_WIDGET_ACTION)) {
					Log.d("Widget", "OnUpdate pressed");
					updateWidgetWithRepeatingAlarm(context);
				}
			}
		}
	}

	/**
	 * Loads days and city the same way updateWidget does. A fresh RemoteViews is created up front
	 * and passed on, including through the data-source callback.
	 */
	private void handleShowDailyNamazes(Context context, AppWidgetManager appWidgetManager, int widgetId) {
		final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);
		final SettingsManager settingsManager = new SettingsManager(context);

		AndroidUtils.initDatabaseAfterUpdate(context);

		final DbNew database = new DbNew(context, settingsManager);
		final int currentCityId = settingsManager.getCityId();
		PrayerDay[] prayerDays = database.readPrayerDays(currentCityId);
		City city = database.readCityWithId(currentCityId);
		if (prayerDays == null || prayerDays.length == 0) {
			final PrayerDayDataSource prayerDayDataSource = new PrayerDayDataSource(context);
			prayerDayDataSource.getPrayerDays(settingsManager.getCurrentCity(), prayerDays11 -> {
                calculateDailyNamazes(widgetView, context, prayerDays11, city, appWidgetManager, widgetId);
            });
		} else {
			calculateDailyNamazes(widgetView, context, prayerDays, city, appWidgetManager, widgetId);
		}
	}

	private void calculateDailyNamazes(RemoteViews widgetView, Context context, PrayerDay[] prayerDays, City city, AppWidgetManager appWidgetManager, int widgetId) {
		final int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, null);

		if (city != null) {
			final Long[] deltas = city.getDeltas();
			applyDeltasToPrayerDays(prayerDays, deltas, todayPrayerDayIndex);
		}

		// Today's day is mutated in place. Slots 0 and 1 are swapped in both times and names, so
		// Fajr is listed before sunrise.
		final PrayerDay todayPrayerDay = prayerDays[todayPrayerDayIndex];
		final String[] prayNames = getPrayNames(context);
		// swap sunrise and fajr namazes for proper show
		final String temp = todayPrayerDay.getTimeById(0);
		todayPrayerDay.setTime(0, todayPrayerDay.getTimeById(1));
		todayPrayerDay.setTime(1, temp);
		final String temp2 = prayNames[0];
		prayNames[0] = prayNames[1];
		prayNames[1] = temp2;

		int[] namazNameViewResId = getNamazNamesForDayResId();
		int[] braroBexViewResId = getNamazTimesForDayResId();

		final Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
		final int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		// The row count comes from today's time array and must not exceed the six day view ids;
		// each time uses the system clock format.
		for (int i = 0; i < todayPrayerDay.getTime().length; i++) {
			widgetView.setTextViewText(namazNameViewResId[i], prayNames[i]);
			String time = getTimeStringBasedOnTimeFormat(context, todayPrayerDay.getTimeById(i));
			widgetView.setTextViewText(braroBexViewResId[i], time);

			updateTextSizeBasedOnMinWidth(context, appWidgetManager, widgetId, minWidth);
		}

		// Hides the next-prayer table and shows the whole-day table in its place.
		widgetView.setViewVisibility(R.id.llNamazTimesContainer, View.GONE);
		widgetView.setViewVisibility(R.id.llNamazNamesContainer, View.GONE);
		widgetView.setViewVisibility(R.id.llNamazNamesForDayContainer, View.VISIBLE);
		widgetView.setViewVisibility(R.id.llNamazTimesForDayContainer, View.VISIBLE);

		appWidgetManager.updateAppWidget(widgetId, widgetView);
	}

	/**
	 * Switches the containers back, then runs updateWidget so the normal table is refilled with
	 * current data.
	 */
	private void handleHideDailyNamazes(Context context, AppWidgetManager appWidgetManager, int widgetId) {
		final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_application);

		widgetView.setViewVisibility(R.id.llNamazTimesContainer, View.VISIBLE);
		widgetView.setViewVisibility(R.id.llNamazNamesContainer, View.VISIBLE);
		widgetView.setViewVisibility(R.id.llNamazTimesForDayContainer, View.GONE);
		widgetView.setViewVisibility(R.id.llNamazNamesForDayContainer, View.GONE);

		appWidgetManager.updateAppWidget(widgetId, widgetView);

		updateWidget(context, appWidgetManager, widgetId);
	}

	@Override
	public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);


		// System-driven refresh renders only the ids it is given, in turn.
		for (int id : appWidgetIds) {
			updateWidget(context, appWidgetManager, id);
		}

		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,R.layout.widget_application);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// Reads the options from the manager rather than newOptions; minHeight is only logged, and
		// text size depends on width alone.
		final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
		final int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		final int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		Log.d("Widget", "On app widget option changes. MinWidth : " + minWidth + "(" + AndroidUtils.convertPixelsToDp(minWidth, context) + "); minHeight : " + minHeight + "; density = " + context.getResources().getDisplayMetrics().density);

		updateTextSizeBasedOnMinWidth(context, appWidgetManager, appWidgetId, minWidth);

		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Only delegates; the alarm is cancelled in onDisabled when the last instance is removed.
		super.onDeleted(context, appWidgetIds);
	}
}
