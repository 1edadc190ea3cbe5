/*
 * Shows a dialog with a title, a progress bar and a percentage while a download runs in a service,
 * and lets the back key cancel it. The caller picks a DownloadTarget through getInstance; the
 * target sets the dialog title and names the service to stop. Progress is pushed in from outside
 * through setProgress. Creating the view clears the cancelled flag in SettingsManager. Pressing
 * back dismisses the dialog, sets that flag again and stops the target's service.
 */
package com.brarobex.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.datasources.DatabaseDownloadService;
import com.brarobex.data.datasources.DownloadAndDecompressService;

public class DownloadDialogFragment extends DialogFragment {

    /**
     * Ties each kind of download to its title and to the service class that runs it. THEME and
     * ADHAN share DownloadAndDecompressService, so cancelling either one stops that single
     * service.
     */
    public enum DownloadTarget {
        THEME(DownloadAndDecompressService.class),
        DATABASE(DatabaseDownloadService.class),
        ADHAN(DownloadAndDecompressService.class);

        private Class<?> clazz;
        DownloadTarget(Class<?> clazz) {
            this.clazz = clazz;
        }

        /**
         * Returns a string resource id for the title. The default of 0 is not reached by any of
         * the three constants.
         */
        public int getTitle() {
            switch (this) {
                case THEME:
                    return R.string.download_theme_title;
                case DATABASE:
                    return R.string.download_dialog_title;
                case ADHAN:
                    return R.string.download_adhan_title;
                default:
                    return 0;
            }
        }

        public Class<?> getServiceClass() {
            return clazz;
        }
    }

    @BindView(R.id.pbDownloadProgress) protected ProgressBar progressBar;
    @BindView(R.id.tvDownloadProgress) protected TextView tvProgress;
    @BindView(R.id.tvDownloadTitle) protected TextView tvTitle;

    private OnInterruptDownloadingListener interruptDownloadingListener;
    private DownloadTarget downloadTarget;

    /**
     * The target is stored in the instance field only, not in the fragment arguments. Wherever
     * downloadTarget is null, the title falls back to R.string.downloading and back stops no
     * service.
     */
    public static DownloadDialogFragment getInstance(DownloadTarget downloadTarget) {
        DownloadDialogFragment f = new DownloadDialogFragment();
        f.setDownloadTarget(downloadTarget);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.download_dialog, container, false);
        ButterKnife.bind(this, view);
        // Resets the cancelled flag each time the view is created, so a cancellation from an
        // earlier dialog does not mark this download as cancelled.
        new SettingsManager(getActivity()).setIsDatabaseUpdateCancelled(false);
        setTitle();
        return view;
    }

    public void setTitle() {
        // Needs tvTitle, so it works only after ButterKnife.bind has run in onCreateView.
        tvTitle.setText(downloadTarget != null ? downloadTarget.getTitle() : R.string.downloading);
    }

    public void setProgress(int progress) {
        // Both views are null-checked, so an update arriving while the views are not bound is
        // skipped. For example, 42 shows "42%" and sets the bar's progress to 42.
        if (tvProgress != null) tvProgress.setText(progress + "%");
        if (progressBar != null) progressBar.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) return;
        final View view = getView();
        // The root view must be focusable and focused to receive key events through its
        // OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP means one back press cancels once, not once on key down and
            // again on key up.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                // The flag is written through a new SettingsManager, the same store that
                // onCreateView resets.
                new SettingsManager(getActivity()).setIsDatabaseUpdateCancelled(true);
                if (downloadTarget != null) {
                    // The stop intent names the enum's service class, so only the service for this
                    // download target is stopped.
                    getActivity().stopService(new Intent(getActivity(), downloadTarget.getServiceClass()));
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(downloadTarget != null ? downloadTarget.getTitle() : R.string.downloading);
        // Consumes every key except back, which the view's key listener handles, so the dialog
        // never cancels itself on a key press.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode != KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    public interface OnInterruptDownloadingListener {
        void onInterruptDownload();
    }

    public void setDownloadTarget(DownloadTarget downloadTarget) {
        this.downloadTarget = downloadTarget;
    }

    public void setInterruptDownloadingListener(OnInterruptDownloadingListener listener){
        this.interruptDownloadingListener = listener;
    }
}
