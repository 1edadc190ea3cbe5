package app.settings2

import androidx.lifecycle.MutableLiveData
import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod
import dagger.Lazy as ApiProvider
import errors.ErrorLogger
import app.model.AlarmTheme
import app.model.AlertSound
import app.model.AzanSound
import app.model.ColorScheme
import app.model.FajrSound
import app.model.PreAdhanOffset
import app.model.Prayer
import app.model.PurchaseState
import app.model.ReminderOffset
import app.model.SnoozeDuration
import app.prayer.schedule.nextDuhaWindow
import app.premium.TimeForPrayApiManager
import app.prefs.AppPreferences
import app.repository.PrayerRepository
import com.brarobex.city.City
import com.brarobex.city.MidnightMethod
import dialogs.DuhaSoundDialog
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * Model for the settings menu screen.
 *
 * Holds the state of the settings menu: Adhan and notification settings, themes,
 * calculation settings of the current city and purchase status.
 *
 * @param timeForPrayApiManager Provider for API calls used for downloading Adhan and themes
 * @param repository Repository for accessing city data
 * @param files Directory used to check which Adhan sounds are already downloaded
 */
class MenuSettingsModel(
    private val timeForPrayApiManager: ApiProvider<TimeForPrayApiManager>,
    private val repository: PrayerRepository,
    files: File
) {
    /** StateFlow containing the current city data */
    val settingsFlow: StateFlow<City?>

    // LiveData for Adhan sounds for each prayer
    /** Currently selected Adhan sound for Fajr prayer */
    val fajrAdhanSound: MutableLiveData<AzanSound>

    /** Currently selected Adhan sound for Zuhr prayer */
    val zuhrAdhanSound: MutableLiveData<AzanSound>

    /** Currently selected Adhan sound for Asr prayer */
    val asrAdhanSound: MutableLiveData<AzanSound>

    /** Currently selected Adhan sound for Maghrib prayer */
    val maghribAdhanSound: MutableLiveData<AzanSound>

    /** Currently selected Adhan sound for Isha prayer */
    val ishaAdhanSound: MutableLiveData<AzanSound>

    // LiveData for tracking which Adhan sounds are already downloaded
    /** Whether Adhan3 sound is downloaded */
    val adhan3Installed: MutableLiveData<Boolean>

    /** Whether Adhan4 sound is downloaded */
    val adhan4Installed: MutableLiveData<Boolean>

    /** Whether Adhan5 sound is downloaded */
    val adhan5Installed: MutableLiveData<Boolean>

    /** Whether Adhan6 sound is downloaded */
    val adhan6Installed: MutableLiveData<Boolean>

    /** Whether Adhan7 sound is downloaded */
    val adhan7Installed: MutableLiveData<Boolean>

    /** Adhan volume */
    val adhanVolume: MutableLiveData<Int>

    /** Whether pre-Adhan notifications are enabled */
    val preAdhanEnabled: MutableLiveData<Boolean>

    /** Selected notification sound */
    val preAdhanSound: MutableLiveData<AlertSound>

    // LiveData for pre-Adhan notification offsets for each prayer
    /** Pre-Adhan notification offset for Fajr */
    val fajrPreAdhanOffset: MutableLiveData<PreAdhanOffset>

    /** Pre-Adhan notification offset for Zuhr */
    val zuhrPreAdhanOffset: MutableLiveData<PreAdhanOffset>

    /** Pre-Adhan notification offset for Asr */
    val asrPreAdhanOffset: MutableLiveData<PreAdhanOffset>

    /** Pre-Adhan notification offset for Maghrib */
    val maghribPreAdhanOffset: MutableLiveData<PreAdhanOffset>

    /** Pre-Adhan notification offset for Isha */
    val ishaPreAdhanOffset: MutableLiveData<PreAdhanOffset>

    /** Whether post-Adhan notifications are enabled */
    val postAdhanEnabled: MutableLiveData<Boolean>

    /** Whether Adhan vibration is enabled */
    val adhanVibrationEnabled: MutableLiveData<Boolean>

    /** Vibration duration for Adhan notifications */
    val adhanVibrationDuration: MutableLiveData<SnoozeDuration>

    /** Whether the Adhan is dismissed when the screen is turned on */
    val muteAdhanWhenScreenOn: MutableLiveData<Boolean>

    /** Whether the alarm clock is allowed */
    val alarmModeEnabled: MutableLiveData<Boolean>

    /** Whether rakaats are enabled */
    val rakaatsEnabled: MutableLiveData<Boolean>

    /** Whether Al-Kahf feature is enabled */
    val alKahfEnabled: MutableLiveData<Boolean>

    /** Whether hadith notifications are enabled */
    val hadithEnabled: MutableLiveData<Boolean>

    /** Whether sunrise notifications are enabled */
    val sunriseEnabled: MutableLiveData<Boolean>

    /** Whether Duha is enabled */
    val duhaEnabled: MutableLiveData<Boolean>

    /** Index of the selected Duha sound option */
    val duhaSoundIndex: MutableLiveData<Int>

    private val prayerWindows: Flow<Pair<LocalDateTime, LocalDateTime>>

    /** Flow of start times for the Duha prayer window */
    val duhaMinTime: Flow<LocalDateTime>

    /** Flow of end times for the Duha prayer window */
    val duhaMaxTime: Flow<LocalDateTime>

    /** Duha offset */
    val duhaOffset: MutableLiveData<Int>

    /** Whether automatic time zone detection is enabled */
    val autoTimeZone: MutableLiveData<Boolean>

    /** Whether manual location mode is enabled */
    val manualLocation: MutableLiveData<Boolean>

    /** Timestamp of when the cache was created */
    val cacheTimestamp: MutableLiveData<Long>

    /** Timestamp of when the session started */
    val sessionTimestamp: MutableLiveData<Long>

    /** Timestamp of when the last update occurred */
    val lastUpdateTime: MutableLiveData<Long>

    /** Whether the Fajr alarm is enabled */
    val fajrAlarmEnabled: MutableLiveData<Boolean>

    /** Selected Fajr alarm offset */
    val fajrAlarmOffset: MutableLiveData<ReminderOffset>

    /** Selected Fajr sound preset */
    val fajrAlarmSound: MutableLiveData<FajrSound>

    /** Inverse of the beads sound setting */
    val muteTasbihClicks: MutableLiveData<Boolean>

    /** Whether favorite cities are shown */
    val showFavoriteCities: MutableLiveData<Boolean>

    /** Selected alarm theme */
    val currentTheme: MutableLiveData<AlarmTheme>

    /** Selected notification widget theme */
    val notificationWidgetTheme: MutableLiveData<ColorScheme>

    /** Whether the notification widget is enabled */
    val notificationWidgetEnabled: MutableLiveData<Boolean>

    /** Selected language code */
    val currentLanguage: MutableLiveData<String>

    // Premium status LiveData for UI
    /** Whether the user has purchased premium */
    val purchased: MutableLiveData<Boolean>

    /** Whether Sahara theme is purchased */
    val saharaPurchased: MutableLiveData<Boolean>

    /** Whether Serenity theme is purchased */
    val serenityPurchased: MutableLiveData<Boolean>

    init {
        // Initialize city settings flow
        settingsFlow = repository.getCurrentCity()

        // Every LiveData below is read from preferences once, here. Afterwards only this model's
        // setters, and refreshPurchaseStatus for purchases, update them.
        val prefs = AppPreferences

        // Initialize LiveData with saved values from preferences
        fajrAdhanSound = MutableLiveData(prefs.getAdhanSound(Prayer.FAJR))
        zuhrAdhanSound = MutableLiveData(prefs.getAdhanSound(Prayer.ZUHR))
        asrAdhanSound = MutableLiveData(prefs.getAdhanSound(Prayer.ASR))
        maghribAdhanSound = MutableLiveData(prefs.getAdhanSound(Prayer.MAGHRIB))
        ishaAdhanSound = MutableLiveData(prefs.getAdhanSound(Prayer.ISHA))

        // Download state is checked only at construction. downloadAdhan does not update these
        // flags.
        adhan3Installed = MutableLiveData(AzanSound.ADHAN3.isDownloaded(files))
        adhan4Installed = MutableLiveData(AzanSound.ADHAN4.isDownloaded(files))
        adhan5Installed = MutableLiveData(AzanSound.ADHAN5.isDownloaded(files))
        adhan6Installed = MutableLiveData(AzanSound.ADHAN6.isDownloaded(files))
        adhan7Installed = MutableLiveData(AzanSound.ADHAN7.isDownloaded(files))

        adhanVolume = MutableLiveData(prefs.adhanVolume)
        preAdhanEnabled = MutableLiveData(prefs.isPreAdhanNotificationEnabled)
        preAdhanSound = MutableLiveData<AlertSound>(prefs.preAdhanSound)

        // Initialize offsets for all prayers
        fajrPreAdhanOffset = MutableLiveData<PreAdhanOffset>(prefs.getPreAdhanOffset(Prayer.FAJR))
        zuhrPreAdhanOffset = MutableLiveData<PreAdhanOffset>(prefs.getPreAdhanOffset(Prayer.ZUHR))
        asrPreAdhanOffset = MutableLiveData<PreAdhanOffset>(prefs.getPreAdhanOffset(Prayer.ASR))
        maghribPreAdhanOffset = MutableLiveData<PreAdhanOffset>(prefs.getPreAdhanOffset(Prayer.MAGHRIB))
        ishaPreAdhanOffset = MutableLiveData<PreAdhanOffset>(prefs.getPreAdhanOffset(Prayer.ISHA))

        postAdhanEnabled = MutableLiveData(prefs.isPostAdhanNotificationEnabled)

        adhanVibrationEnabled = MutableLiveData(prefs.adhanVibrationEnabled)
        adhanVibrationDuration = MutableLiveData<SnoozeDuration>(prefs.adhanVibrationDuration)
        muteAdhanWhenScreenOn = MutableLiveData(prefs.adhanDismissByScreenOn)
        alarmModeEnabled = MutableLiveData(prefs.alarmClockAllowed)
        rakaatsEnabled = MutableLiveData(prefs.isRakaatsEnabled)
        alKahfEnabled = MutableLiveData(prefs.isAlkahfEnabled)
        hadithEnabled = MutableLiveData(prefs.hadithNotificationEnabled)
        sunriseEnabled = MutableLiveData(prefs.sunriseNotificationEnabled)
        duhaEnabled = MutableLiveData(prefs.duhaEnabled)
        duhaSoundIndex = MutableLiveData(prefs.legacy.salatAlDuhaSoundIndex)

        // Initialize prayer windows flow
        prayerWindows = PrayerWindowFlow(
            settingsFlow.filterNotNull()
        )
        // prayerWindows is a cold flow, so each collector of duhaMinTime and of
        // duhaMaxTime runs its own collection of settingsFlow. Each computes its window from
        // its own LocalDateTime.now(), so a start and an end can come from different instants.
        duhaMinTime = StartTimeFlow(prayerWindows)
        duhaMaxTime = EndTimeFlow(prayerWindows)

        duhaOffset = MutableLiveData(prefs.duhaOffset)
        autoTimeZone = MutableLiveData(prefs.legacy.isAutoTimeZoneEnabled)
        manualLocation = MutableLiveData(prefs.legacy.isManualLocationEnabled)
        cacheTimestamp = MutableLiveData(prefs.legacy.cacheTimestamp)
        sessionTimestamp = MutableLiveData(prefs.legacy.sessionTimestamp)
        lastUpdateTime = MutableLiveData(prefs.legacy.lastUpdateTime)
        fajrAlarmEnabled = MutableLiveData(prefs.isFajrAlarmEnabled)
        fajrAlarmOffset = MutableLiveData(prefs.fajrAlarmOffset)
        fajrAlarmSound = MutableLiveData(prefs.fajrSound)

        // Stored inverted
        muteTasbihClicks = MutableLiveData(prefs.isBeadsSoundEnabled.not())

        showFavoriteCities = MutableLiveData(prefs.showFavoriteCities)
        currentTheme = MutableLiveData<AlarmTheme>(prefs.appTheme)
        notificationWidgetTheme = MutableLiveData<ColorScheme>(prefs.notificationWidgetTheme)
        notificationWidgetEnabled = MutableLiveData(prefs.notificationWidgetEnabled)
        currentLanguage = MutableLiveData(prefs.appLanguage)

        // Initialize purchase states
        purchased = MutableLiveData(prefs.purchaseState4 == PurchaseState.PURCHASED)
        // Any state other than PURCHASED, including pending ones, shows as not purchased.
        saharaPurchased = MutableLiveData(prefs.getThemeAccess(AlarmTheme.SAHARA) == PurchaseState.PURCHASED)
        serenityPurchased = MutableLiveData(prefs.getThemeAccess(AlarmTheme.SERENITY) == PurchaseState.PURCHASED)
    }

    /**
     * Downloads a file from a Retrofit call with progress tracking.
     *
     * @param file Destination file to save the downloaded content
     * @param call Retrofit call to execute
     * @param progressCallback Callback invoked with (downloaded bytes, total bytes) during download
     * @return The downloaded File
     * @throws HttpException if the response is not successful or has no body
     */
    private suspend fun download(
        file: File,
        call: Call<ResponseBody>,
        progressCallback: (loaded: Long, total: Long) -> Unit
    ): File {
        // Execute the Retrofit call
        val response = call.awaitResponse()
        val body = response.body()
        // The destination file is opened only after this check, so a failed or bodiless response
        // throws without creating or touching it.
        if (!response.isSuccessful || body == null) {
            throw HttpException(response)
        }

        // OkHttp reports -1 when the length is unknown. That value is passed through as the total,
        // and the final report passes it as the loaded count too.
        val contentLength = body.contentLength()

        // Stream the response body to the file
        body.byteStream().use { inputStream ->
            file.outputStream().use { outputStream ->
                val buffer = ByteArray(8192) // 8KB buffer for efficient I/O
                var bytesCopied = 0L
                var bytesRead: Int

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    bytesCopied += bytesRead
                    outputStream.write(buffer, 0, bytesRead)
                    // Report progress on main thread
                    postProgress(progressCallback, bytesCopied, contentLength)
                }

                // Report completion
                postProgress(progressCallback, contentLength, contentLength)
            }
        }

        return file
    }

    /**
     * Posts progress updates to the main thread.
     */
    private suspend fun postProgress(
        progressCallback: (loaded: Long, total: Long) -> Unit,
        loaded: Long,
        total: Long
    ) {
        // Each callback finishes before the next chunk is read, so progress values always arrive
        // in order and never decrease, except for the final report.
        withContext(Dispatchers.Main) {
            progressCallback(loaded, total)
        }
    }

    /**
     * Downloads an Adhan sound file.
     *
     * @param adhanSound The Adhan sound to download
     * @param dir Directory to save the downloaded file
     * @param processCallback Callback for download progress
     * @return The downloaded file
     */
    suspend fun downloadAdhan(
        adhanSound: AzanSound,
        dir: File,
        processCallback: (loaded: Long, total: Long) -> Unit
    ): File {
        return download(
            File(dir, "${adhanSound.code}.zip"),
            requireNotNull(timeForPrayApiManager.get().downloadAdhan(adhanSound)),
            processCallback
        )
    }

    /**
     * Downloads a theme file.
     *
     * @param themeId ID of the theme to download
     * @param dir Directory to save the downloaded file
     * @param processCallback Callback for download progress
     * @return The downloaded file
     */
    suspend fun downloadTheme(
        themeId: Int,
        dir: File,
        processCallback: (loaded: Long, total: Long) -> Unit
    ): File {
        return download(
            File(dir, themeId.toString()),
            requireNotNull(timeForPrayApiManager.get().downloadTheme(themeId)),
            processCallback
        )
    }

    /**
     * Enables or disables post-Adhan notifications.
     *
     * @param b true to enable, false to disable
     */
    fun setPostAdhanEnabled(b: Boolean) {
        AppPreferences.setPostAdhanNotificationEnabled(b)
        // LiveData.value may only be set on the main thread, so these setters must be called from
        // Main. Preferences are written first, so observers never see a value that is not yet
        // stored.
        postAdhanEnabled.value = b
    }

    /**
     * Enables or disables pre-Adhan notifications.
     *
     * @param b true to enable notifications, false to disable
     */
    fun setPreAdhanEnabled(b: Boolean) {
        AppPreferences.setPreAdhanNotificationEnabled(b)
        preAdhanEnabled.value = b
    }

    /**
     * Sets the pre-Adhan notification offset for a specific prayer.
     *
     * @param namaz The prayer to set offset for
     * @param offset The offset duration
     */
    fun setPreAdhanOffset(namaz: Prayer, offset: PreAdhanOffset) {
        // Preferences are written first, then the matching offset LiveData is updated.
        AppPreferences.setPreAdhanOffset(namaz, offset)
        when (namaz) {
            Prayer.FAJR -> fajrPreAdhanOffset.value = offset
            Prayer.ZUHR -> zuhrPreAdhanOffset.value = offset
            Prayer.ASR -> asrPreAdhanOffset.value = offset
            Prayer.MAGHRIB -> maghribPreAdhanOffset.value = offset
            Prayer.ISHA -> ishaPreAdhanOffset.value = offset
            else -> {}
        }
    }

    /**
     * Sets the notification sound for pre-Adhan notifications.
     *
     * @param sound The alert sound to use
     */
    fun setPreAdhanSound(sound: AlertSound) {
        AppPreferences.setPreAdhanSound(sound)
        preAdhanSound.value = sound
    }

    /**
     * Enables or disables automatic time zone detection.
     *
     * @param b true to enable auto time zone, false to disable
     */
    fun setAutoTimeZone(b: Boolean) {
        AppPreferences.legacy.setAutoTimeZoneEnabled(b)
        autoTimeZone.value = b
    }

    /**
     * Updates the timestamp of the last update.
     *
     * @param l Timestamp in milliseconds
     */
    fun setLastUpdateTime(l: Long) {
        AppPreferences.legacy.setLastUpdateTime(l)
        lastUpdateTime.value = l
    }

    /**
     * Enables or disables manual location mode.
     *
     * @param b true to enable manual location, false to disable
     */
    fun setManualLocation(b: Boolean) {
        AppPreferences.legacy.setManualLocationEnabled(b)
        manualLocation.value = b
    }

    /**
     * Updates the sync timestamps.
     *
     * @param cacheMs Cache timestamp in milliseconds
     * @param sessionMs Session timestamp in milliseconds
     */
    fun setSyncTimes(cacheMs: Long, sessionMs: Long) {
        // Both timestamps are stored before either LiveData changes.
        with (AppPreferences) {
            legacy.setCacheTimestamp(cacheMs)
            legacy.setSessionTimestamp(sessionMs)
        }
        cacheTimestamp.value = cacheMs
        sessionTimestamp.value = sessionMs
    }

    /**
     * Shows or hides favorite cities.
     *
     * @param b true to show favorite cities, false to hide them
     */
    fun setShowFavoriteCities(b: Boolean) {
        AppPreferences.setShowFavoriteCities(b)
        showFavoriteCities.value = b
    }

    /**
     * Enables or disables rakaats.
     *
     * @param b true to enable, false to disable
     */
    fun setRakaatsEnabled(b: Boolean) {
        AppPreferences.setRakaatsEnabled(b)
        // Preferences are always written, but observers are notified only when the value actually
        // changes.
        if (rakaatsEnabled.value != b) {
            rakaatsEnabled.value = b
        }
    }

    /**
     * Enables or disables sunrise notifications.
     *
     * @param b true to enable, false to disable
     */
    fun setSunriseEnabled(b: Boolean) {
        AppPreferences.setSunriseNotificationEnabled(b)
        sunriseEnabled.value = b
    }

    /**
     * Sets the alarm theme.
     *
     * @param theme The theme to set
     */
    fun setTheme(theme: AlarmTheme) {
        AppPreferences.setAppTheme(theme)
        currentTheme.value = theme
    }

    /**
     * Sets the notification widget theme.
     *
     * @param theme The color scheme to set
     */
    fun setWidgetTheme(theme: ColorScheme) {
        AppPreferences.setNotificationWidgetTheme(theme)
        notificationWidgetTheme.value = theme
    }

    /**
     * Refreshes the purchase status in LiveData.
     * Call this after a purchase is made or restored to update the UI.
     */
    fun refreshPurchaseStatus() {
        val prefs = AppPreferences
        // This re-reads preferences so the UI picks up purchases recorded after construction.
        purchased.value = prefs.purchaseState4 == PurchaseState.PURCHASED
        saharaPurchased.value = prefs.getThemeAccess(AlarmTheme.SAHARA) == PurchaseState.PURCHASED
        serenityPurchased.value = prefs.getThemeAccess(AlarmTheme.SERENITY) == PurchaseState.PURCHASED
    }

    /**
     * Sets the Adhan sound for a specific prayer.
     *
     * @param namaz The prayer to set Adhan for
     * @param adhan The Adhan sound to use
     */
    fun setAdhanSound(namaz: Prayer, adhan: AzanSound) {
        AppPreferences.setAdhanSound(namaz, adhan)
        // Another Prayer value is still stored in preferences, but no LiveData changes for it.
        when (namaz) {
            Prayer.FAJR -> fajrAdhanSound.value = adhan
            Prayer.ZUHR -> zuhrAdhanSound.value = adhan
            Prayer.ASR -> asrAdhanSound.value = adhan
            Prayer.MAGHRIB -> maghribAdhanSound.value = adhan
            Prayer.ISHA -> ishaAdhanSound.value = adhan
            else -> {}
        }
    }

    /**
     * Updates the color theme in LiveData.
     *
     * @param theme The theme to update to
     */
    fun updateColorTheme(theme: AlarmTheme) {
        // Changes only the LiveData and does not persist, unlike setTheme.
        currentTheme.value = theme
    }

    /**
     * Enables or disables the notification widget.
     *
     * @param b true to enable, false to disable
     */
    fun setNotificationWidgetEnabled(b: Boolean) {
        AppPreferences.notificationWidgetEnabled = b
        // Same rule as setRakaatsEnabled: the write always happens, while notification happens only
        // on change.
        if (notificationWidgetEnabled.value != b) {
            notificationWidgetEnabled.value = b
        }
    }

    /**
     * Allows or disallows the alarm clock.
     *
     * @param b true to allow, false to disallow
     */
    fun setAlarmModeEnabled(b: Boolean) {
        AppPreferences.setAlarmClockAllowed(b)
        // Skipping an equal value keeps observers from receiving a repeat of the current state.
        if (alarmModeEnabled.value != b) {
            alarmModeEnabled.value = b
        }
    }

    /**
     * Enables or disables Adhan vibration.
     *
     * @param b true to enable vibration, false to disable
     */
    fun setAdhanVibrationEnabled(b: Boolean) {
        AppPreferences.setAdhanVibrationEnabled(b)
        adhanVibrationEnabled.value = b
    }

    /**
     * Sets the vibration duration for Adhan notifications.
     *
     * @param time The snooze duration to use
     */
    fun setAdhanVibrationDuration(time: SnoozeDuration) {
        AppPreferences.setAdhanVibrationDuration(time)
        adhanVibrationDuration.value = time
    }

    /**
     * Updates the calculation adjustment.
     *
     * @param newAdjustment The adjustment to apply
     */
    fun setAdjustingMethod(newAdjustment: Adjustment) {
        // This does nothing when no city is loaded or the city has no calculation. The change
        // reaches this model only back through settingsFlow.
        settingsFlow.value?.let {
            it.calculation?.let { calculation ->
                repository.updateCity(
                    it.copy(
                        calculation = calculation.copy(adjustment = newAdjustment)
                    )
                )
            }
        }
    }

    /**
     * Enables or disables Duha.
     *
     * @param b true to enable, false to disable
     */
    fun setDuhaEnabled(b: Boolean) {
        AppPreferences.setDuhaEnabled(b)
        duhaEnabled.value = b
    }

    /**
     * Sets the Duha offset.
     *
     * @param i The offset to use
     */
    fun setDuhaOffset(i: Int) {
        AppPreferences.setDuhaOffset(i)
        duhaOffset.value = i
    }

    /**
     * Sets the Duha sound option by index.
     *
     * @param soundOption The sound option index to set
     */
    fun setDuhaSoundIndex(soundOption: Int) {
        // An index outside SoundOption.values() throws before anything is stored or posted.
        // Preferences keep the enum, while duhaSoundIndex keeps the int.
        AppPreferences.legacy.setSalatAlDuhaSound(DuhaSoundDialog.SoundOption.values()[soundOption])
        duhaSoundIndex.value = soundOption
    }

    /**
     * Enables or disables Al-Kahf feature.
     *
     * @param b true to enable Al-Kahf, false to disable
     */
    fun setAlKahfEnabled(b: Boolean) {
        AppPreferences.setAlkahfEnabled(b)
        // The preference write is unconditional; the LiveData update happens only when the value
        // differs.
        if (alKahfEnabled.value != b) {
            alKahfEnabled.value = b
        }
    }

    /**
     * Updates the Asr calculation method in the settings.
     *
     * @param newAsr The Asr method to use
     */
    fun setAsrMethod(newAsr: AsrMethod) {
        // Same no-op rule as setAdjustingMethod applies when the city or its calculation is missing.
        settingsFlow.value?.let {
            it.calculation?.let { calculation ->
                repository.updateCity(
                    it.copy(
                        calculation = calculation.copy(asrMethod = newAsr)
                    )
                )
            }
        }
    }

    /**
     * Updates the calculation method and custom period.
     *
     * @param newMethod The calculation method to use
     * @param methodAdjustment Optional custom period (derived from the method if not provided)
     */
    fun setCalculationMethod(newMethod: CalculationMethod, methodAdjustment: CustomPeriod? = null) {
        settingsFlow.value?.let {
            it.calculation?.let { calculation ->
                repository.updateCity(
                    it.copy(
                        calculation = calculation.copy(
                            calculationMethod = newMethod,
                            customMethod = methodAdjustment ?: CustomPeriod.fromMethod(newMethod)
                        )
                    )
                )
            }
        }
    }

    /**
     * Sets the file path for a custom Adhan sound.
     *
     * @param namaz The prayer to set path for
     * @param path The file path to the Adhan sound
     */
    fun setCustomAdhanPath(namaz: Prayer, path: String) {
        // Writes preferences only; no LiveData in this model tracks the custom path.
        AppPreferences.setAdhanCustomPath(namaz, path)
    }

    /**
     * Enables or disables the Fajr alarm.
     *
     * @param b true to enable, false to disable
     */
    fun setFajrAlarmEnabled(b: Boolean) {
        AppPreferences.setFajrAlarmEnabled(b)
        fajrAlarmEnabled.value = b
    }

    /**
     * Sets the Fajr alarm offset.
     *
     * @param offset The offset to use
     */
    fun setFajrAlarmOffset(offset: ReminderOffset) {
        AppPreferences.setFajrAlarmOffset(offset)
        fajrAlarmOffset.value = offset
    }

    /**
     * Sets the Fajr sound preset.
     *
     * @param sound The sound to use
     */
    fun setFajrAlarmSound(sound: FajrSound) {
        AppPreferences.setFajrAlarmSound(sound)
        fajrAlarmSound.value = sound
    }

    /**
     * Enables or disables hadith notifications.
     *
     * @param b true to enable, false to disable
     */
    fun setHadithEnabled(b: Boolean) {
        AppPreferences.setHadithNotificationEnabled(b)
        hadithEnabled.value = b
    }

    /**
     * Sets the language code.
     *
     * @param code The language code to use
     */
    fun setLanguage(code: String) {
        AppPreferences.setAppLanguage(code)
        currentLanguage.value = code
    }

    /**
     * Updates the midnight calculation method.
     *
     * @param newMethod The midnight method to use
     */
    fun setMidnightMethod(newMethod: MidnightMethod) {
        settingsFlow.value?.let {
            // An equal method is not saved, so settingsFlow does not re-emit and the windows are
            // not recomputed for nothing.
            if (it.midnightMethod != newMethod) {
                repository.updateCity(
                    it.copy(midnightMethod = newMethod)
                )
            }
        }
    }

    /**
     * Sets whether the Adhan is dismissed when the screen is turned on.
     *
     * @param b true to enable, false to disable
     */
    fun setMuteAdhanWhenScreenOn(b: Boolean) {
        AppPreferences.setAdhanDismissByScreenOn(b)
        muteAdhanWhenScreenOn.value = b
    }

    /**
     * Sets the inverse of the beads sound setting.
     *
     * When true, beads sound is disabled; when false, beads sound is enabled.
     *
     * @param b the inverted beads sound value
     */
    fun setMuteTasbihClicks(b: Boolean) {
        // Inverted: when this toggle is ON, the stored setting is FALSE
        AppPreferences.setBeadsSoundEnabled(!b)
        muteTasbihClicks.value = b
    }

    // ------------------- Flow Utilities -------------------

    /**
     * Flow that transforms City into prayer window times (start and end).
     */
    private class PrayerWindowFlow(private val upstream: Flow<City>) :
        Flow<Pair<LocalDateTime, LocalDateTime>> {
        /**
         * Each collection of this flow starts a new collection of upstream; nothing here shares or
         * caches results.
         */
        override suspend fun collect(collector: FlowCollector<Pair<LocalDateTime, LocalDateTime>>) {
            upstream.collect(
                object : FlowCollector<City> {
                    override suspend fun emit(value: City) {
                        val windows = value.prayerDays
                        // The window is computed only when a City is emitted. It does not move
                        // forward as the clock passes until settingsFlow emits again.
                        val now = LocalDateTime.now()
                        val duhaWindow = try {
                            nextDuhaWindow(windows, now) ?: throw IllegalStateException("no duha window")
                        } catch (e: Exception) {
                            // Log the error and fall back to default values
                            ErrorLogger.log(e)
                            // withHour keeps today's date and the current minutes and seconds, so
                            // at 15:42:10 the fallback window is 07:42:10 to 12:42:10.
                            Pair(now.withHour(7), now.withHour(12))
                        }
                        // Exactly one window is emitted per City, even when duhaWindow failed and
                        // the fallback was used.
                        collector.emit(duhaWindow)
                    }
                }
            )
        }
    }

    /**
     * Flow that extracts the start time from the prayer window flow.
     */
    private class StartTimeFlow(private val upstream: Flow<Pair<LocalDateTime, LocalDateTime>>) :
        Flow<LocalDateTime> {
        override suspend fun collect(collector: FlowCollector<LocalDateTime>) {
            upstream.collect(
                object : FlowCollector<Pair<LocalDateTime, LocalDateTime>> {
                    override suspend fun emit(value: Pair<LocalDateTime, LocalDateTime>) {
                        collector.emit(value.first)
                    }
                }
            )
        }
    }

    /**
     * Flow that extracts the end time from the prayer window flow.
     */
    private class EndTimeFlow(private val upstream: Flow<Pair<LocalDateTime, LocalDateTime>>) :
        Flow<LocalDateTime> {
        override suspend fun collect(collector: FlowCollector<LocalDateTime>) {
            upstream.collect(
                object : FlowCollector<Pair<LocalDateTime, LocalDateTime>> {
                    override suspend fun emit(value: Pair<LocalDateTime, LocalDateTime>) {
                        collector.emit(value.second)
                    }
                }
            )
        }
    }

    companion object {
        private val tag = MenuSettingsModel::class.simpleName
    }
}
