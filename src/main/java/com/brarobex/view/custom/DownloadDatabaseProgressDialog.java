/*
 * Builder for an AlertDialog that shows database download progress as a bar and a percentage
 * label. show() inflates the layout, binds the two views and keeps the built dialog, and
 * setProgress then updates both views.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarobex.R;

public class DownloadDatabaseProgressDialog extends AlertDialog.Builder {

    private TextView tvProgress;
    private ProgressBar progressBar;
    private Context mContext;

    private AlertDialog mAlertDialog;


    public DownloadDatabaseProgressDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog show() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.download_database_dialog, null, false);

        progressBar = view.findViewById(R.id.pbDownloadDatabase);
        tvProgress = view.findViewById(R.id.tvDownloadDatabaseProgress);
        setView(view);

        mAlertDialog = super.show();

        return mAlertDialog;
    }

    /**
     * Call only after show(), which binds the views; e.g. 42 sets the bar to 42 and the label to
     * "42%".
     */
    public void setProgress(int progress) {
        tvProgress.setText(progress + "%");
        progressBar.setProgress(progress);
    }


}
