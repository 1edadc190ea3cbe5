/*
 * Shows a seek bar for the adhan volume and keeps it in step with the value held by the settings
 * manager. onCreateView inflates the layout and sets the bar from the stored volume. Only after
 * that does it attach the change listener, so setting the starting position does not write back to
 * the settings. After that, every change to the bar is saved at once.
 */
package com.brarobex.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brarobex.R;

public class AdhanVolumePreference extends BasePreference {

    private SeekBar mSbVolume;

    public AdhanVolumePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.adhan_volume_preference, parent, false);
        mSbVolume = view.findViewById(R.id.sbVolume);
        initVolume();
        initOnVolumeChangeListener();
        return view;
    }

    private void initVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // A negative stored volume is read as never set: 100 is saved and shown. If no
            // AudioManager is available, the bar keeps its layout default and nothing is saved.
            if (settingsManager.getAdhanVolume() < 0) {
                final int settingsVolume = 100;
                settingsManager.setAdhanVolume(settingsVolume);
                mSbVolume.setProgress(settingsVolume);
            } else {
                mSbVolume.setProgress(settingsManager.getAdhanVolume());
            }
        }
    }

    private void initOnVolumeChangeListener() {
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves every step while the user drags, not only when the drag is released.
                settingsManager.setAdhanVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
