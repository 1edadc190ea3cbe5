/*
 * Builds and posts the app's Android notifications for prayer times, reminders and warnings, and
 * cancels them by id. Each kind pairs a public post or create method with a builder that registers
 * the kind's channel and then assembles a NotificationCompat notification. Hadith, holiday,
 * pre-adhan and index-based adhan notifications share one plain-text builder, and the four blocked
 * or delayed warnings share showBlockedNotification. Timestamps, city, prayer lists and sounds are
 * read from the AppPreferences singleton. Channels are registered on every build, before notify,
 * because on Android O and later a notification posted to a missing channel is not shown.
 */
package com.brarobex.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brarobex.R;
import com.brarobex.data.entity.Hadith;
import com.brarobex.notifications.duha.DuhaSnoozeReceiver;
import com.brarobex.ui.activity.AddToWhitelistActivity;

import app.database.SQLiteHelper;
import errors.ErrorLogger;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import logging.AppLogger;
import app.model.AlarmMode;
import app.model.Prayer;
import app.prefs.AppPreferences;
import app.prayer.schedule.DontKillMyAppLinks;
import app.settings.AzanPreferences;

import java.util.List;
import java.util.Random;

/**
 * All members are static and the class keeps no state between calls. Every value a notification
 * needs comes from the arguments, the context's resources or AppPreferences.
 */
public class NotificationHelper {

    /**
     * Log tag for the android.util.Log calls below. The AppLogger and ErrorLogger calls do not use
     * it.
     */
    private static final String TAG = "l";



