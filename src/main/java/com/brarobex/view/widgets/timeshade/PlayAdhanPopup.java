/*
 * Shows a floating play/stop button above an alarm widget that previews the adhan audio for the
 * popup's prayer index. The constructors store the index before looking up views, so the label
 * shows the short adhan name from settings at once. setPositionAndShow decides whether the popup
 * appears at all. onClick switches between playAdhan and stopAdhan depending on whether the player
 * is playing, and the parent's destroy calls stopAdhan to release audio when the popup is removed.
 */
package com.brarobex.view.widgets.timeshade;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.SystemBarsUtils;

public class PlayAdhanPopup extends PopupWidget implements View.OnClickListener {
    private ImageView mFabPlay;
    private TextView mAdhanIndex;
    private MediaPlayer mPlayer;
    private FrameLayout mRoot;
    private SettingsManager mSettingsManager;

    /**
     * The superclass constructor has already inflated popup_play, so setupWidget can find its
     * views; setIndex must run first because setupWidget reads the index for the label.
     */
    public PlayAdhanPopup(Context context, int index) {
        super(context);
        setIndex(index);
        setupWidget(context);
    }

    public PlayAdhanPopup(Context context, AttributeSet attrs, int index) {
        super(context, attrs);
        setIndex(index);
        setupWidget(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.popup_play;
    }

    private void setupWidget(Context context) {
        mSettingsManager = new SettingsManager(context);

        // An unprepared placeholder player; playAdhan releases it through stopAdhan before
        // creating one for the adhan file.
        mPlayer = new MediaPlayer();
        // The popup is not attached yet, so the root view is the popup itself and the lookups
        // search its inflated layout.
        View root = getRootView();
        mAdhanIndex = root.findViewById(R.id.adhan_index);
        mFabPlay = root.findViewById(R.id.fabPlay);
        mFabPlay.setOnClickListener(this);

        initIndex();
    }

    private void initIndex() {
        mAdhanIndex.setText(AdhanUtils.Adhan.getShortAdhanNameForNamaz(mSettingsManager, getIndex()));
    }

    private Drawable getVectorDrawable(int drawable) {
        return VectorDrawableCompat.create(getResources(), drawable, null);
    }

    @Override
    public void setPositionAndShow(Rect rect, View view) {
        AlarmWidget alarmView = ((AlarmWidget) view);

        Log.d("Popup", "Rect : right = " + rect.right + "; top = " + rect.top + "; view.getWidth() = " + view.getWidth() + "; getHeight = " + getHeight() + "newX = " + (rect.right - (view.getWidth() >> 1)));


        // The popup appears only when the anchor reports state 3, with the icon reset to play; any
        // other state fades it out and removes it.
        if (alarmView.getNowState() == 3) {
            mFabPlay.setImageDrawable(getVectorDrawable(R.drawable.ic_play_popup_triangle));


            // x is the right edge minus half the anchor width, so right 400 and width 100 give
            // 350; y lifts the popup by its own height plus icRadius, then adds the status bar
            // height.
            setX(rect.right - (view.getWidth() >> 1));
            setY(rect.top - getHeight() - icRadius + SystemBarsUtils.getStatusBarHeight(getContext()));
            show();
        } else {
            hideAndDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabPlay) {
            // isPlaying decides the action, so after a clip ends on its own the next tap starts
            // playback again instead of stopping.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mFabPlay.setImageDrawable(getVectorDrawable(R.drawable.ic_play_popup_triangle));
                stopAdhan();
            } else {
                mFabPlay.setImageDrawable(getVectorDrawable(R.drawable.ic_play_popup_square));
                playAdhan();
            }
        }
    }

    @Override
    public void stopAdhan() {
        // Nulling the player after release turns later calls, such as from onClick and then
        // destroy, into no-ops.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void playAdhan() {
        // Releases any earlier player first, so at most one MediaPlayer is held at a time.
        stopAdhan();
        mAdhanIndex.setText(AdhanUtils.Adhan.getShortAdhanNameForNamaz(mSettingsManager, getIndex()));
        Uri uri = AdhanUtils.Adhan.getUriForNamaz(getContext().getFilesDir(), mSettingsManager, getIndex());
        if (uri != null) {
            mPlayer = MediaPlayer.create(getContext(), uri);
        }

        // MediaPlayer.create returns null when it cannot prepare the source, so playback starts
        // only if a player was built.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

}
