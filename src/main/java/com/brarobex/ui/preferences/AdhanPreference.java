/*
 * Shows the adhan setting as a row with a summary label, a listen button and a tappable title
 * area, and stores the choice through the injected settings manager. onCreateView inflates the
 * row, binds its views, creates the demo player and fills the summary. A click then either plays a
 * short sample of the current adhan or opens a single-choice dialog of adhan titles. Picking the
 * last title in the dialog is handed to the registered listener instead of being saved here, so
 * outside code can supply a custom sound. Every click first stops any sample still playing.
 */
package com.brarobex.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.PlayerDemoPlayUtil;

public class AdhanPreference extends BasePreference implements View.OnClickListener {

    @BindView(R.id.ivAdhanListen)
    protected ImageView mIvPlayCustomAdhan;
    @BindView(R.id.adhanSummary)
    protected TextView mTvSummary;
    @BindView(R.id.titleContainer)
    protected LinearLayout mTextContainer;

    /**
     * adhanName and mWhichSound hold the dialog's pending choice between item taps and the
     * positive button; both are reset from the current state each time the dialog opens.
     */
    private String adhanName;
    private int mWhichSound;
    private PlayerDemoPlayUtil mPlayerDemoPlay;
    private OnAdhanSelectedListener mOnAdhanSelectedListener;

    public static final int CHOOSE_CUSTOM_ADHAN_SOUND_REQUEST_CODE = 1000;

    public AdhanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.azan_preference, parent, false);
        ButterKnife.bind(this, view);
        mPlayerDemoPlay = new PlayerDemoPlayUtil(getContext());
        mIvPlayCustomAdhan.setOnClickListener(this);
        mTextContainer.setOnClickListener(this);
        initCurrentAdhan();
        return view;
    }

    /**
     * The stored index here counts from 1 into the title array, and 0 means a custom file; for
     * index 3 the summary becomes adhansArray[2]. Indexes outside 0..length-1 leave the summary as
     * it is.
     */
    private void initCurrentAdhan() {
        String[] adhansArray = getAdhansArray();
        int adhanIndex = settingsManager.getNamazAzanIndex();
        if (adhanIndex == 0) {
            String customAdhanPath = settingsManager.getPathToCustomAzan();
            try {
                // Shows only the part after the last slash, so a path "dir/x.mp3" gives "x.mp3". A
                // null path lands in the catch, which shows an error text and stores index 1
                // instead.
                mTvSummary.setText(customAdhanPath.substring(customAdhanPath.lastIndexOf("/") + 1));
            } catch (NullPointerException ignored) {
                mTvSummary.setText(getContext().getString(R.string.adhan_incorrect_format));
                settingsManager.setNamazAzanIndex(1);
            }
        } else if (adhanIndex < adhansArray.length && adhanIndex > 0) {
            mTvSummary.setText(adhansArray[adhanIndex - 1]);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Stopping first means that opening the dialog silences a sample, and that replaying
        // starts from a stopped player.
        mPlayerDemoPlay.stopPlaying();
        switch (v.getId()) {
            case R.id.ivAdhanListen:
                AdhanUtils.Adhan adhan = settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ALL);
                mPlayerDemoPlay.playSoundSomeSeconds(adhan.getUri(getContext()));
                break;
            case R.id.titleContainer:
                showDialogWithAdhans();
                break;
        }
    }

    /**
     * Lets outside code replace the label, for example after a custom file is chosen; the views
     * must already be bound by onCreateView.
     */
    public void setSummary(String summary) {
        mTvSummary.setText(summary);
    }

    /**
     * The preselected position is the ordinal of the current adhan, so the order of
     * R.array.title_adhans must match the order of the Adhan enum values.
     */
    private void showDialogWithAdhans() {
        String[] adhansArray = getAdhansArray();
        int checkedItem = getAdhanCheckedItem();
        mWhichSound = checkedItem;
        adhanName = mTvSummary.getText().toString();
        new AlertDialog.Builder(getContext()).
                setPositiveButton(R.string.action_set, (dialog, which) -> {
                    // The last position stands for a custom sound, which was already passed to the
                    // listener when it was tapped, so the positive button neither relabels nor
                    // saves it. Any other position, for example 2, shows adhansArray[2] and stores
                    // Adhan.values()[2].
                    if (mWhichSound != adhansArray.length - 1) {
                        mTvSummary.setText(adhanName);
                        setAdhan(mWhichSound);
                    }
                }).
                setTitle(getContext().getString(R.string.settings_choose_adhan)).
                setSingleChoiceItems(R.array.title_adhans, checkedItem, (dialog, which) -> {
                    mWhichSound = which;
                    if (which != adhansArray.length - 1) {
                        adhanName = adhansArray[which];
                    } else {
                        // With no listener set, tapping the custom item only records its position.
                        if (mOnAdhanSelectedListener != null) {
                            mOnAdhanSelectedListener.onCustomAdhanSelected(dialog);
                        }
                    }
                }).setCancelable(true).show();
    }

    private int getAdhanCheckedItem() {
        return settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ALL).ordinal();
    }

    /**
     * index must be a valid Adhan ordinal, because values()[index] throws otherwise. The value is
     * stored under AdhanNamaz.ALL, the same key that the listen button and the dialog's
     * preselection read.
     */
    public void setAdhan(int index) {
        AdhanUtils.Adhan adhan = AdhanUtils.Adhan.values()[index];
        settingsManager.setAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ALL, adhan);

    }

    private String[] getAdhansArray() {
        return getContext().getResources().getStringArray(R.array.title_adhans);
    }

    /**
     * The null check covers calls made before onCreateView has created the player.
     */
    public void stopPlayingDemoPlayer() {
        if (mPlayerDemoPlay != null) mPlayerDemoPlay.stopPlaying();
    }

    /**
     * Stops any sample still playing when the row is removed from its screen.
     */
    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        mPlayerDemoPlay.stopPlaying();
    }

    public void setOnAdhanSelectedListener(OnAdhanSelectedListener onAdhanSelectedListener) {
        mOnAdhanSelectedListener = onAdhanSelectedListener;
    }

    public interface OnAdhanSelectedListener {
        void onCustomAdhanSelected(DialogInterface dialog);
    }
}