    /**
     * Posts under the caller's id, so a later call with the same id replaces the shown holiday
     * notification. Nothing is posted when the system returns no NotificationManager.
     */
    public static void postHolidayNotification(Context context, int notificaionId, PendingIntent contentIntent, HolidayEntity holiday) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificaionId, buildHolidayNotification(context, contentIntent, holiday));
        }
    }

    /**
     * Uses NotificationManagerCompat and passes the same manager into the builder, so registering
     * the channel and posting go through one object. Unlike the NotificationManager-based post
     * methods, there is no null check.
     */
    public static void postMidnightNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        notificationManager.notify(notificationId, buildMidnightNotification(context, notificationManager, contentIntent));

        AppLogger.debug("post midnight notification");
    }

    /**
     * isDimensionBlocked is a Boolean that is unboxed into showBlockedNotification's boolean
     * parameter, so it must not be null. Passing true leaves out the whitelist action.
     */
    public static void notifyWidgetBlocked(Context context, int notificationId, Boolean isDimensionBlocked) {
        showBlockedNotification(
                context, notificationId, "com.brarobex.channel.widget.blocked",
                R.string.notification_widget_in_notification_bar_blocked_channel,
                R.string.notification_widget_in_notification_bar_blocked_title,
                R.string.notification_widget_in_notification_bar_blocked_message,
                isDimensionBlocked
        );
    }

    /**
     * Follows the same pattern as postMidnightNotification: a compat manager, a builder that
     * registers the post-adhan channel, then notify under the caller's id.
     */
    public static void postPostAdhanNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        notificationManager.notify(notificationId, buildPostAdhanNotification(context, notificationManager, contentIntent));

        AppLogger.debug("post postAdhan notification");
    }

    /**
     * The prayer is forwarded so the builder can name it and look up its own pre-adhan offset
     * label.
     */
    public static void postPreAdhanNotification(Context context, int notificationId, PendingIntent contentIntent, Prayer prayer) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildPreAdhanNotification(context, contentIntent, prayer));
        }
    }

    /**
     * The salawat notification uses custom RemoteViews layouts rather than the plain-text builder.
     */
    public static void postSalawatNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildSalawatNotification(context, contentIntent));
        }
    }

    /**
     * Follows the same pattern as the midnight and post-adhan post methods, with the sunrise
     * channel and timestamp.
     */
    public static void postSunriseNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        notificationManager.notify(notificationId, buildSunriseNotification(context, notificationManager, contentIntent));

        AppLogger.debug("post sunrise notification");
    }

    /**
     * Tahajjud warnings get their own channel id, so users can mute them apart from the other
     * blocked warnings.
     */
    public static void notifyTahajjudBlocked(Context context, int notificationId, Boolean isDimensionBlocked) {
        showBlockedNotification(context,
                notificationId,
                "com.brarobex.channel.tahajjud.blocked",
                R.string.notification_tahajjud_alarm_blocked_channel,
                R.string.notification_tahajjud_alarm_blocked_title,
                R.string.notification_tahajjud_alarm_blocked_message,
                isDimensionBlocked);
    }

    /**
     * Shared by the hadith, holiday, pre-adhan and index-based adhan notifications. It registers
     * channelId under channelName with high importance, then builds a tap-to-dismiss notification
     * with expandable text. A null alert makes both the channel and the notification silent. A
     * non-null alert is played through the channel on Android O and later, and through
     * notification.sound below O.
     */
    private static Notification buildStandardNotification(Context context, String channelId, String channelName,
                                                          String title, String text, @Nullable Uri alert, PendingIntent pendingIntent) {

        Log.d(TAG, "provideNotification() called with: context = [" + context + "], contentIntent = [" + pendingIntent + "]");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Below O there are no channels, so priority, lights and the sound fields set further down
        // are what take effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is re-created on every call. Once a channel id exists, the system keeps
            // its importance, sound and lights and only updates its name, so these settings take
            // effect only when the id is first registered.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);


            // The attribute builder is applied only when alert is non-null. A null alert therefore
            // registers the channel with no sound at all.
            AudioAttributes.Builder aa = new AudioAttributes.Builder();
            aa.setContentType(4);
            aa.setUsage(6);

            notificationChannel.setSound(alert, alert != null ? aa.build() : null);
            notificationChannel.setLightColor(Color.YELLOW);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        // A RuntimeException from setting the icon is caught, so building continues without
        // stopping the caller.
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            RuntimeException exception = new RuntimeException("Can`t set image icon notification");
            exception.setStackTrace(e.getStackTrace());
        }

        // setLights asks for 350 ms on and 2000 ms off. PRIORITY_MAX and the lights matter only
        // below O, where the channel does not decide them. Auto-cancel removes the notification
        // when it is tapped.
        notificationBuilder
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.YELLOW, 350, 2000)
                .setAutoCancel(true);

        Notification notification = notificationBuilder.build();

        // The sound is set on the built object, not on the builder. With no alert, defaults is set
        // to 0 so that no default sound, vibration or light flag stays on the notification.
        notification.sound = alert;
        if (alert == null) {
            notification.defaults = 0;
        }

        // These are the same raw content-type and usage values as the channel sound. They are
        // attached even when alert is null.
        AudioAttributes.Builder aa = new AudioAttributes.Builder();
        aa.setContentType(4);
        aa.setUsage(6);
        notification.audioAttributes = aa.build();

        return notification;
    }

    /**
     * Builds the salawat notification from two custom layouts. The collapsed view shows headerText
     * and mainText, and the expanded view shows headerText and expandedText. The channel and sound
     * rules match buildStandardNotification, but the channel id is fixed inside this method.
     */
    private static Notification buildSalawatRemoteNotification(Context context, String channelName, String headerText, String mainText,
                                                               String expandedText, @Nullable Uri alert, PendingIntent contentIntent) {

        // The tap handler is set on the layout's root view. The builder below has no
        // setContentIntent, so the content intent reaches the user only through these views.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_salawat);
        contentView.setTextViewText(R.id.salawat_notification_title, headerText);
        contentView.setTextViewText(R.id.salawat_notification_text, mainText);
        contentView.setOnClickPendingIntent(R.id.root, contentIntent);

        // expandedText is written into two text views of the extended layout, the text field and
        // textView.
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_salawat_extended);
        expandedView.setTextViewText(R.id.salawat_notification_title, headerText);
        expandedView.setTextViewText(R.id.salawat_notification_text, expandedText);
        expandedView.setTextViewText(R.id.textView, expandedText);
        expandedView.setOnClickPendingIntent(R.id.root, contentIntent);

        // The channel id is fixed, so channelName only names the channel the first time it is
        // registered.
        String channelId = "com.brarobex.channel.salawat";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes.Builder aa = new AudioAttributes.Builder();
            aa.setContentType(4);
            aa.setUsage(6);

            notificationChannel.setSound(alert, alert != null ? aa.build() : null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // Set Icon
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            Log.e(TAG, "Can`t set image icon notification", e);
        }

        // One view serves as both the heads-up and the collapsed content. DecoratedCustomViewStyle
        // wraps the custom views in the system's standard header and frame.
        Notification notification = notificationBuilder
                .setCustomHeadsUpContentView(contentView)
                .setCustomContentView(contentView)
                .setCustomBigContentView(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.YELLOW, 350, 2000)
                .setAutoCancel(true)
                .build();

        // Same sound handling as in buildStandardNotification: the alert goes on the built object,
        // and a null alert clears the default flags.
        notification.sound = alert;
        if (alert == null) {
            notification.defaults = 0;
        }

        AudioAttributes.Builder aa = new AudioAttributes.Builder();
        aa.setContentType(4);
        aa.setUsage(6);
        notification.audioAttributes = aa.build();
        return notification;
    }

    /**
     * Removes the notification posted under this id, if any. Posting and cancelling must use the
     * same id for the cancel to have an effect.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Builds the adhan notification for the first prayer stored in AppPreferences. contentIntent
     * runs on tap, and the second PendingIntent (named fullScreenIntent) is used as the delete
     * intent when the user swipes the notification away. isPush adds a push marker to the subtext.
     */
    private static Notification buildAdhanNotification(Context context, PendingIntent contentIntent, PendingIntent fullScreenIntent, boolean isPush) {
        AppPreferences preferences = AppPreferences.instance;

        boolean rakaatsEnabled = preferences.isRakaatsEnabled();

        // The first timestamp and the first prayer are taken as a pair. Both lists must hold at
        // least one entry, or get(0) throws IndexOutOfBoundsException.
        long timestamp = preferences.getAdhanTimestamps().get(0);
        Prayer prayer = preferences.getPrayers().get(0);
        // adhanSetting is used only for the log line and for the silent-mode hint in the subtext.
        AlarmMode adhanSetting = preferences.getAdhanSetting(prayer);
        String city = preferences.readCurrentCity();

        String channelName = context.getString(R.string.notification_adhan_channel);
        String prayerName = prayer.getName(context);
        String title = context.getString(R.string.notification_adhan_title, prayerName, city);

        Log.d(
                TAG,
                "createNotificationAdhan: namaz - " + prayerName + ", city - " + city +
                ", adhanMode - " + adhanSetting.name()
        );

        String channelId = "com.brarobex.channel.adhan";
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The channel is registered with no sound, so posting this notification plays nothing
        // through its channel. NotificationManagerCompat skips channel creation below O.
        NotificationChannelCompat notificationChannel = new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setLightsEnabled(true)
                .setLightColor(Color.YELLOW)
                .setSound(null, null)
                .setName(channelName)
                .build();

        notificationManager.createNotificationChannel(notificationChannel);

        // The bold span covers the whole title, from index 0 to title.length().
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The body shows the prayer's rakaat text when that preference is on, and a general prayer
        // tip otherwise.
        String tip;
        if (rakaatsEnabled) {
            tip = prayer.getRakaats(context);
        } else {
            tip = context.getString(R.string.prayer_tip);
        }

        // Auto-cancel is off, so tapping opens contentIntent but leaves the notification showing.
        // setWhen(timestamp) shows the stored adhan time instead of the time the notification was
        // posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(tip))
                .setContentTitle(spannableString)
                .setContentIntent(contentIntent)
                .setLights(Color.GREEN, 500, 3000)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setShowWhen(true)
                .setWhen(timestamp)
                .setSmallIcon(R.mipmap.notification)
                .setDeleteIntent(fullScreenIntent);

        // The subtext is assembled from up to two parts. For example, with isPush true and the
        // ringer silent in SOUND mode, it becomes "Push" plus a symbol, then " • ", then the
        // silent-mode text plus a symbol. With only one part, no separator is added.
        StringBuilder bottomText = new StringBuilder();
        if (isPush) {
            bottomText.append("Push").append(new String(Character.toChars(0x1F514)));
        }

        // The silent hint appears only when the prayer's mode is SOUND, ignoring silent mode is
        // off, and the ringer mode is exactly RINGER_MODE_SILENT. Vibrate mode does not trigger
        // it.
        if (adhanSetting == AlarmMode.SOUND && !preferences.isIgnoreSilentMode()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                // The separator is needed only when the push marker is already there, so the hint
                // never starts with a stray " • ".
                if (bottomText.length() != 0) {
                    bottomText.append(" \u2022 ");
                }
                bottomText.append(context.getString(R.string.notification_adhan_silent)).append(new String(Character.toChars(0x1F507)));
            }
        }

        String bottomTextString = bottomText.toString();
        // An empty subtext is not set, so a notification without push and without the silent hint
        // shows no subtext line.
        if (bottomTextString.length() != 0) {
            notificationBuilder.setSubText(bottomTextString);
        }

        return notificationBuilder.build();
    }

    /**
     * contentIntent opens on tap and on the read action, and action1intent serves the dismiss
     * action. The channel is registered with lights but with no sound of its own, so the system's
     * default channel sound applies on Android O and later.
     */
    private static Notification buildAlKahfNotification(Context context, PendingIntent contentIntent, PendingIntent action1intent) {
        Log.d(TAG, "createAlKahfNotification() called with: context = [" + context + "], contentIntent = [" + contentIntent + "]");

        String channelId = "com.brarobex.channel.alkahf";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.notification_al_kahf_channel);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        // set Icon
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            RuntimeException exception = new RuntimeException("Can`t set image icon notification");
            exception.setStackTrace(e.getStackTrace());
        }
        String title = context.getString(R.string.notification_al_kahf_title);
        String message = context.getString(R.string.notification_al_kahf_message);

        // Lights are 400 ms on and 1500 ms off, below O. Both actions use icons. The dismiss
        // action comes first, followed by the read action, which repeats the tap intent. No
        // timestamp is shown.
        notificationBuilder.setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.BLUE, 400, 1500)
                .setAutoCancel(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_close, context.getString(R.string.notification_al_kahf_dismiss),
                        action1intent)
                .addAction(R.drawable.ic_read, context.getString(R.string.notification_al_kahf_read),
                        contentIntent);

        Notification notification = notificationBuilder.build();

        // The default notification ringtone is attached to the built object with the same raw
        // attributes as the standard builder. This governs sound only below O, where there is no
        // channel.
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        AudioAttributes.Builder aa = new AudioAttributes.Builder();
        aa.setContentType(4);
        aa.setUsage(6);
        notification.audioAttributes = aa.build();

        return notification;
    }

    /**
     * The channel is registered with high importance and no custom sound or lights. The shown time
     * comes from the stored dua timestamp.
     */
    private static Notification buildDuaNotification(Context context, PendingIntent pendingIntent) {
        Resources res = context.getResources();

        String channelId = "com.brarobex.channel.dua";
        String channelName;
        NotificationManager notificationManager;

        // On O and later, the manager is fetched by class only inside this branch. Below O the
        // local stays unassigned and is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelName = res.getString(R.string.notification_dua_channel);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Priority and public visibility are set on the builder. Auto-cancel is not set, so
        // tapping opens pendingIntent without removing the notification.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.notification)
                .setContentTitle(res.getString(R.string.notification_dua_title))
                .setContentText(res.getString(R.string.notification_dua_message))
                .setContentIntent(pendingIntent)
                .setShowWhen(true)
                .setWhen(AppPreferences.instance.getDuaTimestamp())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
    }

    /**
     * Builds the duha notification with the sound chosen in the legacy preferences and two snooze
     * actions. Both actions broadcast to DuhaSnoozeReceiver.
     */
    private static Notification buildDuhaNotification(Context context, PendingIntent pendingIntent) {
        Resources res = context.getResources();
        String channelId = "com.brarobex.channel.duha";
        String channelName;
        NotificationManager notificationManager;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelName = res.getString(R.string.notification_duha_channel);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            // The channel plays its sound with alarm usage and music content type. This differs
            // from the raw values used by the other builders.
            AudioAttributes audio = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // The sound is read from preferences on every build. Because an existing channel keeps
            // its first sound, a later change to this preference does not reach the channel.
            notificationChannel.setSound(AppPreferences.getLegacy().getSalatAlDuhaSound().getUri(), audio);

            notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The title is formatted with the current city. setSound on the builder supplies the same
        // Uri below O, where the channel is not used.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.notification)
                .setContentTitle(res.getString(R.string.notification_duha_title, AppPreferences.instance.readCurrentCity()))
                .setContentText(res.getString(R.string.notification_duha_message))
                .setContentIntent(pendingIntent)
                .setShowWhen(true)
                .setWhen(AppPreferences.instance.getDuhaTimestamp())
                .setSound(AppPreferences.getLegacy().getSalatAlDuhaSound().getUri())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // Both snooze broadcasts use request code 0, but their actions differ, so the system
        // treats them as two separate PendingIntents. With equal actions, the second would replace
        // the first.
        Intent sno1 = new Intent(context, DuhaSnoozeReceiver.class);
        sno1.setAction("com.brarobex.duha.snooze15");
        PendingIntent sno1PI = PendingIntent.getBroadcast(context, 0, sno1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent sno2 = new Intent(context, DuhaSnoozeReceiver.class);
        sno2.setAction("com.brarobex.duha.snooze30");
        PendingIntent sno2PI = PendingIntent.getBroadcast(context, 0, sno2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return notificationBuilder
                .addAction(R.drawable.snooze, res.getString(R.string.notification_duha_snooze_15), sno1PI)
                .addAction(R.drawable.snooze, res.getString(R.string.notification_duha_snooze_30), sno2PI)
                .build();
    }

    /**
     * Builds the Fajr alarm notification and returns it without posting, so the caller decides how
     * to show it. The channel has no sound and no vibration. The notification has no auto-cancel
     * and ends only through the stop action or the caller.
     */
    public static Notification createFajrAlarmNotification(Context context, PendingIntent contentIntent, PendingIntent stopIntent) {
        Log.d(TAG, "createNotificationFajrAlarm called with: context = [" + context + "]");

        NotificationManager notificationManager;

        // This channel id is shared with the missed-alarm notification. Both methods register it
        // with identical settings, so whichever registers first leaves the same result.
        String channelId = "com.brarobex.channel.fajralarm";

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = context.getString(R.string.settings_notifications_fajr_alarm);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.BLUE);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // set Icon
        try {
            // A failure to set the icon is swallowed here without logging.
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {

        }

        // The title starts with a symbol built from a code point, then a space and the title text.
        // setVibrate with an empty array gives an empty pattern. The stop action has icon 0, that
        // is, no icon.
        notificationBuilder.setContentTitle(new String(Character.toChars(0x23F0)) + " " + context.getString(R.string.notification_fajr_alarm_title))
            .setContentText(context.getString(R.string.notification_fajr_alarm_message))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setShowWhen(false)
            .setVibrate(new long[0])
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(contentIntent)
            .addAction(0, context.getString(R.string.action_stop), stopIntent);

        return notificationBuilder.build();
    }


    /**
     * Builds, without posting, a dismissible version of the Fajr alarm notification on the same
     * channel. ts is a boxed Long that is unboxed in the comparison below, so it must not be null.
     */
    public static Notification createFajrAlarmMissedNotification(Context context, PendingIntent contentIntent, Long ts) {
        Log.d(TAG, "createNotificationFajrAlarmMissed called with: context = [" + context + "]");

        NotificationManager notificationManager;

        String channelId = "com.brarobex.channel.fajralarm";

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = context.getString(R.string.settings_notifications_fajr_alarm);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.BLUE);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // set Icon
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            RuntimeException exception = new RuntimeException("Can`t set image icon notification");
            exception.setStackTrace(e.getStackTrace());
        }

        notificationBuilder.setContentTitle(new String(Character.toChars(0x23F0)) + " " + context.getString(R.string.notification_fajr_alarm_title))
                .setContentText(context.getString(R.string.notification_fajr_alarm_message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[0])
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(contentIntent);

        // A positive ts is shown as the notification time, for example the alarm time that was
        // missed. Zero or a negative value skips both calls and keeps the builder's own time
        // settings.
        if (ts > 0) {
            notificationBuilder.setWhen(ts);
            notificationBuilder.setShowWhen(true);
        }

        return notificationBuilder.build();
    }


    /**
     * Picks a hadith from the local database and shows it through the standard builder with the
     * default notification sound.
     */
    private static Notification buildHadithNotification(Context context, PendingIntent contentIntent) {
        Log.d(TAG, "createHadithNotification() called with: context = [" + context + "], contentIntent = [" + contentIntent + "]");

        // The text stays empty when the list is empty or the read throws, and the notification is
        // still built with that empty body.
        String text = "";
        try {
            List<Hadith> hadithList = SQLiteHelper.Companion.readHadiths();
            AzanPreferences azanPreferences = new AzanPreferences(context);

            if (!hadithList.isEmpty()) {
                // The previously chosen hadith is shown; a new random one is stored for next time
                azanPreferences.setHadithLastCardIndex(azanPreferences.getHadithCardIndex());
                // nextInt(size) gives a value from 0 to size - 1. For example, 40 hadiths give 0
                // to 39, and the same index can be drawn on two calls in a row.
                Random random = new Random();
                int currentCardIndex = random.nextInt(hadithList.size());
                azanPreferences.setHadithCardIndex(currentCardIndex);

                // The index to show is read back after being stored. Example: the stored index is
                // 7 and the list has 10 entries, so 7 becomes the last index and a new random
                // index such as 3 is stored, and hadith 7 is shown. If the stored index were 12,
                // it would fail the range check and be replaced by 3, which is then shown and
                // stored as last.
                int lastCardIndex = azanPreferences.getHadithLastCardIndex();
                if (lastCardIndex < 0 || lastCardIndex >= hadithList.size()) {
                    lastCardIndex = currentCardIndex;
                    azanPreferences.setHadithLastCardIndex(lastCardIndex);
                }

                Hadith hadith = hadithList.get(lastCardIndex);
                text = hadith.getFieldA() + ", " + hadith.getFieldB();
            }

        } catch (Exception e) {
            // The exception is only logged, without its stack trace. The method then goes on with
            // whatever text was set so far.
            Log.e(TAG, "Error while getting Hadith text");
        }

        String channelId = "com.brarobex.channel.hadith";
        String channelName = context.getString(R.string.notification_hadith_channel);
        String title = context.getString(R.string.hadith);
        // A non-null alert, so the hadith channel is registered with the default notification
        // sound.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return buildStandardNotification(context, channelId, channelName,
                title, text, alert,
                contentIntent);
    }

    /**
     * Title and text come straight from the holiday's fields, so holiday must not be null.
     */
    private static Notification buildHolidayNotification(Context context, PendingIntent contentIntent, HolidayEntity holiday) {
        Log.d(TAG, "createNotificationHoliday() called with: context = [" + context + "], contentIntent = [" + contentIntent + "]");
        String channelId = "com.brarobex.channel.holidays";
        String channelName = context.getString(R.string.notification_holiday_channel);
        String title = holiday.notificationTitle;
        String text = holiday.notificationText;
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return buildStandardNotification(context, channelId, channelName,
                title, text, alert,
                contentIntent);
    }

    /**
     * Builds the midnight reminder: sound from an app resource Uri, a vibration pattern, blue
     * lights, and the stored midnight timestamp as its time.
     */
    private static Notification buildMidnightNotification(Context context, NotificationManagerCompat notificationManager, PendingIntent contentIntent) {
        Log.d(TAG, "createNotificationMidnight called with: context = [" + context + "]");

        String channelId = "com.brarobex.channel.midnight";

        Uri alert = Uri.parse("android.resource://com.brarobex/2131886096");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The raw usage value here (5) differs from the one in the standard builder (6), while
            // the content type is the same.
            AudioAttributes.Builder aa = new AudioAttributes.Builder();
            aa.setContentType(4);
            aa.setUsage(5);

            String channelName = context.getString(R.string.settings_notifications_midnight_alert);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // Android reads the pattern as alternating wait and vibrate durations in ms: wait 200,
            // vibrate 200, wait 800, vibrate 200, wait 750, vibrate 100, wait 50, vibrate 100, for
            // 2400 ms in total. The builder repeats the same pattern below O.
            notificationChannel.setVibrationPattern(new long[]{200, 200, 800, 200, 750, 100, 50, 100});
            notificationChannel.setSound(alert, aa.build());
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // set Icon
        try {
            // An icon failure is reported to ErrorLogger, and the build continues.
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            ErrorLogger.logError(e, "cant set small icon");
        }

        // The title is a code-point symbol followed by the title text. setSound with
        // STREAM_NOTIFICATION is the pre-O path for the same alert. Lights are 2000 ms on and 2000
        // ms off.
        notificationBuilder.setContentTitle(new String(Character.toChars(0x1F303)) + " " + context.getString(R.string.notification_midnight_title))
                .setContentText(context.getString(R.string.notification_midnight_message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLights(Color.BLUE, 2000, 2000)
                .setShowWhen(true)
                .setVibrate(new long[]{200, 200, 800, 200, 750, 100, 50, 100})
                .setSound(alert, AudioManager.STREAM_NOTIFICATION)
                .setWhen(AppPreferences.instance.getMidnightTimestamp())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(contentIntent);
        return notificationBuilder.build();
    }

    /**
     * Same structure as buildMidnightNotification, with its own channel, green lights and the
     * stored post-adhan timestamp. The message includes the name of the post-adhan type stored in
     * preferences.
     */
    private static Notification buildPostAdhanNotification(Context context, NotificationManagerCompat notificationManager, PendingIntent contentIntent) {
        AppLogger.info("createNotificationPostAdhan called with: context = [" + context + "]");

        String channelId = "com.brarobex.channel.postadhan";

        Uri alert = Uri.parse("android.resource://com.brarobex/2131886096");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes.Builder aa = new AudioAttributes.Builder();
            aa.setContentType(4);
            aa.setUsage(5);

            String channelName = context.getString(R.string.settings_notifications_post_adhan);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{200, 200, 800, 200, 750, 100, 50, 100});
            notificationChannel.setSound(alert, aa.build());
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (Exception e) {
            ErrorLogger.logError(e, "cant set small icon");
        }

        // The message resource is formatted with one argument, the stored post-adhan type's
        // display name.
        notificationBuilder.setContentTitle(context.getString(R.string.notification_post_adhan_title))
                .setContentText(context.getString(R.string.notification_post_adhan_message, AppPreferences.instance.getPostAdhanType().getName(context)))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLights(Color.GREEN, 2000, 2000)
                .setShowWhen(true)
                .setVibrate(new long[]{200, 200, 800, 200, 750, 100, 50, 100})
                .setSound(alert, AudioManager.STREAM_NOTIFICATION)
                .setWhen(AppPreferences.instance.getPostAdhanTimestamp())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(contentIntent);
        return notificationBuilder.build();
    }

    /**
     * The alert comes from the stored pre-adhan sound. If that yields a null Uri,
     * buildStandardNotification makes the channel and the notification silent.
     */
    private static Notification buildPreAdhanNotification(Context context, PendingIntent contentIntent, Prayer prayer) {
        AppPreferences preferences = AppPreferences.instance;
        Uri alert = preferences.getPreAdhanSound().getUri();
        // The label comes from the offset stored for this particular prayer, so different prayers
        // can show different lead times.
        String displayName = preferences.getPreAdhanOffset(prayer).getLabel(context);

        String channelId = "com.brarobex.channel.preadhan";
        String channelName = context.getString(R.string.notification_pre_adhan_channel);
        String title = context.getString(R.string.notification_pre_adhan_title);
        // The message resource must take two arguments in this order: prayer name first, offset
        // label second.
        String message = String.format(context.getString(R.string.notification_pre_adhan_message), prayer.getName(context), displayName);
        return buildStandardNotification(context, channelId, channelName,
                title, message, alert,
                contentIntent);
    }

    private static Notification buildSalawatNotification(Context context, PendingIntent contentIntent) {
        Log.d(TAG, "createSalawatNotification() called with: context = [" + context + "], contentIntent = [" + contentIntent + "]");
        String channelName = context.getString(R.string.notification_salawat_channel);

        String headerText = context.getString(R.string.notification_salawat_title);
        String mainText = context.getString(R.string.settings_salawat_notification_text);
        // The expanded text is the main line, a newline, then the extended line, so the expanded
        // view repeats the main text above the extra text.
        String expandedText = mainText + "\n" + context.getString(R.string.settings_salawat_notification_extanded_text);

        // The sound is an app resource addressed by a fixed numeric id in an android.resource Uri.
        Uri alert = Uri.parse("android.resource://com.brarobex/2131886095");

        return buildSalawatRemoteNotification(context, channelName, headerText, mainText, expandedText, alert, contentIntent);
    }

    /**
     * Same structure as the midnight and post-adhan builders, with yellow lights, a sunrise title
     * symbol and the stored sunrise timestamp.
     */
    private static Notification buildSunriseNotification(Context context, NotificationManagerCompat notificationManager, PendingIntent contentIntent) {
        Log.d(TAG, "createNotificationSunrise called with: context = [" + context + "]");

        String channelId = "com.brarobex.channel.sunrise";

        Uri alert = Uri.parse("android.resource://com.brarobex/2131886096");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes.Builder aa = new AudioAttributes.Builder();
            aa.setContentType(4);
            aa.setUsage(5);

            String channelName = context.getString(R.string.settings_notification_sunrise);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // Same 2400 ms vibration pattern as the midnight channel, repeated on the builder for
            // pre-O devices.
            notificationChannel.setVibrationPattern(new long[]{200, 200, 800, 200, 750, 100, 50, 100});
            notificationChannel.setSound(alert, aa.build());
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // set Icon
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            ErrorLogger.logError(e, "cant set small icon");
        }

        // The title symbol is built from a code point. Sound, vibration and lights are repeated on
        // the builder for devices below O.
        notificationBuilder.setContentTitle(new String(Character.toChars(0x1F305)) + " " + context.getString(R.string.notification_sunrise_title))
                .setContentText(context.getString(R.string.notification_sunrise_message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLights(Color.YELLOW, 2000, 2000)
                .setShowWhen(true)
                .setVibrate(new long[]{200, 200, 800, 200, 750, 100, 50, 100})
                .setSound(alert, AudioManager.STREAM_NOTIFICATION)
                .setWhen(AppPreferences.instance.getSunriseNotificationTimestamp())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(contentIntent);
        return notificationBuilder.build();
    }


    /**
     * Builds, without posting, the tahajjud alarm notification. contentIntent serves as both the
     * tap intent and the full-screen intent, with the high-priority flag set to true.
     * action1intent backs the dismiss action. The channel has lights but no custom sound.
     */
    public static Notification createTahajjudNotification(Context context, PendingIntent contentIntent, PendingIntent action1intent) {
        Log.d(TAG, "createNotificationTahajjud called with: context = [" + context + "]");

        NotificationManager notificationManager;

        String channelId = "com.brarobex.channel.tahajjud";

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = context.getString(R.string.notification_tahajjud_alarm_channel);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // set Icon
        try {
            notificationBuilder.setSmallIcon(R.mipmap.notification);
        } catch (RuntimeException e) {
            RuntimeException exception = new RuntimeException("Can`t set image icon notification");
            exception.setStackTrace(e.getStackTrace());
        }

        // No auto-cancel, so the notification stays until the dismiss action or the caller removes
        // it. The empty vibration array sets an empty pattern.
        notificationBuilder.setContentTitle(context.getString(R.string.notification_tahajjud_title))
                .setContentText(context.getString(R.string.notification_tahajjud_message))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setShowWhen(false)
                .setVibrate(new long[0])
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(contentIntent)
                .addAction(0, context.getString(R.string.action_dismiss), action1intent)
                .setFullScreenIntent(contentIntent, true);

        return notificationBuilder.build();
    }


    /**
     * action1intent becomes the adhan notification's tap intent, and action2intent its delete
     * intent. isPush only adds the push marker to the subtext.
     */
    public static void postAdhanNotification(Context context, int notificationId, PendingIntent action1intent, PendingIntent action2intent, boolean isPush) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildAdhanNotification(context, action1intent, action2intent, isPush));
        }
    }

    /**
     * One of four callers of showBlockedNotification. Each uses its own channel id and string
     * resources.
     */
    public static void notifyAdhanPlayerBlocked(Context context, int notificationId, Boolean isDimensionBlocked) {
        showBlockedNotification(
                context, notificationId, "com.brarobex.channel.adhan.blocked",
                R.string.notification_adhan_player_blocked_channel,
                R.string.notification_adhan_player_blocked_title,
                R.string.notification_adhan_player_blocked_message,
                isDimensionBlocked
        );
    }

    /**
     * The delayed warning shares the blocked-warning layout and actions but uses a separate
     * channel, so it can be silenced independently.
     */
    public static void notifyAdhanDelayed(Context context, int notificationId, Boolean isDimensionBlocked) {
        showBlockedNotification(
                context, notificationId, "com.brarobex.channel.adhan.delayed",
                R.string.notification_adhan_delayed_channel,
                R.string.notification_adhan_delayed_title,
                R.string.notification_adhan_delayed_message,
                isDimensionBlocked
        );
    }

    /**
     * Argument order shifts here: action1intent becomes the al-Kahf tap and read intent, and
     * action2intent becomes the dismiss action's intent.
     */
    public static void postAlKahfNotification(Context context, int notificationId, PendingIntent action1intent, PendingIntent action2intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildAlKahfNotification(context, action1intent, action2intent));
        }
    }

    /**
     * Registers the given channel and posts a warning with a manual-help action. When
     * isDimensionBlocked is false, it also adds an action that opens AddToWhitelistActivity with
     * the notification id. The channel is registered with lights and no sound setting, so the
     * system default sound applies.
     */
    static void showBlockedNotification(Context context, int notificationId, String channelId, int nameChannelRes,
                                                        int titleRes, int messageRes, boolean isDimensionBlocked) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String channelName = context.getString(nameChannelRes);

        NotificationChannelCompat notificationChannel = new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setLightsEnabled(true)
                .setLightColor(Color.YELLOW)
                .setName(channelName)
                .build();

        notificationManager.createNotificationChannel(notificationChannel);

        String title = context.getString(titleRes);
        String message = context.getString(messageRes);
        String actionText = context.getString(R.string.notification_action_manual);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so all blocked warnings share
        // one manual PendingIntent, and the latest call's intent contents replace the earlier
        // ones.
        Intent intent = DontKillMyAppLinks.INSTANCE.getSolutionIntent();
        PendingIntent manualIntent = PendingIntent.getActivity(context, 14541, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setAllowSystemGeneratedContextualActions(false)
                .setCategory(NotificationCompat.CATEGORY_ERROR)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(false)
                .addAction(R.drawable.ic_info, actionText, manualIntent);

        if (!isDimensionBlocked) {
            // The whitelist intents differ only by their extra, and extras do not count when the
            // system matches PendingIntents. With the fixed request code and FLAG_UPDATE_CURRENT,
            // the latest id replaces the stored one. Example: warnings posted with ids 5 and then
            // 7 both deliver 7 from this action.
            Intent whitelistIntent = new Intent(context, AddToWhitelistActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    .putExtra("notification_id_extras", notificationId);

            PendingIntent whitelistPendingIntent = PendingIntent.getActivity(context, 14542, whitelistIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notification.addAction(R.drawable.thumb_up, context.getString(R.string.notification_action_turn_off_restrictions), whitelistPendingIntent);
        }

        notificationManager.notify(notificationId, notification.build());
    }

    /**
     * Posts the dua notification built above. Nothing is posted when the system returns no
     * NotificationManager.
     */
    public static void postDuaNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildDuaNotification(context, contentIntent));
        }
    }

    /**
     * The duha builder also creates the snooze PendingIntents, so each post refreshes them.
     */
    public static void postDuhaNotification(Context context, int notificationId, PendingIntent contentIntent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildDuhaNotification(context, contentIntent));
        }
    }

    /**
     * The Fajr warning uses a blocked channel separate from the Fajr alarm channel.
     */
    public static void notifyFajrAlarmBlocked(Context context, int notificationId, Boolean isDimensionBlocked) {
        showBlockedNotification(
                context, notificationId, "com.brarobex.channel.fajralarm.blocked",
                R.string.notification_fajr_alarm_blocked_channel,
                R.string.notification_fajr_alarm_blocked_title,
                R.string.notification_fajr_alarm_blocked_message,
                isDimensionBlocked
        );
    }

    public static void postFajrAlarmMissedNotification(Context context, int notificationId, PendingIntent contentIntent, Long ts) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posts through NotificationManagerCompat without a null check. ts is passed through
        // unchanged and must not be null.
        notificationManager.notify(notificationId, NotificationHelper.createFajrAlarmMissedNotification(context, contentIntent, ts));

    }

    /**
     * Posts a low-key Friday silence notice with a turn-off action. The channel uses default
     * importance with lights, vibration and sound all off.
     */
    public static void postFridaySilenceNotification(Context context, int notificationId, PendingIntent contentIntent, PendingIntent action) {
        String channelId = "com.brarobex.channel.fridaysilence";
        String channelName;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelName = context.getString(R.string.settings_notifications_friday_silence);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(null);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Only a title is set, a code-point symbol and the label text, with no body text.
        String mText = new String(Character.toChars(0x1F507)) + " " + context.getString(R.string.settings_notifications_friday_silence);
        // setCategory is called twice, and the later call wins, so the notification's category
        // ends up as reminder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(mText)
                .addAction(0, context.getString(R.string.action_turn_off), action)
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setVibrate(null)
                .setSound(null)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(contentIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * The builder reads and rotates the stored hadith indexes on every post, so each post moves
     * the stored selection forward.
     */
    public static void postHadithNotification(Context context, int notificationId, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildHadithNotification(context, contentIntent));
        }
    }

    /**
     * The adhan notification of the older alarm services, which know the prayer only by its index
     * (Fajr 1 to Isha 5, as NamazUtils.extractNamazIndex counts).
     */
    public static void notify(Context context, int notificationId, PendingIntent contentIntent, int namazIndex) {
        // namazIndex is 1-based: 1 maps to values()[0]. Zero, negatives, or values above the
        // number of Prayer constants throw ArrayIndexOutOfBoundsException.
        Prayer prayer = Prayer.values()[namazIndex - 1];
        // Same title resource and arguments as buildAdhanNotification, with the prayer name and
        // the current city.
        String title = context.getString(R.string.notification_adhan_title, prayer.getName(context), AppPreferences.instance.readCurrentCity());
        // Uses the same channel id as buildAdhanNotification, with a null alert, so the channel
        // and the notification stay silent. The plain-text builder adds no subtext, timestamp or
        // delete intent, and it auto-cancels on tap.
        NotificationManagerCompat.from(context).notify(notificationId, buildStandardNotification(context, "com.brarobex.channel.adhan",
                context.getString(R.string.notification_adhan_channel), title, context.getString(R.string.prayer_tip), null, contentIntent));
    }
}
