/*
 * Keeps the app's settings and scheduling records in one SharedPreferences file, named after the
 * package plus "_preferences", behind typed properties and Java-friendly aliases. init must run
 * before any other member: it fixes the application context, opens the file and builds the legacy
 * store. Apart from is24HourFormat and the lazily built LiveData objects, each accessor reads or
 * writes the file on every call. Enums are stored by their code and read back through fromCode
 * with a fixed fallback. Lists are stored as comma-separated text, doubles as raw long bits, and
 * dates as epoch days or seconds of the day. Four LiveData wrappers emit again when their own key
 * changes.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.color.RamadanWidgetData
import app.ext.is24Format
import app.model.AlarmMode
import app.model.AlarmTheme
import app.model.AlertSound
import app.model.AppTheme
import app.model.AzanSound
import app.model.ColorScheme
import app.model.FajrSound
import app.model.Prayer
import app.model.PreAdhanOffset
import com.brarobex.notifications.preadhan.PrayerTimes
import app.model.PurchaseState
import app.model.ReminderOffset
import app.model.SnoozeDuration
import app.settings.AzanPreferences
import com.brarobex.notifications.push.PushData
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

object AppPreferences {

    /**
     * Only the application context is stored here, so this process-wide object does not keep an
     * activity or service alive.
     */
    private lateinit var context: Context
    private lateinit var preferences: SharedPreferences

    /** The older settings store (prefs file "BraroBex"), which the salawat, tahajjud and widget flags still live in. */
    @JvmStatic lateinit var legacy: AzanPreferences
        private set

    /** The same store, under the name the main screen reads the salawat setting by. */
    val notificationSettings: AzanPreferences get() = legacy

    /** The object itself, under the names that callers reach it by. */
    @JvmField val instance: AppPreferences = this
    @JvmField val onStart: AppPreferences = this
    @JvmField val Companion: AppPreferences = this

    /**
     * Called once at application start with the application context, before any other member.
     */
    @JvmStatic
    fun init(context: Context) {
        // applicationContext is taken so that a passed activity is not retained for the life of
        // the process.
        this.context = context.applicationContext
        // preferences is lateinit, so reading any stored property before this line has run throws
        // UninitializedPropertyAccessException.
        preferences = this.context.getSharedPreferences(this.context.packageName + "_preferences", Context.MODE_PRIVATE)
        legacy = AzanPreferences(this.context)
    }

    /**
     * Evaluated once on first read and then cached for the life of the process, so a later change
     * of the device's 24-hour setting is not seen until the process restarts. It needs init to
     * have run.
     */
    val is24HourFormat: Boolean by lazy { context.is24Format }

    /**
     * Each key is an inline getter so it is named in one place. Changing a string leaves the value
     * stored under the old key unread.
     */
    private inline val MidnightEnabledKey: String
        get() = "midnightEnabledKey"

    /**
     * Built on first access, which must come after init. The third argument is notifyInitValue,
     * not a default value, so the wrapper loads isMidnightEnabled() at construction and observers
     * get a value at once.
     */
    val MidnightEnabledLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, MidnightEnabledKey, true) {
            override fun loadValue(): Boolean = isMidnightEnabled()
        }
    }

    private inline val MidnightNotificationEnabledKey: String
        get() = "midnightNotificationEnabled"

    /**
     * Same pattern as MidnightEnabledLiveData, reloaded through isMidnightNotificationOn()
     * whenever its own key is written.
     */
    val MidnightNotificationLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, MidnightNotificationEnabledKey, true) {
            override fun loadValue(): Boolean = isMidnightNotificationOn()
        }
    }

    private inline val HijriEnabledKey: String
        get() = "hijriEnabled"

    /**
     * isHijriEnabled() defaults to true when the key is unset, whereas both midnight wrappers load
     * getters that default to false.
     */
    val HijriEnabledLiveData: LiveData<Boolean> by lazy {
        object : PreferenceLiveData<Boolean>(preferences, HijriEnabledKey, true) {
            override fun loadValue(): Boolean = isHijriEnabled()
        }
    }

    private inline val HijriUserOffsetKey: String
        get() = "hijriUserOffset"

    /**
     * Re-read through getHijriOffset() whenever hijriUserOffset is written, because both use the
     * same key.
     */
    val HijriOffsetLiveData: LiveData<Int> by lazy {
        object : PreferenceLiveData<Int>(preferences, HijriUserOffsetKey, true) {
            override fun loadValue(): Int = getHijriOffset()
        }
    }

    // Helpers for the stored forms: enums by their code, lists as comma-separated text.

    private fun boolean(key: String, default: Boolean) = preferences.getBoolean(key, default)
    /**
     * core-ktx edit {} applies the change: the in-memory value is visible to the next read at
     * once, and the disk write follows asynchronously. Each put opens its own editor, so two
     * related settings are not written as one unit.
     */
    private fun putBoolean(key: String, value: Boolean) = preferences.edit { putBoolean(key, value) }
    private fun int(key: String, default: Int) = preferences.getInt(key, default)
    private fun putInt(key: String, value: Int) = preferences.edit { putInt(key, value) }
    private fun long(key: String, default: Long) = preferences.getLong(key, default)
    private fun putLong(key: String, value: Long) = preferences.edit { putLong(key, value) }
    private fun string(key: String, default: String) = preferences.getString(key, default) ?: default
    private fun putString(key: String, value: String?) = preferences.edit { putString(key, value) }
    /**
     * SharedPreferences has no double type, so the 64 raw bits are stored as a long and come back
     * exactly. An unset key gives 0L, which decodes to 0.0.
     */
    private fun double(key: String) = java.lang.Double.longBitsToDouble(preferences.getLong(key, 0L))
    private fun putDouble(key: String, value: Double) = putLong(key, java.lang.Double.doubleToRawLongBits(value))
    /**
     * For example, "3,17" gives [3, 17]. An unset value splits into one empty piece, which the
     * filter drops, giving an empty list. A piece that is not a number makes toLong throw
     * NumberFormatException.
     */
    private fun longs(key: String): List<Long> =
        string(key, "").split(',').filter { it.isNotEmpty() }.map { it.toLong() }
    /**
     * Inverse of longs: [3, 17] is written as "3,17".
     */
    private fun putLongs(key: String, values: List<Long>) = putString(key, values.joinToString(","))

    // City

    private inline val CurrentCityIdKey: String get() = "currentCityId"
    private inline val CurrentCityNameKey: String get() = "currentCityName"
    private inline val CityIdsKey: String get() = "favoriteCityIds"
    private inline val MonthlyValuesKey: String get() = "monthlyCityIds"
    private inline val PendingFindNearestKey: String get() = "pendingFindNearest"

    /**
     * Reads 0 until a city id has been stored.
     */
    var currentCityId: Int
        get() = int(CurrentCityIdKey, 0)
        set(value) = putInt(CurrentCityIdKey, value)

    @JvmName("readCurrentCityId")
    fun getCurrentCityId(): Int = currentCityId

    var currentCityName: String
        get() = string(CurrentCityNameKey, "")
        set(value) = putString(CurrentCityNameKey, value)

    /**
     * Returns the same value as the currentCityName getter.
     */
    fun readCurrentCity(): String = currentCityName

    /** The favourite cities, in the order the user keeps them. */
    var cityIds: List<Int>
        get() = longs(CityIdsKey).map { it.toInt() }
        set(value) = putLongs(CityIdsKey, value.map { it.toLong() })

    /** The cities whose month of prayer times is loaded at start. */
    var monthlyValues: List<Int>
        get() = longs(MonthlyValuesKey).map { it.toInt() }
        set(value) = putLongs(MonthlyValuesKey, value.map { it.toLong() })

    var pendingFindNearest: Boolean
        get() = boolean(PendingFindNearestKey, false)
        set(value) = putBoolean(PendingFindNearestKey, value)

    private inline val LastLatitudeKey: String get() = "lastLatitude"
    private inline val LastLongitudeKey: String get() = "lastLongitude"
    private inline val LastAltitudeKey: String get() = "lastAltitude"
    private inline val PanoramaQualityKey: String get() = "panoramaQuality"

    /**
     * An unset key and a stored 0.0 read the same, and the same holds for longitude and altitude
     * below.
     */
    var lastLatitude: Double
        get() = double(LastLatitudeKey)
        set(value) = putDouble(LastLatitudeKey, value)

    var lastLongitude: Double
        get() = double(LastLongitudeKey)
        set(value) = putDouble(LastLongitudeKey, value)

    var lastAltitude: Double
        get() = double(LastAltitudeKey)
        set(value) = putDouble(LastAltitudeKey, value)

    /**
     * Reads 1 when nothing is stored.
     */
    var panoramaQuality: Int
        get() = int(PanoramaQualityKey, 1)
        set(value) = putInt(PanoramaQualityKey, value)

    // Adhan

    private fun adhanSoundKey(prayer: Prayer) = "adhanSound_" + prayer.code
    private fun adhanCustomPathKey(prayer: Prayer) = "adhanCustomPath_" + prayer.code
    private fun adhanModeKey(prayer: Prayer) = "adhanMode_" + prayer.code
    private fun adhanSilenceModeKey(prayer: Prayer) = "adhanSilenceMode_" + prayer.code
    private fun preAdhanOffsetKey(prayer: Prayer) = "preAdhanOffset_" + prayer.code

    /**
     * Falls back to DEFAULT whenever fromCode returns null, which includes a stored code that is
     * no longer recognised.
     */
    fun getAdhanSound(prayer: Prayer): AzanSound =
        AzanSound.fromCode(string(adhanSoundKey(prayer), "")) ?: AzanSound.DEFAULT

    fun setAdhanSound(prayer: Prayer, sound: AzanSound) = putString(adhanSoundKey(prayer), sound.code)

    /** The uri of the user's own adhan file for this prayer, or "" when none is chosen. */
    fun readPrefFor(prayer: Prayer): String = string(adhanCustomPathKey(prayer), "")

    /**
     * Alias of readPrefFor. Both read the key that setCustomAdhanPath and setAdhanCustomPath
     * write.
     */
    fun getCustomAdhanPath(prayer: Prayer): String = readPrefFor(prayer)

    fun setCustomAdhanPath(prayer: Prayer, path: String) = putString(adhanCustomPathKey(prayer), path)

    /**
     * Same write as setCustomAdhanPath, under a second name.
     */
    fun setAdhanCustomPath(prayer: Prayer, path: String) = setCustomAdhanPath(prayer, path)

    /** How the adhan of this prayer sounds; by default the sound is played. */
    fun getAdhanSetting(prayer: Prayer): AlarmMode =
        AlarmMode.fromCode(string(adhanModeKey(prayer), "")) ?: AlarmMode.SOUND

    /**
     * Declared nullable, but it never returns null, because getAdhanSetting falls back to SOUND.
     */
    fun getPreference(prayer: Prayer): AlarmMode? = getAdhanSetting(prayer)

    fun setAdhanMode(prayer: Prayer, mode: AlarmMode) = putString(adhanModeKey(prayer), mode.code)

    /** The mode the prayer switches to when the phone is silenced; by default vibration. */
    fun getModeForNamaz(prayer: Prayer): AlarmMode? =
        AlarmMode.fromCode(string(adhanSilenceModeKey(prayer), "")) ?: AlarmMode.VIBRATION

    /**
     * Writes the key that getModeForNamaz reads, which is separate from the key setAdhanMode
     * writes.
     */
    fun setAdhanModeSilence(prayer: Prayer, mode: AlarmMode) = putString(adhanSilenceModeKey(prayer), mode.code)

    private inline val AdhanVolumeKey: String get() = "adhanVolume"
    private inline val AdhanVibrationEnabledKey: String get() = "adhanVibrationEnabled"
    private inline val AdhanVibrationDurationKey: String get() = "adhanVibrationDuration"
    private inline val AdhanDismissByScreenOnKey: String get() = "adhanDismissByScreenOn"
    private inline val IgnoreSilentModeKey: String get() = "ignoreSilentMode"
    private inline val MuteModeKey: String get() = "muteMode"
    private inline val AlarmClockAllowedKey: String get() = "alarmClockAllowed"
    private inline val RakaatsEnabledKey: String get() = "rakaatsEnabled"

    /** Adhan volume in percent of the alarm stream's maximum. */
    var adhanVolume: Int
        get() = int(AdhanVolumeKey, 50)
        set(value) = putInt(AdhanVolumeKey, value)

    var isAdhanVibrationEnabled: Boolean
        get() = boolean(AdhanVibrationEnabledKey, false)
        set(value) = putBoolean(AdhanVibrationEnabledKey, value)

    /**
     * Read-only alias that shares its key with isAdhanVibrationEnabled.
     */
    val adhanVibrationEnabled: Boolean get() = isAdhanVibrationEnabled

    /**
     * Renamed on the JVM because the setter of isAdhanVibrationEnabled already compiles to
     * setAdhanVibrationEnabled(boolean). Java callers use putAdhanVibrationEnabled.
     */
    @JvmName("putAdhanVibrationEnabled")
    fun setAdhanVibrationEnabled(enabled: Boolean) { isAdhanVibrationEnabled = enabled }

    /**
     * Stored by code, and read back as TEN_SEC when fromCode returns null.
     */
    var adhanVibrationDuration: SnoozeDuration
        get() = SnoozeDuration.fromCode(string(AdhanVibrationDurationKey, "")) ?: SnoozeDuration.TEN_SEC
        set(value) = putString(AdhanVibrationDurationKey, value.code)

    @JvmName("putAdhanVibrationDuration")
    fun setAdhanVibrationDuration(duration: SnoozeDuration) { adhanVibrationDuration = duration }

    var adhanDismissByScreenOn: Boolean
        get() = boolean(AdhanDismissByScreenOnKey, false)
        set(value) = putBoolean(AdhanDismissByScreenOnKey, value)

    /**
     * Same JVM-name pattern: the property setter already takes setAdhanDismissByScreenOn, so this
     * function becomes putAdhanDismissByScreenOn.
     */
    @JvmName("putAdhanDismissByScreenOn")
    fun setAdhanDismissByScreenOn(enabled: Boolean) { adhanDismissByScreenOn = enabled }

    /** When true, the adhan plays even while the ringer is silent. */
    var isIgnoreSilentMode: Boolean
        get() = boolean(IgnoreSilentModeKey, false)
        set(value) = putBoolean(IgnoreSilentModeKey, value)

    var muteMode: Boolean
        get() = boolean(MuteModeKey, false)
        set(value) = putBoolean(MuteModeKey, value)

    /** Whether alarms may be set as alarm clocks (exact, shown in the status bar). */
    var alarmClockAllowed: Boolean
        get() = boolean(AlarmClockAllowedKey, true)
        set(value) = putBoolean(AlarmClockAllowedKey, value)

    /**
     * putAlarmClockAllowed avoids a clash with the setAlarmClockAllowed setter that the property
     * compiles to.
     */
    @JvmName("putAlarmClockAllowed")
    fun setAlarmClockAllowed(allowed: Boolean) { alarmClockAllowed = allowed }

    /**
     * Defaults to true when unset.
     */
    var isRakaatsEnabled: Boolean
        get() = boolean(RakaatsEnabledKey, true)
        set(value) = putBoolean(RakaatsEnabledKey, value)

    @JvmName("putRakaatsEnabled")
    fun setRakaatsEnabled(enabled: Boolean) { isRakaatsEnabled = enabled }

    // Scheduled alarms: what was set last, so that the receivers can tell a current alarm from a
    // stale one. -1 means none is set.

    private inline val NotificationJobCounterKey: String get() = "notificationJobCounter"
    private inline val AdhanTimestampsKey: String get() = "adhanTimestamps"
    private inline val AdhanTypesKey: String get() = "adhanTypes"

    var notificationJobCounter: Int
        get() = int(NotificationJobCounterKey, 0)
        set(value) = putInt(NotificationJobCounterKey, value)

    /**
     * The read/put JVM names keep these two functions from clashing with the accessors of
     * notificationJobCounter. The counter reads 0 until first written.
     */
    @JvmName("readNotificationJobCounter")
    fun getNotificationJobCounter(): Int = notificationJobCounter

    @JvmName("putNotificationJobCounter")
    fun setNotificationJobCounter(value: Int) { notificationJobCounter = value }

    /** Epoch millis of the adhans set, in the order of [prayers]. */
    val adhanTimestamps: List<Long> get() = longs(AdhanTimestampsKey)

    /**
     * Same list as adhanTimestamps, parsed again from text on each call.
     */
    fun readAdhanTimestamps(): List<Long> = adhanTimestamps

    /**
     * Replaces the whole list in one write. Pair it with setAdhanTypes so that index i of both
     * lists describes the same adhan.
     */
    fun saveAdhanTimestamps(timestamps: List<Long>) = putLongs(AdhanTimestampsKey, timestamps)

    /** The prayers of the adhans set, in the order of [adhanTimestamps]. */
    val prayers: List<Prayer>
        get() = string(AdhanTypesKey, "").split(',').mapNotNull { Prayer.fromCode(it) }

    /**
     * Writes the prayer codes joined by commas. The prayers getter maps each piece through
     * Prayer.fromCode and drops any piece for which it returns null.
     */
    fun setAdhanTypes(prayers: List<Prayer>) = putString(AdhanTypesKey, prayers.joinToString(",") { it.code })

    private inline val PreAdhanTimestampKey: String get() = "preAdhanTimestamp"
    private inline val PreAdhanTypeKey: String get() = "preAdhanType"
    private inline val PreAdhanNotificationEnabledKey: String get() = "preAdhanNotificationEnabled"
    private inline val PreAdhanSoundKey: String get() = "preAdhanSound"

    var preAdhanTimestamp: Long
        get() = long(PreAdhanTimestampKey, -1L)
        set(value) = putLong(PreAdhanTimestampKey, value)

    /**
     * Renamed for the JVM because preAdhanTimestamp already compiles to getPreAdhanTimestamp() and
     * setPreAdhanTimestamp(long).
     */
    @JvmName("readPreAdhanTimestamp")
    fun getPreAdhanTimestamp(): Long = preAdhanTimestamp

    @JvmName("putPreAdhanTimestamp")
    fun setPreAdhanTimestamp(value: Long) { preAdhanTimestamp = value }

    /**
     * Reads FAJR both when unset and when Fajr was stored, so check preAdhanTimestamp for -1 to
     * learn whether anything is set.
     */
    var preAdhanType: Prayer
        get() = Prayer.fromCode(string(PreAdhanTypeKey, "")) ?: Prayer.FAJR
        set(value) = putString(PreAdhanTypeKey, value.code)

    @JvmName("readPreAdhanType")
    fun getPreAdhanType(): Prayer = preAdhanType

    @JvmName("putPreAdhanType")
    fun setPreAdhanType(prayer: Prayer) { preAdhanType = prayer }

    var isPreAdhanNotificationEnabled: Boolean
        get() = boolean(PreAdhanNotificationEnabledKey, false)
        set(value) = putBoolean(PreAdhanNotificationEnabledKey, value)

    @JvmName("readPreAdhanNotificationEnabled")
    fun isPreAdhanNotificationEnabled(): Boolean = isPreAdhanNotificationEnabled

    @JvmName("putPreAdhanNotificationEnabled")
    fun setPreAdhanNotificationEnabled(enabled: Boolean) { isPreAdhanNotificationEnabled = enabled }

    /**
     * Reads NONE when fromCode returns null, so a prayer without a stored offset counts as having
     * none.
     */
    fun getPreAdhanOffset(prayer: Prayer): PreAdhanOffset =
        PreAdhanOffset.fromCode(string(preAdhanOffsetKey(prayer), "")) ?: PreAdhanOffset.NONE

    /**
     * Each prayer's offset is stored under its own key, and getPreAdhanSettings reads all five
     * back.
     */
    fun setPreAdhanOffset(prayer: Prayer, offset: PreAdhanOffset) = putString(preAdhanOffsetKey(prayer), offset.code)

    /** The five pre-adhan offsets, Fajr to Isha. */
    fun getPreAdhanSettings(): PrayerTimes = PrayerTimes(
        getPreAdhanOffset(Prayer.FAJR), getPreAdhanOffset(Prayer.ZUHR), getPreAdhanOffset(Prayer.ASR),
        getPreAdhanOffset(Prayer.MAGHRIB), getPreAdhanOffset(Prayer.ISHA)
    )

    /**
     * Reads DEFAULT when fromCode returns null.
     */
    var preAdhanSound: AlertSound
        get() = AlertSound.fromCode(string(PreAdhanSoundKey, "")) ?: AlertSound.DEFAULT
        set(value) = putString(PreAdhanSoundKey, value.code)

    @JvmName("putPreAdhanSound")
    fun setPreAdhanSound(sound: AlertSound) { preAdhanSound = sound }

    private inline val PostAdhanTimestampKey: String get() = "postAdhanTimestamp"
    private inline val PostAdhanTypeKey: String get() = "postAdhanType"
    private inline val PostAdhanNotificationEnabledKey: String get() = "postAdhanNotificationEnabled"

    /**
     * Reads -1 until set. Its type is stored under a separate key through postAdhanType.
     */
    var postAdhanTimestamp: Long
        get() = long(PostAdhanTimestampKey, -1L)
        set(value) = putLong(PostAdhanTimestampKey, value)

    @JvmName("readPostAdhanTimestamp")
    fun getPostAdhanTimestamp(): Long = postAdhanTimestamp

    @JvmName("putPostAdhanTimestamp")
    fun setPostAdhanTimestamp(value: Long) { postAdhanTimestamp = value }

    /**
     * Like preAdhanType, this falls back to FAJR, so the timestamp is what tells whether a
     * post-adhan notification is set.
     */
    var postAdhanType: Prayer
        get() = Prayer.fromCode(string(PostAdhanTypeKey, "")) ?: Prayer.FAJR
        set(value) = putString(PostAdhanTypeKey, value.code)

    @JvmName("putPostAdhanType")
    fun setPostAdhanType(prayer: Prayer) { postAdhanType = prayer }

    var isPostAdhanNotificationEnabled: Boolean
        get() = boolean(PostAdhanNotificationEnabledKey, false)
        set(value) = putBoolean(PostAdhanNotificationEnabledKey, value)

    @JvmName("readPostAdhanNotificationEnabled")
    fun isPostAdhanNotificationEnabled(): Boolean = isPostAdhanNotificationEnabled

    @JvmName("putPostAdhanNotificationEnabled")
    fun setPostAdhanNotificationEnabled(enabled: Boolean) { isPostAdhanNotificationEnabled = enabled }

    // Fajr alarm

    private inline val FajrAlarmEnabledKey: String get() = "fajrAlarmEnabled"
    private inline val FajrAlarmOffsetKey: String get() = "fajrAlarmOffset"
    private inline val FajrAlarmSoundKey: String get() = "fajrAlarmSound"
    private inline val FajrAlarmTimestampKey: String get() = "fajrAlarmTimestamp"
    private inline val TurnClockTimestampKey: String get() = "turnClockTimestamp"

    var isFajrAlarmEnabled: Boolean
        get() = boolean(FajrAlarmEnabledKey, false)
        set(value) = putBoolean(FajrAlarmEnabledKey, value)

    @JvmName("putFajrAlarmEnabled")
    fun setFajrAlarmEnabled(enabled: Boolean) { isFajrAlarmEnabled = enabled }

    /**
     * Reads OFFSET_15 when fromCode returns null.
     */
    var fajrAlarmOffset: ReminderOffset
        get() = ReminderOffset.fromCode(string(FajrAlarmOffsetKey, "")) ?: ReminderOffset.OFFSET_15
        set(value) = putString(FajrAlarmOffsetKey, value.code)

    @JvmName("readFajrAlarmOffset")
    fun getFajrAlarmOffset(): ReminderOffset = fajrAlarmOffset

    @JvmName("putFajrAlarmOffset")
    fun setFajrAlarmOffset(offset: ReminderOffset) { fajrAlarmOffset = offset }

    /**
     * Stored under the fajrAlarmSound key and read back as FAJR_SOUND_RING when fromCode returns
     * null.
     */
    var fajrSound: FajrSound
        get() = FajrSound.fromCode(string(FajrAlarmSoundKey, "")) ?: FajrSound.FAJR_SOUND_RING
        set(value) = putString(FajrAlarmSoundKey, value.code)

    /**
     * Plain setter function. No JVM rename is needed, because the property's own setter compiles
     * to setFajrSound.
     */
    fun setFajrAlarmSound(sound: FajrSound) { fajrSound = sound }

    var fajrAlarmTimestamp: Long
        get() = long(FajrAlarmTimestampKey, -1L)
        set(value) = putLong(FajrAlarmTimestampKey, value)

    /** When the alarm clock was last turned off by turning the phone over. */
    var turnClockTimestamp: Long
        get() = long(TurnClockTimestampKey, -1L)
        set(value) = putLong(TurnClockTimestampKey, value)

    // Other reminders

    private inline val MidnightTimestampKey: String get() = "midnightTimestamp"
    private inline val SunriseNotificationEnabledKey: String get() = "sunriseNotificationEnabled"
    private inline val SunriseNotificationTimestampKey: String get() = "sunriseNotificationTimestamp"
    private inline val FridaySilenceEnabledKey: String get() = "fridaySilenceEnabled"
    private inline val FridaySilenceStartTimestampKey: String get() = "fridaySilenceStartTimestamp"
    private inline val HadithNotificationEnabledKey: String get() = "hadithNotificationEnabled"
    private inline val HadithNotificationLastKey: String get() = "hadithNotificationLast"
    private inline val DuhaEnabledKey: String get() = "duhaEnabled"
    private inline val DuhaOffsetKey: String get() = "duhaOffset"
    private inline val DuhaTimestampKey: String get() = "duhaTimestamp"
    private inline val DuaTimestampKey: String get() = "duaTimestamp"
    private inline val AlkahfEnabledKey: String get() = "alkahfEnabled"
    private inline val AlkahfTimestampKey: String get() = "alkahfTimestamp"
    private inline val HolidayIdKey: String get() = "holidayId"
    private inline val HolidayTimestampKey: String get() = "holidayTimestamp"
    private inline val PushAlarmsKey: String get() = "pushAlarms"
    private inline val PushTokenKey: String get() = "pushToken"
    private inline val PushSchedulesKey: String get() = "pushSchedules"

    /**
     * Defaults to false. The true passed in MidnightEnabledLiveData is notifyInitValue, so the
     * wrapper and this function agree on false for an unset key.
     */
    fun isMidnightEnabled(): Boolean = boolean(MidnightEnabledKey, false)

    /**
     * Property form of isMidnightEnabled(). Writing it reaches MidnightEnabledLiveData through
     * that wrapper's change listener.
     */
    var midnightEnabled: Boolean
        get() = isMidnightEnabled()
        set(value) = putBoolean(MidnightEnabledKey, value)

    fun isMidnightNotificationOn(): Boolean = boolean(MidnightNotificationEnabledKey, false)

    /**
     * Writing it reaches MidnightNotificationLiveData, which listens on the same key.
     */
    var midnightNotificationEnabled: Boolean
        get() = isMidnightNotificationOn()
        set(value) = putBoolean(MidnightNotificationEnabledKey, value)

    /**
     * The getter is renamed readMidnightNotificationOn because a property called
     * isMidnightNotificationOn would otherwise compile to isMidnightNotificationOn(), the
     * signature of the function above.
     */
    @get:JvmName("readMidnightNotificationOn")
    val isMidnightNotificationOn: Boolean get() = isMidnightNotificationOn()

    var midnightTimestamp: Long
        get() = long(MidnightTimestampKey, -1L)
        set(value) = putLong(MidnightTimestampKey, value)

    /**
     * Writes the same key as midnightTimestamp.
     */
    fun setMidnightNotificationTimestamp(value: Long) { midnightTimestamp = value }

    var sunriseNotificationEnabled: Boolean
        get() = boolean(SunriseNotificationEnabledKey, false)
        set(value) = putBoolean(SunriseNotificationEnabledKey, value)

    /**
     * Read-only alias of sunriseNotificationEnabled.
     */
    val isSunriseNotificationEnabled: Boolean get() = sunriseNotificationEnabled

    @JvmName("putSunriseNotificationEnabled")
    fun setSunriseNotificationEnabled(enabled: Boolean) { sunriseNotificationEnabled = enabled }

    var sunriseNotificationTimestamp: Long
        get() = long(SunriseNotificationTimestampKey, -1L)
        set(value) = putLong(SunriseNotificationTimestampKey, value)

    /**
     * Renamed because sunriseNotificationTimestamp already compiles to
     * getSunriseNotificationTimestamp().
     */
    @JvmName("readSunriseNotificationTimestamp")
    fun getSunriseNotificationTimestamp(): Long = sunriseNotificationTimestamp

    var isFridaySilenceEnabled: Boolean
        get() = boolean(FridaySilenceEnabledKey, false)
        set(value) = putBoolean(FridaySilenceEnabledKey, value)

    /**
     * Alias of isFridaySilenceEnabled, with the same key.
     */
    var fridaySilenceEnabled: Boolean
        get() = isFridaySilenceEnabled
        /**
         * An is-prefixed property drops the prefix for its setter, so both properties would
         * compile setFridaySilenceEnabled(boolean). This setter is therefore renamed
         * putFridaySilenceEnabled.
         */
        @JvmName("putFridaySilenceEnabled")
        set(value) { isFridaySilenceEnabled = value }

    var fridaySilenceStartTimestamp: Long
        get() = long(FridaySilenceStartTimestampKey, -1L)
        set(value) = putLong(FridaySilenceStartTimestampKey, value)

    var hadithNotificationEnabled: Boolean
        get() = boolean(HadithNotificationEnabledKey, false)
        set(value) = putBoolean(HadithNotificationEnabledKey, value)

    val isHadithNotificationEnabled: Boolean get() = hadithNotificationEnabled

    /**
     * isHadithNotificationEnabled and isHadithNotificationOn both read the key of
     * hadithNotificationEnabled.
     */
    val isHadithNotificationOn: Boolean get() = hadithNotificationEnabled

    @JvmName("putHadithNotificationEnabled")
    fun setHadithNotificationEnabled(enabled: Boolean) { hadithNotificationEnabled = enabled }

    /** The day the last hadith notification was shown; long ago when none was. */
    var hadithNotificationLast: LocalDate
        get() = LocalDate.ofEpochDay(long(HadithNotificationLastKey, 0L))
        set(value) = putLong(HadithNotificationLastKey, value.toEpochDay())

    var duhaEnabled: Boolean
        get() = boolean(DuhaEnabledKey, false)
        set(value) = putBoolean(DuhaEnabledKey, value)

    /**
     * Read-only alias of duhaEnabled.
     */
    val isDuhaEnabled: Boolean get() = duhaEnabled

    @JvmName("putDuhaEnabled")
    fun setDuhaEnabled(enabled: Boolean) { duhaEnabled = enabled }

    /** Where the Duha reminder falls, in per cent of its window (SetDuhaService); the settings reset it to 50. */
    var duhaOffset: Int
        get() = int(DuhaOffsetKey, 50)
        set(value) = putInt(DuhaOffsetKey, value)

    /**
     * Stores the value as given, with no clamping to the 0 to 100 range.
     */
    @JvmName("putDuhaOffset")
    fun setDuhaOffset(offset: Int) { duhaOffset = offset }

    var duhaTimestamp: Long
        get() = long(DuhaTimestampKey, -1L)
        set(value) = putLong(DuhaTimestampKey, value)

    /**
     * A key of its own, separate from duhaTimestamp. Both read -1 until set.
     */
    var duaTimestamp: Long
        get() = long(DuaTimestampKey, -1L)
        set(value) = putLong(DuaTimestampKey, value)

    var isAlkahfEnabled: Boolean
        get() = boolean(AlkahfEnabledKey, false)
        set(value) = putBoolean(AlkahfEnabledKey, value)

    @JvmName("putAlkahfEnabled")
    fun setAlkahfEnabled(enabled: Boolean) { isAlkahfEnabled = enabled }

    /** When the Al-Kahf reminder is set. */
    var alKahfTimestamp: Long
        get() = long(AlkahfTimestampKey, -1L)
        set(value) = putLong(AlkahfTimestampKey, value)

    /**
     * Reads -1 until set, the same marker the timestamps use.
     */
    var holidayId: Int
        get() = int(HolidayIdKey, -1)
        set(value) = putInt(HolidayIdKey, value)

    var holidayTimestamp: Long
        get() = long(HolidayTimestampKey, -1L)
        set(value) = putLong(HolidayTimestampKey, value)

    @JvmName("putHolidayTimestamp")
    fun setHolidayTimestamp(value: Long) { holidayTimestamp = value }

    var pushAlarms: Boolean
        get() = boolean(PushAlarmsKey, false)
        set(value) = putBoolean(PushAlarmsKey, value)

    /**
     * Read-only alias of pushAlarms.
     */
    val isPushAlarmsEnabled: Boolean get() = pushAlarms

    fun readPushToken(): String = string(PushTokenKey, "")

    fun setPushToken(token: String) = putString(PushTokenKey, token)

    /** The push schedule last sent to the server, one "epochMillis type" a line (UTC). */
    fun loadPushSchedules(): List<PushData> =
        string(PushSchedulesKey, "").lines().filter { it.isNotEmpty() }.map {
            // The number before the first space is epoch millis and the rest is the type: "1000 x"
            // gives fromEpochMillis(1000, "x"). A non-numeric first piece makes toLong throw
            // NumberFormatException.
            PushData.fromEpochMillis(it.substringBefore(' ').toLong(), it.substringAfter(' '))
        }

    /**
     * Writes one line per schedule, and toInstant(UTC) treats each datetime as UTC wall time. An
     * empty list writes no lines, which loadPushSchedules reads back as an empty list because it
     * drops blank lines.
     */
    fun savePushSchedules(schedules: List<PushData>) = putString(PushSchedulesKey, schedules.joinToString("\n") {
        "${it.datetime.toInstant(java.time.ZoneOffset.UTC).toEpochMilli()} ${it.type}"
    })

    // Hijri date

    private inline val HijriApiOffsetKey: String get() = "hijriApiOffset"
    private inline val HijriAdjustmentKey: String get() = "hijriAdjustment"
    private inline val HijriAdjustmentEnabledKey: String get() = "hijriAdjustmentEnabled"
    private inline val HijriMidnightKey: String get() = "hijriMidnight"

    /**
     * Defaults to true when unset, unlike the midnight flags.
     */
    fun isHijriEnabled(): Boolean = boolean(HijriEnabledKey, true)

    var hijriEnabled: Boolean
        get() = isHijriEnabled()
        set(value) = putBoolean(HijriEnabledKey, value)

    /**
     * The getter is renamed because it would otherwise compile to isHijriEnabled(), the same
     * signature as the function above.
     */
    @get:JvmName("readHijriEnabled")
    val isHijriEnabled: Boolean get() = isHijriEnabled()

    /** The user's own correction of the Hijri date, in days (-2 to 2). */
    fun getHijriOffset(): Int = int(HijriUserOffsetKey, 0)

    /**
     * Writing it reaches HijriOffsetLiveData, which listens on the same key.
     */
    var hijriUserOffset: Int
        get() = getHijriOffset()
        set(value) = putInt(HijriUserOffsetKey, value)

    @get:JvmName("readHijriOffsetValue")
    val hijriOffset: Int get() = getHijriOffset()

    /**
     * hijriOffset, readHijriOffset and hijriUserOffset all return getHijriOffset(). Only the
     * setter of hijriUserOffset writes this key.
     */
    fun readHijriOffset(): Int = getHijriOffset()

    /** The correction of the Hijri date that the server announces, in days. */
    var hijriApiOffset: Int
        get() = int(HijriApiOffsetKey, 0)
        set(value) = putInt(HijriApiOffsetKey, value)

    @JvmName("putHijriApiOffset")
    fun setHijriApiOffset(offset: Int) { hijriApiOffset = offset }

    /**
     * hijriCorrection, getHijriCorrection and readHijriCorrection all return hijriApiOffset.
     */
    val hijriCorrection: Int get() = hijriApiOffset

    /**
     * Renamed because val hijriCorrection already compiles to getHijriCorrection().
     */
    @JvmName("readHijriCorrectionValue")
    fun getHijriCorrection(): Int = hijriApiOffset

    fun readHijriCorrection(): Int = hijriApiOffset

    /**
     * Stored apart from hijriUserOffset and hijriApiOffset, and nothing in this object adds the
     * three together.
     */
    var hijriAdjustment: Int
        get() = int(HijriAdjustmentKey, 0)
        set(value) = putInt(HijriAdjustmentKey, value)

    @JvmName("readHijriAdjustment")
    fun getHijriAdjustment(): Int = hijriAdjustment

    /**
     * Defaults to true when unset.
     */
    var isHijriAdjustmentEnabled: Boolean
        get() = boolean(HijriAdjustmentEnabledKey, true)
        set(value) = putBoolean(HijriAdjustmentEnabledKey, value)

    /** Today's Maghrib, from which on the Hijri date is the next day's. */
    var hijriMidnight: LocalTime
        get() = LocalTime.ofSecondOfDay(int(HijriMidnightKey, LocalTime.of(18, 0).toSecondOfDay()).toLong())
        set(value) = putInt(HijriMidnightKey, value.toSecondOfDay())

    /** 1 from Maghrib to midnight, when the Hijri day has already begun, else 0. */
    val dayShift: Int get() = if (LocalTime.now().isBefore(hijriMidnight)) 0 else 1

    /**
     * Worked with the default of 18:00 (64800 seconds of the day): at 17:59 the shift is 0. At
     * exactly 18:00 isBefore is false, so the shift is 1, and it stays 1 until the clock passes
     * midnight. LocalTime.now() uses the device's default zone.
     */
    fun readHijriDayShift(): Int = dayShift

    // Display

    private inline val AppThemeKey: String get() = "appTheme"
    private inline val AppLanguageKey: String get() = "appLanguage"
    private inline val UiModeKey: String get() = "uiMode"
    private inline val NightModeKey: String get() = "nightMode"
    private inline val AutostartKey: String get() = "autostart"
    private inline val ShowFavoriteCitiesKey: String get() = "showFavoriteCities"
    private inline val SwipeTutorialShownKey: String get() = "swipeTutorialShown"
    private inline val CanRequestNotificationPermissionKey: String get() = "canRequestNotificationPermission"
    private inline val NotificationWidgetEnabledKey: String get() = "notificationWidgetEnabled"
    private inline val NotificationWidgetTomorrowKey: String get() = "notificationWidgetTomorrowEnabled"
    private inline val NotificationWidgetThemeKey: String get() = "notificationWidgetTheme"

    /**
     * Reads DEFAULT when fromCode returns null. Whether the chosen theme has been paid for is
     * checked by isThemeBought, not here.
     */
    var appTheme: AlarmTheme
        get() = AlarmTheme.fromCode(string(AppThemeKey, "")) ?: AlarmTheme.DEFAULT
        set(value) = putString(AppThemeKey, value.code)

    @JvmName("readAppTheme")
    fun getAppTheme(): AlarmTheme = appTheme

    @JvmName("putAppTheme")
    fun setAppTheme(theme: AlarmTheme) { appTheme = theme }

    /**
     * Same value as getAppTheme, from the same key.
     */
    fun getCurrentTheme(): AlarmTheme = appTheme

    /** The languages the app's texts and database come in. */
    val supportedLanguages: List<String> = listOf("en", "ru")

    /** The chosen language; until one is chosen, the device's when supported, else English. */
    var appLanguage: String
        get() = string(AppLanguageKey, Locale.getDefault().language.takeIf { it in supportedLanguages } ?: "en")
        set(value) = putString(AppLanguageKey, value)

    /**
     * Until a language is stored, the fallback is worked out on every read and follows the device
     * locale. For example, "ru" stays "ru" and "de" becomes "en".
     */
    @JvmName("readAppLanguage")
    fun getAppLanguage(): String = appLanguage

    @JvmName("putAppLanguage")
    fun setAppLanguage(code: String) { appLanguage = code }

    /**
     * Read-only alias of appLanguage.
     */
    val language: String get() = appLanguage

    /** Light or dark look of the widgets; NONE follows the system. */
    var uiMode: AppTheme
        get() = AppTheme.fromCode(string(UiModeKey, "")) ?: AppTheme.NONE
        set(value) = putString(UiModeKey, value.code)

    var nightMode: Boolean
        get() = boolean(NightModeKey, false)
        set(value) = putBoolean(NightModeKey, value)

    var autostart: Boolean
        get() = boolean(AutostartKey, false)
        set(value) = putBoolean(AutostartKey, value)

    /**
     * Defaults to true when unset.
     */
    var showFavoriteCities: Boolean
        get() = boolean(ShowFavoriteCitiesKey, true)
        set(value) = putBoolean(ShowFavoriteCitiesKey, value)

    @JvmName("readShowFavoriteCities")
    fun getShowFavoriteCities(): Boolean = showFavoriteCities

    @JvmName("putShowFavoriteCities")
    fun setShowFavoriteCities(show: Boolean) { showFavoriteCities = show }

    var isSwipeTutorialShown: Boolean
        get() = boolean(SwipeTutorialShownKey, false)
        set(value) = putBoolean(SwipeTutorialShownKey, value)

    /**
     * Defaults to true until a false value is stored.
     */
    var canRequestNotificationPermission: Boolean
        get() = boolean(CanRequestNotificationPermissionKey, true)
        set(value) = putBoolean(CanRequestNotificationPermissionKey, value)

    var notificationWidgetEnabled: Boolean
        get() = boolean(NotificationWidgetEnabledKey, false)
        set(value) = putBoolean(NotificationWidgetEnabledKey, value)

    var notificationWidgetTomorrowEnabled: Boolean
        get() = boolean(NotificationWidgetTomorrowKey, false)
        set(value) = putBoolean(NotificationWidgetTomorrowKey, value)

    /**
     * Alias of notificationWidgetTomorrowEnabled.
     */
    fun getDisplayTomorrowNotificationWidget(): Boolean = notificationWidgetTomorrowEnabled

    /**
     * Reads DARK when fromCode returns null.
     */
    var notificationWidgetTheme: ColorScheme
        get() = ColorScheme.fromCode(string(NotificationWidgetThemeKey, "")) ?: ColorScheme.DARK
        set(value) = putString(NotificationWidgetThemeKey, value.code)

    @JvmName("putNotificationWidgetTheme")
    fun setNotificationWidgetTheme(theme: ColorScheme) { notificationWidgetTheme = theme }

    // Ramadan widget

    private inline val RamadanWidgetDataKey: String get() = "ramadanWidgetData"
    private inline val RamadanWidgetEnabledKey: String get() = "ramadanWidgetEnabled"
    private inline val RamadanWidgetLoadingKey: String get() = "ramadanWidgetLoading"
    private inline val RamadanWidgetUserThemeKey: String get() = "ramadanWidgetUserTheme"

    /**
     * Stored as JSON text. A missing key reads as null without calling fromJson. Setting null
     * passes null to putString, which removes the key.
     */
    var ramadanWidgetData: RamadanWidgetData?
        get() = preferences.getString(RamadanWidgetDataKey, null)?.let { RamadanWidgetData.fromJson(it) }
        set(value) = putString(RamadanWidgetDataKey, value?.toJson())

    /** The Ramadan widget's cached data; null makes the widget build it again (after a new database). */
    fun setCachedData(data: RamadanWidgetData?) { ramadanWidgetData = data }

    var ramadanWidgetEnabled: Boolean
        get() = boolean(RamadanWidgetEnabledKey, false)
        set(value) = putBoolean(RamadanWidgetEnabledKey, value)

    @JvmName("putRamadanWidgetEnabled")
    fun setRamadanWidgetEnabled(enabled: Boolean) { ramadanWidgetEnabled = enabled }

    /**
     * Kept in the file rather than in memory, so the flag outlives the process that set it.
     */
    var ramadanWidgetLoading: Boolean
        get() = boolean(RamadanWidgetLoadingKey, false)
        set(value) = putBoolean(RamadanWidgetLoadingKey, value)

    @JvmName("readRamadanWidgetLoading")
    fun getRamadanWidgetLoading(): Boolean = ramadanWidgetLoading

    /**
     * Reads NONE when fromCode returns null.
     */
    var ramadanWidgetUserTheme: AppTheme
        get() = AppTheme.fromCode(string(RamadanWidgetUserThemeKey, "")) ?: AppTheme.NONE
        set(value) = putString(RamadanWidgetUserThemeKey, value.code)

    // Tasbih: five bead sets, each with its own count and interval

    private inline val CurrentBeadsKey: String get() = "currentBeads"
    private inline val UndoBeadsCountKey: String get() = "undoBeadsCount"
    private inline val WidgetBeadsLastClickKey: String get() = "widgetBeadsLastClick"
    private inline val BeadsSoundEnabledKey: String get() = "beadsSoundEnabled"
    /**
     * For example, set 2 is stored under beadCount2 and beadInterval2.
     */
    private fun beadCountKey(position: Int) = "beadCount$position"
    private fun beadIntervalKey(position: Int) = "beadInterval$position"

    /** The bead set in use (0 to 4). */
    var currentBeads: Int
        get() = int(CurrentBeadsKey, 0)
        set(value) = putInt(CurrentBeadsKey, value)

    /**
     * Reads 0 for a set that has never been counted.
     */
    fun countBeads(position: Int): Int = int(beadCountKey(position), 0)

    /**
     * Reads 33 for a set whose interval was never stored.
     */
    fun readBeadsInterval(position: Int): Int = int(beadIntervalKey(position), 33)

    /** The count of the bead set in use. */
    var beadCount: Int
        get() = countBeads(currentBeads)
        set(value) = putInt(beadCountKey(currentBeads), value)

    /** Stores the count of the bead set at the picker position (Counter reports both). */
    fun setBeadsCount(position: Int, count: Int) = putInt(beadCountKey(position), count)

    /**
     * Reads 0 until set, and is stored apart from the per-set counts.
     */
    var undoBeadsCount: Int
        get() = int(UndoBeadsCountKey, 0)
        set(value) = putInt(UndoBeadsCountKey, value)

    /** The interval of the bead set in use. */
    val selectedAdhanIndex: Int get() = readBeadsInterval(currentBeads)

    /**
     * Writes the interval of currentBeads, the value selectedAdhanIndex reads back. For example,
     * with currentBeads 3 and interval 100 it stores 100 under beadInterval3. Change currentBeads
     * first to target another set.
     */
    fun setPrayerOffset(interval: Int) = putInt(beadIntervalKey(currentBeads), interval)

    var widgetBeadsLastClick: Long
        get() = long(WidgetBeadsLastClickKey, 0L)
        set(value) = putLong(WidgetBeadsLastClickKey, value)

    /**
     * The key is a literal written in both the getter and the setter, as are the tahajjud keys
     * below, so the two strings must stay identical.
     */
    var isTutorialBeadsInterval: Boolean
        get() = boolean("tutorialBeadsInterval", false)
        set(value) = putBoolean("tutorialBeadsInterval", value)

    var isTutorialBeadsName: Boolean
        get() = boolean("tutorialBeadsName", false)
        set(value) = putBoolean("tutorialBeadsName", value)

    // Tahajjud: the night alarm set on the dial within the tahajjud interval

    var isTutorialTahajjudAlarm: Boolean
        get() = boolean("tutorialTahajjudAlarm", false)
        set(value) = putBoolean("tutorialTahajjudAlarm", value)

    /**
     * Stored under tahajjudIsEnabled, which differs from the property name.
     */
    var isTahajjudEnabled: Boolean
        get() = boolean("tahajjudIsEnabled", false)
        set(value) = putBoolean("tahajjudIsEnabled", value)

    /** Epoch milliseconds of the set alarm. */
    var tahajjudAlarmTime: Long
        get() = long("tahajjudAlarmTime", 0L)
        set(value) = putLong("tahajjudAlarmTime", value)

    /** Where the alarm sits within the interval, from 0 (its start) to 1 (its end). */
    var tahajjudAlarmTimeRatio: Float
        get() = preferences.getFloat("tahajjudAlarmTimeRatio", 0f)
        set(value) = preferences.edit { putFloat("tahajjudAlarmTimeRatio", value) }

    /** Epoch milliseconds of the tahajjud interval's bounds (0 until computed). */
    var tahajjudIntervalLowerBound: Long
        get() = long("tahajjudIntervalLowerBound", 0L)
        set(value) = putLong("tahajjudIntervalLowerBound", value)

    /**
     * Pairs with tahajjudIntervalLowerBound, and both read 0 until written.
     */
    var tahajjudIntervalUpperBound: Long
        get() = long("tahajjudIntervalUpperBound", 0L)
        set(value) = putLong("tahajjudIntervalUpperBound", value)

    var tahajjudSoundIndex: Int
        get() = int("tahajjudSoundIndex", 0)
        set(value) = putInt("tahajjudSoundIndex", value)

    /**
     * Defaults to true when unset.
     */
    var isBeadsSoundEnabled: Boolean
        get() = boolean(BeadsSoundEnabledKey, true)
        set(value) = putBoolean(BeadsSoundEnabledKey, value)

    @JvmName("putBeadsSoundEnabled")
    fun setBeadsSoundEnabled(enabled: Boolean) { isBeadsSoundEnabled = enabled }

    // Purchases

    private inline val SubscriptionStateKey: String get() = "subscriptionState"
    private inline val BeadsPurchaseStateKey: String get() = "beadsPurchaseState"
    private inline val Favorites12PurchaseStateKey: String get() = "favorites12PurchaseState"
    private inline val SaharaPurchaseStateKey: String get() = "saharaPurchaseState"
    private inline val SerenityPurchaseStateKey: String get() = "serenityPurchaseState"
    private inline val RublKey: String get() = "rubl"

    /**
     * Shared reader for all five purchase keys. A missing or unrecognised code reads as
     * UNSPECIFIED_STATE.
     */
    private fun purchase(key: String) = PurchaseState.fromCode(string(key, "")) ?: PurchaseState.UNSPECIFIED_STATE

    var subscriptionState: PurchaseState
        get() = purchase(SubscriptionStateKey)
        set(value) = putString(SubscriptionStateKey, value.code)

    var beadsPurchaseState: PurchaseState
        get() = purchase(BeadsPurchaseStateKey)
        set(value) = putString(BeadsPurchaseStateKey, value.code)

    var favorites12PurchaseState: PurchaseState
        get() = purchase(Favorites12PurchaseStateKey)
        set(value) = putString(Favorites12PurchaseStateKey, value.code)

    var saharaPurchaseState: PurchaseState
        get() = purchase(SaharaPurchaseStateKey)
        set(value) = putString(SaharaPurchaseStateKey, value.code)

    var serenityPurchaseState: PurchaseState
        get() = purchase(SerenityPurchaseStateKey)
        set(value) = putString(SerenityPurchaseStateKey, value.code)

    /** The pro version (the subscription). */
    val purchaseState4: PurchaseState get() = subscriptionState

    /** The bead sets beyond the first. */
    val purchaseState: PurchaseState get() = beadsPurchaseState

    /**
     * Same value as purchaseState, since both read beadsPurchaseState.
     */
    val purchaseState5: PurchaseState get() = beadsPurchaseState

    /** The default theme is free; the others are bought one by one. */
    fun getThemeAccess(theme: AlarmTheme): PurchaseState = when (theme) {
        // The when has no else branch, so a new AlarmTheme constant needs a branch here before the
        // code compiles. DEFAULT always counts as purchased.
        AlarmTheme.DEFAULT -> PurchaseState.PURCHASED
        AlarmTheme.SAHARA -> saharaPurchaseState
        AlarmTheme.SERENITY -> serenityPurchaseState
    }

    /**
     * Checks only the theme selected in appTheme. For example, SAHARA with saharaPurchaseState not
     * PURCHASED returns false.
     */
    fun isThemeBought(): Boolean = getThemeAccess(appTheme) == PurchaseState.PURCHASED

    /** Whether the store's prices are in roubles. */
    var rubl: Boolean
        get() = boolean(RublKey, false)
        set(value) = putBoolean(RublKey, value)

    private inline val CurrentPremiumKeyKey: String get() = "currentPremiumKey"
    private inline val PremiumKeyActivationDateKey: String get() = "premiumKeyActivationDate"
    private inline val PremiumKeyExpirationDateKey: String get() = "premiumKeyExpirationDate"

    /** The licence key entered by the user; "" when none. */
    var currentPremiumKey: String
        get() = string(CurrentPremiumKeyKey, "")
        set(value) = putString(CurrentPremiumKeyKey, value)

    /**
     * Same value as the currentPremiumKey getter.
     */
    fun readCurrentPremium(): String = currentPremiumKey

    /** "yyyy-MM-dd HH:mm" as the licence server gave it at activation on this phone. */
    var premiumKeyActivationDate: String
        get() = string(PremiumKeyActivationDateKey, "")
        set(value) = putString(PremiumKeyActivationDateKey, value)

    /**
     * Alias of premiumKeyActivationDate.
     */
    val preference: String get() = premiumKeyActivationDate

    /**
     * Kept as text exactly as stored, like the activation date. Nothing here parses either string.
     */
    var premiumKeyExpirationDate: String
        get() = string(PremiumKeyExpirationDateKey, "")
        set(value) = putString(PremiumKeyExpirationDateKey, value)

    // Data and app state

    private inline val DatabasePrepopulatedKey: String get() = "databasePrepopulated"
    private inline val DatabaseForceUpdateKey: String get() = "databaseForceUpdate"
    private inline val DatabaseTimestampKey: String get() = "databaseTimestamp"
    private inline val CurrentDatabaseKey: String get() = "currentDatabase"
    private inline val LaunchCounterKey: String get() = "launchCounter"
    private inline val LastReviewRequestKey: String get() = "lastReviewRequest"
    private inline val VersionCodeLastUpdateKey: String get() = "versionCodeLastUpdate"
    private inline val UserDebugModeKey: String get() = "userDebugMode"
    private inline val LogsEnabledKey: String get() = "logsEnabled"
    private inline val ForceRuKey: String get() = "forceRu"

    var databasePrepopulated: Boolean
        get() = boolean(DatabasePrepopulatedKey, false)
        set(value) = putBoolean(DatabasePrepopulatedKey, value)

    /**
     * Read-only alias of databasePrepopulated.
     */
    val isDatabasePrepopulated: Boolean get() = databasePrepopulated

    var databaseForceUpdate: Boolean
        get() = boolean(DatabaseForceUpdateKey, false)
        set(value) = putBoolean(DatabaseForceUpdateKey, value)

    /**
     * The read/put JVM names avoid clashing with the getDatabaseForceUpdate/setDatabaseForceUpdate
     * accessors of the property above.
     */
    @JvmName("readDatabaseForceUpdate")
    fun getDatabaseForceUpdate(): Boolean = databaseForceUpdate

    @JvmName("putDatabaseForceUpdate")
    fun setDatabaseForceUpdate(value: Boolean) { databaseForceUpdate = value }

    /** The file name of the city database in use. */
    var currentDatabase: String
        get() = string(CurrentDatabaseKey, "")
        set(value) = putString(CurrentDatabaseKey, value)

    /** The version (timestamp) of the city database in use; 0 before the first copy. */
    var databaseTimestamp: Long
        get() = long(DatabaseTimestampKey, 0L)
        set(value) = putLong(DatabaseTimestampKey, value)

    /**
     * Same renaming for the accessors of databaseTimestamp.
     */
    @JvmName("readDatabaseTimestamp")
    fun getDatabaseTimestamp(): Long = databaseTimestamp

    @JvmName("putDatabaseTimestamp")
    fun setDatabaseTimestamp(value: Long) { databaseTimestamp = value }

    /**
     * Reads 0 until stored. This object only stores the counter and never increments it.
     */
    var launchCounter: Int
        get() = int(LaunchCounterKey, 0)
        set(value) = putInt(LaunchCounterKey, value)

    var lastReviewRequest: Long
        get() = long(LastReviewRequestKey, 0L)
        set(value) = putLong(LastReviewRequestKey, value)

    @JvmName("putLastReviewRequest")
    fun setLastReviewRequest(value: Long) { lastReviewRequest = value }

    /**
     * Reads 0 until a version code is stored.
     */
    var versionCodeLastUpdate: Int
        get() = int(VersionCodeLastUpdateKey, 0)
        set(value) = putInt(VersionCodeLastUpdateKey, value)

    @JvmName("putVersionCodeLastUpdate")
    fun setVersionCodeLastUpdate(value: Int) { versionCodeLastUpdate = value }

    var userDebugMode: Boolean
        get() = boolean(UserDebugModeKey, false)
        set(value) = putBoolean(UserDebugModeKey, value)

    @JvmName("readUserDebugMode")
    fun getUserDebugMode(): Boolean = userDebugMode

    var logsEnabled: Boolean
        get() = boolean(LogsEnabledKey, false)
        set(value) = putBoolean(LogsEnabledKey, value)

    var forceRu: Boolean
        get() = boolean(ForceRuKey, false)
        set(value) = putBoolean(ForceRuKey, value)

    /**
     * Read-only alias of forceRu.
     */
    val isForceRuEnabled: Boolean get() = forceRu
}
