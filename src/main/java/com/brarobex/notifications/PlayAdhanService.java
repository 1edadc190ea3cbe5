/*
 * Plays the alert for a prayer time as a started service. Callers build the start intent with
 * getPlaySoundAndVibrateIntent, which reads the alarm state and the chosen adhan from
 * SettingsManager and stores a sound Uri and a vibration flag as extras. onStartCommand sends the
 * start action to playAdhan, which plays the Uri through a MediaPlayer at the configured volume,
 * with optional repeated vibration, or only vibrates. A stop action, sent by the internal receiver
 * on screen changes or a delete click, calls stopSelf. onDestroy then releases the player, cancels
 * vibration and unregisters the receiver.
 */
package com.brarobex.notifications;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.VibrationUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayAdhanService extends Service {

    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    private MediaPlayer mediaPlayer;
    public static final int MAX_VOLUME = 100;
    private SettingsManager settingsManager;
    private Vibrator vibrator;

    /**
     * Turns any broadcast matched by the filter from registerReceiver into a stop command to this
     * same service. A screen change or a delete click therefore ends the alert through
     * onStartCommand and onDestroy.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentStopService = new Intent(context, PlayAdhanService.class);
            intentStopService.setAction(ACTION_STOP_FOREGROUND_SERVICE);
            startService(intentStopService);
        }
    };

    /**
     * Only builds the start intent and does not touch a running service, so the caller must still
     * pass it to startService. The alarm state is read for the scheduled prayer index, but the
     * adhan file is picked by the next prayer index. Indexes 1 to 5 map Fajr to Isha, and any
     * other value falls back to the shared ALL adhan.
     */
    public static Intent getPlaySoundAndVibrateIntent(Context context) {

        SettingsManager settingsManager = new SettingsManager(context);
        Uri soundUri;

        int stateAlarm = settingsManager.getStateAlarm(settingsManager.getScheduledNamazIndex());
        AdhanUtils.Adhan adhan;
        Intent serviceIntent = new Intent(context, PlayAdhanService.class);
        String startForeground = ACTION_START_FOREGROUND_SERVICE;
        serviceIntent.setAction(startForeground);
        // With one sound set for all prayers, the per-prayer switch below is skipped entirely.
        if(settingsManager.isOneSoundForAllPrayers()){
            adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ALL);
        } else {
            switch (settingsManager.getNextNamazIndex()) {
                case 1:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.FAJR);
                    break;
                case 2:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.DHUHR);
                    break;
                case 3:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ASR);
                    break;
                case 4:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.MAGHRIB);
                    break;
                case 5:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ISHA);
                    break;
                default:
                    adhan = settingsManager.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ALL);
                    break;
            }
        }
        // alarm state: 3 - adhan sound, 1 - vibration, 2 - default notification sound
        if (stateAlarm == 3) {
            // The flag is true only when the next prayer index is 1, which lets the Fajr variant
            // of the adhan be resolved.
            soundUri = adhan.getUri(context.getFilesDir(), settingsManager.getNextNamazIndex() == 1);
            serviceIntent.putExtra(context.getString(R.string.notification_adhan_sound_bundle), soundUri);
            serviceIntent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), false);
        } else if (stateAlarm == 1) {
            // No sound extra is put here, so playAdhan reads a null Uri and takes its
            // vibration-only branch.
            serviceIntent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), true);
        } else if (stateAlarm == 2) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            serviceIntent.putExtra(context.getString(R.string.notification_adhan_sound_bundle), soundUri);
            serviceIntent.putExtra(context.getString(R.string.notification_adhan_vibration_bundle), false);
        }
        // For an alarm state other than 1, 2 or 3 the intent carries no extras, so playAdhan keeps
        // its default notification sound Uri.
        return serviceIntent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settingsManager = new SettingsManager(this);
        // Must run after settingsManager is set on the line above, because the filter depends on
        // the mute-with-screen-on setting.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Screen events stop the alert only when this setting is on, and both the on and the off
        // transitions stop it.
        if (settingsManager.isMuteAdhanSoundWithScreenOn()) {
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        //adding filter on delete button
        filter.addAction("DELETE_CLICKED");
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
            }
        }
        // If the process is killed, the system will not restart the service, so an interrupted
        // alert is not replayed.
        return START_NOT_STICKY;
    }

    private void playAdhan(Intent intent) {
        Uri uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        boolean vibrateWithPattern = false;
        // When extras exist, the sound extra replaces the default Uri even if that key is absent,
        // which leaves null for a vibration-only intent.
        if (intent != null && intent.getExtras() != null) {
            uriSound = intent.getExtras().getParcelable(getString(R.string.notification_adhan_sound_bundle));
            vibrateWithPattern = intent.getBooleanExtra(getString(R.string.notification_adhan_vibration_bundle), false);
        }
        // Kept in a field for both branches so stopAdhanPlaying can cancel any vibration.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (uriSound != null) {
                Log.d("PLAY", "Ringtone uri : " + uriSound.toString());
                mediaPlayer = new MediaPlayer();
                // If setDataSource, prepare or start throws, control jumps to the catch. Both
                // playback and the vibrate-with-adhan step are then skipped, and only a stack
                // trace is printed.
                mediaPlayer.setDataSource(this, uriSound);
                if (mediaPlayer != null) {
                    //if build version greater then 20, not set as deprecated else set as deprecated way
                    if (Build.VERSION.SDK_INT > 20) {
                        // AudioAttributes exist only from API 21, which is why the version check
                        // is needed. Both paths route playback as a ringtone-type sound.
                        AudioAttributes.Builder attrs = new AudioAttributes.Builder();
                        attrs.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                        attrs.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                        mediaPlayer.setAudioAttributes(attrs.build());
                    } else {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    }

                    if (settingsManager.getAdhanVolume() >= 0) {
                        // Maps the 0 to 100 setting onto a logarithmic gain. Volume 90 gives 1 -
                        // log(10)/log(100) = 0.5, volume 50 gives about 0.15, and volume 0 gives
                        // 0. A negative setting skips this and keeps the player's default gain.
                        float volumeLevel = 1.0F - (float) (Math.log(MAX_VOLUME - settingsManager.getAdhanVolume()) / Math.log(MAX_VOLUME));
                        mediaPlayer.setVolume(volumeLevel, volumeLevel);
                    }
                    // The synchronous prepare must finish before start, and it blocks while the
                    // source loads.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }

                if (settingsManager.isVibrateWithAdhan()) {
                    // Runs only when a sound plays. The first value is the delay before the first
                    // pulse, then on and off times alternate. A repeat index of -1 plays the
                    // pattern once without looping.
                    long[] pattern = {1000L, 75L, 75L, 75L};
                    pattern = getUpdatedVibration(pattern, settingsManager.getAdhanVibrateDuration().getValue());
                    Log.d("PLAY", "Updated vibration : " + Arrays.toString(pattern));
                    vibrator.vibrate(pattern, -1);
                }
            } else {
                if (vibrateWithPattern) {
                    // Vibration-only alerts use a pattern chosen per scheduled prayer instead of
                    // the repeated pattern above.
                    long[] vibration = VibrationUtils.getPattern(settingsManager.getScheduledNamazIndex());
                    vibrator.vibrate(vibration, -1);
                } else {
                    // neither sound nor vibration for this namaz
                    Log.e("PlayAdhan", "ERROR!!! Ringtone uri is null, when playing Adhan");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the vibration pattern the given number of times.
     */
    private long[] getUpdatedVibration(long[] vibrationPattern, int vibrationCount) {
        // Concatenates the pattern vibrationCount times. For example, {1000, 75, 75, 75} with a
        // count of 2 becomes an 8-element array with the 1000 ms delay again at index 4. A count
        // of zero or less yields an empty array.
        ArrayList<Long> vibrateArrayList = new ArrayList<>();
        for (int index = 0; index < vibrationCount; index++) {
            for (long vibrationDuration : vibrationPattern) {
                vibrateArrayList.add(vibrationDuration);
            }
        }

        long[] vibrateArray = new long[vibrateArrayList.size()];
        for (int index = 0; index < vibrateArrayList.size(); index++) {
            vibrateArray[index] = vibrateArrayList.get(index);
        }
        return vibrateArray;
    }

    /**
     * set 30 sec as default if error will happen
     */
    private int getDurationOfSound(Uri uri) {
        // Reads the duration metadata in milliseconds. A missing value makes parseInt throw, so
        // that case also falls back to 30000.
        int timeInMillisec;
        try {
            MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
            mMMR.setDataSource(this, uri);
            String durationStr = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            timeInMillisec = Integer.parseInt(durationStr); // duration in millisec;
        } catch (Exception ex) {
            Log.e("LOG_TAG", "Error while getting duration of sound. Message : " + ex.getMessage());
            timeInMillisec = 30000;  // 30 sec
        }
        return timeInMillisec;
    }

    /**
     * Returns total duration of the vibration pattern
     */
    private long getDurationOfSingleVibration(long[] speed) {
        // Sums every entry, delays included, so {1000, 75, 75, 75} gives 1225 ms.
        long duration = 0;
        for (long n : speed) {
            duration += n;
        }
        return duration;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped first, then the receiver registered in onCreate is removed, since a
        // second unregister would throw.
        stopAdhanPlaying();
        unregisterReceiver(stopReceiver);
    }

    private void stopAdhanPlaying() {
        // Setting the player to null after release keeps a repeated call from touching a released
        // MediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
