/*
 * Re-registers alarms and refreshes home-screen widgets after boot or after a clock, time-zone or
 * date change. onReceive hands every intent to the base receiver first, then acts only on those
 * four actions. It calls the schedule entry of each alarm service, with adhan and dua always
 * scheduled and the rest gated by their settings flags, and then refreshes each enabled widget
 * kind. Each private update helper reads the placed widget ids for its provider class, asks that
 * provider to schedule its own updates, and then pushes fresh views or click handlers to those
 * ids.
 */
package com.brarobex.notification

import receiver.AlarmHelper
import receiver.ReceiverBase
import preferences.AppSettings
import widgets.WidgetUpdater
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.brarobex.R
import com.brarobex.notification.adhan.SetAdhanService
import com.brarobex.notification.alkahf.SetAlKahfService
import com.brarobex.notification.dua.SetDuaService
import com.brarobex.notification.duha.SetDuhaService
import com.brarobex.notification.fajrAlarm.SetFajrAlarmService
import com.brarobex.notification.fridaysilance.SetFridaySilenceService
import com.brarobex.notification.hadith.SetHadithService
import com.brarobex.notification.notification_widget.NotificationWidgetService
import com.brarobex.notification.postadhan.SetPostAdhanService
import com.brarobex.notification.preadhan.SetPreAdhanService
import com.brarobex.notification.salawat.SetSalawatService
import com.brarobex.notification.sunrise.SetSunriseService
import com.brarobex.widget.compact.WidgetSmall
import com.brarobex.widget.icon.IconWidgetProvider
import com.brarobex.widget.large.Widget
import com.brarobex.widget.main.DayWidget
import com.brarobex.widget.ramadan.RamadanWidget

/**
 * After boot or a time, time zone or date change, set alarms and refresh widgets
 */
class BootReceiver : ReceiverBase() {

    @Suppress("unused")
    lateinit var dependencies: AlarmHelper

    /**
     * The base receiver runs for every broadcast; any action other than the four checked below
     * ends right after that call and does nothing more here.
     */
    override fun onReceive(mContext: Context, intent: Intent) {
        super.onReceive(mContext, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED
            || intent.action == Intent.ACTION_TIME_CHANGED
            || intent.action == Intent.ACTION_TIMEZONE_CHANGED
            || intent.action == Intent.ACTION_DATE_CHANGED
        ) {

            Log.v("LOG_TAG", "Boot")

            // set adhan alarms
            SetAdhanService.schedule(mContext)

            // set dua alarm
            SetDuaService.schedule(mContext)

            // set alkahf alarm
            val settings = AppSettings
            // Unlike adhan and dua above, each remaining alarm is scheduled only when its flag
            // reads true at this moment; a disabled alarm is simply skipped, and this receiver
            // does not cancel anything.
            if (settings.isAlKahfEnabled) {
                SetAlKahfService.schedule(mContext)
            }

            // set salawat alarms
            if (settings.nightSettings().isSalawatEnabled) {
                // This flag comes from nightSettings() rather than directly from AppSettings,
                // unlike the other alarm flags here.
                SetSalawatService.schedule(mContext)
            }

            // set hadith alarm
            if (settings.isHadithEnabled) {
                SetHadithService.schedule(mContext)
            }

            // set fajr alarm
            if (settings.isFajrAlarmEnabled) {
                SetFajrAlarmService.schedule(mContext)
            }

            // set sunrise alarm
            if (settings.isSunriseEnabled) {
                SetSunriseService.schedule(mContext)
            }

            // set pre-adhan alarm
            if (settings.isPreAdhanEnabled) {
                SetPreAdhanService.schedule(mContext)
            }

            // set post-adhan alarm
            if (settings.isPostAdhanEnabled) {
                SetPostAdhanService.schedule(mContext)
            }

            // set friday silence alarm
            if (settings.isFridaySilenceEnabled) {
                SetFridaySilenceService.schedule(mContext)
            }

            // set duha alarm
            if (settings.isDuhaEnabled) {
                SetDuhaService.schedule(mContext)
            }

            // Widget refreshes run after all alarms are set. These four widget kinds are gated by
            // widgetSettings, while the Ramadan and notification widgets further down are gated by
            // AppSettings flags.
            if (widgetSettings.isLargeWidgetEnabled) {
                updateLargeWidget(mContext)
            }

            // Update small widget
            if (widgetSettings.isSmallWidgetEnabled) {
               updateSmallWidgets(mContext)
            }

            // Update day widget
            if (widgetSettings.isDayWidgetEnabled) {
               updateDayWidgets(mContext)
            }

            if (widgetSettings.isIconWidgetEnabled) {
                updateIconWidgets(mContext)
            }

            // set ramadan widget
            if (settings.isRamadanWidgetEnabled) {
                // The Ramadan widget is only given its schedule here; no views are pushed to it
                // directly from this receiver.
                RamadanWidget.schedule(mContext)
            }

            // notification widget alarm
            if (settings.isNotificationWidgetEnabled) {
                NotificationWidgetService.schedule(mContext)
            }
        }
    }

