/*
 * Holds the state behind a settings screen: each setting is a MutableLiveData seeded from
 * SettingsManager or the Preferences object, and each setter writes the new value to storage first
 * and then to its LiveData, so observers redraw. The calculation, juristic and adjusting setters
 * also rewrite the current city's methods in DbNew and force its prayer days to be processed
 * again. Adhan and theme files are streamed from TimeForPrayApiManager to disk, with progress sent
 * to the main thread. loadDuhaMinMax derives the Al-Duha time window from stored sunrise and dhuhr
 * times. Setters and loadDuhaMinMax assign LiveData.value, so they must run on the main thread.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MutableLiveData
import com.brarobex.data.SettingsManager
import com.brarobex.data.database.DbNew
import com.brarobex.data.manager.TimeForPrayApiManager
import com.brarobex.data.prayerDayRepository.PrayerDayRepository
import com.brarobex.data.prayerDayRepository.PrayerDayRepositoryImpl
import com.brarobex.entity.City
import com.brarobex.entity.CustomCalculationMethod
import com.brarobex.global.enums.FajrAlarmOffset
import com.brarobex.global.enums.FajrAlarmSound
import com.brarobex.global.enums.PurchaseState
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.brarobex.page.qibla.manager.Preferences
import com.brarobex.tools.log
import com.brarobex.ui.dialogs.AlDuhaSettingsDialog
import com.brarobex.utils.AdhanUtils
import com.brarobex.utils.PrayerDayUtils
import com.brarobex.utils.PreAdhanUtils
import dagger.Lazy
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The API manager and the repository come through dagger Lazy, so neither is built until a call
 * first uses get(). files is not kept as a field; only the sound-file checks below capture it.
 */
