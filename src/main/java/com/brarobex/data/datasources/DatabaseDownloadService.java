/*
 * Downloads a database file in the background from the URL in the work intent and reports progress
 * to the ResultReceiver passed in the same intent. It sends SHOW first, then a PROGRESS percentage
 * after each chunk it reads. It ends with DISMISS on success or ERROR on any exception, all under
 * the UPDATE_PROGRESS code that DatabaseDownloadReceiver filters on. Bytes go to a .tmp file next
 * to the target database, and that file is renamed over the target only after the whole stream has
 * been read. The inherited settingsManager's cancel flag is polled after every chunk.
 */
package com.brarobex.data.datasources;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.notifications.services.BaseIntentService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An {@link BaseIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DatabaseDownloadService extends BaseIntentService {

    public static final String TAG = DatabaseDownloadService.class.getName();
    public static final int UPDATE_PROGRESS = 8344;
    public static final int DATABASE_DOWNLOAD_JOB_ID = 1300;

    /**
     * Every request is queued under the fixed job id 1300, which is distinct from the decompress
     * service's 1500.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DatabaseDownloadService.class, DATABASE_DOWNLOAD_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A null intent ends the work without sending any message to a receiver.
        if (intent == null) return;

        final String url = intent.getStringExtra(getString(R.string.download_url));
        // The receiver extra is required: it is used unconditionally from here on, starting before
        // the try block.
        final ResultReceiver receiver = intent.getParcelableExtra(getString(R.string.download_receiver));

        Bundle b = new Bundle();
        b.putSerializable(getString(R.string.download_progress_action), DatabaseDownloadReceiver.ProgressAction.SHOW);
        b.putInt(getString(R.string.download_progress), 0);

        receiver.send(UPDATE_PROGRESS, b);
        try {
            URL newUrl = new URL(url);
            newUrl.openConnection();
            HttpURLConnection connection = (HttpURLConnection) newUrl.openConnection();
            connection.setRequestProperty("connection", "close");
            // The status is only logged. For a 4xx or 5xx response, getInputStream below throws,
            // which sends ERROR.
            int statusCode = connection.getResponseCode();
            Log.d(TAG, "Status code of download: " + statusCode);
            connection.connect();

            // This is -1 when the server gives no length; the percentage then stays 0 for the
            // whole download.
            int totalSize = connection.getContentLength();

            InputStream is = new BufferedInputStream(connection.getInputStream(), 8192);
            // Writes to a temporary file in the app's databases directory; the file named from
            // settings is replaced only once the download has completed.
            File dbFile = new File("/data/data/com.brarobex/databases/" + settingsManager.getDatabaseNameToDownload() + ".sqlite");
            File tmpFile = new File(dbFile.getPath() + ".tmp");
            OutputStream os = new FileOutputStream(tmpFile);

            byte[] buffer = new byte[1024];
            long progress = 0;
            int count;
            while ((count = is.read(buffer)) != -1) {
                progress += count;
                Bundle inb = new Bundle();
                inb.putSerializable(getString(R.string.download_progress_action), DatabaseDownloadReceiver.ProgressAction.PROGRESS);
                // progress is a long, so multiplying by 100 cannot overflow. For example, 500,000
                // of 2,000,000 bytes gives 500000*100/2000000 = 25.
                inb.putInt(getString(R.string.download_progress), totalSize > 0 ? (int) (progress * 100 / totalSize) : 0);
                receiver.send(UPDATE_PROGRESS, inb);
                os.write(buffer, 0, count);
                // Cancellation returns at once without DISMISS or ERROR, so the receiver's dialog
                // is left as it was and the target database is untouched.
                if (settingsManager.isDatabaseUpdateCancelled()) {
                    stopSelf();
                    return;
                }
            }
            // This second check covers a cancel that lands after the last chunk, when the loop has
            // exited without returning.
            if (!settingsManager.isDatabaseUpdateCancelled()) {
                b = new Bundle();
                b.putSerializable(getString(R.string.download_progress_action), DatabaseDownloadReceiver.ProgressAction.DISMISS);
                b.putInt(getString(R.string.download_progress), 0);
                receiver.send(UPDATE_PROGRESS, b);
                os.flush();
                os.close();
                is.close();
                // Renaming only at the end means a partial download never sits under the
                // database's own name.
                tmpFile.renameTo(dbFile);
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while downloading database file from server. Message : " + e.getMessage());
            e.printStackTrace();
            b = new Bundle();
            b.putSerializable(getString(R.string.download_progress_action), DatabaseDownloadReceiver.ProgressAction.ERROR);
            b.putInt(getString(R.string.download_progress), 0);
            receiver.send(UPDATE_PROGRESS, b);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

}
