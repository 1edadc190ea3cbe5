/*
 * Plays the adhan alarm as a foreground service, using an adhan file, the default notification
 * sound or vibration alone. getPlaySoundAndVibrateIntent reads the alarm state of the scheduled
 * prayer and packs a sound URI and a vibrate flag into a start intent. onStartCommand sends that
 * intent to playAdhan, which posts the foreground notification and then starts the MediaPlayer or
 * the Vibrator. Playback stops through stopSelf when the audio completes, when the vibration time
 * runs out, or when stopReceiver sees a screen or notification-dismiss broadcast. onDestroy then
 * releases the player, cancels vibration and unregisters the receiver that onCreate registered.
 */
package com.brarobex.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.ExtensionsKt;
import com.brarobex.utils.VibrationUtils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayAdhanForeground extends Service {
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * Serves both as the top of the 0..100 adhan volume scale and as the logarithm base in the
     * volume curve.
     */
    public static final int MAX_VOLUME = 100;

    /**
     * Non-null only while a sound is loaded; stopAdhanPlaying releases it and sets it back to
     * null.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private SettingsManager settingsManager;
    /**
     * Runs the delayed stopSelf after vibration-only alarms; onDestroy clears it so no stop is
     * left pending.
     */
    private final Handler stopHandler = new Handler(Looper.getMainLooper());

    /**
     * Does not stop the service directly: it sends ACTION_STOP_FOREGROUND_SERVICE back to this
     * service, so every stop goes through onStartCommand.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent startIntent = new Intent(context, PlayAdhanForeground.class);
            startIntent.setAction(ACTION_STOP_FOREGROUND_SERVICE);
            startService(startIntent);
        }
    };

    /**
     * Builds the start intent from stored settings. State 1 sets only the vibrate flag, so
     * playAdhan reads a null sound URI and takes the vibration branch. Any state outside 1, 2 and
     * 3 adds no extras, so playAdhan keeps the default notification URI.
     */
    public static Intent getPlaySoundAndVibrateIntent(Context context) {
        SettingsManager settingsManager = new SettingsManager(context);
        int index = settingsManager.getScheduledNamazIndex();
        int state = settingsManager.getStateAlarm(index);

        Log.d("DEBUG_ADHAN", "namaz index: " + index);
        Log.d("DEBUG_ADHAN", "state: " + state);
        Intent intent = new Intent(context, PlayAdhanForeground.class);
        intent.setAction(PlayAdhanForeground.ACTION_START_FOREGROUND_SERVICE);
        // alarm states: 3 = adhan sound, 1 = vibration only, 2 = default notification sound
        if (state == 3) {
            Uri soundUri = AdhanUtils.Adhan.getUriForNamaz(context.getFilesDir(),
                    settingsManager, settingsManager.getScheduledNamazIndex());
            Log.d("DEBUG_ADHAN", "sound uri: " + soundUri.toString());
            intent.putExtra(context.getString(R.string.notification_adhan_sound_bundle), soundUri);
            intent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), false);
        } else if (state == 1) {
            intent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), true);
        } else if (state == 2) {
            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(context.getString(R.string.notification_adhan_sound_bundle), defaultRingtoneUri);
            intent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), false);
        }
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
        settingsManager = new SettingsManager(this);
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Screen on and off stop the adhan only when the user enabled muting with the screen on;
        // the notification-dismiss action is always listened for.
        if (settingsManager.isMuteAdhanSoundWithScreenOn()) {
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        filter.addAction(StopSoundNotificationReceiver.DELETED_ACTION);
        registerReceiver(stopReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE:
                    playAdhan(intent);
                    break;

                case ACTION_STOP_FOREGROUND_SERVICE:
                    stopSelf();
                    break;

                default:
                    break;
            }
        }
        // If the system kills the service it is not recreated. An intent that is null, has no
        // action or has an unknown action is ignored.
        return Service.START_NOT_STICKY;
    }

    private void playAdhan(Intent intent) {
        // On API 26 and above, playback is skipped when no NotificationManager is available,
        // because the notification needs its channel.
        if (!createNotificationChannel(getString(R.string.adhan_player_subhead))) {
            return;
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setSummaryText(getString(R.string.adhan_player_subhead));

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setStyle(style)
                .setSmallIcon(R.mipmap.notification)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build();

        // Promotes the service to the foreground with notification id 1 before any sound or
        // vibration starts.
        startForeground(1, notification);

        // This default is kept only when the intent carries no extras. If the extras lack the
        // sound key, getParcelable returns null and replaces it.
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        boolean vibrate = false;
        if (intent != null && intent.getExtras() != null) {
            ringtoneUri = (Uri) intent.getExtras().getParcelable(
                    getString(R.string.notification_adhan_sound_bundle));
            vibrate = intent.getBooleanExtra(getString(R.string.notification_adhan_vibration_bundle), false);
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        try {
            if (ringtoneUri != null) {
                Log.d("PLAY", "Ringtone uri : " + ringtoneUri.toString());
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(this, ringtoneUri);

                if (mediaPlayer != null) {
                    AudioAttributes.Builder ab = new AudioAttributes.Builder();
                    ab.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                    ab.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                    AudioAttributes audioAttributes = ab.build();
                    mediaPlayer.setAudioAttributes(audioAttributes);

                    // Volume v becomes 1 - log(100 - v) / log(100). For example, v = 90 gives 1 -
                    // 0.5 = 0.5, v = 99 gives 1.0, and v = 0 gives 0.
                    if (settingsManager.getAdhanVolume() >= 0) {
                        // logarithmic volume curve
                        float log1 = (float) (Math.log(MAX_VOLUME - settingsManager.getAdhanVolume()) / Math.log(MAX_VOLUME));
                        mediaPlayer.setVolume(1 - log1, 1 - log1);
                    }

                    // When the sound ends, stopSelf leads to onDestroy, which stops and releases
                    // this player.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        try {
                            stopSelf();
                            Log.i("ADHAN", "stop service when adhan ends");
                        } catch (Exception e) {
                            ExtensionsKt.log(e, "Error while stop self");
                        }
                    });
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                if (settingsManager.isVibrateWithAdhan()) {
                    // The base pattern is repeated once per unit of the configured duration. The
                    // -1 passed to vibrate means the pattern is not repeated.
                    long[] pattern = {1000, 75, 75, 75};
                    pattern = getUpdatedVibration(pattern, settingsManager.getAdhanVibrateDuration().getValue());
                    Log.d("PLAY", "Updated vibration : " + Arrays.toString(pattern));
                    vibrator.vibrate(pattern, -1);
                }
            } else {
                if (vibrate) {
                    long[] pattern = VibrationUtils.getPattern(settingsManager.getScheduledNamazIndex());
                    vibrator.vibrate(pattern, -1);
                    // The pattern steps are summed so the service stops as the vibration ends. For
                    // example, steps 0, 500, 200 and 500 post stopSelf after 1200 ms.
                    long total = 0;
                    for (long step : pattern) total += step;
                    stopHandler.postDelayed(this::stopSelf, total);
                } else {
                    Log.e("PlayAdhan", "ERROR!!! Ringtone uri is null, when playing Adhan");
                    stopSelf();
                }
            }
        } catch (Exception e) {
            // A failure in setDataSource, prepare or start lands here and is only printed; the
            // service is not stopped on this path.
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the pattern duration times. For example, {1000, 75, 75, 75} with duration 2
     * gives eight entries. A duration of 0 or less gives an empty array.
     */
    private long[] getUpdatedVibration(long[] array, int duration) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (int i = 0; i < duration; i++) {
            for (long aVibrationPattern : array) {
                arrayList.add(aVibrationPattern);
            }
        }
        long[] newArray = new long[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            newArray[i] = arrayList.get(i);
        }

        return newArray;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAdhanPlaying();
        stopHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(stopReceiver);
    }

    /**
     * Safe to call when nothing was started, because both fields are checked for null. Nulling
     * mediaPlayer stops a second call from touching the released player.
     */
    private void stopAdhanPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Returns false only on API 26 and above when NotificationManager is missing; below API 26 no
     * channel is needed and it returns true.
     */
    private boolean createNotificationChannel(String desc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager == null) return false;
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    desc,
                    NotificationManager.IMPORTANCE_MIN
            );

            // The channel has no lights, sound or vibration, so the notification adds nothing to
            // what the MediaPlayer and Vibrator produce.
            serviceChannel.enableLights(false);
            serviceChannel.setSound(null, null);
            serviceChannel.enableVibration(false);

            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(serviceChannel);
        }
        return true;
    }
}
