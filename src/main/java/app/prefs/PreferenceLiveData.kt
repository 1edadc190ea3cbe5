/*
 * Exposes one SharedPreferences key as LiveData, whose value comes from the subclass's loadValue.
 * The listener is registered only while the LiveData has active observers. Stopping marks the
 * value stale, so the next start reads the key again, and a value is set only when it differs from
 * the current one.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

internal abstract class PreferenceLiveData<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val notifyInitValue: Boolean,
) : LiveData<T>() {

    override fun onActive() {
        super.onActive()
        changeListener.start()
    }

    override fun onInactive() {
        super.onInactive()
        changeListener.stop()
    }

    abstract fun loadValue(): T

    /**
     * Created during construction, before any onActive call. This field also keeps the listener
     * strongly reachable, since SharedPreferences holds registered listeners only weakly.
     */
    private val changeListener = ChangeListener()

    inner class ChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {

        // Set while inactive, so that changes missed meanwhile are picked up on the next start
        private var isStale = false

        init {
            // Runs inside the superclass constructor, so loadValue must not read fields of the
            // subclass, which are not yet set.
            if (notifyInitValue) {
                value = loadValue()
            }
        }

        private fun updateIfChanged(newValue: T) {
            if (value != newValue) {
                value = newValue
            }
        }

        /**
         * Register listener when used by [LiveData]
         */
        fun start() {
            preferences.registerOnSharedPreferenceChangeListener(changeListener)
            // isStale is false on the first start, so with notifyInitValue false no value appears
            // until the key changes.
            if (isStale) {
                isStale = false
                updateIfChanged(loadValue())
            }
        }

        /**
         * Unregister listener when no longer used by [LiveData]
         */
        fun stop() {
            preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
            isStale = true
        }

        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences?,
            changedKey: String?,
        ) {
            // The listener hears every key in the file, and only this key triggers a reload.
            if (changedKey == key) {
                updateIfChanged(loadValue())
            }
        }
    }
}
