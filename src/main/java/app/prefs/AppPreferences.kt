package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.ext.is24HourFormat

/**
 * Every member reads context or preferences, which must be assigned first. Reading them earlier
 * throws UninitializedPropertyAccessException.
 */
object AppPreferences {

    private lateinit var context: Context
    private lateinit var preferences: SharedPreferences

    /**
     * Computed once on first read; later changes are not seen.
     */
    val HijriSupported: Boolean by lazy { is24HourFormat(context) }

    /**
     * These strings are the stored preference names. Renaming one loses values already saved under
     * it.
     */
    private inline val MidnightEnabledKey: String
        get() = "midnightEnabledKey"

    /**
     * Each LiveData is built once on first access and then shared. All pass true, so observers get
     * the stored value at once.
     */
    val MidnightEnabledLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, MidnightEnabledKey, true) {
            override fun loadValue(): Boolean = isMidnightEnabled()
        }
    }

    private inline val MidnightNotificationEnabledKey: String
        get() = "midnightNotificationEnabled"

    val MidnightNotificationLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, MidnightNotificationEnabledKey, true) {
            override fun loadValue(): Boolean = isMidnightNotificationOn()
        }
    }

    private inline val HijriEnabledKey: String
        get() = "hijriEnabled"

    val HijriEnabledLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, HijriEnabledKey, true) {
            override fun loadValue(): Boolean = isHijriEnabled()
        }
    }

    private inline val HijriUserOffsetKey: String
        get() = "hijriUserOffset"

    val HijriOffsetLiveData: LiveData<Int> by lazy {
        object : PreferenceLiveData<Int>(preferences, HijriUserOffsetKey, true) {
            override fun loadValue(): Int = getHijriOffset()
        }
    }
}
