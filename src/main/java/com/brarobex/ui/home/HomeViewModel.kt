/*
 * Backs the home screen by turning the selected city's stored prayer days, a clock tick and offset
 * settings into LiveData the screen observes: next and previous prayer info, Gregorian and Hijri
 * date text, the holiday for a selected day and today's Maghrib time. A repeating task posts the
 * current time to nowTime, and each time-dependent value is recomputed from that tick combined
 * with cityPrayerDaysLive. Offset editing flows through editedOffset, offsetMediator and
 * offsetDiffLive, and reaches the city only through applyOffsetEdit. Database updates run as a
 * launched task that posts numeric status codes to one of two status streams. That task races a
 * 750 ms main-thread timeout, and the two share the timeoutFired flag so that at most one of the
 * up-to-date, failed and updating codes is posted per run.
 */
package com.brarobex.ui.home

import Y9.b0_2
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
import api.ApiManager
import base.ViewModelBase
import city.City
import city.PrayerTimeOffset
import com.brarobex.R
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.widget.ramadan.RamadanWidget
import data.Event
import data.MarkedPrayers
import days.PrayerTimes
import debug.DebugLog
import display.PrayerInfo
import holidays.Holiday
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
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
import errors.logError as report
import prayers.NamazMode
import prayers.Prayer
import prayers.PrayerState
import prayers.PrayerType
import repository.HomeRepository
import schedule.ScheduledPrayer
import search.CitySearchItem
import settings.AppSettings
import sources.GeonamesSource
import sources.HolidaysDataSource
import storage.PrayerRepository
import timer.RepeatingTask
import timing.findCurrentPrayer
import timing.findNextPrayer
import timing.findPreviousPrayer
import utils.combine2
import utils.combine3
import utils.dateTimeFormatter
import utils.hijriDay
import utils.hijriMonth
import utils.hijriYear
import app.ext.isNetworkAvailable
import utils.plusHijriDays
import utils.readOnly
import utils.stringArray
import utils.tagName
import utils.uses24HourClock

/**
 * The view model keeps a Context in a property and hands it to helpers, which the lint check for
 * static field leaks flags; the annotation silences that check.
 */
