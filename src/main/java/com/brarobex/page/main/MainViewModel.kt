/*
 * Drives the main prayer screen by turning the current city's prayer days and a clock refreshed
 * every 20 seconds into LiveData for the current and next prayer, countdown texts, the selected
 * day's Gregorian and Hijri dates and the holiday on that day. Offset editing flows from
 * setPrayerOffset into selectedOffset, then offsetsLive, then offsetDiffsLive, with offsetChanged
 * as the editing flag that every newly arriving city resets. checkUpdates asks the data manager
 * whether the prayer database changed, then downloads and unzips a newer one and reports progress
 * as Event status codes. A 750 ms timeout cancels the job if no first answer was posted by then.
 * City search and selection, adhan modes per prayer, per-day tracking flags in the DAO and seeding
 * of default holidays from resources are handled here too.
 */
package com.brarobex.page.main

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.premium.TimeForPrayApiManager
import net.lingala.zip4j.ZipFile as ZipArchive
import viewmodel.base.BaseViewModel
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import com.brarobex.city.City
import com.brarobex.city.PrayerOffset
import com.brarobex.R
import com.brarobex.RamadanWidget
import com.brarobex.data.entity.Event
import com.brarobex.data.entity.PrayerDay as TrackedDay
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.notifications.notification_widget.CoroutineTimer
import app.data.GeonamesDataSource
import datasource.HolidaysDataSource
import brarobex.schedule.PrayerDay
import errors.logError
import app.prayer.NextEventData
import logging.AppLogger
import app.main.MainRepository
import app.model.AlarmMode
import app.model.Prayer
import app.model.PrayerState
import app.model.PrayerTimeType
import com.brarobex.location.LocationLiveData
import app.event.PrayerTime
import app.prefs.AppPreferences
import schedule.findClosestPrayer
import schedule.findCurrentPrayer
import schedule.findNextPrayer
import schedule.getName
import app.citysearch.SearchResultData
import app.repository.PrayerRepository
import app.ext.asLiveData as asImmutable
import app.ext.combine
import app.ext.combineTriple
import app.ext.day
import app.ext.getStringArray
import app.ext.is24HourFormat
import app.ext.isNetworkAvailable
import app.ext.month
import app.ext.plusDays
import app.ext.logTag as tag
import app.ext.toDateTimeFormatter
import app.ext.year
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Keeps the Context for resource strings, toasts, file paths and network checks, so every text
 * here follows the current resources and 12/24-hour setting.
 */
