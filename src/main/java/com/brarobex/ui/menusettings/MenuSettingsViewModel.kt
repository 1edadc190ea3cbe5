/*
 * Backs the settings screen by turning repository flows and Prefs values into LiveData labels,
 * indexes and toggles, and by turning the user's choices back into repository or Prefs writes.
 * Many setters also schedule or cancel the matching background service or alarm. Adhan sounds and
 * pre-adhan offsets are edited as drafts: saveNamazState or savePreAdhanState takes a snapshot,
 * then saveAdhanSounds or savePreAdhanSettings commits it, or the restore methods roll it back.
 * The Duha offset and interval hours use edit streams with a -1 sentinel, which override the
 * repository value until it is saved. Theme and sound downloads share per-item busy flags,
 * progress arrays and zip extraction into filesDir.
 */
package com.brarobex.ui.menusettings

import alarm.AlarmHelper
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import archive.ZipArchive
import base.BaseViewModel
import calculation.CalculationMethod
import calculation.CustomMethod
import calculation.HighLatitudeRule
import calculation.Madhab
import com.brarobex.api.TimeForPrayApiManager
import com.brarobex.notifications.SendPushScheduleService
import com.brarobex.notifications.alkahf.SetAlKahfService
import com.brarobex.notifications.duha.SetDuhaService
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService
import com.brarobex.notifications.fridaysilance.SetFridaySilenceService
import com.brarobex.notifications.hadith.SetHadithService
import com.brarobex.notifications.midnight.SetMidnightService
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.brarobex.notifications.postadhan.SetPostAdhanService
import com.brarobex.notifications.preadhan.SetPreAdhanService
import com.brarobex.notifications.salawat.SetSalawatService
import com.brarobex.notifications.sunrise.SetSunriseService
import config.AppConfig
import dagger.Lazy
import event.Event
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import location.LocationRepository
import errors.logError as logException
import model.AdhanSound
import model.AppTheme
import model.CalculationSource
import model.FajrAlarmOffset
import model.FajrAlarmSound
import model.Prayer
import model.PreAdhanOffset
import model.PreAdhanSound
import model.PurchaseStatus
import model.WidgetStyle
import place.LocationMode
import power.PowerSaverHelper
import prefs.Prefs
import repository.SettingsRepository
import util.appended
import app.ext.combineLatest2 as combineLatest
import util.logTag
import util.longArray
import util.readOnly
import util.stringArray
import util.toLabel