@SuppressLint("StaticFieldLeak")
class HomeViewModel(
    val context: Context,
    val repository: PrayerRepository,
    timeForPrayApiManager: ApiManager,
    geonames: GeonamesSource,
    holidaysDataSource: HolidaysDataSource
) : ViewModelBase(context) {

    /**
     * Set by whichever of the update task or the timeout posts a first result; startDatabaseUpdate
     * resets it at the start of each run.
     */
    private var timeoutFired = false
    /**
     * Assigned only in startDatabaseUpdate, which is why cancelUpdate checks isInitialized before
     * cancelling it.
     */
    private lateinit var job: Job

    /**
     * The app's files directory, passed to downloadDatabase as the download destination.
     */
    private val cache: File = context.filesDir

    /**
     * Per-date records of which of the five prayers were marked; getDayInfo reads them and
     * setDayInfo writes them.
     */
    private val prayerDao = MainDatabase.getInstance(context).markedPrayersDao()

    private val dataManager = HomeRepository(repository, timeForPrayApiManager, geonames)
    val gregorianMonthNames = stringArray(context, R.array.gregorian_months)
    val hijriMonthNames = stringArray(context, R.array.hijri_months)
    private val use24HourFormat: Boolean = uses24HourClock(context)
    /**
     * Hours and minutes go on separate lines, so 5:07 renders as "05\n07"; in 12-hour mode
     * amPmFormatter supplies the AM/PM part separately.
     */
    val timeFormatter = dateTimeFormatter(if (use24HourFormat) "HH\nmm" else "hh\nmm")
    val amPmFormatter = dateTimeFormatter("a")
    val hourMinuteFormatter = dateTimeFormatter(if (use24HourFormat) "HH:mm" else "hh:mm a")
    val settingsHelper = CompassSensor(context, true)

    /**
     * Status values are Event-wrapped codes, listed above startDatabaseUpdate, and 0 is the idle
     * value that cancelUpdate restores. Runs started with needCity report here; all other runs
     * report to backupUpdateStatus.
     */
    private val updateStatus = MutableLiveData(Event(0))
    val updateStatusLive: LiveData<Event<Int>> = updateStatus
    private val backupUpdateStatus = MutableLiveData(Event(0))
    val backupUpdateStatusLive: LiveData<Event<Int>> = backupUpdateStatus

    /**
     * Download percentage from 0 to 100, computed in the download callback.
     */
    private val downloadProgress = MutableLiveData(0)
    val downloadProgressLive: LiveData<Int> = downloadProgress
    /**
     * True while a city search for a query of at least two characters is in flight.
     */
    private val loadingFlag = MutableStateFlow(false)

    private val selectedCityEvent = MutableLiveData<Event<City>>()
    val cityLive = readOnly(selectedCityEvent)

    /**
     * offsetLive is passed as the Boolean flag argument of the prayer lookups below, so a change
     * to it recomputes the prayer info.
     */
    private val customOffsetLive = AppSettings.getCustomOffsetLive()
    private val customOffsetFlowLive = AppSettings.getCustomOffsetFlowLive()
    val offsetLive = customOffsetLive
    val offsetFlowLive = customOffsetFlowLive

    /**
     * editedOffset holds the unsaved offset during editing, and nowTime is the clock tick that
     * drives every time-based value.
     */
    private val editedOffset = MutableLiveData<PrayerTimeOffset>()
    private val nowTime = MutableLiveData(LocalDateTime.now())

    /**
     * Each non-null city clears offsetChangedLive, so a newly selected city starts with no pending
     * edit. The lambda refers to a property declared further down, but it runs only once the
     * LiveData is observed, after construction has finished.
     */
    val selectedCityLive: LiveData<City> = dataManager.selectedCity
        .filterNotNull()
        .onEach { offsetChangedLive.value = false }
        .asLiveData()

    // Follows the offset of the selected city until the user edits it
    val offsetMediator: MediatorLiveData<PrayerTimeOffset> = MediatorLiveData<PrayerTimeOffset>().apply {
        // A new city emission replaces any edited value with that city's saved offset.
        addSource(selectedCityLive) { city -> value = city.offset }
        addSource(editedOffset) { offset -> value = offset }
    }
    /**
     * Per-prayer difference between the displayed offset and the city's saved one; for example, a
     * saved fajr of 2 and an edited fajr of 5 gives 3. All zeros means nothing differs.
     */
    val offsetDiffLive = combine2(selectedCityLive, offsetMediator) { city: City, offset: PrayerTimeOffset ->
        val cityOffset = city.offset
        val diff = PrayerTimeOffset(
            offset.fajr - cityOffset.fajr,
            offset.dhuhr - cityOffset.dhuhr,
            offset.asr - cityOffset.asr,
            offset.maghrib - cityOffset.maghrib,
            offset.isha - cityOffset.isha
        )
        DebugLog.log("prayerOffsetDiff: $diff")
        diff
    }

    val offsetChangedLive = MutableLiveData(false)
    /**
     * The city's precomputed list of prayer days, one entry per date.
     */
    val cityPrayerDaysLive = selectedCityLive.map(::getDays)
    /**
     * LocalTime.MAX when no entry matches the tick's date.
     */
    val maghribTimeLive = combine2(
        cityPrayerDaysLive,
        nowTime,
        ::maghribTime
    )
    /**
     * Index of the tick's date in the day list, or -1 when it is absent. distinctUntilChanged
     * limits updates to date changes rather than every 20-second tick.
     */
    val currentDayIndexLive = combine2(
        cityPrayerDaysLive,
        nowTime,
        ::currentDayIndex
    ).distinctUntilChanged()

    val currentPrayerTimeLive = combine3(
        cityPrayerDaysLive,
        nowTime,
        offsetLive
    ) { prayerDays, time, flag ->
        findCurrentPrayer(prayerDays, time, flag)
    }
    /**
     * The current prayer time formatted with the two-line hour and minute layout.
     */
    val currentPrayerTimeTextLive = currentPrayerTimeLive.map { it.time.format(timeFormatter) }
    /**
     * Empty in 24-hour mode, because the hour there needs no AM/PM marker.
     */
    val currentPrayerAmPmLive = currentPrayerTimeLive.map {
        if (!is24HourFormat()) it.time.format(amPmFormatter) else ""
    }

    /**
     * Recomputed on every tick, on a city change and on a change to the offset flag.
     */
    val nextPrayerInfoLive = combine3(
        cityPrayerDaysLive,
        nowTime,
        offsetLive,
        ::getPrayerInfo
    )

    /**
     * Built from the previous prayer relative to the tick. The remaining time is shown as raw
     * minutes from minutesUntil, and the state is fixed at NONE.
     */
    val currentPrayerInfoLive = combine3(
        cityPrayerDaysLive,
        nowTime,
        offsetLive
    ) { prayerDays, time, flag ->
        val prayer = findPreviousPrayer(prayerDays, time, flag)
        val prayerName = prayer.kind.type
        val prayerEmoji = prayer.kind.title(context)
        val nextPrayerName = prayer.kind.namaz?.displayName(context)
        val prayerTime = prayer.time.format(hourMinuteFormatter)
        val minutes = prayer.minutesUntil(time)
        PrayerInfo(
            prayerName,
            prayerEmoji,
            nextPrayerName,
            prayerTime,
            "$minutes min",
            PrayerState.NONE
        )
    }

    /**
     * -1 means no day is selected, and the derived texts are then empty and the holiday null. Any
     * other value must index cityPrayerDaysLive.
     */
    private val selectedDayIndex = MutableLiveData(-1)
    val selectedDateTextLive = combine2(selectedDayIndex, cityPrayerDaysLive) { index, days ->
        if (index < 0) {
            ""
        } else {
            // monthValue is 1-based, so month 3 reads gregorianMonthNames[2], giving text such as
            // "5" followed by that month's name.
            val date = days[index].date
            "${date.dayOfMonth} ${gregorianMonthNames[date.monthValue - 1]}"
        }
    }
    val selectedHijriDateTextLive = combine2(selectedDayIndex, cityPrayerDaysLive) { index, days ->
        if (index < 0) {
            ""
        } else {
            // Hijri month numbers are also 1-based, so the name array is indexed with month minus
            // one.
            val date = days[index].hijriDate
            "${hijriDay(date)} ${hijriMonthNames[hijriMonth(date) - 1]} ${hijriYear(date)}"
        }
    }

    /**
     * Stored holidays, combined with the selected day to find a match.
     */
    private val holidaysFlow = holidaysDataSource.holidaysLive()
    val selectedHolidayLive = combine3(selectedDayIndex, cityPrayerDaysLive, holidaysFlow) { index, days, holidays ->
        if (index < 0) {
            null
        } else {
            val date = days[index].hijriDate
            // A holiday matches its first day or any of the following days it lasts
            holidays.firstOrNull { holiday ->
                holiday.date == date ||
                    (0..holiday.durationDays).any { plusHijriDays(holiday.date!!, it) == date }
            }
        }
    }

    /**
     * One mode per Prayer value, in declaration order, read from AppSettings. The setters rebuild
     * the whole array so observers receive a new instance.
     */
    val namazModes = MutableLiveData(Array(5) {
        AppSettings.namazMode(Prayer.values()[it])
    })
    val namazAltModes = MutableLiveData(Array(5) {
        AppSettings.namazAltMode(Prayer.values()[it])
    })

    /**
     * Holds the raw City results of the latest search. selectCityById looks cities up here, and
     * citySearchResults turns each one into a label such as "name (country, region)", or "name
     * (country)" when the region is blank.
     */
    private val citySearchQuery = MutableLiveData<List<City>>()
    private val citySearchResults = citySearchQuery.map { cities ->
        cities.map {
            val regionText = if (it.region.isNullOrBlank()) {
                ""
            } else {
                ", ${it.region}"
            }
            CitySearchItem(
                it.id,
                "${it.name} (${it.country}$regionText)",
                it.details
            )
        }
    }

    init {
        // Posts the current time immediately and then every updateIntervalMs (20 s) for as long as
        // viewModelScope lives.
        RepeatingTask.launch(0L, updateIntervalMs, viewModelScope, b0_2.b()) {
            nowTime.postValue(LocalDateTime.now())
        }

        // Default holidays are inserted only when none are stored, so later launches keep whatever
        // is already in the table.
        viewModelScope.launch {
            if (holidaysDataSource.getHolidays(false).isEmpty()) {
                holidaysDataSource.insertHolidays(loadDefaultHolidays())
            }
        }
    }

    /**
     * Runs on the main thread 750 ms after startDatabaseUpdate. If the task has posted nothing by
     * then, it cancels the task and reports 2001 to the same stream the task would have used.
     */
    private fun onUpdateTimeout(isFromCity: Boolean) {
        if (!timeoutFired) {
            timeoutFired = true
            job.cancel()
            (if (isFromCity) updateStatus else backupUpdateStatus).postValue(Event(2001))
            Log.i("DatabaseDownloading", "Checking updates timeout")
        }
    }

    /**
     * Removes files in the directory whose names look generated, while sparing the file named
     * after the given version. A null listFiles result, from a missing or unreadable directory, is
     * skipped.
     */
    private fun deleteStaleDatabases(databases: File, newVersion: String) {
        val files = databases.listFiles { _, name -> looksLikeRandomName(name, "$newVersion.sqlite") }
        files?.let { deleteFiles(it) }
    }

    /**
     * Deletes each file that exists and logs the outcome; nothing is thrown when a deletion fails.
     */
    private fun deleteFiles(files: Array<File>) {
        if (files.isEmpty()) {
            return
        }
        for (f in files) {
            if (f.exists()) {
                if (f.delete()) {
                    Log.d(tagName(), "file deleted: " + f.path)
                } else {
                    Log.d(tagName(), "file not deleted: " + f.path)
                }
            } else {
                Log.i(tagName(), "file \"${f.name}\" not exist!")
            }
        }
    }

    // Generated database file names contain many digits and few letters
    private fun looksLikeRandomName(
        name: String, currentDbName: String,
        digitPattern: String = "0123456789", normalPattern: String = "abcdefghijklmnopqrstuvwxyz"
    ): Boolean {
        // The current database file is never treated as stale, even when its name matches the
        // pattern.
        if (name == currentDbName) {
            return false
        }
        var digitCount = 0
        for (i in name) {
            if (digitPattern.contains(i)) {
                digitCount++
            }
        }
        var normalCount = 0
        for (i in name) {
            if (normalPattern.contains(i)) {
                normalCount++
            }
        }
        // Only ASCII digits and lowercase letters are counted. For example, a name with 16 digits
        // and 10 lowercase letters qualifies, while 15 digits does not.
        return digitCount > 15 && normalCount < 12
    }

    /**
     * Builds the default holidays from parallel resource arrays read at the same index, so entry i
     * of every array describes the same holiday.
     */
    private fun loadDefaultHolidays(): List<Holiday> {
        val holidays: MutableList<Holiday> = ArrayList()
        val titles = context.resources.getStringArray(R.array.holiday_titles)
        val descriptions = context.resources.getStringArray(R.array.holiday_descriptions)
        val details = context.resources.getStringArray(R.array.holiday_details)
        val dayNumbers = context.resources.getIntArray(R.array.holiday_days)
        val months = context.resources.getIntArray(R.array.holiday_months)
        val majorFlags = context.resources.getIntArray(R.array.holiday_major)
        val summaries = context.resources.getStringArray(R.array.holiday_summaries)
        val references = context.resources.getStringArray(R.array.holiday_references)
        val durations = context.resources.getIntArray(R.array.holiday_durations)
        val holidaysLength = titles.size
        // A length mismatch throws RuntimeException instead of building holidays with misaligned
        // fields.
        if (holidaysLength != details.size ||
            holidaysLength != descriptions.size ||
            holidaysLength != summaries.size ||
            holidaysLength != references.size ||
            holidaysLength != majorFlags.size ||
            holidaysLength != durations.size ||
            holidaysLength != dayNumbers.size
        ) {
            throw RuntimeException("Wrong resources!")
        }
        for (i in 0 until holidaysLength) {
            val holiday = Holiday()
            holiday.description = descriptions[i]
            holiday.title = titles[i]
            holiday.details = details[i]
            holiday.day = dayNumbers[i]
            holiday.month = months[i]
            // Any non-zero resource value marks the holiday as major.
            holiday.isMajor = majorFlags[i] != 0
            holiday.summary = summaries[i]
            holiday.reference = references[i]
            holiday.durationDays = durations[i]
            // Built-in holidays start flagged as defaults and enabled.
            holiday.isDefault = true
            holiday.isEnabled = true
            holidays.add(holiday)
        }
        return holidays
    }

    /**
     * Does nothing when no search has run yet or the id is not among the latest results.
     */
    fun selectCityById(cityId: Int) {
        val cities = citySearchQuery.value ?: return
        val city = cities.firstOrNull { it.id == cityId } ?: return
        changeCity(city)
    }

    /**
     * Looks up the city for a device location through HomeRepository.
     */
    suspend fun detectCity(location: Location) = dataManager.findCity(location)

    /**
     * Resets the main status stream to idle even when no update was started.
     */
    fun cancelUpdate() {
        if (this::job.isInitialized) {
            job.cancel()
        }
        updateStatus.value = Event(0)
    }

    /**
     * Records are keyed by the ISO date string from LocalDate.toString. A missing record yields
     * five false values.
     */
    suspend fun getDayInfo(date: LocalDate): BooleanArray {
        val key = date.toString()
        val record = prayerDao.find(key)
        return record?.prayers ?: BooleanArray(5)
    }

    /**
     * A record is stored only when at least one prayer is marked. An all-false array deletes the
     * record instead, so no all-false rows are kept.
     */
    fun setDayInfo(date: LocalDate, info: BooleanArray) {
        viewModelScope.launch {
            val dateString = date.toString()
            for (b in info) {
                if (b) {
                    val db = MarkedPrayers(dateString, info)
                    prayerDao.insert(db)
                    return@launch
                }
            }
            prayerDao.delete(dateString)
        }
    }

    // Status codes: 2000 up to date, 2001 failed, 2002 updating, 2003 error, 2004 updated
    fun startDatabaseUpdate(needCity: Boolean, citiesIds: List<Int>) {
        // Without a network the run fails at once with 2001, and neither the task nor the timeout
        // is started.
        if (!isNetworkAvailable(context)) {
            Log.d("DatabaseDownloading", "no wifi or cellular")
            (if (needCity) updateStatus else backupUpdateStatus).value = Event(2001)
            return
        }
        var targetDir: File? = null
        val lastUpdate: Long = AppSettings.getLastUpdate()
        val ids = citiesIds.joinToString(",")
        var newVersion = 0L
        // Cleared so that this run's task and timeout can race again.
        timeoutFired = false
        // launchTask receives a work block that returns the downloaded file or null, a handler for
        // that result, an error handler and an empty fourth block.
        job = launchTask(
            {
                try {
                    // When no update is available, 2000 is posted unless the timeout has already
                    // reported.
                    if (!dataManager.isUpdateAvailable(lastUpdate, ids)) {
                        if (!timeoutFired) {
                            timeoutFired = true
                            (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2000))
                            targetDir?.let { deleteStaleDatabases(it, lastUpdate.toString()) }
                            Log.d("DatabaseDownloading", "relevant database")
                        }
                        return@launchTask null
                    }
                    // Fetching the version and creating the database directory share one try
                    // block, so any failure there is reported as 2001.
                    newVersion = dataManager.getLatestVersion()
                    targetDir = databaseDir()
                    val dir = targetDir ?: throw RuntimeException("database dir is null, wtf")
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw RuntimeException("can not create database dir, wtf")
                    }
                } catch (e: Exception) {
                    if (!timeoutFired) {
                        timeoutFired = true
                        (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2001))
                        Log.d("DatabaseDownloading", "no connection or memory error")
                    }
                    return@launchTask null
                }
                // The download starts only for a non-zero version and only while the timeout has
                // not fired. Otherwise the block returns null and the result handler does nothing.
                if (newVersion != 0L && !timeoutFired) {
                    timeoutFired = true
                    (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2002))
                    Log.d("DatabaseDownloading", "start updating")
                    return@launchTask dataManager.downloadDatabase(newVersion, cache) { downloaded: Long, total: Long ->
                        val progress = (100 * downloaded / total).toInt()
                        downloadProgress.value = progress
                        Log.v("DatabaseDownloading", "$progress\t$downloaded/$total")
                    }
                }
                null
            },
            { file: File? ->
                if (file != null) {
                    // After the file is processed, the stored version, repository, pending-update
                    // setting and widgets are refreshed in that order and 2004 is posted. Any
                    // exception along the way posts 2003 instead.
                    try {
                        ra.a_2(file.canonicalPath).s("$newVersion.sqlite", databaseDir().canonicalPath)
                        AppSettings.setLastUpdate(newVersion)
                        repository.reload()
                        AppSettings.setPendingUpdate(null)
                        RamadanWidget.updateAll(context)
                        (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2004))
                    } catch (e: Exception) {
                        e.report()
                        (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2003))
                    } finally {
                        // The downloaded file is removed whether processing succeeded or failed.
                        file.deleteRecursively()
                    }
                }
            },
            { error: Exception ->
                (if (needCity) updateStatus else backupUpdateStatus).postValue(Event(2003))
                Log.e("DatabaseDownloading", "Error when downloading database", error)
            },
            {}
        )
        // Starts the timeout that races the task (see onUpdateTimeout).
        val timeout = Handler(Looper.getMainLooper())
        timeout.postDelayed({ onUpdateTimeout(needCity) }, 750L)
    }

    fun is24HourFormat(): Boolean {
        return use24HourFormat
    }

    fun setNamazMode(namaz: Prayer, mode: NamazMode) {
        // The setting is persisted first, so the rebuilt array already contains the new mode.
        AppSettings.setNamazMode(namaz, mode)
        namazModes.value = Array(5) { AppSettings.namazMode(Prayer.values()[it]) }
    }

    fun setNamazAltMode(namaz: Prayer, mode: NamazMode) {
        AppSettings.setNamazAltMode(namaz, mode)
        namazAltModes.value = Array(5) { AppSettings.namazAltMode(Prayer.values()[it]) }
    }

    /**
     * Before switching, a toast warns the user when the outgoing city had a non-zero offset.
     */
    fun changeCity(city: City) {
        val currentCity = dataManager.selectedCity.value
        if (currentCity != null && currentCity.offset != PrayerTimeOffset.zero()) {
            Toast.makeText(
                context,
                context.getString(R.string.home_offset_reset, currentCity.name),
                Toast.LENGTH_SHORT
            ).show()
        }
        // The city is stored in the repository first, and the one-shot Event is then posted for
        // observers of cityLive.
        dataManager.setCity(city)
        selectedCityEvent.value = Event(city)
    }

    fun setSelectedDayIndex(index: Int) {
        DebugLog.log("setCurrentDaysIndex: index - $index")
        // Drives the selected date texts and the holiday lookup.
        selectedDayIndex.value = index
    }

    fun resetEditedOffset() {
        // Restores the saved offset of the city, which offsetMediator then shows again.
        editedOffset.value = selectedCityLive.value?.offset
        offsetChangedLive.value = false
    }

    fun updateEditedOffset(namaz: Prayer, newOffset: Int) {
        // Edits a copy so that the value held by the mediator and the city is left unchanged;
        // nothing happens while the mediator has no value.
        offsetMediator.value?.copy()?.let { offset ->
            offset.setOffset(namaz, newOffset)
            editedOffset.value = offset
        }
    }

    fun applyOffsetEdit() {
        val city = selectedCityLive.value ?: return
        val offset = editedOffset.value ?: return
        // The city is saved only when the edit really differs from its offset; otherwise only the
        // changed flag is cleared.
        if (offset != city.offset) {
            val newCity = city.copy(offset = offset)
            saveCity(newCity)
        } else {
            offsetChangedLive.value = false
        }
    }

    private fun saveCity(city: City) {
        // Persists the city through HomeRepository.
        dataManager.updateCity(city)
    }

    fun searchCities(query: StateFlow<String>): LiveData<List<CitySearchItem>> {
        viewModelScope.launch {
            // Waits 800 ms after typing stops and collapses whitespace, so "  new   york " becomes
            // "new york". Repeated texts are skipped, and mapLatest cancels a running search when
            // new text arrives.
            query.debounce(800L)
                .map { it.trim().replace(Regex("\\s+"), " ") }
                .distinctUntilChanged()
                .mapLatest { text ->
                    val cities = if (text.length < 2) {
                        // Texts shorter than two characters clear the results without searching.
                        emptyList()
                    } else {
                        loadingFlag.value = true
                        dataManager.searchCities(text)
                    }
                    loadingFlag.value = false
                    cities
                }
                .collect { citySearchQuery.value = it }
        }
        // Each call starts another collector, but every call returns the same shared results
        // LiveData.
        return citySearchResults
    }

    private fun getPrayerInfo(prayerDays: List<PrayerTimes>, time: LocalDateTime, flag: Boolean): PrayerInfo {
        val prayer = findNextPrayer(prayerDays, time, flag)
        val prayerName = prayer.kind.type
        val prayerEmoji = prayer.kind.title(context)
        val nextPrayerName = prayer.kind.namaz?.displayName(context)
        val prayerTime = prayer.time.format(hourMinuteFormatter)
        // The time-left text is measured from LocalDateTime.now(). For example, 45 minutes gives
        // the minutes string, 0 gives the less-than-a-minute string, and 135 minutes goes to
        // timeUntilLabel.
        val timeLeft = prayer.minutesUntil(LocalDateTime.now()).let { minutes ->
            val hours = minutes / 60
            val minutes2 = minutes % 60
            when {
                hours == 0 -> if (minutes2 == 0) context.getString(R.string.home_left_title_less_minute)
                else context.getString(R.string.home_left_title_minutes, minutes2)

                else -> {
                    val format = context.getString(R.string.home_left_title)

                    val timeLeftLabel = timeUntilLabel(prayer, format)
                    timeLeftLabel
                }
            }
        }
        // The state uses the tick time rather than now, so it moves in step with the other
        // tick-driven values.
        val minutesToPrayer = prayer.minutesUntil(time)
        // For example, 5 minutes gives SOON, 30 gives APPROACHING, 90 gives NONE, and 0 or fewer
        // gives NOW.
        val prayerMode = when {
            minutesToPrayer <= 0 -> PrayerState.NOW
            minutesToPrayer < 10 -> PrayerState.SOON
            minutesToPrayer < 60 -> PrayerState.APPROACHING
            else -> PrayerState.NONE
        }
        return PrayerInfo(
            prayerName,
            prayerEmoji,
            nextPrayerName,
            prayerTime,
            timeLeft,
            prayerMode
        )
    }

    /**
     * Converts minutes into hours and minutes by adding them to midnight; for example, 135 minutes
     * gives 02:15, and format receives 2 and 15.
     */
    private fun timeUntilLabel(prayer: ScheduledPrayer, format: String): String {
        val timeUntil = prayer.minutesUntil(LocalDateTime.now())
        return if (timeUntil >= 24 * 60 || timeUntil < 0) {
            // Outside of a single day the remaining time is not shown
            "—:—"
        } else {
            var tmp = LocalTime.MIN.plusMinutes(timeUntil.toLong())
            String.format(format, tmp.hour, tmp.minute)
        }
    }

    /**
     * Returns the first entry whose date equals the tick's date, or -1 when no entry matches.
     */
    private fun currentDayIndex(prayerDays: List<PrayerTimes>, time: LocalDateTime): Int {
        prayerDays.forEachIndexed { index, d ->
            if (d.date == time.toLocalDate()) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns today's Maghrib clock time, falling back to LocalTime.MAX when no day or Maghrib
     * entry exists.
     */
    private fun maghribTime(prayerDays: List<PrayerTimes>, time: LocalDateTime): LocalTime {
        return prayerDays.firstOrNull {
            it.date == time.toLocalDate()
        }?.prayer(PrayerType.MAGHRIB)?.time?.toLocalTime() ?: LocalTime.MAX
    }

    private fun getDays(city: City): List<PrayerTimes> {
        return city.days
    }

    companion object {
        private val TAG = HomeViewModel::class.simpleName
        /**
         * Interval in milliseconds between clock ticks posted to nowTime.
         */
        private val updateIntervalMs = 20000L
    }
}
