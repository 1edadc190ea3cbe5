/*
 * Turns progress messages from DatabaseDownloadService into dialog changes, running on the handler
 * passed to the constructor. Each message's Bundle holds a ProgressAction and a percentage, keyed
 * by string resources that the service also uses. SHOW opens the progress dialog fragment and
 * PROGRESS updates its value. DISMISS closes it and shows the finish dialog, while ERROR closes it
 * and shows the error dialog. Any dialog given as null is skipped.
 */
package com.brarobex.data.datasources;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.brarobex.R;
import com.brarobex.ui.fragments.DownloadDialogFragment;

import java.io.Serializable;

public class DatabaseDownloadReceiver extends ResultReceiver {

    private DownloadDialogFragment mProgressDialog;
    private AlertDialog mFinishDialog;
    private AlertDialog mErrorDialog;
    private Context mContext;
    private FragmentManager fragmentManager;

    public DatabaseDownloadReceiver(Context context,
                                    Handler handler,
                                    DownloadDialogFragment progressDialog,
                                    AlertDialog finishDialog,
                                    AlertDialog errorDialog,
                                    FragmentManager fragmentManager) {
        super(handler);
        this.mProgressDialog = progressDialog;
        this.mFinishDialog = finishDialog;
        this.mErrorDialog = errorDialog;
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        // Only messages carrying the service's UPDATE_PROGRESS code are handled; every other
        // result code is ignored.
        if (resultCode == DatabaseDownloadService.UPDATE_PROGRESS) {
            try {
                // Keys are resolved through the Context, so they match the service only while both
                // read the same string resources. A missing action gives null, and then no branch
                // runs.
                ProgressAction action = (ProgressAction) resultData.getSerializable(mContext.getString(R.string.download_progress_action));
                // An absent percentage reads as 0, which is what the SHOW, DISMISS and ERROR
                // messages carry anyway.
                int progress = resultData.getInt(mContext.getString(R.string.download_progress));
                if (action == ProgressAction.SHOW) {
                    if (mProgressDialog != null) {
                        mProgressDialog.show(fragmentManager, mContext.getString(R.string.download_progress_dialog_tag));
                    }
                } else if (action == ProgressAction.DISMISS) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (mFinishDialog != null) {
                        mFinishDialog.show();
                    }
                } else if (action == ProgressAction.PROGRESS) {
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(progress);
                    }
                } else if (action == ProgressAction.ERROR) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    if (mErrorDialog != null) {
                        mErrorDialog.show();
                    }
                }
            } catch (IllegalStateException | WindowManager.BadTokenException | NullPointerException e) {
                Log.e("LOG_TAG", "Error while updating loading database fragment after onSaveInstanceState.");
            }
        }
    }

    /**
     * Sent inside the Bundle with putSerializable and read back with getSerializable and a cast,
     * so the service must send this exact enum type.
     */
    public enum ProgressAction implements Serializable {
        SHOW,
        DISMISS,
        PROGRESS,
        ERROR
    }
}