@Suppress("IfThenToElvis", "LocalVariableName")
@SuppressLint("StaticFieldLeak")
class MainViewModel(
    val context: Context,
    val repository: PrayerRepository,
    timeForPrayApiManager: TimeForPrayApiManager,
    geonames: GeonamesDataSource,
    holidaysDataSource: HolidaysDataSource
) : BaseViewModel() {
    /**
     * Target directory handed to the download; the zip written there is deleted after extraction
     * whether it succeeds or not.
     */
    private val cacheDir = context.cacheDir
    private val dao = MainDatabase.getDatabase(context).dayDao()
    /**
     * Built over the same PrayerRepository that applyOffsetChanges and the post-download reset
     * use, so both see one source of city data.
     */
    private val dataManager: MainRepository = MainRepository(repository, timeForPrayApiManager, geonames)

    val gregorianMonths: Array<String> = context.getStringArray(R.array.gregorian_months_2)
    val hijrahMonths: Array<String> = context.getStringArray(R.array.hijrah_months)

    val is24Hour: Boolean = context.is24HourFormat()
    /**
     * The newline splits hours and minutes onto two lines, so 05:30 formats as "05" and "30" on
     * separate lines.
     */
    val timeFormatter = (if (is24Hour) "HH\nmm" else "hh\nmm").toDateTimeFormatter()
    val amPmFormatter = "a".toDateTimeFormatter()
    val timeWithAmPmFormatter = (if (is24Hour) "HH:mm" else "hh:mm a").toDateTimeFormatter()

    val notificationHelper = LocationLiveData(context, true)

    /**
     * Both status streams start at Event(0); which one a check reports to depends on its
     * forceDownload argument.
     */
    private val updateStatus: MutableLiveData<Event<Int>> = MutableLiveData(Event(0))
    val updateStatusLive: LiveData<Event<Int>> = updateStatus

    private val downloadStatus: MutableLiveData<Event<Int>> = MutableLiveData(Event(0))
    val downloadStatusLive: LiveData<Event<Int>> = downloadStatus

    private val downloadProgress: MutableLiveData<Int> = MutableLiveData(0)
    val downloadProgressLive: LiveData<Int> = downloadProgress

    private val isLoading = MutableStateFlow(false)

    private val selectedCity: MutableLiveData<Event<City>> = MutableLiveData()
    val selectedCityLive: LiveData<Event<City>> = selectedCity.asImmutable()

    private val alarmsEnabled: LiveData<Boolean> = AppPreferences.MidnightEnabledLiveData
    val silentEnabled: LiveData<Boolean> = AppPreferences.HijriEnabledLiveData

    val midnightVisible: LiveData<Boolean> = alarmsEnabled
    val silentFlag: LiveData<Boolean> = silentEnabled

    private val selectedOffset = MutableLiveData<PrayerOffset>()
    private val nowTime = MutableLiveData(LocalDateTime.now())

    /**
     * Every city that arrives clears offsetChanged, so a saved or switched city ends any offset
     * editing in progress.
     */
    val currentCityLive: LiveData<City> = dataManager.getCitiesFlow()
        .filterNotNull()
        .onEach { offsetChanged.value = false }
        .asLiveData()

    // Offset of the current city, replaced by the one being edited
    val offsetsLive = MediatorLiveData<PrayerOffset>().apply {
        // Whichever source emitted last wins: a new city shows its stored offset, and an edit
        // replaces it until the next city arrives.
        addSource(currentCityLive) { value = it.prayerOffset }
        addSource(selectedOffset) { value = it }
    }
    val offsetDiffsLive: LiveData<PrayerOffset> = combine(currentCityLive, offsetsLive) { city, offset ->
        val cityOffset = city.prayerOffset
        // Per-prayer difference between the edited and the stored offset; a city fajr of 2 edited
        // to 5 gives a fajr diff of 3.
        val diff = PrayerOffset(
            offset.fajr - cityOffset.fajr,
            offset.zuhr - cityOffset.zuhr,
            offset.asr - cityOffset.asr,
            offset.maghrib - cityOffset.maghrib,
            offset.isha - cityOffset.isha
        )
        AppLogger.log("prayerOffsetDiff: $diff")
        diff
    }
    val offsetChanged = MutableLiveData(false)
    // The day pages switch their rows into editing by this flag (the same as offsetChanged)
    val isEditing: MutableLiveData<Boolean> get() = offsetChanged

    val prayerDaysLive: LiveData<List<PrayerDay>> = currentCityLive.map { it.prayerDays }
    /**
     * Falls back to LocalTime.MAX when today's date is not among the city's prayer days.
     */
    val maghribTime: LiveData<LocalTime> = combine(prayerDaysLive, nowTime) { days, now ->
        days.firstOrNull { it.date == now.toLocalDate() }
            ?.getDateTime(PrayerTimeType.MAGHRIB)?.time?.toLocalTime() ?: LocalTime.MAX
    }
    /**
     * Gives -1 when today is missing; distinctUntilChanged keeps the 20-second clock ticks from
     * re-emitting an unchanged index.
     */
    val todayPrayerDayIndex: LiveData<Int> = combine(prayerDaysLive, nowTime) { days, now ->
        days.indexOfFirst { it.date == now.toLocalDate() }
    }.distinctUntilChanged()
    val currentPrayer: LiveData<PrayerTime> = combineTriple(prayerDaysLive, nowTime, midnightVisible) { days, now, enabled ->
        findCurrentPrayer(days, now, enabled)
    }
    val prayerTimeClock: LiveData<String> = currentPrayer.map { it.time.format(timeFormatter) }
    val prayerTimeAmPm: LiveData<String> = currentPrayer.map {
        // Empty in 24-hour mode, so the view can show the field without checking the format
        // itself.
        if (!is24Hour) it.time.format(amPmFormatter) else ""
    }
    val prayerInfo: LiveData<NextEventData> = combineTriple(prayerDaysLive, nowTime, midnightVisible) { days, now, enabled ->
        // Formats the time left until the prayer with an hours/minutes pattern
        fun formatTimeLeft(prayer: PrayerTime, format: String): String {
            val minutes = prayer.minutesUntil(LocalDateTime.now())
            // Only a span from 0 to 1439 minutes is shown as hours and minutes: 135 minutes
            // becomes 02:15 and is passed as hour 2, minute 15; anything else shows dashes.
            if (minutes < 1440 && minutes >= 0) {
                val time = LocalTime.MIN.plusMinutes(minutes.toLong())
                return String.format(format, time.hour, time.minute)
            }
            return "\u2014:\u2014"
        }

        val prayer = findNextPrayer(days, now, enabled)
        val type = prayer.type
        val name = prayer.getName(context)
        val prayerName = prayer.type.toPrayer()?.getRakaats(context)
        val time = prayer.time.format(timeWithAmPmFormatter)
        // The text uses the clock at evaluation time, while the state below uses the last timer
        // tick in now, so they can differ by up to one interval.
        val minutesLeft = prayer.minutesUntil(LocalDateTime.now())
        val hours = minutesLeft / 60
        val minutes = minutesLeft % 60
        // Under an hour the minutes-only string is used; 0 minutes uses the less-than-a-minute
        // string; 75 minutes goes to formatTimeLeft as 1 hour 15.
        val timeLeft = if (hours == 0) {
            if (minutes == 0) {
                context.getString(R.string.tab_main_prayer_in_less_then_min)
            } else {
                context.getString(R.string.tab_main_prayer_in_min, minutes)
            }
        } else {
            formatTimeLeft(prayer, context.getString(R.string.tab_main_prayer_in_hour_min))
        }
        val minutesFromNow = prayer.minutesUntil(now)
        // Thresholds go from nearest to farthest, so 7 minutes is SOON, 45 is APPROACHING, 0 or
        // less is NOW and 60 or more is NONE.
        val state = when {
            minutesFromNow <= 0 -> PrayerState.NOW
            minutesFromNow < 10 -> PrayerState.SOON
            minutesFromNow < 60 -> PrayerState.APPROACHING
            else -> PrayerState.NONE
        }
        NextEventData(type, name, prayerName, time, timeLeft, state)
    }
    /**
     * Uses the closest prayer rather than the next, with a plain minute count as the text and the
     * state fixed at NONE.
     */
    val prayerInfoMinutes: LiveData<NextEventData> = combineTriple(prayerDaysLive, nowTime, midnightVisible) { days, now, enabled ->
        val prayer = findClosestPrayer(days, now, enabled)
        val type = prayer.type
        val name = prayer.getName(context)
        val prayerName = prayer.type.toPrayer()?.getRakaats(context)
        val time = prayer.time.format(timeWithAmPmFormatter)
        val minutes = prayer.minutesUntil(now)
        NextEventData(type, name, prayerName, time, "$minutes min", PrayerState.NONE)
    }
    /**
     * -1 means no day page selected yet; the date texts are then empty and the holiday is null.
     */
    private val selectedDayIndex = MutableLiveData(-1)
    val gregorianDateText: LiveData<String> = combine(selectedDayIndex, prayerDaysLive) { index, days ->
        if (index < 0) {
            ""
        } else {
            // Month names are indexed from zero, so March (monthValue 3) reads gregorianMonths[2].
            val date = days[index].date
            "${date.dayOfMonth} ${gregorianMonths[date.monthValue - 1]}"
        }
    }

    val hijriDateText: LiveData<String> = combine(selectedDayIndex, prayerDaysLive) { index, days ->
        if (index < 0) {
            ""
        } else {
            val date = days[index].getHijriDate()
            "${date.day()} ${hijrahMonths[date.month() - 1]} ${date.year()}"
        }
    }

    val holidays: LiveData<List<Holiday>> = holidaysDataSource.observeHolidays()
    // Holiday that starts on the selected day or lasts over it
    val currentHoliday: LiveData<Holiday?> = combineTriple(selectedDayIndex, prayerDaysLive, holidays) { index, days, holidayList ->
        if (index < 0) {
            null
        } else {
            val date = days[index].getHijriDate()
            // The range 0..duration is inclusive: a holiday with duration 2 matches its start day
            // and the two days after, three days in all.
            holidayList.firstOrNull { holiday ->
                holiday.toHijrahDate() == date ||
                    (0..holiday.duration).any { holiday.toHijrahDate()!!.plusDays(it) == date }
            }
        }
    }

    /**
     * Five entries in the order of Prayer.values(), defaulting to SOUND when no preference is
     * stored; the silent variant below defaults to MUTE.
     */
    val adhanModesLive = MutableLiveData<Array<AlarmMode>>(Array(5) { AppPreferences.getPreference(Prayer.values()[it]) ?: AlarmMode.SOUND })
    val silentAdhanModesLive = MutableLiveData<Array<AlarmMode>>(Array(5) { AppPreferences.getModeForNamaz(Prayer.values()[it]) ?: AlarmMode.MUTE })

    private val cityResults = MutableLiveData<List<City>>()
    /**
     * Turns each found city into a search row labeled as name plus country code in brackets, for
     * example "Cairo (EG)".
     */
    private val cityItems = cityResults
        .map { it.map { city -> SearchResultData(city.id, "${city.name} (${city.countryCode})", city.isCalculated) } }

    init {
        // Runs on Dispatchers.IO, so the clock is set with postValue; every derived clock value
        // recomputes on each tick.
        CoroutineTimer.create(0L, UPDATE_INTERVAL_MS, viewModelScope, Dispatchers.IO) {
            nowTime.postValue(LocalDateTime.now())
        }

        viewModelScope.launch {
            // Defaults are written only when the stored holiday list is empty, so user edits are
            // not overwritten on later launches.
            if (holidaysDataSource.fetchHolidays(false).isEmpty())
                holidaysDataSource.saveHolidays(loadDefaultHolidays())
        }
    }

    fun updateTrackingInfo(date: LocalDate, info: BooleanArray) {
        viewModelScope.launch {
            val dateStr = date.toString()
            // An all-false day is deleted instead of stored; getTrackingInfo returns five false
            // flags for a missing row, so both read back the same.
            if (info.none { it }) dao.deleteDay(dateStr) else dao.saveDay(TrackedDay(dateStr, info))
        }
    }

    private var updateHandled = false
    private lateinit var job: Job

    // Status codes: 2000 database is up to date, 2001 no connection, 2002 updating started,
    // 2003 update failed, 2004 database updated
    fun checkUpdates(forceDownload: Boolean, citiesIds: List<Int>) {
        // With no network the check stops at once and reports 2001 on the stream chosen by
        // forceDownload.
        if (!context.isNetworkAvailable) {
            Log.d("DatabaseDownloading", "no wifi or cellular")
            (if(forceDownload)
                updateStatus
            else
                downloadStatus
                    ).value = Event(2001)
            return
        }
        var databaseDir: File? = null
        val currentVersion: Long = AppPreferences.getDatabaseTimestamp()
        val ids: String = citiesIds.joinToString(",")
        var newVersion = 0L
        // Cleared per call; whichever of the background task or the timeout posts first sets it,
        // and the other then posts nothing.
        updateHandled = false
        // launchTask gets the background step, a handler for the file it returns, an error handler
        // and an empty fourth block.
        job = launchTask(task@{
            try {
                if (!dataManager.isDatabaseChanged(databaseVersion = currentVersion, cities = ids)) {
                    if (!updateHandled) {
                        updateHandled = true
                        (if(forceDownload)
                            updateStatus
                        else
                            downloadStatus
                                ).postValue(Event(2000))
                        databaseDir?.let { deleteMatchingFiles(it, currentVersion.toString()) }
                        Log.d("DatabaseDownloading", "relevant database")
                    }
                    // Returning null means there is nothing to unzip, so the file handler does no
                    // work.
                    return@task null
                }
                newVersion = dataManager.getDatabaseToDownload()
                databaseDir = File(context.filesDir, "sql")
                val dir = databaseDir ?: throw RuntimeException("database dir is null, wtf")
                if (!dir.exists() && !dir.mkdirs()) {
                    throw RuntimeException("can not create database dir, wtf")
                }
            } catch (e: Exception) {
                if (!updateHandled) {
                    updateHandled = true
                    (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2001))
                    Log.d("DatabaseDownloading", "no connection or memory error")
                }
                return@task null
            }
            // A status is posted and the download starts only if the server named a version and
            // the timeout has not already reported.
            if (newVersion != 0L && !updateHandled) {
                updateHandled = true
                (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2002))
                Log.d("DatabaseDownloading", "start updating")
                return@task dataManager.download(newVersion, cacheDir) { downloaded, total ->
                    val progress = (100 * downloaded / total).toInt()
                    downloadProgress.value = progress
                    Log.v("DatabaseDownloading", "${progress}\t$downloaded/$total")
                }
            }
            null
        }, { file ->
            if (file != null) {
                try {
                    // Extracts only the entry named after the new version into the sql directory;
                    // the stored timestamp, prayer days and widget are updated only after that
                    // succeeds.
                    ZipArchive(file.canonicalPath).extractFile("$newVersion.sqlite", File(context.filesDir, "sql").canonicalPath)
                    AppPreferences.setDatabaseTimestamp(newVersion)
                    repository.resetPrayerDays()
                    RamadanWidget.sendUpdateBroadcast(context)
                    (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2004))
                } catch (e: Exception) {
                    e.logError()
                    (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2003))
                } finally {
                    // Runs on both success and failure, so the downloaded archive never stays
                    // behind.
                    file.deleteRecursively()
                }
            }
        }, { e ->
            (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2003))
            Log.e("DatabaseDownloading", "Error when downloading database", e)
        }, {})
        // Runs on the main thread 750 ms after the call; job was assigned just above, so the
        // lateinit is set by then.
        Handler(Looper.getMainLooper()).postDelayed({
            onUpdateTimeout(forceDownload)
        }, 750)
    }

    private fun onUpdateTimeout(forceDownload: Boolean) {
        if (!updateHandled) {
            updateHandled = true
            // Cancelling the job ends a check or download still running, and the status falls back
            // to 2001.
            job.cancel()
            (if (forceDownload) updateStatus else downloadStatus).postValue(Event(2001))
            Log.i("DatabaseDownloading", "Checking updates timeout")
        }
    }

    fun cancelUpdates() {
        // Guards the lateinit for calls made before any check; only updateStatus is reset, not
        // downloadStatus.
        if (this::job.isInitialized) job.cancel()
        updateStatus.value = Event(0)
    }

    suspend fun findNearestCities(location: Location): List<City> {
        // Null entries from the data manager are dropped, so callers get only real cities.
        return dataManager.getCities(location).filterNotNull()
    }

    private fun deleteMatchingFiles(file: File, newVersion: String) {
        // The version's own file is excluded by name, so only other hash-like files in the
        // directory are deleted.
        val files = file.listFiles { _, name -> looksLikeHashName(name, "$newVersion.sqlite") }
        if (files != null) deleteFiles(files)
    }

    private fun deleteFiles(files: Array<File>) {
        // Each file is deleted only if it exists, and every outcome is logged.
        if (files.isEmpty()) return
        for(file in files) {
            if (file.exists()) {
                if (file.delete()) {
                    Log.d(tag, "file deleted: ${file.path}")
                } else {
                    Log.d(tag, "file not deleted: ${file.path}")
                }
            } else Log.i(tag, "file \"${file.name}\" not exist!")
        }
    }

    // A name with many digits and few letters is taken for an old database file
    private fun looksLikeHashName(
        name: String,
        except: String,
        digits: String = "0123456789",
        letters: String = "abcdefghijklmnopqrstuvwxyz"
    ): Boolean {
        // For example "12345678901234567890.sqlite" has 20 digits and 6 letters, so it matches
        // unless it equals except.
        if (name == except) return false
        val digitCount = name.count { digits.contains(it) }
        val letterCount = name.count { letters.contains(it) }
        return digitCount > 15 && letterCount < 12
    }

    private fun loadDefaultHolidays(): List<Holiday> {
        val holidays: MutableList<Holiday> = ArrayList()
        val titles = context.resources.getStringArray(R.array.holidays_default_titles)
        val codes = context.resources.getStringArray(R.array.holidays_default_codes)
        val descriptions = context.resources.getStringArray(R.array.holidays_default_descriptions)
        val notificationTitles = context.resources.getStringArray(R.array.holidays_default_notification_titles)
        val notificationMessages = context.resources.getStringArray(R.array.holidays_default_notification_message)
        val mutableFlags = context.resources.getIntArray(R.array.holidays_default_mutable_flags)
        val durations = context.resources.getIntArray(R.array.holidays_default_durations)
        val dates = context.resources.getIntArray(R.array.holidays_default_dates)
        val months = context.resources.getIntArray(R.array.holidays_default_months)

        // All arrays are parallel and read by the same index, so a size mismatch with titles stops
        // seeding with a RuntimeException.
        val length = titles.size
        if (length!=descriptions.size
            || length!=codes.size
            || length!=notificationTitles.size
            || length!=notificationMessages.size
            || length!=mutableFlags.size
            || length!=durations.size
            || length!=dates.size) {
            throw RuntimeException("Wrong resources!")
        }
        for (i in 0 until length) {
            val holiday = Holiday()
            holiday.code = codes[i]
            holiday.name = titles[i]
            holiday.description = descriptions[i]
            holiday.islamicDay = dates[i]
            holiday.islamicMonth = months[i]
            // Any non-zero resource value counts as mutable.
            holiday.isMutable = mutableFlags[i]!=0
            holiday.notificationTitle = notificationTitles[i]
            holiday.notificationText = notificationMessages[i]
            holiday.duration = durations[i]
            // Seeded holidays are all marked as defaults with notifications on.
            holiday.isDefault = true
            holiday.isNotificationEnabled = true
            holidays.add(holiday);
        }
        return holidays;
    }

    fun setPrayerMode(namaz: Prayer, mode: AlarmMode) {
        AppPreferences.setAdhanMode(namaz, mode)
        // The whole array is rebuilt from preferences after saving, so observers get a new array
        // that holds the stored values.
        adhanModesLive.value = Array(5) { AppPreferences.getPreference(Prayer.values()[it]) ?: AlarmMode.SOUND }
    }

    fun setAdhanAlternateMode(namaz: Prayer, mode: AlarmMode) {
        AppPreferences.setAdhanModeSilence(namaz, mode)
        silentAdhanModesLive.value = Array(5) { AppPreferences.getModeForNamaz(Prayer.values()[it]) ?: AlarmMode.MUTE }
    }

    fun selectCity(city: City) {
        val value = dataManager.getCitiesFlow().value
        // The toast names the city being left when it had a non-zero correction, before the new
        // city is saved.
        if (value != null && value.prayerOffset != PrayerOffset.zero)
            Toast.makeText(context, context.getString(R.string.tab_main_correction_saved, value.name), Toast.LENGTH_SHORT).show()
        dataManager.saveCity(city)
        selectedCity.value = Event(city)
    }

    fun selectCityById(id: Int) {
        // Looks only among the last search results; an empty search or an unknown id does nothing.
        val cities = cityResults.value ?: return
        val city = cities.firstOrNull { id == it.id } ?: return
        selectCity(city)
    }

    fun setCurrentDaysIndex(index: Int) {
        AppLogger.log("setCurrentDaysIndex: index - $index")
        selectedDayIndex.value = index
    }

    fun resetOffset() {
        // Pushing the stored offset back through selectedOffset makes offsetsLive show it again,
        // so every diff returns to zero.
        selectedOffset.value = currentCityLive.value?.prayerOffset
        offsetChanged.value = false
    }

    fun setPrayerOffset(namaz: Prayer, minutes: Int) {
        val offset = offsetsLive.value ?: return
        // The copy is edited, not the object held by offsetsLive, which can be the city's own
        // offset that offsetDiffsLive compares against.
        val copy = offset.copy()
        copy.setOffset(namaz, minutes)
        selectedOffset.value = copy
    }

    fun applyOffsetChanges() {
        val city = currentCityLive.value ?: return
        val offset = selectedOffset.value ?: return
        // Only a changed offset is written; an unchanged one just ends editing here.
        if (offset != city.prayerOffset) {
            updateCurrentCity(city.copy(prayerOffset = offset))
        } else {
            offsetChanged.value = false
        }
    }

    private fun updateCurrentCity(city: City) {
        repository.updateCity(city)
    }

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    fun searchCities(query: StateFlow<String>): LiveData<List<SearchResultData>> {
        viewModelScope.launch {
            // Each call starts its own collector in viewModelScope and returns the same cityItems
            // LiveData.
            query
                .debounce(300)
                .map { it.trim().replace("\\s+".toRegex(), " ") }
                .distinctUntilChanged()
                .mapLatest {
                    val cities: List<City> = if (it.length < 2) {
                        listOf()
                    } else {
                        isLoading.value = true
                        dataManager.searchCities(it)
                    }
                    isLoading.value = false
                    cities
                }
                .collect {
                    cityResults.value = it
                }
        }
        return cityItems
    }

    suspend fun getTrackingInfo(date: LocalDate): BooleanArray {
        val dayInfo = dao.loadDay(date.toString())
        // A date with no stored row reads as five false flags.
        return dayInfo?.booleanArray ?: BooleanArray(5)
    }

    companion object {
        private val TAG = MainViewModel::class.simpleName
        /**
         * Tick interval of the clock timer started in init, 20 seconds.
         */
        private const val UPDATE_INTERVAL_MS = 20_000L
    }
}