/**
 * Keeps the passed Context for its whole life for string lookups, toasts, file paths and service
 * scheduling, and suppresses the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
class MenuSettingsViewModel(
    private val context: Context,
    private val powerSaverHelper: PowerSaverHelper,
    private val alarmHelper: Lazy<AlarmHelper>,
    timeForPrayApiManager: Lazy<TimeForPrayApiManager>,
) : BaseViewModel(context) {

    /**
     * Downloaded archives are extracted under filesDir, and custom adhan copies are kept there as
     * well; raw downloads go to cacheDir.
     */
    val filesDir = context.filesDir
    val cache = context.cacheDir

    private val locationRepository = LocationRepository.getInstance(context)
    /**
     * A new SettingsRepository is built for each view model instance, so it lives exactly as long
     * as this view model.
     */
    private val repository = SettingsRepository(
        timeForPrayApiManager,
        locationRepository,
        filesDir,
    )

    /**
     * Only the first three characters of the user id are shown; showFullVersion widens this to
     * four and adds a prefix string.
     */
    val versionLabel = MutableLiveData("v5.5.1 [" + Prefs.userId.toString().take(3) + toLabel(Prefs.accountLevel) + "] ")
    /**
     * The purchase entry is visible only when AppConfig.IAP is set, and the value is fixed once
     * the view model is created.
     */
    val purchaseVisibility = readOnly(MutableLiveData(if (AppConfig.IAP) View.VISIBLE else View.GONE))

    /**
     * The pattern follows the device's 24-hour setting, so a time of 13:05 is shown as "13:05" or
     * as "1:05 PM".
     */
    private val timeFormatter = DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a")
    /**
     * All title arrays and strings are read once here, so labels built from them keep the language
     * that was active when the view model was created.
     */
    private val methodTitles = stringArray(context, 2130903043)
    private val madhabTitles = stringArray(context, 2130903042)
    private val highLatitudeTitles = stringArray(context, 2130903040)
    private val customMethodTitle = context.getString(2132017883)
    private val calculationTypeTitles = stringArray(context, 2130903084)
    private val preAdhanOffsetTitles = stringArray(context, 2130903087)
    private val duhaTitle = context.getString(2132017956)
    private val timeRangeTitle = context.getString(2132018003)
    private val timeRangeSeparator = context.getString(2132017985)
    private val intervals = longArray(context, 2130903082)
    private val intervalTitles = stringArray(context, 2130903080)
    private val fajrAlarmSoundTitles = stringArray(context, 2130903049)
    private val fajrAlarmOffsetTitles = stringArray(context, 2130903048)
    private val countdownModeTitles = stringArray(context, 2130903085)
    private val countdownTitle = context.getString(2132017917)
    /**
     * Indexed by AppTheme ordinal in selectedThemeTitle, so its three ids must follow the order of
     * the enum.
     */
    private val themeTitleIds = arrayOf(2132018010, 2132018011, 2132018012)
    private val widgetStyleTitles = stringArray(context, 2130903093)

    /**
     * One-shot signals for the screen: open the custom method editor, a language switch, and a
     * theme whose files are ready. themeReady starts out as null.
     */
    private val openCustomMethodEvent = MutableLiveData<Event<Int>>()
    private val languageChangedEvent = MutableLiveData<Event<String>>()
    private val themeReadyEvent = MutableLiveData<Event<AppTheme>?>(null)
    val openCustomMethod = readOnly(openCustomMethodEvent)
    val languageChanged = readOnly(languageChangedEvent)
    val themeReady = readOnly(themeReadyEvent)

    /**
     * Started eagerly with null so calculationState has a value at once; filterNotNull keeps the
     * derived LiveData below silent until the repository delivers real settings.
     */
    val calculationState = repository.calculationSettingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val calculationSettings = calculationState.filterNotNull()
    val adjustments = calculationSettings.map { it.adjustments }.asLiveData()
    val calculationMethod = calculationSettings.map { it.method }.asLiveData()
    val customMethod = calculationSettings.map { it.customMethod }.asLiveData()
    val madhab = calculationSettings.map { it.madhab }.asLiveData()
    val highLatitudeRule = calculationSettings.map { it.highLatitudeRule }.asLiveData()

    // Method titles with the custom entry appended last
    val methodTitleList = combineLatest(calculationMethod, customMethod) { method, custom ->
        if (method == CalculationMethod.CUSTOM) {
            // When CUSTOM is selected, the appended entry shows the stored custom method's own
            // title, and falls back to the generic custom label when none is stored.
            appended(methodTitles, custom?.title(context) ?: customMethodTitle)
        } else {
            appended(methodTitles, customMethodTitle)
        }
    }

    /**
     * Needs both the method and the title list, so each source writes only once the other has a
     * value; the method's ordinal is the index into the list.
     */
    val selectedMethodTitle = MediatorLiveData<String>().apply {
        addSource(calculationMethod) { method ->
            methodTitleList.value?.let { titles -> value = titles[method.ordinal] }
        }
        addSource(methodTitleList) { titles ->
            calculationMethod.value?.let { method -> value = titles[method.ordinal] }
        }
    }

    /**
     * A null madhab falls back to the first title.
     */
    val madhabTitle = madhab.map { madhabTitles[it?.ordinal ?: 0] }

    /**
     * The value -1 maps to one label, 1 to another, and anything else to a third; setUnitSystem
     * repeats this mapping when the value changes.
     */
    val unitSystemLabel = MutableLiveData(
        when (Prefs.unitSystem) {
            -1 -> context.getString(2132017908)
            1 -> context.getString(2132017909)
            else -> context.getString(2132017907)
        }
    )

    val highLatitudeTitle = highLatitudeRule.map { highLatitudeTitles[it?.ordinal ?: 0] }

    /**
     * Stored inverted, so true means the app is not battery optimized.
     */
    private val batteryState = MutableLiveData(!powerSaverHelper.isBatteryOptimized())
    val batteryOptimizationDisabled = readOnly(batteryState)
    private val bannerState = MutableLiveData(Prefs.showBanner)
    val bannerShown = readOnly(bannerState)
    val savedVolume = MutableLiveData(Prefs.adhanVolume)
    /**
     * The draft starts from the repository volume or 100, while savedVolume starts from Prefs;
     * saveVolume copies the draft into both.
     */
    val editedVolume = MutableLiveData(repository.adhanVolume.value ?: 100)
    private val notificationsState = MutableLiveData(Prefs.notificationsEnabled)
    val notificationsEnabled: LiveData<Boolean> = notificationsState
    val notificationSoundEnabled = readOnly(repository.notificationSoundEnabled)
    /**
     * The enum ordinal is also the index into calculationTypeTitles, so that array must follow the
     * enum order.
     */
    val calculationTypeIndex = repository.calculationType.map { it.ordinal }
    val calculationTypeTitle = calculationTypeIndex.map { calculationTypeTitles[it] }
    val ramadanModeEnabled = readOnly(repository.ramadanModeEnabled)
    val duhaEnabled = readOnly(repository.duhaEnabled)
    private val pushState = MutableLiveData(Prefs.pushEnabled)
    val pushEnabled = readOnly(pushState)

    // Backup of the adhan sounds taken before editing
    private var savedAdhanSounds = Array(Prayer.values().size) { AdhanSound.DEFAULT }
    /**
     * Holds the latest repository sound for each prayer, indexed by Prayer ordinal; each callback
     * writes one slot and then publishes a copy, so observers never share this mutable buffer.
     */
    private val adhanSoundBuffer = Array(Prayer.values().size) { AdhanSound.DEFAULT }
    private val adhanSounds = MediatorLiveData<Array<AdhanSound>>().apply {
        addSource(repository.fajrAdhanSound) { sound ->
            adhanSoundBuffer[Prayer.FAJR.ordinal] = sound
            value = adhanSoundBuffer.copyOf()
        }
        addSource(repository.dhuhrAdhanSound) { sound ->
            adhanSoundBuffer[Prayer.DHUHR.ordinal] = sound
            value = adhanSoundBuffer.copyOf()
        }
        addSource(repository.asrAdhanSound) { sound ->
            adhanSoundBuffer[Prayer.ASR.ordinal] = sound
            value = adhanSoundBuffer.copyOf()
        }
        addSource(repository.maghribAdhanSound) { sound ->
            adhanSoundBuffer[Prayer.MAGHRIB.ordinal] = sound
            value = adhanSoundBuffer.copyOf()
        }
        addSource(repository.ishaAdhanSound) { sound ->
            adhanSoundBuffer[Prayer.ISHA.ordinal] = sound
            value = adhanSoundBuffer.copyOf()
        }
    }

    /**
     * The prayer being edited in the sound picker; setAdhanSound and applyAdhanSoundToAll both
     * read it.
     */
    val selectedPrayer = MutableLiveData(Prayer.FAJR)
    val selectedPrayerName = selectedPrayer.map { it.displayName(context) }

    /**
     * Re-emits when either the sound array or the selected prayer changes, and stays empty until
     * both exist.
     */
    val selectedAdhanSound = MediatorLiveData<AdhanSound>().apply {
        addSource(adhanSounds) { sounds ->
            selectedPrayer.value?.let { prayer -> value = sounds[prayer.ordinal] }
        }
        addSource(selectedPrayer) { prayer ->
            adhanSounds.value?.let { sounds -> value = sounds[prayer.ordinal] }
        }
    }

    val adhanSoundTitles = adhanSounds.map { sounds ->
        Array(sounds.size) { sounds[it].title(context) }
    }

    private val soundCount = AdhanSound.values().size
    /**
     * Every sound starts out available. The readiness streams only trigger a republish of this
     * array and their values are never read; downloadAdhanSound is what sets an entry to true.
     */
    private val availableSounds = BooleanArray(soundCount) { true }
    val soundAvailability = MediatorLiveData<BooleanArray>().apply {
        addSource(repository.fajrSoundReady) { value = availableSounds }
        addSource(repository.dhuhrSoundReady) { value = availableSounds }
        addSource(repository.asrSoundReady) { value = availableSounds }
        addSource(repository.maghribSoundReady) { value = availableSounds }
        addSource(repository.ishaSoundReady) { value = availableSounds }
    }
    private val soundDownloadingState = MutableLiveData(BooleanArray(soundCount) { false })
    private val soundProgressState = MutableLiveData(IntArray(soundCount) { 0 })
    val soundDownloading = readOnly(soundDownloadingState)
    val soundDownloadProgress = readOnly(soundProgressState)
    /**
     * A sound is usable only when it is available and not downloading, so available true with
     * downloading true gives false; each source waits until the other has a value.
     */
    val soundStates = MediatorLiveData<BooleanArray>().apply {
        addSource(soundDownloading) { downloading ->
            val available = soundAvailability.value ?: return@addSource
            value = BooleanArray(soundCount) { available[it] && !downloading[it] }
        }
        addSource(soundAvailability) { available ->
            val downloading = soundDownloading.value ?: return@addSource
            value = BooleanArray(soundCount) { available[it] && !downloading[it] }
        }
    }

    val preAdhanEnabled = readOnly(repository.preAdhanEnabled)
    val preAdhanSound = readOnly(repository.preAdhanSound)
    /**
     * Snapshots taken by savePreAdhanState and used by restorePreAdhanSettings to undo edits.
     */
    private var savedPreAdhanOffsets = Array(Prayer.values().size) { PreAdhanOffset.NONE }
    private var savedPreAdhanSound = PreAdhanSound.DEFAULT
    private val preAdhanOffsetBuffer = Array(Prayer.values().size) { PreAdhanOffset.NONE }
    /**
     * Unlike adhanSounds, this publishes the buffer itself, so observers get the same array
     * instance each time, and setNamazOffset and restorePreAdhanSettings edit it in place before
     * republishing.
     */
    val preAdhanOffsets = MediatorLiveData<Array<PreAdhanOffset>>().apply {
        addSource(repository.fajrPreAdhanOffset) { offset ->
            preAdhanOffsetBuffer[Prayer.FAJR.ordinal] = offset
            value = preAdhanOffsetBuffer
        }
        addSource(repository.dhuhrPreAdhanOffset) { offset ->
            preAdhanOffsetBuffer[Prayer.DHUHR.ordinal] = offset
            value = preAdhanOffsetBuffer
        }
        addSource(repository.asrPreAdhanOffset) { offset ->
            preAdhanOffsetBuffer[Prayer.ASR.ordinal] = offset
            value = preAdhanOffsetBuffer
        }
        addSource(repository.maghribPreAdhanOffset) { offset ->
            preAdhanOffsetBuffer[Prayer.MAGHRIB.ordinal] = offset
            value = preAdhanOffsetBuffer
        }
        addSource(repository.ishaPreAdhanOffset) { offset ->
            preAdhanOffsetBuffer[Prayer.ISHA.ordinal] = offset
            value = preAdhanOffsetBuffer
        }
    }
    /**
     * Each offset's ordinal is the index into preAdhanOffsetTitles, which gives one label per
     * prayer.
     */
    val preAdhanOffsetLabels = preAdhanOffsets.map { offsets ->
        Array(offsets.size) { preAdhanOffsetTitles[offsets[it].ordinal] }
    }

    val postAdhanEnabled = readOnly(repository.postAdhanEnabled)
    val salawatEnabled = readOnly(repository.salawatEnabled)
    val alKahfEnabled = readOnly(repository.alKahfEnabled)
    val sunriseEnabled = readOnly(repository.sunriseEnabled)
    val displayOption = Prefs.displayOptionLive
    val prayerNotificationsEnabled = readOnly(repository.prayerNotificationsEnabled)
    val hadithEnabled = readOnly(repository.hadithEnabled)
    val duration = repository.duration

    /**
     * Sunrise and dhuhr times are the inputs for the Duha time preview below.
     */
    private val sunriseTime = repository.sunriseTimeFlow.asLiveData()
    val sunriseTimeText = sunriseTime.map { it.format(timeFormatter) }
    private val dhuhrTime = repository.dhuhrTimeFlow.asLiveData()
    val dhuhrTimeText = dhuhrTime.map { it.format(timeFormatter) }

    // -1 means the offset has not been edited yet
    private val duhaOffsetEdit = MutableLiveData(-1)
    /**
     * Shows the repository offset until the user edits it; any edit other than -1 overrides it,
     * and saveDuhaOffset writes the shown value back.
     */
    val duhaOffset = MediatorLiveData<Int>().apply {
        addSource(readOnly(repository.duhaOffset)) { value = it }
        addSource(duhaOffsetEdit) { if (it != -1) value = it }
    }

    /**
     * Recomputed whenever sunrise, dhuhr or the offset changes, but only once both times are
     * known; 50 is used if no offset value has arrived yet.
     */
    private val duhaTime = MediatorLiveData<LocalDateTime>().apply {
        addSource(sunriseTime) { time ->
            val dhuhr = dhuhrTime.value ?: return@addSource
            value = SetDuhaService.interpolateTime(time, dhuhr, duhaOffset.value ?: 50)
        }
        addSource(dhuhrTime) { time ->
            val sunrise = sunriseTime.value ?: return@addSource
            value = SetDuhaService.interpolateTime(sunrise, time, duhaOffset.value ?: 50)
        }
        addSource(duhaOffset) { offset ->
            val dhuhr = dhuhrTime.value ?: return@addSource
            val sunrise = sunriseTime.value ?: return@addSource
            value = SetDuhaService.interpolateTime(sunrise, dhuhr, offset)
        }
    }
    val duhaTimeText = duhaTime.map { duhaTitle + " " + it.format(timeFormatter) }

    val intervalEnabled = readOnly(repository.intervalEnabled)
    val intervalSmart = readOnly(repository.intervalSmart)
    /**
     * Finds the stored interval in the intervals array; a value that is not there makes indexOf
     * return -1, which falls back to the first entry.
     */
    val intervalIndex = repository.interval.map {
        val index = intervals.indexOf(it)
        if (index <= -1) 0 else index
    }

    // -1 means the hour has not been edited yet
    private val startHourEdit = MutableLiveData(-1)
    private val endHourEdit = MutableLiveData(-1)
    /**
     * Uses the same sentinel pattern as duhaOffset: the repository hour comes first, then any edit
     * from setTimeRange other than -1.
     */
    val startHour = MediatorLiveData<Int>().apply {
        addSource(repository.intervalStartHour) { value = it }
        addSource(startHourEdit) { if (it != -1) value = it }
    }
    val endHour = MediatorLiveData<Int>().apply {
        addSource(repository.intervalEndHour) { value = it }
        addSource(endHourEdit) { if (it != -1) value = it }
    }
    /**
     * Built only when both hours exist; for example, 8 and 18 give "8:00 <separator> 18:00".
     */
    private val timeRangeText = MediatorLiveData<String>().apply {
        addSource(startHour) { start ->
            endHour.value?.let { end -> value = "$start:00 $timeRangeSeparator $end:00" }
        }
        addSource(endHour) { end ->
            startHour.value?.let { start -> value = "$start:00 $timeRangeSeparator $end:00" }
        }
    }
    val timeRangeLabel = timeRangeText.map { "$timeRangeTitle: $it" }

    /**
     * Joins the interval title, an optional smart suffix and the time range, and any of the three
     * sources triggers a rebuild; without a range, the text ends in a bare ", ".
     */
    val intervalSummary = MediatorLiveData<String>().apply {
        addSource(intervalIndex) { index ->
            val title = intervalTitles[index]
            val suffix = if (intervalSmart.value == true) context.getString(2132018001) else ""
            value = title + suffix + ", " + (timeRangeText.value ?: "")
        }
        addSource(intervalSmart) { smart ->
            val title = intervalTitles[intervalIndex.value ?: 0]
            val suffix = if (smart) context.getString(2132018001) else ""
            value = title + suffix + ", " + (timeRangeText.value ?: "")
        }
        addSource(timeRangeText) { text ->
            val title = intervalTitles[intervalIndex.value ?: 0]
            val suffix = if (intervalSmart.value == true) context.getString(2132018001) else ""
            value = title + suffix + ", " + text
        }
    }

    private val fridaySilenceState = MutableLiveData(Prefs.fridaySilenceEnabled)
    val fridaySilenceEnabled: LiveData<Boolean> = fridaySilenceState
    val fajrAlarmEnabled = readOnly(repository.fajrAlarmEnabled)
    val fajrAlarmOffsetIndex = repository.fajrAlarmOffset.map { it.ordinal }
    val fajrAlarmOffsetTitle = fajrAlarmOffsetIndex.map { fajrAlarmOffsetTitles[it] }
    val fajrAlarmSoundIndex = repository.fajrAlarmSound.map { it.ordinal }
    val fajrAlarmSoundTitle = fajrAlarmSoundIndex.map { fajrAlarmSoundTitles[it] }
    /**
     * True for every sound except the one with ordinal 0.
     */
    val fajrAlarmSoundSelected = fajrAlarmSoundIndex.map { it != 0 }
    val autoAdjustEnabled = readOnly(repository.autoAdjustEnabled)
    val hijriOverlayEnabled = readOnly(repository.hijriOverlayEnabled)
    val soundOption = Prefs.soundOptionLive
    val countdownModeIndex = Prefs.countdownModeLive.map { it.ordinal }
    /**
     * The mode title is lowercased with the default locale and appended after the countdown label.
     */
    val countdownModeTitle = countdownModeIndex.map {
        countdownTitle + ": " + countdownModeTitles[it].lowercase(Locale.getDefault())
    }
    val themeOption = Prefs.themeOptionLive

    /**
     * The theme download flags and progress entries are indexed by AppTheme ordinal.
     */
    private val themeCount = 3
    val selectedTheme = repository.theme
    val selectedThemeTitle = selectedTheme.map { context.getString(themeTitleIds[it.ordinal]) }
    private val themeDownloadingState = MutableLiveData(BooleanArray(3) { false })
    private val themeProgressState = MutableLiveData(IntArray(themeCount) { 0 })
    val themeDownloading = readOnly(themeDownloadingState)
    val themeDownloadProgress = readOnly(themeProgressState)

    val notificationWidgetEnabled = readOnly(repository.notificationWidgetEnabled)
    val notificationWidgetVisibility = repository.notificationWidgetEnabled.map { if (it) View.VISIBLE else View.GONE }
    val widgetStyleIndex = repository.notificationWidgetStyle.map { it.ordinal }
    val widgetStyleTitle = widgetStyleIndex.map {
        // The lowercased style title is passed as the format argument of a string resource.
        context.getString(2132018136, widgetStyleTitles[it].lowercase(Locale.getDefault()))
    }
    val calculationSourceIndex = repository.calculationSource.map { it.ordinal }
    val tahajjudEnabled = readOnly(repository.tahajjudEnabled)
    val ishraqEnabled = readOnly(repository.ishraqEnabled)
    val witrEnabled = readOnly(repository.witrEnabled)

    companion object {
        private val TAG = MenuSettingsViewModel::class.simpleName
    }

    /**
     * Ignores a theme that is already downloading. Otherwise it passes launchTask four lambdas:
     * the download with progress, extraction of the result, an error toast with a log entry, and a
     * step that clears the busy flag. postValue allows these updates from any thread, and the flag
     * and progress arrays are changed in place and then reposted.
     */
    private fun downloadTheme(theme: AppTheme) {
        val downloading = themeDownloading.value
        if (downloading != null && downloading[theme.ordinal]) return
        launchTask(
            {
                themeDownloadingState.postValue(themeDownloadingState.value?.also { it[theme.ordinal] = true })
                repository.downloadTheme(theme.ordinal, cache) { progress ->
                    themeProgressState.postValue(themeProgressState.value?.also { it[theme.ordinal] = progress })
                }
            },
            { file ->
                try {
                    // The archive is unpacked into a filesDir folder named after the downloaded
                    // file minus its extension, so "x.zip" becomes filesDir/x.
                    val target = File(filesDir, file.nameWithoutExtension)
                    ZipArchive(file.canonicalPath).extractAll(target.canonicalPath)
                    // The selection may have changed during the download, so the ready event fires
                    // only if this theme is still selected.
                    if (selectedTheme.value == theme) {
                        themeReadyEvent.postValue(Event(theme))
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, 2132017843, Toast.LENGTH_SHORT).show()
                    logException(e)
                } finally {
                    // The downloaded archive is deleted whether extraction succeeded or failed.
                    file.deleteRecursively()
                }
            },
            { error ->
                Toast.makeText(context, 2132018009, Toast.LENGTH_SHORT).show()
                Log.d("ThemeDownloading", "Error(((", error)
            },
            {
                themeDownloadingState.postValue(themeDownloadingState.value?.also { it[theme.ordinal] = false })
            },
        )
    }

    /**
     * Works like downloadTheme but for one adhan sound; on success it marks the sound available,
     * which also rebuilds soundStates.
     */
    fun downloadAdhanSound(adhanSound: AdhanSound) {
        val index = adhanSound.ordinal
        val downloading = soundDownloading.value
        if (downloading != null && downloading[index]) return
        launchTask(
            {
                soundDownloadingState.postValue(soundDownloadingState.value?.also { it[index] = true })
                repository.downloadAdhanSound(adhanSound, cache) { progress ->
                    soundProgressState.postValue(soundProgressState.value?.also { it[index] = progress })
                }
            },
            { file ->
                try {
                    val target = File(filesDir, file.nameWithoutExtension)
                    ZipArchive(file.canonicalPath).extractAll(target.canonicalPath)
                    availableSounds[index] = true
                    soundAvailability.postValue(availableSounds)
                } catch (e: Exception) {
                    Toast.makeText(context, 2132017843, Toast.LENGTH_SHORT).show()
                    logException(e)
                } finally {
                    file.deleteRecursively()
                }
            },
            { error ->
                Toast.makeText(context, 2132017840, Toast.LENGTH_SHORT).show()
                Log.d("SoundDownloading", "Error(((", error)
            },
            {
                soundDownloadingState.postValue(soundDownloadingState.value?.also { it[index] = false })
            },
        )
    }

    /**
     * The id picks a WidgetStyle by ordinal, and an id outside the enum throws; the notification
     * widget is refreshed only when it is enabled.
     */
    fun setCalcMethod(id: Int) {
        val style = WidgetStyle.values()[id]
        repository.setNotificationWidgetStyle(style)
        if (notificationWidgetEnabled.value == true) {
            NotificationWidgetService.update(context)
        }
    }

    /**
     * Changes only the draft; saveVolume is what persists it.
     */
    fun setVolume(volume: Int) {
        editedVolume.value = volume
    }

    fun setDuhaOffset(offset: Int) {
        duhaOffsetEdit.value = offset
    }

    /**
     * Resets the draft to 50, the same fallback used when no offset is known; nothing is stored
     * until saveDuhaOffset runs.
     */
    fun resetDuhaOffset() {
        duhaOffsetEdit.value = 50
    }

    fun setShowBanner(show: Boolean) {
        Prefs.showBanner = show
        bannerState.value = show
    }

    /**
     * Puts the saveNamazState snapshot back into the displayed sounds without touching the
     * repository, and copies it so the snapshot can be restored again.
     */
    fun restoreAdhanSounds() {
        adhanSounds.value = savedAdhanSounds.copyOf()
    }

    fun refreshSettings() {
        repository.refresh()
    }

    /**
     * Undoes pre-adhan edits, turning the feature off when every snapshot offset is NONE. The
     * snapshot is copied into the existing buffer instead of replacing it, because the repository
     * callbacks keep writing into that same buffer.
     */
    fun restorePreAdhanSettings() {
        if (savedPreAdhanOffsets.all { it == PreAdhanOffset.NONE }) {
            repository.setPreAdhanEnabled(false)
        }
        savedPreAdhanOffsets.copyInto(preAdhanOffsetBuffer)
        preAdhanOffsets.value = preAdhanOffsetBuffer
        repository.setPreAdhanSound(savedPreAdhanSound)
    }

    /**
     * Asks the helper again, publishes the result and returns it to the caller.
     */
    fun refreshPowerSaverState(): Boolean {
        val disabled = !powerSaverHelper.isBatteryOptimized()
        batteryState.value = disabled
        return disabled
    }

    /**
     * Saves each entry by its index, which relies on the array order matching Prayer.values().
     */
    fun saveAdhanSounds() {
        adhanSounds.value?.let { sounds ->
            for (index in sounds.indices) {
                repository.saveAdhanSound(Prayer.values()[index], sounds[index])
            }
        }
    }

    fun saveVolume() {
        // A missing draft is saved as 50.
        val volume = editedVolume.value ?: 50
        Prefs.adhanVolume = volume
        savedVolume.value = volume
    }

    fun saveDuhaOffset() {
        repository.setDuhaOffset(duhaOffset.value ?: 50)
    }

    /**
     * When every offset is NONE, pre-adhan is switched off and no offsets are written; otherwise
     * the offset for every prayer is saved.
     */
    fun savePreAdhanSettings() {
        preAdhanSound.value?.let { repository.setPreAdhanSound(it) }
        preAdhanOffsets.value?.let { offsets ->
            if (offsets.all { it == PreAdhanOffset.NONE }) {
                repository.setPreAdhanEnabled(false)
            } else {
                for (index in offsets.indices) {
                    repository.setPreAdhanOffset(Prayer.values()[index], offsets[index])
                }
            }
        }
    }

    /**
     * Hours become milliseconds from midnight, defaulting to 8 and 18 hours (28800000 and
     * 64800000). A reversed range is swapped, so start 20 and end 6 are stored as 21600000 to
     * 72000000.
     */
    fun saveDayRange() {
        var start = startHour.value?.let { it * 3600000L } ?: 28800000L
        var end = endHour.value?.let { it * 3600000L } ?: 64800000L
        if (start > end) {
            val swap = start
            start = end
            end = swap
        }
        repository.setIntervalRange(start, end)
    }

    /**
     * Gives every prayer the selected prayer's sound in the draft only; saveAdhanSounds is what
     * persists it.
     */
    fun applyAdhanSoundToAll() {
        val sounds = adhanSounds.value ?: return
        val prayer = selectedPrayer.value ?: return
        val sound = sounds[prayer.ordinal]
        adhanSounds.value = Array(Prayer.count()) { sound }
        if (sound == AdhanSound.CUSTOM) {
            // Copy the selected prayer's custom sound to every other prayer
            val source = File(Prefs.customAdhanPath(prayer))
            val directory = File(filesDir, AdhanSound.CUSTOM.directoryName())
            for (other in Prayer.values()) {
                if (other != prayer) {
                    // An existing target file is overwritten, and an error while copying
                    // propagates out of this method.
                    val target = File(directory, other.name.lowercase(Locale.US))
                    source.copyTo(target, true)
                    Prefs.setCustomAdhanPath(other, target.canonicalPath)
                }
            }
        }
    }

    /**
     * Returns false when no prayer is selected, when the custom copy fails, or when there is no
     * sound array yet. For CUSTOM, a null uri throws; the content is copied into the custom
     * directory under the prayer's lowercased name, and that path is stored before the draft
     * changes.
     */
    fun setAdhanSound(adhanSound: AdhanSound, uri: Uri? = null): Boolean {
        val prayer = selectedPrayer.value ?: return false
        if (adhanSound == AdhanSound.CUSTOM) {
            requireNotNull(uri)
            try {
                val contentResolver = context.contentResolver
                val directory = File(filesDir, AdhanSound.CUSTOM.directoryName())
                directory.mkdir()
                val file = File(directory, prayer.name.lowercase(Locale.getDefault()))
                val copied = contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                        output.flush()
                    }
                }
                // A null stream from openInputStream means nothing was copied.
                if (copied == null) return false
                repository.setCustomAdhanPath(prayer, file.canonicalPath)
            } catch (e: Exception) {
                logException(e)
                return false
            }
        }
        // Cloned so that observers holding the previous array don't see it change.
        val sounds = adhanSounds.value?.clone() ?: return false
        sounds[prayer.ordinal] = adhanSound
        adhanSounds.value = sounds
        return true
    }

    fun setNotifyEnabled(isEnabled: Boolean) {
        Prefs.notificationsEnabled = isEnabled
        notificationsState.value = isEnabled
    }

    fun setVibrate(isEnabled: Boolean) {
        repository.setVibrationEnabled(isEnabled)
    }

    fun setTheme(theme: AppTheme) {
        repository.setTheme(theme)
    }

    /**
     * Turning push on schedules the sender; turning it off only stores the flag.
     */
    fun setPushEnabled(isEnabled: Boolean) {
        Prefs.pushEnabled = isEnabled
        pushState.value = isEnabled
        if (isEnabled) {
            SendPushScheduleService.schedule(context)
        }
    }

    /**
     * Takes the snapshot used by restoreAdhanSounds; call it before sound editing begins.
     */
    fun saveNamazState() {
        adhanSounds.value?.let { savedAdhanSounds = it.copyOf() }
    }

    fun setAutoCheckEnabled(enabled: Boolean) {
        repository.setAutoCheckEnabled(enabled)
    }

    /**
     * Takes the snapshot used by restorePreAdhanSettings; call it before pre-adhan editing begins.
     */
    fun savePreAdhanState() {
        preAdhanOffsets.value?.let { savedPreAdhanOffsets = it.copyOf() }
        preAdhanSound.value?.let { savedPreAdhanSound = it }
    }

    /**
     * The id is a CalculationSource ordinal, and an id out of range throws.
     */
    fun setCalcSource(id: Int) {
        repository.setCalculationSource(CalculationSource.values()[id])
    }

    /**
     * Null hours fall back to 8 and 18, and they reach the repository only through saveDayRange.
     */
    fun setTimeRange(start: Int?, end: Int?) {
        startHourEdit.value = start ?: 8
        endHourEdit.value = end ?: 18
    }

    fun setHighLatitudeRule(which: Int) {
        repository.setHighLatitudeRule(HighLatitudeRule.values()[which])
    }

    /**
     * Enabling schedules the next Duha run; disabling cancels its alarm through the lazily
     * obtained alarm helper.
     */
    fun setDuhaEnabled(isEnabled: Boolean) {
        repository.setDuhaEnabled(isEnabled)
        if (isEnabled) {
            SetDuhaService.scheduleNext(context)
        } else {
            alarmHelper.get().cancelDuha()
        }
    }

    fun setDuration(id: Int) {
        repository.setDuration(id)
    }

    /**
     * Shows four characters of the user id instead of three, after a prefix string.
     */
    fun showFullVersion() {
        versionLabel.value = context.getString(2132017211) + " v5.5.1(193) [" +
            Prefs.userId.toString().take(4) + toLabel(Prefs.accountLevel) + "] "
    }

    fun setAlKahfEnabled(isEnabled: Boolean) {
        repository.setAlKahfEnabled(isEnabled)
        if (isEnabled) {
            SetAlKahfService.incrementAndSchedule(context)
        } else {
            alarmHelper.get().cancelAlKahf()
        }
    }

    /**
     * The value which is a Madhab ordinal.
     */
    fun setSoundType(which: Int) {
        repository.setMadhab(Madhab.values()[which])
    }

    fun setPrayerMethod(which: Int) {
        // The last entry opens the custom method editor
        if (which == methodTitles.size) {
            // The event carries 1020 for the screen to use when it opens the editor.
            openCustomMethodEvent.value = Event(1020)
        } else {
            repository.setCalculationMethod(CalculationMethod.values()[which])
        }
    }

    fun setCustomCalcMethod(method: CustomMethod) {
        repository.setCalculationMethod(CalculationMethod.CUSTOM, method)
    }

    fun setUnitSystem(value: Int) {
        // A value outside -1..1 throws IllegalArgumentException before anything is stored.
        require(value in -1..1)
        Prefs.unitSystem = value
        unitSystemLabel.value = when (value) {
            -1 -> context.getString(2132017908)
            1 -> context.getString(2132017909)
            else -> context.getString(2132017907)
        }
        // With a known place, it is passed back to the location repository; without one, the
        // method stops after updating the label.
        val place = locationRepository.location.value ?: return
        locationRepository.update(place)
    }

    fun setFajrAlarm(isEnabled: Boolean) {
        repository.setFajrAlarmEnabled(isEnabled)
        if (isEnabled) {
            SetFajrAlarmService.schedule(context)
        } else {
            alarmHelper.get().cancelFajrAlarm()
        }
    }

    /**
     * Stores the new offset and then reschedules the fajr alarm.
     */
    fun setFajrAlarmOffset(index: Int) {
        Log.i(logTag(this), "setFajrAlarmOffset: $index")
        repository.setFajrAlarmOffset(FajrAlarmOffset.values()[index])
        SetFajrAlarmService.schedule(context)
    }

    /**
     * Returns false without writing anything when the sound is already selected, so the caller can
     * tell whether anything changed.
     */
    fun setFajrAlarmSound(index: Int): Boolean {
        val sound = FajrAlarmSound.values()[index]
        if (repository.fajrAlarmSound.value == sound) {
            return false
        }
        Log.i(logTag(this), "setFajrAlarmSound: $index")
        repository.setFajrAlarmSound(FajrAlarmSound.values()[index])
        return true
    }

    fun setFridaySilence(isEnabled: Boolean) {
        Prefs.fridaySilenceEnabled = isEnabled
        fridaySilenceState.value = isEnabled
        if (isEnabled) {
            SetFridaySilenceService.schedule(context)
        } else {
            alarmHelper.get().cancelFridaySilence()
        }
    }

    fun setHadith(isEnabled: Boolean) {
        repository.setHadithEnabled(isEnabled)
        if (isEnabled) {
            SetHadithService.enqueue(context)
        } else {
            alarmHelper.get().cancelHadith()
        }
    }

    /**
     * Shifts the choice down by two, so 0 becomes -2 and 4 becomes 2.
     */
    fun setHijriOffset(which: Int) {
        Prefs.hijriOffset = which - 2
    }

    fun setHijriMode(isEnabled: Boolean) {
        Prefs.hijriMode = isEnabled
    }

    /**
     * A code equal to the stored one does nothing, so no language event fires.
     */
    fun setLanguageCode(code: String) {
        if (code == Prefs.languageCode) return
        repository.setLanguage(code)
        languageChangedEvent.value = Event(code)
    }

    fun setCompactMode(isEnabled: Boolean) {
        Prefs.compactMode = isEnabled
    }

    fun setLocationMode(which: Int) {
        repository.setLocationMode(LocationMode.values()[which])
    }

    fun setMidnight(isEnabled: Boolean) {
        Prefs.midnightEnabled = isEnabled
        if (isEnabled) {
            SetMidnightService.enqueue(context)
        } else {
            alarmHelper.get().cancelMidnight()
        }
    }

    fun setRamadanMode(isEnabled: Boolean) {
        repository.setRamadanMode(isEnabled)
    }

    fun setPrayerNotify(isEnabled: Boolean) {
        repository.setPrayerNotificationsEnabled(isEnabled)
    }

    /**
     * Starts or stops the widget service before the flag is stored.
     */
    fun setWidgetVisible(isEnabled: Boolean) {
        if (isEnabled) {
            NotificationWidgetService.start(context)
        } else {
            NotificationWidgetService.stop(context)
        }
        repository.setNotificationWidgetEnabled(isEnabled)
    }

    fun setPostAdhan(isEnabled: Boolean) {
        if (isEnabled) {
            SetPostAdhanService.enqueue(context)
        } else {
            alarmHelper.get().cancelPostAdhan()
        }
        repository.setPostAdhanEnabled(isEnabled)
    }

    /**
     * Enqueues pre-adhan work only when no pre-adhan alarm is already scheduled.
     */
    fun setPreAdhan(isEnabled: Boolean) {
        repository.setPreAdhanEnabled(isEnabled)
        if (isEnabled) {
            if (!Prefs.preAdhanAlarm.isScheduled()) {
                SetPreAdhanService.enqueueWork(context)
            }
        } else {
            alarmHelper.get().cancelPreAdhan()
        }
    }

    fun setNamazSound(soundId: Int) {
        repository.setPreAdhanSound(PreAdhanSound.values()[soundId])
    }

    /**
     * namazId is the Prayer ordinal of a slot in the draft buffer, and the change stays local
     * until savePreAdhanSettings.
     */
    fun setNamazOffset(namazId: Int, offsetId: Int) {
        preAdhanOffsetBuffer[namazId] = PreAdhanOffset.values()[offsetId]
        preAdhanOffsets.value = preAdhanOffsetBuffer
    }

    /**
     * intervalId is an index into the intervals resource array, the same array that intervalIndex
     * searches.
     */
    fun setInterval(intervalId: Int) {
        repository.setInterval(intervals[intervalId])
    }

    fun setSalawat(isEnabled: Boolean) {
        repository.setSalawatEnabled(isEnabled)
        if (isEnabled) {
            SetSalawatService.enqueueWork(context)
        } else {
            alarmHelper.get().cancelSalawat()
        }
    }

    fun setTakeShortestDurations(isChecked: Boolean) {
        repository.setTakeShortestDurations(isChecked)
    }

    fun setAutoAdjust(isEnabled: Boolean) {
        repository.setAutoAdjust(isEnabled)
    }

    fun setHijriOverlay(isEnabled: Boolean) {
        repository.setHijriOverlay(isEnabled)
    }

    fun setSunrise(isEnabled: Boolean) {
        repository.setSunriseEnabled(isEnabled)
        if (isEnabled) {
            SetSunriseService.scheduleRetry(context)
        } else {
            alarmHelper.get().cancelSunrise()
        }
    }

    /**
     * Returns false for a theme that isn't purchased, and reapplies the theme if it is already
     * current. Otherwise, an already-downloaded theme fires themeReady at once, while a missing
     * one is downloaded first and fires themeReady on completion if it is still selected. In both
     * cases the repository then applies the theme.
     */
    fun applyThemeIfPurchased(newTheme: AppTheme): Boolean {
        if (Prefs.purchaseStatus(newTheme) != PurchaseStatus.PURCHASED) {
            return false
        }
        if (Prefs.theme == newTheme) {
            repository.applyTheme(newTheme)
            return true
        }
        if (newTheme.isDownloaded(context)) {
            themeReadyEvent.value = Event(newTheme)
        } else {
            downloadTheme(newTheme)
        }
        repository.applyTheme(newTheme)
        return true
    }
}
