/*
 * Wraps one private SharedPreferences file, quran_state, behind typed accessors: the open surah,
 * the scroll position, the player enums, and general flags, strings and numbers. Writes use apply,
 * so later reads see them at once while the disk write happens in the background.
 */
package repository

import android.content.Context
import com.brarobex.quran.data.state.PlaybackSpeed
import com.brarobex.quran.data.state.RepeatMode

/** The Quran reader's saved state: the open surah, its scroll position and the player settings. */
class StateRepository(context: Context) {
    /**
     * The application context keeps the preferences from holding on to an Activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences("quran_state", Context.MODE_PRIVATE)

    var surah: Int
        get() = prefs.getInt("surah", 1)
        set(value) = prefs.edit().putInt("surah", value).apply()

    fun position(): Int = prefs.getInt("position", 0)

    fun offset(): Int = prefs.getInt("offset", 0)

    fun savePosition(position: Int, offset: Int) {
        prefs.edit().putInt("position", position).putInt("offset", offset).apply()
    }

    var repeatMode: RepeatMode
        get() = RepeatMode.values().getOrElse(prefs.getInt("repeat_mode", 0)) { RepeatMode.NONE }
        set(value) = prefs.edit().putInt("repeat_mode", value.ordinal).apply()

    var speed: PlaybackSpeed
        get() = PlaybackSpeed.values().getOrElse(prefs.getInt("speed", 1)) { PlaybackSpeed.SPEED_1_0 }
        set(value) = prefs.edit().putInt("speed", value.ordinal).apply()

    fun flag(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun setFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun text(key: String): String = prefs.getString(key, "") ?: ""

    fun number(key: String, default: Int): Int = prefs.getInt(key, default)

    fun setNumber(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
