/*
 * Plays an audio URI as a short demo that fades out. playSoundSomeSeconds stops any earlier
 * playback, starts a new MediaPlayer and posts mediaRunnable. The runnable re-posts itself every
 * 200 ms, lowers the volume near the 8 s mark and calls stopPlaying when playback ends or passes
 * that mark. The Handler binds to the calling thread's Looper, so the ticks run on that thread,
 * which must have a Looper.
 */
package com.brarobex;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

public class PlayerDemoPlay {

    private MediaPlayer mPlayer;
    private static final long PLAY_SOUND_DURATION = 8000;
    private Handler mPlayerHandler;
    private Context mContext;
    private float mCurrentVolumeLevel;
    private static final int VOLUME_MUTE_THRESHOLD = 2000;

    public PlayerDemoPlay(Context context) {
        mContext = context;
    }

    public void playSoundSomeSeconds(Uri mp3URI) {

        if (mPlayerHandler != null) {
            // Cancels any pending tick of the previous loop, so two loops never fade and re-post
            // at the same time.
            mPlayerHandler.removeCallbacks(mediaRunnable);
        }
        stopPlaying();

        // create prepares the player synchronously and returns null if the URI can't be played;
        // nothing then starts and no loop is posted.
        mPlayer = MediaPlayer.create(mContext, mp3URI);
        if (mPlayer == null) {
            return;
        }

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The fade starts from the current music stream index, for example 10.
        mCurrentVolumeLevel = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.start();
        mPlayerHandler = new Handler();
        mPlayerHandler.post(mediaRunnable);
    }

    public Runnable mediaRunnable = new Runnable() {
        @Override
        public void run() {
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (mPlayer != null) {

                // Fade the volume out as playback approaches the end of the demo duration
                if (Math.abs(mPlayer.getCurrentPosition() - PLAY_SOUND_DURATION) < VOLUME_MUTE_THRESHOLD) {

                    // Inside the window of 6000 to 10000 ms, each tick subtracts a tenth of the
                    // stream index. With index 10 the level goes 9, 8 and so on, reaching 0 after
                    // about ten ticks at 8000 ms, and the player volume falls from 0.9 to 0.
                    mCurrentVolumeLevel = mCurrentVolumeLevel - ((float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / 10);
                    mPlayer.setVolume(mCurrentVolumeLevel / 10, mCurrentVolumeLevel / 10);
                }

                if (mPlayer.isPlaying() && mPlayer.getCurrentPosition() <= PLAY_SOUND_DURATION) {
                    mPlayerHandler.postDelayed(this, 200);
                } else {

                    mPlayer.setVolume(mCurrentVolumeLevel / 10, mCurrentVolumeLevel / 10);

                    stopPlaying();
                }

            } else {
                stopPlaying();
            }
        }
    };

    public void stopPlaying() {

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
