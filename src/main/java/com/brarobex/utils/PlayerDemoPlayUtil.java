/*
 * Plays roughly eight seconds of a sound as a preview and fades it out near the end.
 * playSoundSomeSeconds stops any earlier preview, starts a MediaPlayer on the music stream and
 * posts mediaRunnable. That runnable re-posts itself every 200 ms, lowers the volume in the final
 * stretch, and stops playback once the position passes the limit or the sound ends.
 */
package com.brarobex.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

public class PlayerDemoPlayUtil {
    private final static long PLAY_SOUND_DURATION = 8 * 1000;
    /**
     * In milliseconds. The fade runs while the position is within two seconds of
     * PLAY_SOUND_DURATION, that is from about 6 to 10 seconds.
     */
    private final static int VOLUME_MUTE_THRESHOLD = 2 * 1000; //2sec

    private Context mContext;
    private MediaPlayer mPlayer;
    private Handler mPlayerHandler;
    private float mCurrentVolumeLevel;

    public PlayerDemoPlayUtil(Context context) {
        mContext = context;
    }

    public Runnable mediaRunnable = new Runnable() {

        @Override
        public void run() {
            AudioManager audioManager =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (mPlayer != null) {
                if (Math.abs(mPlayer.getCurrentPosition() - PLAY_SOUND_DURATION) < VOLUME_MUTE_THRESHOLD) {
                    // Each tick in the fade window subtracts a tenth of the stream volume. With a
                    // stream volume of 10, the level drops from 10 to 9, 8 and so on, giving
                    // player volumes of 0.9, 0.8 and so on. The ten ticks between 6 and 8 seconds
                    // bring it to 0.
                    mCurrentVolumeLevel -= ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10);
                    mPlayer.setVolume(mCurrentVolumeLevel / 10, mCurrentVolumeLevel / 10);
                }
                if (mPlayer.getCurrentPosition() > PLAY_SOUND_DURATION || !mPlayer.isPlaying()) {
                    mPlayer.setVolume(mCurrentVolumeLevel / 10, mCurrentVolumeLevel / 10);
                    stopPlaying();
                } else {
                    mPlayerHandler.postDelayed(this, 200);
                }

            } else {
                stopPlaying();
            }
        }
    };


    public void playSoundSomeSeconds(Uri uri) {
        // Cancels the previous preview's pending tick, so that tick cannot stop the new player.
        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacks(mediaRunnable);
        }
        stopPlaying();
        mPlayer = MediaPlayer.create(mContext, uri);
        AudioManager audioManager =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mCurrentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // MediaPlayer.create returned null, so nothing plays and no tick is posted.
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.start();
            // The Handler is bound to the calling thread, which must have a Looper; every tick
            // runs on that thread.
            mPlayerHandler = new Handler();
            mPlayerHandler.post(mediaRunnable);
        }
    }

    /**
     * Does nothing when there is no player. stopPlaying does not remove pending ticks: the next
     * tick finds mPlayer null, calls this again and does not re-post, which ends the chain.
     */
    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
