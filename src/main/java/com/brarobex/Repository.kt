/*
 * Fetches two plain-string values from a remote API with asynchronous Retrofit calls and parses
 * each as an integer. The app version goes to the googlePlayVersion LiveData for observers, while
 * the Hijri adjustment is only logged. Failed requests and non-numeric bodies are logged and leave
 * the LiveData unchanged.
 */
package com.brarobex

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.brarobex.data.SettingsManager
import com.brarobex.data.manager.TimeForPrayApiManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Repository(private val settingsManager: SettingsManager) {

    private val TAG = Repository::class.java.simpleName

    /**
     * Stays empty until a successful response with a numeric body arrives, and keeps its last
     * value on later failures.
     */
    val googlePlayVersion: MutableLiveData<Int> = MutableLiveData()


    /**
     * enqueue returns at once, and the result is handled later in onResponse or onFailure.
     */
    fun checkGooglePlayAppVersion() {
        TimeForPrayApiManager.getInstance().androidVersion
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            val version = response.body()
                            try {
                                // A body of "42" sets 42, while "4.2" throws
                                // NumberFormatException, which is logged, so observers see no
                                // change.
                                googlePlayVersion.value = Integer.parseInt(version!!)
                            } catch (nfe: NumberFormatException) {
                                Log.e(TAG, "Invalid version name on server.")
                            }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e(TAG, "Error while getting android version from server")
                    }
                })
    }

    fun updateHijri() {
        TimeForPrayApiManager.getInstance().hijriAdjustment
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            val adjustment = response.body()

                            // The value defaults to 0, so a body such as "abc" is logged below as
                            // 0.
                            var adjustmentValue = 0
                            try {
                                adjustmentValue = Integer.parseInt(adjustment!!)
                            } catch (nfe: NumberFormatException) {
                                Log.e(TAG, "Error while parsing hijri adjustment. Adjustment :" + adjustment)
                            }

                            Log.d(TAG, "Hijri adjustment : " + adjustmentValue)
                        } else {
                            // Non-2xx replies reach onResponse rather than onFailure, so their
                            // HTTP code is logged here.
                            Log.e(TAG, "Error while getting hijri adjustment from server. Code : " + response.code())
                        }
                    }

                    // Called when no HTTP response is produced, for example on a network error.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e(TAG, "Error while getting hijri adjustment from server. Message : " + t.message)
                    }
                })
    }
}
