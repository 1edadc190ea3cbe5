/*
 * Downloads an archive in the background into the app's files directory, unzips it with
 * Decompress, and reports progress to the ResultReceiver from the work intent. The download fills
 * the first half of the percentage scale. Decompress then calls update through the listener
 * interface, which reuses the receiver kept in a field. Messages use
 * DownloadReceiver.ProgressAction under UPDATE_PROGRESS: SHOW at start, PROGRESS during both
 * phases, DISMISS once unzip returns, and ERROR on any exception. The inherited settingsManager's
 * cancel flag is checked after each chunk and again before unzipping.
 */
package com.brarobex.data.datasources;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.brarobex.R;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.utils.Decompress;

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
public class DownloadAndDecompressService extends BaseIntentService implements Decompress.DecompressProgressListener {

    public static final String TAG = DownloadAndDecompressService.class.getName();
    public static final int UPDATE_PROGRESS = 8344;
    public static final int DOWNLOAD_AND_DECOMPRESS_JOB_ID = 1500;

    /**
     * Kept in a field rather than a local so that update(), called from Decompress, can reach it.
     * It is null until onHandleWork first sets it.
     */
    private ResultReceiver receiver;

    /**
     * Every request is queued under the fixed job id 1500, which is distinct from the database
     * download service's 1300.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DownloadAndDecompressService.class, DOWNLOAD_AND_DECOMPRESS_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) return;

        final String url = intent.getStringExtra(getString(R.string.download_url));
        receiver = intent.getParcelableExtra(getString(R.string.download_receiver));

        Bundle b = new Bundle();
        b.putSerializable(getString(R.string.download_progress_action), DownloadReceiver.ProgressAction.SHOW);
        b.putInt(getString(R.string.download_progress), 0);

        receiver.send(UPDATE_PROGRESS, b);
        try {
            URL newUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) newUrl.openConnection();
            connection.setRequestProperty("connection", "close");
            int statusCode = connection.getResponseCode();
            Log.d(TAG, "Status code of download: " + statusCode);
            connection.connect();

            int totalSize = connection.getContentLength();

            try (InputStream is = new BufferedInputStream(connection.getInputStream(), 8192)) {
                // The local name is everything after the last '/' of the URL, including any query
                // string. A URL ending in /files/data.zip gives data.zip.
                String fileName = newUrl.toString().substring(newUrl.toString().lastIndexOf('/') + 1);
                File filesDir = getFilesDir();
                String filePath = filesDir + File.separator + fileName;
                // The file is overwritten if it already exists. Both streams close automatically
                // on every exit from these try blocks, including the cancel return.
                try (OutputStream os = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[1024];
                    long progress = 0;
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        progress += count;
                        // For example, 1,000 of 4,000 bytes read gives 1000*100/4000/2 = 12, and a
                        // finished download reports 50.
                        Bundle inb = new Bundle();
                        inb.putSerializable(getString(R.string.download_progress_action), DownloadReceiver.ProgressAction.PROGRESS);
                        // Download covers the first half of the progress, unzipping the second
                        inb.putInt(getString(R.string.download_progress), totalSize > 0 ? (int) (progress * 100 / totalSize / 2) : 0);
                        receiver.send(UPDATE_PROGRESS, inb);
                        os.write(buffer, 0, count);
                        if (settingsManager.isDatabaseUpdateCancelled()) {
                            stopSelf();
                            return;
                        }
                    }
                    if (!settingsManager.isDatabaseUpdateCancelled()) {
                        // The flush writes all downloaded bytes to the file before Decompress
                        // reads it, because the stream itself is only closed when the try block
                        // ends.
                        os.flush();

                        // The extraction target is the file name up to its first dot, so data.zip
                        // gives data and a.b.zip gives a. A name with no dot makes substring
                        // throw, which is reported as ERROR.
                        String unzipFilePath = filesDir + File.separator + fileName.substring(0, fileName.indexOf("."));
                        // The service is passed both as the Context and as the progress listener,
                        // so unzip progress arrives through update().
                        Decompress d = new Decompress(this, new File(filePath), unzipFilePath, this);
                        // DISMISS follows only after unzip returns, so the finish dialog appears
                        // once extraction is done. An exception thrown by unzip is reported as
                        // ERROR instead.
                        d.unzip();
                        b = new Bundle();
                        b.putSerializable(getString(R.string.download_progress_action), DownloadReceiver.ProgressAction.DISMISS);
                        b.putInt(getString(R.string.download_progress), 0);
                        receiver.send(UPDATE_PROGRESS, b);
                    } else {
                        stopSelf();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while downloading database file from server. Message : " + e.getMessage());
            e.printStackTrace();
            b = new Bundle();
            b.putSerializable(getString(R.string.download_progress_action), DownloadReceiver.ProgressAction.ERROR);
            b.putInt(getString(R.string.download_progress), 0);
            receiver.send(UPDATE_PROGRESS, b);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * Forwards the value unchanged as a PROGRESS message, so placing it in the second half of the
     * scale is up to the caller. Calls made before any job has set the receiver are ignored.
     */
    @Override
    public void update(int progress) {
        if (receiver == null) return;
        Bundle b = new Bundle();
        b.putSerializable(getString(R.string.download_progress_action), DownloadReceiver.ProgressAction.PROGRESS);
        b.putInt(getString(R.string.download_progress), progress);
        receiver.send(UPDATE_PROGRESS, b);
    }
}
