/*
 * Hosts a picker for audio files. It first asks for external storage read access, opens a chooser
 * dialog rooted at external storage if granted, and finishes on denial or error. The chosen file
 * goes to a PathCallback in a static field, which callers set through setCallback before starting
 * the activity.
 */
package com.brarobex.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.util.Log;

import com.cyvimex.rx.permission.PermissionInfo;
import com.cyvimex.rx.permission.RxResult;
import com.brarobex.R;
import com.brarobex.view.widgets.timeshade.FileChooserDialog;
import com.brarobex.view.widgets.timeshade.PathCallback;

import java.io.File;

public class FileChooserActivity extends BaseAppCompatActivity implements FileChooserDialog.FileCallback {

    private static final String TAG = FileChooserActivity.class.getSimpleName();
    /**
     * Being static, it is shared by every instance and stays set after the activity finishes until
     * replaced. When null, a selection is dropped.
     */
    private static PathCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);
        PermissionInfo readPermission = PermissionInfo.readExternalStorage(getString(R.string.read_permission), getString(R.string.read_permission_description),
                getString(R.string.button_accept_rationale), getString(R.string.button_decline_rationale));
        RxResult.checkPermissions(this, readPermission)
                .subscribe(permission -> {
                    if (permission.granted()) {
                        new FileChooserDialog.Builder(FileChooserActivity.this)
                                .cancelButton(R.string.action_cancel)
                                .initialPath(Environment.getExternalStorageDirectory().getPath())
                                .mimeType("audio/*")
                                .tag("FileChoose")
                                .show();
                    } else {
                        // A denied permission closes the activity without calling the callback.
                        finish();
                    }
                }, throwable -> {
                    finish();
                });
    }

    public static void setCallback(PathCallback callback) {
        FileChooserActivity.callback = callback;
    }

    @Override
    public void onFileSelection(@Nullable FileChooserDialog dialog, @Nullable File file) {
        Log.d(TAG, "onFileSelection: choosen file = " + file);
        if (callback != null) {
            // The file may be null and is forwarded as is. The activity then closes through
            // onBackPressed whether or not a callback is set.
            callback.sendFile(file);
        }
        onBackPressed();
    }
}
