/*
 * Holds one lazily built Retrofit client for the app server's api/ path, and two service
 * interfaces created from it. The constructor builds the client first because both services are
 * created from it. Query methods pass through to a service. The download methods build absolute
 * URLs under the server's content/ path and hand them to a single URL-based download call.
 */
package com.brarobex.data.manager;

import android.util.Log;

import com.brarobex.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarobex.data.service.TimeForPrayApiService;
import com.brarobex.data.service.TimeForPrayApiServiceKt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TimeForPrayApiManager {
    private static String TAG = "TimeForPrayApiManager";
    private Retrofit mClient;
    private TimeForPrayApiService mService;
    private TimeForPrayApiServiceKt mServiceKt;

    /**
     * This is an initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, on
     * the first getInstance call.
     */
    private static final class Holder {
        static final TimeForPrayApiManager INSTANCE = new TimeForPrayApiManager();
    }

    public static TimeForPrayApiManager getInstance() {
        return Holder.INSTANCE;
    }

    private TimeForPrayApiManager() {
        initRetrofit();
        initService();
    }

    private void initRetrofit() {
        // Lenient Gson lets the converter accept loosely formed JSON.
        Gson gson = new GsonBuilder()
            .setLenient()
            .create();
        mClient = new Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL + "api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
    }

    private void initService() {
        mService = mClient.create(TimeForPrayApiService.class);
        mServiceKt = mClient.create(TimeForPrayApiServiceKt.class);
    }

    /**
     * Each method returns an unexecuted Call, and the caller chooses whether to execute it or
     * enqueue it.
     */
    public Call<String> getHijriAdjustment() {
        return mService.getHijriAdjustment();
    }

    public TimeForPrayApiServiceKt getmService() {
        return mServiceKt;
    }

    public Call<String> getAndroidVersion() {
        return mService.getAndroidVersion();
    }

    public Call<ResponseBody> downloadDatabase(Long databaseId) {
        // toString is called on the boxed id, so a null databaseId throws NullPointerException
        // before any Call is built.
        String url = BuildConfig.SERVER_URL + "content/dbTemp/" + databaseId.toString() + ".zip";
        Log.d(TAG, "downloadDatabase: url " + url);
        return mService.downloadFileByUrl(url);
    }

    public Call<ResponseBody> downloadAdhan(int index) {
        // The index is zero-based while file names start at 1, so index 0 requests azan_1.zip.
        String url = BuildConfig.SERVER_URL + "content/sounds_android/azan_" + (index + 1) + ".zip";
        Log.d(TAG, "downloadAdhan: url " + url);
        return mService.downloadFileByUrl(url);
    }

    public Call<ResponseBody> downloadTheme(int themeId) {
        String url = BuildConfig.SERVER_URL + "content/images_android/" + themeId + ".zip";
        Log.d(TAG, "downloadTheme: url " + url);
        return mService.downloadFileByUrl(url);
    }
}
