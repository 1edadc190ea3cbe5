/*
 * Plays an audio URI on the music stream and fades it out, stopping at about 8 seconds or when
 * playback ends. play() creates the MediaPlayer and posts fadeOutTask on a Handler for the calling
 * thread. The task then polls every 200 ms, lowers the volume and finally calls stop(), which
 * releases the player and clears the shared player field.
 */
package app.prayer.schedule;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

public class FadeOutPlayer {

    private Context context;
    private MediaPlayer player;
    private float volume;
    private Handler handler;


    public Runnable fadeOutTask = new Runnable() {


        @Override
        public void run() {
            AudioManager audioManager = (AudioManager)
                    context.getSystemService(Context.AUDIO_SERVICE);

            if (player != null) {

                // Only ticks between 6 and 10 seconds of playback lower the volume. With a stream
                // volume of 10, each tick subtracts 1, so setVolume goes 0.9, 0.8 and onward,
                // reaching 0 after about ten ticks near 8 seconds.
                if (Math.abs(player.getCurrentPosition() - 8 * 1000) < 2000) {

                    volume -= (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10f;

                    player.setVolume((volume) / 10, (volume) / 10);
                }

                // Past 8 seconds, or once playback has ended, the player is released; before
                // that, the task reposts itself every 200 ms.
                if (player.getCurrentPosition() > 8 * 1000 || !player.isPlaying()) {

                    player.setVolume((volume) / 10, (volume) / 10);
                    stop();

                } else {
                    handler.postDelayed(this, 200);
                }

            } else {
                // Reached when stop() has already cleared player; the task ends without posting
                // itself again.
                stop();
            }
        }
    };


    public FadeOutPlayer(Context context) {

        this.context = context;
    }

    public void play(Uri audioUri) {

        AudioManager audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);

        // MediaPlayer.create returns null when the URI cannot be played; in that case nothing
        // starts and no task is posted.
        player = MediaPlayer.create(context, audioUri);

        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        if (player != null) {

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.start();

            // new Handler() binds to the current thread's Looper, so play must run on a thread
            // that has one.
            handler = new Handler();
            handler.post(fadeOutTask);

        }
    }


    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