    /**
     * Reads every placed DayWidget id and lets DayWidget schedule its updates. It then sets the
     * click intents again on those ids and passes the day layout and its remaining-time view id to
     * WidgetUpdater for the same ids.
     */
    private fun updateDayWidgets(context: Context) {
        val cn = ComponentName(context, DayWidget::class.java)
        val widgetManager = AppWidgetManager.getInstance(context)
        val allWidgetsIds = widgetManager.getAppWidgetIds(cn)
        DayWidget.scheduleUpdates(context)

        // The !! throws if the manager gives back null instead of an array. With no widgets
        // placed, the array is empty and the spread passes no ids at all.
        DayWidget.updateWidgetsClickIntent(context, *allWidgetsIds!!)
        WidgetUpdater.update(context, R.layout.widget_day, R.id.textview_remaining_time, *allWidgetsIds)
    }

    /**
     * Follows the same pattern as the day widget but has no separate click-intent step; only the
     * icon layout and its time view id go to WidgetUpdater.
     */
    private fun updateIconWidgets(context: Context) {
        val cn = ComponentName(context, IconWidgetProvider::class.java)
        val widgetManager = AppWidgetManager.getInstance(context)
        val allWidgetsIds = widgetManager.getAppWidgetIds(cn)
        IconWidgetProvider.scheduleUpdates(context)

        WidgetUpdater.update(context, R.layout.widget_icon, R.id.textview_time, *allWidgetsIds)
    }

    /**
     * Follows the same pattern as the icon widget, using the small layout and its time text view.
     */
    private fun updateSmallWidgets(context: Context) {
        val cn = ComponentName(context, WidgetSmall::class.java)
        val widgetManager = AppWidgetManager.getInstance(context)
        val allWidgetsIds = widgetManager.getAppWidgetIds(cn)
        WidgetSmall.scheduleUpdates(context)

        WidgetUpdater.update(context, R.layout.widget_small, R.id.time_text, *allWidgetsIds)
    }

    /**
     * Unlike the other three helpers, this one never calls WidgetUpdater.update; after scheduling
     * it only merges fresh click handlers into the existing large widgets.
     */
    private fun updateLargeWidget(context: Context) {
        val cn = ComponentName(context, Widget::class.java)
        val widgetManager = AppWidgetManager.getInstance(context)
        val allWidgetsIds = widgetManager.getAppWidgetIds(cn)
        Widget.scheduleUpdates(context)

        // partiallyUpdateAppWidget merges this into every large widget's views. It carries only the
        // two click handlers, which are lost after boot unless set again.
        val remoteViews = RemoteViews("com.brarobex", R.layout.widget)
        remoteViews.setOnClickPendingIntent(R.id.text_day_of_week, WidgetUpdater.createClickIntent(context))
        remoteViews.setOnClickPendingIntent(R.id.button_left, Widget.createChangeIntent(context, -1))
        // With an empty id array, this partial update changes no widget.
        widgetManager.partiallyUpdateAppWidget(allWidgetsIds, remoteViews)
    }
}
