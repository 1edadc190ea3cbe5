/*
 * Shows the chosen adhan sound as a preference row and lets the user pick sounds in two dialogs: a
 * main dialog with a shared sound and a one-sound-for-all switch, and a per-prayer chooser opened
 * from the main dialog's prayer rows. Choices are read from and written to settingsManager. Each
 * radio button's tag and position are used as an index into Adhan.values(), so the group's
 * children must follow the enum's order. updateDialogs and switchToFirstAdhan let outside code
 * refresh whichever dialog is open. Both dialogs share one PlayerDemoPlayUtil, which is stopped
 * before each preview, on dismiss and on removal.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.utils.AdhanUtils;
import com.brarobex.utils.AdhanUtils.Adhan;
import com.brarobex.utils.PlayerDemoPlayUtil;

import java.util.List;

import static com.brarobex.utils.AdhanUtils.Adhan.ADHAN1;
import static com.brarobex.utils.AdhanUtils.Adhan.ADHAN_CUSTOM;
import static com.brarobex.utils.AdhanUtils.AdhanNamaz.ALL;

public class AdhanExpandedPreference extends BasePreference implements View.OnClickListener {

    @BindView(R.id.titleContainer)
    protected RelativeLayout mTextContainer;
    private PlayerDemoPlayUtil mPlayerDemoPlay;
    @BindView(R.id.adhanSummary)
    protected TextView mTvSummary;
    @BindView(R.id.ivAdhanListen)
    protected ImageView mIvPlayCustomAdhan;
    /**
     * Index into Adhan.values() of the sound checked in the main dialog; the Set button reads it,
     * so it is set when the dialog opens and again on each check change.
     */
    private int mWhichCommonSound;
    private OnAdhanSelectedListener mOnAdhanSelectedListener;
    /**
     * Most recently created dialogs, kept so updateDialogs and switchToFirstAdhan can reach them;
     * they are checked with isShowing because a dismissed instance stays referenced.
     */
    private AdhanChooserDialog adhanChooserDialog;
    private AdhanSoundMainDialog adhanSoundMainDialog;
    /**
     * Last sound handed to the listener for download after a radio check; switchToFirstAdhan
     * unchecks its button.
     */
    private Adhan downloadingAdhan;

    public AdhanExpandedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.azan_preference, parent, false);
        ButterKnife.bind(this, view);
        // The player is created before the click listeners are wired, since both click paths use
        // it.
        mPlayerDemoPlay = new PlayerDemoPlayUtil(getContext());
        mIvPlayCustomAdhan.setOnClickListener(this);
        mTextContainer.setOnClickListener(this);
        // Runs after binding because it writes to the bound summary and listen icon.
        initCurrentAdhan();
        return view;
    }

    /**
     * Hides the download label of each sound found in the app files directory. Only ADHAN3 to
     * ADHAN7 have labels, so other values are skipped. Labels are never shown again here, so
     * repeated calls can only hide more of them.
     */
    private void initDownloadedAdhan(View adhanSoundDialogView) {
        List<Adhan> downloadedAdhans = AdhanUtils.getDownloadedAdhans(getContext().getFilesDir().getAbsolutePath());
        for (Adhan adhan : downloadedAdhans) {
            switch (adhan) {
                case ADHAN3:
                    adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan3).setVisibility(View.GONE);
                    break;
                case ADHAN4:
                    adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan4).setVisibility(View.GONE);
                    break;
                case ADHAN5:
                    adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan5).setVisibility(View.GONE);
                    break;
                case ADHAN6:
                    adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan6).setVisibility(View.GONE);
                    break;
                case ADHAN7:
                    adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan7).setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * In one-sound mode the summary shows the shared sound's name, or for a custom sound the file
     * name after the last slash: "/data/files/my.mp3" gives "my.mp3", and a path without a slash
     * gives lastIndexOf -1 plus 1, so it is shown whole. Otherwise a generic summary is shown and
     * the listen icon is hidden.
     */
    private void initCurrentAdhan() {
        Adhan adhan = settingsManager.getAzanForConcreteNamaz(ALL);
        if (settingsManager.isOneSoundForAllPrayers()) {
            mIvPlayCustomAdhan.setVisibility(View.VISIBLE);
            if (adhan == ADHAN_CUSTOM) {
                String customAdhanPath = settingsManager.getPathToCustomAzan();
                try {
                    mTvSummary.setText(customAdhanPath.substring(customAdhanPath.lastIndexOf("/") + 1));
                } catch (NullPointerException e) {
                    // no custom file path stored: fall back to the first adhan
                    mTvSummary.setText(getContext().getString(R.string.adhan_incorrect_format));
                    settingsManager.setAzanForConcreteNamaz(ALL, ADHAN1);
                }
            } else {
                mTvSummary.setText(adhan.getName(getContext()));
            }

        } else {
            mIvPlayCustomAdhan.setVisibility(View.GONE);
            mTvSummary.setText(R.string.preference_adhan_summary);
        }
    }

    @Override
    public void onClick(View v) {
        // The listen icon previews the stored shared sound; tapping the title stops any preview
        // before opening a new main dialog.
        switch (v.getId()) {
            case R.id.ivAdhanListen: {
                Adhan commonAdhan = settingsManager.getAzanForConcreteNamaz(ALL);
                playAdhan(commonAdhan);
                break;
            }
            case R.id.titleContainer: {
                mPlayerDemoPlay.stopPlaying();
                showDialogWithAdhans();
                break;
            }
        }
    }

    /**
     * Stops any current preview first so this preference plays one sound at a time, then hands the
     * sound's Uri to playSoundSomeSeconds.
     */
    private void playAdhan(Adhan adhan) {
        mPlayerDemoPlay.stopPlaying();
        Uri soundUri3 = adhan.getUri(getContext());
        mPlayerDemoPlay.playSoundSomeSeconds(soundUri3);
    }

    public void setSummary(String s) {
        mTvSummary.setText(s);
    }


    /**
     * Re-hides download labels in whichever dialog is showing, for sounds that are now present in
     * the files directory.
     */
    public void updateDialogs() {
        if (adhanSoundMainDialog != null && adhanSoundMainDialog.isShowing()) {
            adhanSoundMainDialog.initDownloads();
        }
        if (adhanChooserDialog != null && adhanChooserDialog.isShowing()) {
            adhanChooserDialog.initDownloads();
        }
    }

    /**
     * Main chooser with a radio group for the shared sound, a one-sound-for-all switch, and five
     * prayer rows. Each row opens an AdhanChooserDialog with this dialog as its listener, so the
     * row label follows the saved choice.
     */
    public class AdhanSoundMainDialog extends AlertDialog implements OnAdhanForNamazSetListener {
        @BindView(R.id.tvSelectedFajrAdhan)
        TextView tvSelectedFajrAdhan;
        @BindView(R.id.tvSelectedDhuhrAdhan)
        TextView tvSelectedDhuhrAdhan;
        @BindView(R.id.tvSelectedAsrAdhan)
        TextView tvSelectedAsrAdhan;
        @BindView(R.id.tvSelectedMaghribAdhan)
        TextView tvSelectedMaghribAdhan;
        @BindView(R.id.tvSelectedIshaAdhan)
        TextView tvSelectedIshaAdhan;
        @BindView(R.id.rgAdhanGroup)
        RadioGroup radioGroup;
        private View content;

        public AdhanSoundMainDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTitle(R.string.settings_choose_adhan);
            // Saves only a non-custom sound that is downloaded, and only while one-sound mode is
            // on; in any other case Set just stops the preview and closes.
            setButton(BUTTON_POSITIVE, getContext().getString(R.string.action_set), (dialog, which) -> {
                mPlayerDemoPlay.stopPlaying();
                Adhan selectedAdhan = Adhan.values()[mWhichCommonSound];
                if (selectedAdhan != ADHAN_CUSTOM) {
                    if (selectedAdhan.isDownloaded(getContext()) && settingsManager.isOneSoundForAllPrayers()) {
                        mTvSummary.setText(selectedAdhan.getName(getContext()));
                        setAdhan(AdhanUtils.AdhanNamaz.ALL, selectedAdhan);
                    }
                }
            });
            // The inflated layout is prepared before setView so the radio state and switch are
            // already in place when the dialog shows.
            content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_adhan_sound_chooser, null);
            initDownloadedAdhan(content);
            initSwitcherOneSound(content);
            initRadioGroup(content);
            setView(content);
            // AlertDialog installs its content in super.onCreate, and ButterKnife.bind searches
            // the decor view, so bind must come after it; initNamazesAdhan must follow bind
            // because it writes to the bound labels.
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
            setOnDownloadAdhanListeners(content);
            initNamazesAdhan(content);
        }

        /**
         * Checks the child whose position equals the stored shared sound's ordinal (a stored
         * ordinal of 2 checks the third button). The listener is attached afterwards, so opening
         * the dialog does not start a preview.
         */
        private void initRadioGroup(View content) {
            final int checkedItem = getAdhanCheckedItemForNamaz(ALL);
            mWhichCommonSound = checkedItem;
            radioGroup = content.findViewById(R.id.rgAdhanGroup);
            ((RadioButton) radioGroup.getChildAt(checkedItem)).setChecked(true);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton checkedAdhan = group.findViewById(checkedId);
                boolean isChecked = checkedAdhan.isChecked();
                if (isChecked) {
                    // The tag holds the ordinal as text. A custom sound goes to the listener
                    // instead of being played; if no listener is set, it goes to
                    // playOrDownloadCheckedAdhan like any other sound.
                    mWhichCommonSound = Integer.parseInt(checkedAdhan.getTag().toString());
                    final Adhan adhan = Adhan.values()[mWhichCommonSound];
                    if (adhan == Adhan.ADHAN_CUSTOM && mOnAdhanSelectedListener != null) {
                        mOnAdhanSelectedListener.onCustomAdhanSelected(ALL);
                    } else {
                        playOrDownloadCheckedAdhan(adhan);
                    }
                }
            });
        }

        /**
         * Checks the first button, which fires the group's listener for it, then unchecks the
         * button of the sound that was sent for download.
         */
        private void setEnabledFirsElement() {
            radioGroup = content.findViewById(R.id.rgAdhanGroup);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            if (downloadingAdhan != null) {
                final int index = downloadingAdhan.ordinal();
                ((RadioButton) radioGroup.getChildAt(index)).setChecked(false);
            }
        }


        /**
         * Shows one of two containers depending on the stored flag. The initial setChecked runs
         * before the listener is attached, so opening saves nothing. On a toggle it saves the
         * flag, swaps the containers, shows or hides the row's listen icon, and sets the summary
         * to the shared sound's name or the generic text.
         */
        private void initSwitcherOneSound(View adhanSoundDialogView) {
            boolean isOneSoundForAllPrayer = settingsManager.isOneSoundForAllPrayers();
            final View oneSoundDisable = adhanSoundDialogView.findViewById(R.id.llOneSoundContainerDisabled);
            final View oneSoundEnable = adhanSoundDialogView.findViewById(R.id.llOneSoundContainerEnabled);
            oneSoundDisable.setVisibility(isOneSoundForAllPrayer ? View.GONE : View.VISIBLE);
            oneSoundEnable.setVisibility(!isOneSoundForAllPrayer ? View.GONE : View.VISIBLE);
            SwitchCompat scOneSoundForAllPrayers = adhanSoundDialogView.findViewById(R.id.scOneSoundForAllPrayers);
            scOneSoundForAllPrayers.setChecked(isOneSoundForAllPrayer);
            scOneSoundForAllPrayers.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mTvSummary.setText(isChecked ? settingsManager.getAzanForConcreteNamaz(ALL).getName(getContext()) : getContext().getString(R.string.preference_adhan_summary));
                mPlayerDemoPlay.stopPlaying();
                settingsManager.setIsOneSoundForAllPrayers(isChecked);
                oneSoundDisable.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                oneSoundEnable.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mIvPlayCustomAdhan.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            });
        }

        private void initDownloads() {
            initDownloadedAdhan(content);
        }
        /**
         * Each prayer row's tag is text that AdhanUtils.getNamazByString turns into the prayer, so
         * one listener serves all five rows. The labels then show each prayer's stored sound.
         */
        private void initNamazesAdhan(View adhanSoundDialogView) {
            View.OnClickListener onNamazAdhanClickListener = v -> {
                showAdhansForConcreteNamazDialog(AdhanUtils.getNamazByString(v.getTag().toString()), this);
            };
            adhanSoundDialogView.findViewById(R.id.flFajrAdhan).setOnClickListener(onNamazAdhanClickListener);
            adhanSoundDialogView.findViewById(R.id.flDhuhrAdhan).setOnClickListener(onNamazAdhanClickListener);
            adhanSoundDialogView.findViewById(R.id.flAsrAdhan).setOnClickListener(onNamazAdhanClickListener);
            adhanSoundDialogView.findViewById(R.id.flMaghribAdhan).setOnClickListener(onNamazAdhanClickListener);
            adhanSoundDialogView.findViewById(R.id.flIshaAdhan).setOnClickListener(onNamazAdhanClickListener);
            tvSelectedFajrAdhan.setText(settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.FAJR).getName(getContext()));
            tvSelectedDhuhrAdhan.setText(settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.DHUHR).getName(getContext()));
            tvSelectedAsrAdhan.setText(settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ASR).getName(getContext()));
            tvSelectedMaghribAdhan.setText(settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.MAGHRIB).getName(getContext()));
            tvSelectedIshaAdhan.setText(settingsManager.getAzanForConcreteNamaz(AdhanUtils.AdhanNamaz.ISHA).getName(getContext()));
        }


        /**
         * Called by AdhanChooserDialog after Set. A prayer with no row here, such as ALL, updates
         * the preference summary instead.
         */
        @Override
        public void onAdhanSelected(AdhanUtils.AdhanNamaz namaz, Adhan adhan) {
            TextView tv;
            switch (namaz) {
                case FAJR:
                    tv = tvSelectedFajrAdhan;
                    break;
                case DHUHR:
                    tv = tvSelectedDhuhrAdhan;
                    break;
                case ASR:
                    tv = tvSelectedAsrAdhan;
                    break;
                case MAGHRIB:
                    tv = tvSelectedMaghribAdhan;
                    break;
                case ISHA:
                    tv = tvSelectedIshaAdhan;
                    break;
                default:
                    tv = mTvSummary;
            }
            tv.setText(adhan.getName(getContext()));
        }

    }

    /**
     * Chooser for a single prayer that reuses the main dialog's layout, with the one-sound switch
     * and its disabled container hidden; its Set result goes to the listener and to settings.
     */
    public class AdhanChooserDialog extends AlertDialog {
        private AdhanUtils.AdhanNamaz namaz;
        private int mWhichSound;
        private RadioGroup radioGroup;
        private View content;
        private OnAdhanForNamazSetListener listener;

        protected AdhanChooserDialog(@NonNull Context context, AdhanUtils.AdhanNamaz namaz, OnAdhanForNamazSetListener listener) {
            super(context);
            this.namaz = namaz;
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTitle(R.string.settings_choose_adhan);
            // Both the listener and settings are updated only for a downloaded sound, so a choice
            // that is not yet downloaded leaves both unchanged.
            setButton(BUTTON_POSITIVE, getContext().getString(R.string.action_set), (dialog, which) -> {
                mPlayerDemoPlay.stopPlaying();
                Adhan selectedAdhan = Adhan.values()[mWhichSound];
                if (selectedAdhan.isDownloaded(getContext())) {
                    listener.onAdhanSelected(namaz, selectedAdhan);
                    setAdhan(namaz, selectedAdhan);
                }
            });
            content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_adhan_sound_chooser, null);
            initDownloadedAdhan(content);
            content.findViewById(R.id.flOneSoundSwitchContainer).setVisibility(View.GONE);
            content.findViewById(R.id.llOneSoundContainerDisabled).setVisibility(View.GONE);
            // As in the main dialog, the stored ordinal picks the checked child before the
            // listener is attached, so opening does not start a preview.
            final int checkedItem = getAdhanCheckedItemForNamaz(namaz);
            mWhichSound = checkedItem;
            radioGroup = content.findViewById(R.id.rgAdhanGroup);
            ((RadioButton) radioGroup.getChildAt(checkedItem)).setChecked(true);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton checkedAdhan = group.findViewById(checkedId);
                boolean isChecked = checkedAdhan.isChecked();
                if (isChecked) {
                    mWhichSound = Integer.parseInt(checkedAdhan.getTag().toString());
                    final Adhan adhan = Adhan.values()[mWhichSound];
                    // Custom sounds are reported with this dialog's prayer rather than ALL.
                    if (adhan == Adhan.ADHAN_CUSTOM && mOnAdhanSelectedListener != null) {
                        mOnAdhanSelectedListener.onCustomAdhanSelected(namaz);
                    } else {
                        playOrDownloadCheckedAdhan(adhan);
                    }
                }
            });
            setView(content);
            super.onCreate(savedInstanceState);
            setOnDownloadAdhanListeners(content);
        }

        /**
         * Unlike the main dialog's version, this also stores ADHAN1 for the prayer directly,
         * without the download check in setAdhan.
         */
        private void setEnabledFirsElement() {
            settingsManager.setAzanForConcreteNamaz(namaz, ADHAN1);
            radioGroup = content.findViewById(R.id.rgAdhanGroup);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            if (downloadingAdhan != null) {
                final int index = downloadingAdhan.ordinal();
                ((RadioButton) radioGroup.getChildAt(index)).setChecked(false);
            }
        }

        private void initDownloads() {
            initDownloadedAdhan(content);
        }

    }

    /**
     * Each open creates a new dialog and replaces the stored reference; dismissing it stops the
     * preview.
     */
    private void showDialogWithAdhans() {
        this.adhanSoundMainDialog = new AdhanSoundMainDialog(getContext());
        adhanSoundMainDialog.setOnDismissListener(dialog -> mPlayerDemoPlay.stopPlaying());
        adhanSoundMainDialog.show();
    }

    private void showAdhansForConcreteNamazDialog(AdhanUtils.AdhanNamaz namaz, OnAdhanForNamazSetListener listener) {
        this.adhanChooserDialog = new AdhanChooserDialog(getContext(), namaz, listener);
        adhanChooserDialog.setOnDismissListener(dialog -> mPlayerDemoPlay.stopPlaying());
        adhanChooserDialog.show();
    }

    /**
     * Download labels carry the sound's ordinal as tag text; without a listener a tap does
     * nothing.
     */
    private void setOnDownloadAdhanListeners(View adhanSoundDialogView) {
        View.OnClickListener onDownloadAdhanClickListener = v -> {
            int adhanIndex = Integer.parseInt(v.getTag().toString());
            Adhan adhan = Adhan.values()[adhanIndex];
            if (mOnAdhanSelectedListener != null) {
                mOnAdhanSelectedListener.onAdhanDownloadSelected(adhan);
            }
        };
        adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan3).setOnClickListener(onDownloadAdhanClickListener);
        adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan4).setOnClickListener(onDownloadAdhanClickListener);
        adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan5).setOnClickListener(onDownloadAdhanClickListener);
        adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan6).setOnClickListener(onDownloadAdhanClickListener);
        adhanSoundDialogView.findViewById(R.id.tvDownloadAdhan7).setOnClickListener(onDownloadAdhanClickListener);
    }

    /**
     * The ordinal doubles as the radio child index in both dialogs.
     */
    private int getAdhanCheckedItemForNamaz(AdhanUtils.AdhanNamaz namaz) {
        int adhanIndex = settingsManager.getAzanForConcreteNamaz(namaz).ordinal();
        Log.d("Adhan", "adhan index : " + adhanIndex);
        return adhanIndex;
    }

    /**
     * A sound that is not downloaded is ignored without notice, so the stored choice stays as it
     * was.
     */
    private void setAdhan(AdhanUtils.AdhanNamaz namazAdhan, Adhan adhan) {
        if (adhan.isDownloaded(getContext())) {
            settingsManager.setAzanForConcreteNamaz(namazAdhan, adhan);
        }
    }

    /**
     * The player exists only after onCreateView, so this may be called before the row has a view.
     */
    public void stopPlayingDemoPlayer() {
        if (mPlayerDemoPlay != null) {
            mPlayerDemoPlay.stopPlaying();
        }
    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // Stops any preview when the preference is removed.
        stopPlayingDemoPlayer();
    }

    /**
     * Lets a per-prayer chooser report the saved choice to the dialog that opened it.
     */
    public interface OnAdhanForNamazSetListener {
        void onAdhanSelected(AdhanUtils.AdhanNamaz namaz, Adhan adhan);
    }

    public void setOnAdhanSelectedListener(OnAdhanSelectedListener onAdhanSelectedListener) {
        this.mOnAdhanSelectedListener = onAdhanSelectedListener;
    }

    /**
     * Acts on whichever of the two dialogs is showing, and on both if both are.
     */
    public void switchToFirstAdhan() {
        if (adhanSoundMainDialog != null && adhanSoundMainDialog.isShowing()) {
            adhanSoundMainDialog.setEnabledFirsElement();
        }
        if (adhanChooserDialog != null && adhanChooserDialog.isShowing()) {
            adhanChooserDialog.setEnabledFirsElement();
        }
    }

    /**
     * A sound that is not yet downloaded is remembered in downloadingAdhan and passed to the
     * listener instead of being played.
     */
    private void playOrDownloadCheckedAdhan(Adhan adhan) {
        mPlayerDemoPlay.stopPlaying();
        if (!adhan.isDownloaded(getContext())) {
            downloadingAdhan = adhan;
            mOnAdhanSelectedListener.onAdhanDownloadSelected(adhan);
        } else {
            playAdhan(adhan);
        }
    }

    /**
     * Receives sounds the user picked for download, and requests for a custom sound along with the
     * prayer it is for.
     */
    public interface OnAdhanSelectedListener {
        void onAdhanDownloadSelected(AdhanUtils.Adhan adhan);
        void onCustomAdhanSelected(AdhanUtils.AdhanNamaz namaz);
    }

    public enum VibrationTime {
        FIVE_MIN(5), TEN_MIN(10), FIFTEEN_MIN(15), TWENTY_MIN(20), THIRTY_MIN(30);

        private int minutes;

        VibrationTime(int minutes) {
            this.minutes = minutes;
        }

        /**
         * Linear search by minutes. Any value without a match, such as 7 or 0, falls back to
         * THIRTY_MIN.
         */
        public static VibrationTime getObject(int minutes) {
            for (VibrationTime time : values()) {
                if (time.minutes == minutes) {
                    return time;
                }
            }
            return THIRTY_MIN;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