class MenuSettingsModel(
    private val timeForPrayApiManager: Lazy<TimeForPrayApiManager>,
    private val prefs: SettingsManager,
    private var prayerDayRepository: Lazy<PrayerDayRepository>,
    files: File
) {
    companion object {
        val TAG = MenuSettingsModel::class.simpleName
        const val TAG_SERVER_ERROR = "Server error"
        /**
         * Parses stored prayer times as two-digit 24-hour values, such as "05:40". A time like
         * "5:40" fails to parse, and loadDuhaMinMax catches that failure.
         */
        val prayerTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    /** Calculation method */

    val isCalculationEnabled by lazy { MutableLiveData(prefs.isCalculatedTimeEnabled()) }
    /**
     * Most LiveData here are lazy: each is created on first access and seeded from prefs at that
     * moment. After that, it changes only through this class's setters, so edits to prefs made
     * elsewhere are not reflected.
     */
    val calculationMethod by lazy { MutableLiveData(prefs.getCalculationMethod()) }
    val customCalculationMethod by lazy { MutableLiveData(prefs.getCustomCalculationMethod()) }
    val juristicMethod by lazy { MutableLiveData(prefs.getJuristicMethod()) }
    val adjustingMethod by lazy { MutableLiveData(prefs.getAdjustingMethod()) }

    /** Sound settings */

    /* Adhan sounds of each namaz */

    val namaz1Sound by lazy { MutableLiveData(prefs.getAdhanForNamaz(AdhanUtils.AdhanNamaz.FAJR)) }
    val namaz2Sound by lazy { MutableLiveData(prefs.getAdhanForNamaz(AdhanUtils.AdhanNamaz.DHUHR)) }
    val namaz3Sound by lazy { MutableLiveData(prefs.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ASR)) }
    val namaz4Sound by lazy { MutableLiveData(prefs.getAdhanForNamaz(AdhanUtils.AdhanNamaz.MAGHRIB)) }
    val namaz5Sound by lazy { MutableLiveData(prefs.getAdhanForNamaz(AdhanUtils.AdhanNamaz.ISHA)) }

    /* Downloadable sounds: check if user has them on the device */

    val sound3IsOnDevice by lazy { MutableLiveData(File(files, AdhanUtils.ALL_ADHANS[3].toString()).exists()) }
    /**
     * Each flag checks once, on first access, whether a file named after that ALL_ADHANS entry
     * exists in files. Nothing in this class updates the flag afterwards.
     */
    val sound4IsOnDevice by lazy { MutableLiveData(File(files, AdhanUtils.ALL_ADHANS[4].toString()).exists()) }
    val sound5IsOnDevice by lazy { MutableLiveData(File(files, AdhanUtils.ALL_ADHANS[5].toString()).exists()) }
    val sound6IsOnDevice by lazy { MutableLiveData(File(files, AdhanUtils.ALL_ADHANS[6].toString()).exists()) }
    val sound7IsOnDevice by lazy { MutableLiveData(File(files, AdhanUtils.ALL_ADHANS[7].toString()).exists()) }

    /* Adhan volume */

    val adhanVolume by lazy { MutableLiveData(prefs.getAdhanVolume()) }

    /** Notification settings */

    /* Pre Adhan notification */

    val preAdhanEnabled by lazy { MutableLiveData(prefs.isPreAdhanNotificationEnabled()) }
    val preAdhanSoundId by lazy { MutableLiveData(prefs.getPreAdhanAlertSound()) }
    /**
     * Each namaz has its own pre-adhan LiveData, and setPreAdhanTime picks which one to update.
     */
    val preFajrTime by lazy { MutableLiveData(prefs.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.FAJR)) }
    val preDhuhrTime by lazy { MutableLiveData(prefs.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.DHUHR)) }
    val preAsrTime by lazy { MutableLiveData(prefs.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.ASR)) }
    val preMaghribTime by lazy { MutableLiveData(prefs.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.MAGHRIB)) }
    val preIshaTime by lazy { MutableLiveData(prefs.getPreAdhanNotificationNamaz(AdhanUtils.AdhanNamaz.ISHA)) }

    /* Adhan notification */

    val adhanVibrationEnabled by lazy { MutableLiveData(prefs.isVibrateWithAdhan()) }
    val adhanVibrationDuration by lazy { MutableLiveData(prefs.getAdhanVibrateDuration()) }
    val muteAdhanWithScreenOn by lazy { MutableLiveData(prefs.isMuteAdhanSoundWithScreenOn()) }
    val adhanUseAlarmMode by lazy { MutableLiveData(prefs.isAlarmClockAllowed()) }

    /* Additional sections */

    val showRakaatsNumber by lazy { MutableLiveData(prefs.isNotificationRakaatMsgEnabled()) }
    val alkahfReminder by lazy { MutableLiveData(prefs.isAlKahfEnabled()) }
    val dailyHadith by lazy { MutableLiveData(prefs.isHadithNotificationEnabled()) }

    val alDuhaEnabled by lazy { MutableLiveData(prefs.isAlDuhaEnabled()) }
    val alDuhaAlertSound by lazy { MutableLiveData(prefs.getAlDuhaAlertSoundId()) }
    /**
     * These are not lazy and start at six and fourteen o'clock on a fixed day. They keep those
     * values until loadDuhaMinMax finds a window that is still ahead.
     */
    val alDuhaMin = MutableLiveData(LocalDateTime.of(2020, 1, 1, 6, 0))
    val alDuhaMax = MutableLiveData(LocalDateTime.of(2020, 1, 1, 14, 0))
    val alDuhaOffset by lazy { MutableLiveData(prefs.getAlDuhaOffset()) }

    val salawatEnabled by lazy { MutableLiveData(prefs.isSalawatEnabled()) }
    val salawatOnlyFridays by lazy { MutableLiveData(prefs.isSalawatOnFridaysEnabled()) }
    val salawatPeriodStart by lazy { MutableLiveData(prefs.getSalawatStartPeriod()) }
    val salawatPeriodEnd by lazy { MutableLiveData(prefs.getSalawatEndPeriod()) }
    val salawatInterval by lazy { MutableLiveData(prefs.getSalawatInterval()) }

    /**
     * Read from the Preferences object when the model is constructed, not on first access, and
     * written back there by the Fajr alarm setters.
     */
    val fajrAlarmEnabled = MutableLiveData(Preferences.fajrAlarmEnabled)
    val fajrAlarmOffset = MutableLiveData(Preferences.fajrAlarmOffset)
    val fajrAlarmSound = MutableLiveData(Preferences.fajrAlarmSound)

    /** Other */

    val muteTasbihClicks by lazy { MutableLiveData(prefs.isMuteTasbih()) }
    val showFavoriteCities by lazy { MutableLiveData(prefs.isShowFavoriteCities()) }
    val islamicCalendarEnabled by lazy { MutableLiveData(prefs.isIslamicCalendarEnabled()) }
    val userCalendarCorrection by lazy { MutableLiveData(prefs.getUserIslamicCalendarCorrection()) }

    val currentTheme by lazy { MutableLiveData(prefs.getCurrentTheme()) }
    /**
     * Only the PURCHASED state counts as owned; every other PurchaseState gives false.
     * updatePurchases recomputes both flags.
     */
    val isSerenityThemePurchased by lazy {
        MutableLiveData(Preferences.serenityPurchaseState == PurchaseState.PURCHASED)
    }
    val isSaharaThemePurchased by lazy {
        MutableLiveData(Preferences.saharaPurchaseState == PurchaseState.PURCHASED)
    }

    val widgetLockScreenTheme by lazy { MutableLiveData(prefs.getRemoteViewTheme()) }
    val widgetLockScreen by lazy { MutableLiveData(prefs.isRemoteViewEnabled()) }

    val locale by lazy { MutableLiveData(prefs.getCurrentLanguage()) }

    /**
     * Saves the adhan archive as the ALL_ADHANS entry name plus ".zip" inside dir and returns that
     * file. HTTP and IO failures propagate to the caller.
     */
    suspend fun downloadAdhan(
        adhanId: Int, dir: File,
        processCallback: (bytesWritten: Long, totalBytes: Long) -> Unit
    ): File {
        val file = File(dir, AdhanUtils.ALL_ADHANS[adhanId].toString() + ".zip")
        val call = timeForPrayApiManager.get().downloadAdhan(adhanId)
        return download(file, call, processCallback)
    }


    /**
     * Same flow as downloadAdhan, but the target file is named by the bare theme id, with no
     * extension.
     */
    suspend fun downloadTheme(
        themeId: Int, dir: File,
        processCallback: (bytesWritten: Long, totalBytes: Long) -> Unit
    ): File {
        val file = File(dir, themeId.toString())
        val call = timeForPrayApiManager.get().downloadTheme(themeId)
        return download(file, call, processCallback)
    }

    /**
     * Only the progress callback is switched to Dispatchers.Main. Awaiting the response and
     * copying the bytes run in the caller's coroutine context. An existing file with the same name
     * is overwritten.
     */
    private suspend fun download(
        file: File,
        call: Call<ResponseBody>,
        progressCallback: (bytesWritten: Long, totalBytes: Long) -> Unit
    ): File {
        // Progress is delivered on the main thread
        val reportProgress: suspend (
            callback: (Long, Long) -> Unit,
            bytesWritten: Long,
            totalBytes: Long
        ) -> Unit = { callback, bytesWritten, totalBytes ->
            withContext(Dispatchers.Main) { callback(bytesWritten, totalBytes) }
        }

        // Suspends until the call completes. A non-2xx status or a missing body throws
        // HttpException before any file is opened, so no partial file is created in that case.
        val response = call.awaitResponse()
        val responseBody = response.body()
        if (!response.isSuccessful || responseBody == null) {
            throw HttpException(response)
        }

        responseBody.byteStream().use { inputStream ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(8192)
                var bytesWritten = 0L
                // ResponseBody.contentLength is -1 when the server sends no length. In that case
                // every callback receives -1 as the total.
                val totalBytes = responseBody.contentLength()

                do {
                    val read = inputStream.read(buffer)
                    // read returns -1 only at end of stream. A zero or short read still counts
                    // toward bytesWritten.
                    if (read == -1) break
                    bytesWritten += read
                    output.write(buffer, 0, read)
                    // Reports after every chunk of up to 8192 bytes. For example, a 20000-byte
                    // body read in full chunks reports 8192, 16384 and 20000.
                    reportProgress(progressCallback, bytesWritten, totalBytes)
                } while (true)

                // Reports total over total after the loop, so the caller always ends on a full bar
                // even if the chunk counts never reached the total.
                reportProgress(progressCallback, totalBytes, totalBytes) // Progress 100%
            }
        }

        return file
    }

    /**
     * Reads today's and tomorrow's prayer days for the stored city and publishes the Al-Duha
     * window that is still ahead, so the picker can bound its choice. A day whose Duha time has
     * passed is skipped.
     */
    fun loadDuhaMinMax() {
        val prayerDays = DbNew.readTwoPrayerDays(Calendar.getInstance(), prefs.getCityId())
        prayerDays ?: return
        // With no stored days, the method returns and alDuhaMin and alDuhaMax keep their current
        // values.
        if (prayerDays.isEmpty()) return
        val now = LocalDateTime.now()
        val today = now.toLocalDate()

        // The stored offset is passed unchanged to calculateAlDuhaTime, with 50 used only if the
        // LiveData holds null.
        val offset = alDuhaOffset.value ?: 50

        try {
            val todaySunrise =
                LocalDateTime.of(
                    today,
                    LocalTime.parse(prayerDays[0].sunriseTime, prayerTimeFormatter)
                )
            val todayDhuhr =
                LocalDateTime.of(today, LocalTime.parse(prayerDays[0].dhuhrTime, prayerTimeFormatter))
            val tomorrow = today.plusDays(1)
            val tomorrowSunrise =
                LocalDateTime.of(tomorrow, LocalTime.parse(prayerDays[1].sunriseTime, prayerTimeFormatter))
            val tomorrowDhuhr =
                LocalDateTime.of(tomorrow, LocalTime.parse(prayerDays[1].dhuhrTime, prayerTimeFormatter))

            // The window opens 20 minutes after sunrise and closes 10 minutes before dhuhr. For
            // example, sunrise 05:40 and dhuhr 12:30 give 06:00 to 12:20.
            val minTimeForTodayDuha = todaySunrise.plusMinutes(20)
            val maxTimeForTodayDuha = todayDhuhr.minusMinutes(10)

            val todaysDuhaTime = PrayerDayUtils.calculateAlDuhaTime(
                minTimeForTodayDuha,
                maxTimeForTodayDuha,
                offset,
                ZoneOffset.UTC
            )

            // Today's window is kept only while now is before today's Duha time. Otherwise
            // tomorrow's window is computed from prayerDays[1].
            if (now.isBefore(todaysDuhaTime)) {
                alDuhaMin.value = minTimeForTodayDuha
                alDuhaMax.value = maxTimeForTodayDuha
            } else {
                val minTimeForTomorrowDuha = tomorrowSunrise.plusMinutes(20)
                val maxTimeForTomorrowDuha = tomorrowDhuhr.minusMinutes(10)

                val tomorrowsDuhaTime = PrayerDayUtils.calculateAlDuhaTime(
                    minTimeForTomorrowDuha,
                    maxTimeForTomorrowDuha,
                    offset,
                    ZoneOffset.UTC
                )

                // If now is not before tomorrow's Duha time either, neither value changes.
                if (now.isBefore(tomorrowsDuhaTime)) {
                    alDuhaMin.value = minTimeForTomorrowDuha
                    alDuhaMax.value = maxTimeForTomorrowDuha
                }
            }

        } catch (ex: Exception) {
            // Any parse error, or a list with only one day (which makes prayerDays[1] throw), is
            // logged here, and the LiveData keep their earlier values.
            ex.log()
        }
    }

    /**
     * Stores the method and custom method, then writes them to the current city in DbNew. The
     * city's own juristic and adjusting methods are passed through unchanged.
     */
    fun setCalculationMethod(which: Int, customMethod: CustomCalculationMethod? = null) {
        prefs.setCalculationMethod(which)
        prefs.setCustomCalculationMethod(customMethod)
        calculationMethod.value = which
        customCalculationMethod.value = customMethod

        // Read after prefs are updated. Only the id and the other two methods are taken from it.
        val currentCity = prefs.getCurrentCity()
        DbNew.assignCalculationMethodsForCity(
            currentCity.id,
            which,
            currentCity.juristicMethod,
            currentCity.adjustingMethod
        )
        // Prayer days are reprocessed for the new method. The cached Ramadan widget data is then
        // set to null in Preferences.
        resetCachedPrayerDays(prefs.getCurrentCity())
        Preferences.ramadanWidgetData = null
    }

    /**
     * Same sequence as setCalculationMethod, but only the juristic method changes. The city's
     * calculation and adjusting methods are reused.
     */
    fun setJutisticMethod(methodId: Int) {
        prefs.setJuristicMethod(methodId)
        juristicMethod.value = methodId
        val currentCity = prefs.getCurrentCity()
        DbNew.assignCalculationMethodsForCity(
            currentCity.id,
            currentCity.calculationMethod,
            methodId,
            currentCity.adjustingMethod
        )
        resetCachedPrayerDays(prefs.getCurrentCity())
        Preferences.ramadanWidgetData = null
    }

    /**
     * Same sequence again, replacing only the adjusting method.
     */
    fun setAdjustingMethod(methodId: Int) {
        prefs.setAdjustingMethod(methodId)
        adjustingMethod.value = methodId
        val currentCity = prefs.getCurrentCity()
        DbNew.assignCalculationMethodsForCity(
            currentCity.id,
            currentCity.calculationMethod,
            currentCity.juristicMethod,
            methodId
        )
        resetCachedPrayerDays(prefs.getCurrentCity())
        Preferences.ramadanWidgetData = null
    }

    /**
     * Raises the reload flag and clears the cities timestamp. It clears the prayer-days timestamp
     * for the city id stored in prefs, then hands the given city to processPrayerDays.
     */
    private fun resetCachedPrayerDays(city: City) {
        prefs.setIsReloadProgramData(true)
        prefs.setCitiesTimestamp(null)
        prefs.setPrayerDaysTimestamp(prefs.getCityId(), null)
        PrayerDayRepositoryImpl.processPrayerDays(city)
    }

    fun setAdhanSound(namaz: AdhanUtils.AdhanNamaz, adhan: AdhanUtils.Adhan) {
        prefs.setAdhanForNamaz(namaz, adhan)
        // Choosing a sound for one namaz turns off the one-sound-for-all setting in prefs.
        prefs.setIsOneSoundForAllPrayers(false)
        // Any other AdhanNamaz value is still saved to prefs, but no LiveData is updated.
        when (namaz) {
            AdhanUtils.AdhanNamaz.FAJR -> namaz1Sound.value = adhan
            AdhanUtils.AdhanNamaz.DHUHR -> namaz2Sound.value = adhan
            AdhanUtils.AdhanNamaz.ASR -> namaz3Sound.value = adhan
            AdhanUtils.AdhanNamaz.MAGHRIB -> namaz4Sound.value = adhan
            AdhanUtils.AdhanNamaz.ISHA -> namaz5Sound.value = adhan
            else -> return
        }
    }

    /**
     * Stores only the custom file path. No LiveData and no one-sound flag change here.
     */
    fun setCustomAdhanSound(namaz: AdhanUtils.AdhanNamaz, path: String) {
        prefs.setCustomAdhanForNamaz(namaz, path)
    }

    fun setPreAdhanEnabled(isEnabled: Boolean) {
        prefs.setPreAdhanNotificationEnabled(isEnabled)
        // The guard notifies observers only on a real change. The same pattern is used by the
        // other boolean setters with a guard.
        if (preAdhanEnabled.value != isEnabled) preAdhanEnabled.value = isEnabled
    }

    fun setPreAdhanTime(namaz: AdhanUtils.AdhanNamaz, time: PreAdhanUtils.PreAdhanTime) {
        prefs.setPreAdhanNotificationTime(namaz, time)
        when (namaz) {
            AdhanUtils.AdhanNamaz.FAJR -> preFajrTime.value = time
            AdhanUtils.AdhanNamaz.DHUHR -> preDhuhrTime.value = time
            AdhanUtils.AdhanNamaz.ASR -> preAsrTime.value = time
            AdhanUtils.AdhanNamaz.MAGHRIB -> preMaghribTime.value = time
            AdhanUtils.AdhanNamaz.ISHA -> preIshaTime.value = time
            else -> return
        }
    }

    fun setPreAdhanSound(id: Int) {
        prefs.setPreAdhanAlertSound(id)
        preAdhanSoundId.value = id
    }

    fun setAdhanVolume(volume: Int) {
        prefs.setAdhanVolume(volume)
        adhanVolume.value = volume
    }

    fun setAdhanVibration(isEnabled: Boolean) {
        prefs.setVibrateWithAdhan(isEnabled)
        if (adhanVibrationEnabled.value != isEnabled) adhanVibrationEnabled.value = isEnabled
    }

    fun setAdhanVibrationDuration(time: SettingsManager.VibrationTime) {
        prefs.setAdhanVibrateDuration(time)
        adhanVibrationDuration.value = time
    }

    fun setMuteAdhanWithScreenOn(isEnabled: Boolean) {
        prefs.setMuteAdhanSoundWithScreenOn(isEnabled)
        if (muteAdhanWithScreenOn.value != isEnabled) muteAdhanWithScreenOn.value = isEnabled
    }

    fun setAdhanUseAlarmClock(isEnabled: Boolean) {
        prefs.setAlarmClockAllowed(isEnabled)
        if (adhanUseAlarmMode.value != isEnabled) adhanUseAlarmMode.value = isEnabled
    }

    fun setShowRakaatsNumber(isEnabled: Boolean) {
        prefs.setNotificationRakaatMsgEnabled(isEnabled)
        if (showRakaatsNumber.value != isEnabled) showRakaatsNumber.value = isEnabled
    }

    fun setAlkahfReminder(isEnabled: Boolean) {
        prefs.setAlKahfEnabled(isEnabled)
        if (alkahfReminder.value != isEnabled) alkahfReminder.value = isEnabled
    }

    fun setDailyHadith(isEnabled: Boolean) {
        prefs.setHadithNotificationEnabled(isEnabled)
        if (dailyHadith.value != isEnabled) dailyHadith.value = isEnabled
    }

    fun setAlDuhaEnabled(isEnabled: Boolean) {
        prefs.setAlDuhaEnabled(isEnabled)
        alDuhaEnabled.value = isEnabled
    }

    fun setAlDuhaSound(id: Int) {
        // Treats id as an ordinal of DuhaAlertSound. An id outside values() throws before anything
        // is saved or published.
        prefs.setAlDuhaAlertSound(AlDuhaSettingsDialog.DuhaAlertSound.values()[id])
        alDuhaAlertSound.value = id
    }

    fun setAlDuhaOffset(offset: Int) {
        prefs.setAlDuhaOffset(offset)
        alDuhaOffset.value = offset
    }

    fun setSalawatEnabled(isEnabled: Boolean) {
        prefs.setSalawatEnabled(isEnabled)
        salawatEnabled.value = isEnabled
    }

    fun setSalawatOnlyFridays(isChecked: Boolean) {
        prefs.setSalawatOnFridaysEnabled(isChecked)
        salawatOnlyFridays.value = isChecked
    }

    /**
     * Both ends are stored before either LiveData changes, so observers never see a new start
     * saved without its end.
     */
    fun setSalawatPeriod(start: Long, end: Long) {
        prefs.setSalawatStartPeriod(start)
        prefs.setSalawatEndPeriod(end)
        salawatPeriodStart.value = start
        salawatPeriodEnd.value = end
    }

    fun setSalawatInterval(interval: Long) {
        prefs.setSalawatInterval(interval)
        salawatInterval.value = interval
    }

    /**
     * Writes to the Preferences object rather than to SettingsManager, matching where these fields
     * were read.
     */
    fun setFajrAlarmEnabled(isEnabled: Boolean) {
        Preferences.fajrAlarmEnabled = isEnabled
        fajrAlarmEnabled.value = isEnabled
    }

    fun setFajrAlarmOffset(offset: FajrAlarmOffset) {
        Preferences.fajrAlarmOffset = offset
        fajrAlarmOffset.value = offset
    }

    fun setFajrAlarmSound(sound: FajrAlarmSound) {
        Preferences.fajrAlarmSound = sound
        fajrAlarmSound.value = sound
    }

    fun setMuteTasbihClicks(isEnabled: Boolean) {
        prefs.setMuteTasbih(isEnabled)
        if (muteTasbihClicks.value != isEnabled) muteTasbihClicks.value = isEnabled
    }

    fun setShowFavoriteCities(isEnabled: Boolean) {
        prefs.setShowFavoriteCities(isEnabled)
        if (showFavoriteCities.value != isEnabled) showFavoriteCities.value = isEnabled
    }

    fun setIslamicCalendar(isEnabled: Boolean) {
        prefs.setIslamicCalendarEnabled(isEnabled)
        if (islamicCalendarEnabled.value != isEnabled) islamicCalendarEnabled.value = isEnabled
    }

    fun setUserCorrection(days: Int) {
        prefs.setUserIslamicCalendarCorrection(days)
        userCalendarCorrection.value = days
    }

    fun setTheme(themeId: Int) {
        prefs.setCurrentTheme(themeId)
        currentTheme.value = themeId
    }

    /**
     * Changes only the LiveData. prefs keep the stored theme, so a new model instance reads the
     * stored value instead.
     */
    fun fakeSetTheme(themeId: Int) {
        currentTheme.value = themeId
    }

    fun setWidgetLockScreenEnabled(isEnabled: Boolean) {
        prefs.setRemoteViewEnabled(isEnabled)
        if (widgetLockScreen.value != isEnabled) widgetLockScreen.value = isEnabled
    }

    fun setWidgetLockScreenTheme(theme: NotificationWidgetService.RemoteWidgetTheme) {
        prefs.setRemoteViewTheme(theme)
        widgetLockScreenTheme.value = theme
    }

    fun setLocale(code: String) {
        prefs.setLocale(code)
        locale.value = code
    }

    /**
     * Reassigns both flags from the current Preferences purchase states, so a purchase recorded
     * elsewhere becomes visible here.
     */
    fun updatePurchases() {
        isSaharaThemePurchased.value =
            Preferences.saharaPurchaseState == PurchaseState.PURCHASED

        isSerenityThemePurchased.value =
            Preferences.serenityPurchaseState == PurchaseState.PURCHASED
    }
}
