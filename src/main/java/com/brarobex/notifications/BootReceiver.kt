/*
 * Reacts to boot, clock-set, time zone and date-change broadcasts by re-arming the app's scheduled
 * notifications and refreshing home-screen widgets. onReceive first runs the base receiver and
 * drops any other action. It then always restarts adhan and dua scheduling, and starts each
 * optional feature only when its preference flag is on. Each widget helper looks up the ids placed
 * for its provider, schedules that widget's alarm, and then pushes fresh views to those ids.
 */
package com.brarobex.notifications

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.brarobex.DayWidget
import com.brarobex.MinimalisticWidgetProvider
import com.brarobex.R
import com.brarobex.Widget
import com.brarobex.WidgetSmall
import com.brarobex.notifications.adhan.SetAdhanService
import com.brarobex.notifications.alkahf.SetAlKahfService
import com.brarobex.notifications.dua.SetDuaService
import com.brarobex.notifications.duha.SetDuhaService
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService
import com.brarobex.notifications.fridaysilance.SetFridaySilenceService
import com.brarobex.notifications.hadith.SetHadithService
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.brarobex.notifications.postadhan.SetPostAdhanService
import com.brarobex.notifications.preadhan.SetPreAdhanService
import com.brarobex.notifications.salawat.SetSalawatService
import com.brarobex.notifications.sunrise.SetSunriseService
import app.prefs.AppPreferences
import app.prayer.schedule.WidgetUtils

class BootReceiver : BaseBootReceiver() {
	lateinit var helper: AlarmScheduler

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		// An intent whose action matches none of the four strings, including one with a null
		// action, ends the call here after the base handling has run.
		if ((intent.action
				!= "android.intent.action.BOOT_COMPLETED") && (intent.action
				!= "android.intent.action.TIME_SET") && (intent.action
				!= "android.intent.action.TIMEZONE_CHANGED") && (intent.action
				!= "android.intent.action.DATE_CHANGED")
		) {
			return
		}
		Log.v("LOG_TAG", "Boot")
		// These two calls run unconditionally, while every later scheduler is guarded by its own
		// preference flag.
		SetAdhanService.startScheduling(context)
		SetDuaService.scheduleNext(context)
		if (AppPreferences.isAlkahfEnabled) {
			SetAlKahfService.incrementAndSchedule(context)
		}
		if (AppPreferences.legacy.isSalawatEnabled) {
			SetSalawatService.enqueueWork(context)
		}
		if (AppPreferences.hadithNotificationEnabled) {
			SetHadithService.enqueue(context)
		}
		if (AppPreferences.isFajrAlarmEnabled) {
			SetFajrAlarmService.schedule(context)
		}
		if (AppPreferences.sunriseNotificationEnabled) {
			SetSunriseService.scheduleRetry(context)
		}
		if (AppPreferences.isPreAdhanNotificationEnabled) {
			SetPreAdhanService.enqueueWork(context)
		}
		if (AppPreferences.isPostAdhanNotificationEnabled) {
			SetPostAdhanService.enqueue(context)
		}
		if (AppPreferences.isFridaySilenceEnabled) {
			SetFridaySilenceService.schedule(context)
		}
		if (AppPreferences.duhaEnabled) {
			SetDuhaService.scheduleNext(context)
		}
		// Widget refreshes are gated on flags recording that each widget kind was placed, so the
		// provider lookups are skipped for kinds never instantiated.
		if (AppPreferences.legacy.isWidgetInstantiated) {
			updateWidgets(context)
		}
		if (AppPreferences.legacy.isWidgetSmallInstantiated) {
			updateSmallWidgets(context)
		}
		if (AppPreferences.legacy.isDayWidgetInstantiated) {
			updateDayWidgets(context)
		}
		if (AppPreferences.legacy.isMinimalisticWidgetInstantiated) {
			updateMinimalisticWidgets(context)
		}
		if (AppPreferences.notificationWidgetEnabled) {
			NotificationWidgetService.start(context)
		}
	}

	/**
	 * After re-arming the day widget's alarm, runs both DayWidget's own update and the shared
	 * WidgetUtils update on the same ids. An empty id array is passed unchanged to both calls.
	 */
	private fun updateDayWidgets(context: Context) {
		val provider = ComponentName(context, DayWidget::class.java)
		val widgetManager = AppWidgetManager.getInstance(context)
		val widgetIds = widgetManager.getAppWidgetIds(provider)
		DayWidget.scheduleAlarm(context)
		DayWidget.updateAppWidgets(context, *widgetIds)
		WidgetUtils.updateWidget(
			context,
			R.layout.remote_widget,
			R.id.root_widget_remote,
			*widgetIds
		)
	}

	/**
	 * Unlike the day widget, these ids are refreshed only through the shared helper, using the
	 * launcher icon layout.
	 */
	private fun updateMinimalisticWidgets(context: Context) {
		val provider = ComponentName(context, MinimalisticWidgetProvider::class.java)
		val widgetManager = AppWidgetManager.getInstance(context)
		val widgetIds = widgetManager.getAppWidgetIds(provider)
		MinimalisticWidgetProvider.scheduleAlarm(context)
		WidgetUtils.updateWidget(
			context,
			R.layout.widget_launcher_icon,
			R.id.widget_launcher_icon_root,
			*widgetIds
		)
	}

	/**
	 * Uses the same lookup, schedule and update sequence, with the small layout and its root view
	 * id.
	 */
	private fun updateSmallWidgets(context: Context) {
		val provider = ComponentName(context, WidgetSmall::class.java)
		val widgetManager = AppWidgetManager.getInstance(context)
		val widgetIds = widgetManager.getAppWidgetIds(provider)
		WidgetSmall.schedule(context)
		WidgetUtils.updateWidget(
			context, R.layout.widget_small, R.id.widgetSmallRl, *widgetIds
		)
	}

	/**
	 * partiallyUpdateAppWidget merges this RemoteViews object into each widget's views, so both
	 * click handlers must be set on it before that call.
	 */
	private fun updateWidgets(context: Context) {
		val provider = ComponentName(context, Widget::class.java)
		val widgetManager = AppWidgetManager.getInstance(context)
		val widgetIds = widgetManager.getAppWidgetIds(provider)
		Widget.scheduleAlarm(context)
		// Built with a fixed package name rather than one taken from the context, and with only
		// the two click handlers set on it.
		val views = RemoteViews("com.brarobex", R.layout.widget)
		views.setOnClickPendingIntent(
			R.id.widgetRl, WidgetUtils.createOpenAppIntent(context)
		)
		views.setOnClickPendingIntent(
			R.id.timetableRl, Widget.createTimetableIntent(context, -1)
		)
		// widgetIds may be empty when no such widget exists, but the alarm above has already been
		// scheduled regardless.
		widgetManager.partiallyUpdateAppWidget(widgetIds, views)
	}

}
