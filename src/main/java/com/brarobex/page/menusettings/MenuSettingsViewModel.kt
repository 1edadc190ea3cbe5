/*
 * Backs the settings screen by turning stored preferences and the model's settings stream into
 * display-ready LiveData (labels, checked states, summaries, download progress) and by writing the
 * user's choices back. Most values come from one of three places: the shared MenuSettingsModel,
 * the static AppPreferences, or local MutableLiveData that is read once from preferences and kept
 * in step by its setter. Dialogs follow a pattern: back up on show, edit a working copy, then save
 * or restore on close. Toggles for reminders set the flag and then schedule the matching service
 * or cancel through the lazily obtained AlarmScheduler. Theme and adhan downloads run through
 * launchTask, report progress per slot and unzip into filesDir.
 */
package com.brarobex.page.menusettings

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
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.premium.TimeForPrayApiManager
import viewmodel.base.BaseViewModel
import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod
import com.brarobex.city.City
import app.repository.RepositoryImpl
import com.brarobex.BuildConfig
import com.brarobex.R
import com.brarobex.data.entity.Event
import com.brarobex.notifications.AlarmScheduler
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
import app.ext.combineLatest2
import app.ext.getIntArrayAsLongs
import app.ext.getStringArray
import app.ext.replaceLast
import app.locale.AppLocale
import dagger.Lazy as ApiProvider
import java.io.File
import net.lingala.zip4j.ZipFile
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import errors.logError
import app.prayer.schedule.BatteryOptimizationHelper
import app.settings.AzanPreferences
import app.prefs.AppPreferences
import app.settings2.MenuSettingsModel
import com.brarobex.city.MidnightMethod
import app.model.AlarmTheme
import app.model.AzanSound
import app.model.ColorScheme
import app.model.FajrSound
import app.model.Prayer
import app.model.PreAdhanOffset
import app.model.AlertSound as PreAdhanSound
import app.model.SnoozeDuration
import app.model.PurchaseState
import app.model.ReminderOffset

/**
 * Holds an application Context for its whole life, so the lint warning about static-field leaks is
 * suppressed on the class. The dagger Lazy providers delay building AlarmScheduler and the API
 * manager until first use.
 */
@SuppressLint("StaticFieldLeak")
class MenuSettingsViewModel(
  private val context: Context,
  private val powerSaverHelper: BatteryOptimizationHelper,
  private val alarmHelper: ApiProvider<AlarmScheduler>,
  prefs: AzanPreferences,
  timeForPrayApiManager: ApiProvider<TimeForPrayApiManager>
) : BaseViewModel() {

  companion object {
    /**
     * Log tag used by the Fajr alarm setters.
     */
    private val TAG = MenuSettingsViewModel::class.simpleName
  }

  /**
   * Root for extracted downloads and for the custom adhan copies, which go under the folder named
   * by AzanSound.CUSTOM.code.
   */
  val filesDir: File = context.filesDir
  /**
   * Downloads land here as archives and are deleted once extracted.
   */
  val cacheDir: File = context.cacheDir
  /**
   * Every model-backed LiveData and setter below goes through this single instance, so its values
   * and the ones shown here stay in step.
   */
  private val model = MenuSettingsModel(timeForPrayApiManager, RepositoryImpl.getInstance(context), filesDir)

  /**
   * Shows the last three digits of the database timestamp; showFullVersion adds the app name and
   * uses four digits.
   */
  val versionText: MutableLiveData<String> = MutableLiveData(
    "v5.2.1 [" + AppPreferences.databaseTimestamp.toString().takeLast(3) + "] "
  )
  /**
   * Fixed when the view model is built; BuildConfig.IAP decides if the pro entry shows at all.
   */
  val proVisibility: LiveData<Int> =
    MutableLiveData(if (BuildConfig.IAP) View.VISIBLE else View.GONE)
  /**
   * Chosen once from the device's 24-hour setting, so the Duha texts keep the format the view
   * model started with.
   */
  private val timeFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a")

  /**
   * Indexed by CalculationMethod ordinal through calcMethodLabels; the last entry is the slot for
   * the custom method.
   */
  private val calcMethodNames: Array<String> = context.getStringArray(R.array.calculation_methods)
  /**
   * Indexed by AsrMethod ordinal in asrMethodName.
   */
  private val asrMethodNames: Array<String> = context.getStringArray(R.array.asr_calculation_methods)
  /**
   * Indexed by Adjustment ordinal in adjustingMethodName.
   */
  private val adjustingMethodNames: Array<String> = context.getStringArray(R.array.adjusting_methods)
  private val customCalcMethodLabel: String = context.getString(R.string.settings_calculation_method_custom)
  /**
   * Indexed by the ordinal of the model's vibration duration, the same order setAdhanVibrationId
   * uses for SnoozeDuration.
   */
  private val vibrationDurationNames: Array<String> =
    context.getStringArray(R.array.settings_adhan_vibration_durations)
  /**
   * Indexed by PreAdhanOffset ordinal for the per-prayer labels.
   */
  private val preAdhanOffsetNames: Array<String> = context.getStringArray(R.array.settings_pre_adhan_offset)

  private val duhaTimeLabel: String = context.getString(R.string.settings_notifications_duha_time)
  private val salawatPeriodLabel: String = context.getString(R.string.settings_salawat_period)
  private val salawat24HourLabel: String = context.getString(R.string.settings_salawat_24_hour)
  /**
   * Parallel to salawatIntervalNames: the value at a position is what gets stored as the salawat
   * interval, and the name at the same position is what the summary shows.
   */
  private val salawatIntervalTimes: LongArray = context.getIntArrayAsLongs(R.array.salawat_interval_times)
  private val salawatIntervalNames: Array<String> =
    context.getStringArray(R.array.salawat_interval_every_names)

  /**
   * Indexed by FajrSound ordinal.
   */
  private val fajrSoundNames: Array<String> = context.getStringArray(R.array.fajr_alarm_sound_names)
  /**
   * Indexed by the ordinal of the Fajr alarm offset, the order setFajrAlarmOffsetIndex uses for
   * ReminderOffset.
   */
  private val fajrOffsetNames: Array<String> = context.getStringArray(R.array.fajr_alarm_offset_names)

  /**
   * Five entries matching the stored correction range; see hijriCorrectionIndex.
   */
  private val hijriCorrectionNames: Array<String> = context.getStringArray(R.array.settings_hijrah_correction)
  private val hijriCorrectionLabel: String = context.getString(R.string.settings_hijri_correction)

  /**
   * Resource ids rather than strings, resolved in themeName by AlarmTheme ordinal; three entries,
   * the same as themeCount.
   */
  private val themeOptionNames: Array<Int> = arrayOf(
    R.string.settings_theme_option_default,
    R.string.settings_theme_option_sahara,
    R.string.settings_theme_option_serenity
  )
  /**
   * Indexed by the widget theme ordinal and shown lowercased inside a template string.
   */
  private val widgetBarThemeNames: Array<String> =
    context.getStringArray(R.array.widget_notification_bar_theme_options)

  /**
   * Carries an event code when the last calculation entry is picked; also exposed as debugMode.
   */
  private val calcMethodEventsMutable = MutableLiveData<Event<Int>>()
  /**
   * Receives the new language code only when it differs from the current one.
   */
  private val languageEventsMutable = MutableLiveData<Event<String>>()
  /**
   * Starts as null, so observers must handle a null value before any theme event arrives.
   */
  private val themeEventsMutable = MutableLiveData<Event<AlarmTheme>?>(null)
  val calcMethodEvents: LiveData<Event<Int>> = calcMethodEventsMutable
  val languageEvents: LiveData<Event<String>> = languageEventsMutable
  val themeEvents: LiveData<Event<AlarmTheme>?> = themeEventsMutable

  /**
   * Nullable so callers can tell that no city is loaded yet; the derived values below skip nulls.
   */
  val prayerSettings: StateFlow<City?> = model.settingsFlow
  /**
   * Dropping nulls means none of the calculation LiveData below emits until a City is present.
   */
  private val settingsFlow: Flow<City> = prayerSettings.filterNotNull()
  /**
   * True when the city's times are not calculated here; showCalculationHeader is its inverse.
   */
  val autoCalculation: LiveData<Boolean> = settingsFlow.map { !it.isCalculated }.asLiveData()
  /**
   * A city without calculation data shows MWL; the Asr and adjustment values fall back to the
   * first enum entry in the same case.
   */
  val calcMethod: LiveData<CalculationMethod> = settingsFlow.map { it.calculation?.calculationMethod ?: CalculationMethod.MWL }.asLiveData()
  /**
   * Without stored custom parameters, the editor starts from MWL's values.
   */
  val customCalcMethod: LiveData<CustomPeriod> = settingsFlow.map { it.calculation?.customMethod ?: CustomPeriod.fromMethod(CalculationMethod.MWL) }.asLiveData()
  val asrMethod: LiveData<AsrMethod> = settingsFlow.map { it.calculation?.asrMethod ?: AsrMethod.values()[0] }.asLiveData()
  val adjustingMethod: LiveData<Adjustment> = settingsFlow.map { it.calculation?.adjustment ?: Adjustment.values()[0] }.asLiveData()

  // The last entry of the method list is replaced by the custom method's title
  val calcMethodLabels: LiveData<Array<String>> = calcMethod.combineLatest2(customCalcMethod) { method, custom ->
    if (method == CalculationMethod.CUSTOM) {
      calcMethodNames.replaceLast(customCalcMethodLabel)
    } else {
      calcMethodNames.replaceLast(customCalcMethodLabel)
    }
  }
  /**
   * Needs both the method and the label list, so each source only writes once the other has a
   * value, whichever arrives first; the label is the entry at the method's ordinal.
   */
  val calcMethodLabel: MediatorLiveData<String> = MediatorLiveData<String>().also { mediator ->
    mediator.addSource(calcMethod) { method ->
      val labels = calcMethodLabels.value ?: return@addSource
      mediator.value = labels[method.ordinal]
    }
    mediator.addSource(calcMethodLabels) { labels ->
      val method = calcMethod.value ?: return@addSource
      mediator.value = labels[method.ordinal]
    }
  }
  /**
   * A null value maps to the first name.
   */
  val asrMethodName: LiveData<String> = asrMethod.map {
    asrMethodNames[it?.ordinal ?: 0]
  }
  val adjustingMethodName: LiveData<String> = adjustingMethod.map {
    adjustingMethodNames[it?.ordinal ?: 0]
  }

  /**
   * True when the app is not exempt from battery optimizations; read once here and again by
   * refreshBatteryWarning.
   */
  private val batteryWarningMutable = MutableLiveData(!powerSaverHelper.isIgnoringBatteryOptimizations())
  val batteryWarning: LiveData<Boolean> = batteryWarningMutable

  private val mutableAutostart = MutableLiveData(AppPreferences.autostart)
  val autostartEnabled: LiveData<Boolean> = mutableAutostart

  /**
   * Last volume written to preferences; saveAdhanVolume updates it together with the stored value.
   */
  val savedAdhanVolume: MutableLiveData<Int> = MutableLiveData(AppPreferences.adhanVolume)
  /**
   * Working value moved by the slider; it falls back to 100 when the model has no value yet, and
   * nothing is stored until saveAdhanVolume.
   */
  val adhanVolume: MutableLiveData<Int> = MutableLiveData(model.adhanVolume.value ?: 100)

  private val nightModeMutable = MutableLiveData(AppPreferences.nightMode)
  val nightMode: LiveData<Boolean> = nightModeMutable

  val adhanVibrationEnabled: LiveData<Boolean> = model.adhanVibrationEnabled
  /**
   * Exposed as adhanVibrationId for the duration picker.
   */
  val vibrationDurationIndex: LiveData<Int> = model.adhanVibrationDuration.map { it.ordinal }
  val vibrationDurationName: LiveData<String> = vibrationDurationIndex.map {
    vibrationDurationNames[it]
  }
  val hijriDateEnabled: LiveData<Boolean> = AppPreferences.HijriEnabledLiveData
  private val adhanOnSilentMutable = MutableLiveData(AppPreferences.isIgnoreSilentMode)
  val adhanOnSilent: LiveData<Boolean> = adhanOnSilentMutable

  private val pushAlarmsMutable = MutableLiveData(AppPreferences.pushAlarms)
  val pushAlarms: LiveData<Boolean> = pushAlarmsMutable

  /**
   * Snapshot taken by backupAdhanSounds and put back by restoreAdhanSounds when a dialog is
   * cancelled.
   */
  private var savedAdhanSounds: Array<AzanSound> = Array(Prayer.values().size) { AzanSound.DEFAULT }
  /**
   * Slot i is filled by the i-th model source below (Fajr, Zuhr, Asr, Maghrib, Isha) and read back
   * as Prayer.values()[i] when saving. Values set straight on adhanSounds do not touch this array,
   * so the next model emission rebuilds from it.
   */
  internal val adhanSoundsEditing: Array<AzanSound> = Array(Prayer.values().size) { AzanSound.DEFAULT }
  /**
   * Joins the five per-prayer sound streams into one array that the dialog and saveAdhanSounds
   * use.
   */
  internal val adhanSounds: MediatorLiveData<Array<AzanSound>> = MediatorLiveData<Array<AzanSound>>().also { mediator ->
    mediator.addSource(model.fajrAdhanSound) { sound ->
      adhanSoundsEditing[0] = sound
      // A fresh copy is emitted each time so observers never see later in-place writes to the
      // working array.
      mediator.value = adhanSoundsEditing.copyOf()
    }
    mediator.addSource(model.zuhrAdhanSound) { sound ->
      adhanSoundsEditing[1] = sound
      mediator.value = adhanSoundsEditing.copyOf()
    }
    mediator.addSource(model.asrAdhanSound) { sound ->
      adhanSoundsEditing[2] = sound
      mediator.value = adhanSoundsEditing.copyOf()
    }
    mediator.addSource(model.maghribAdhanSound) { sound ->
      adhanSoundsEditing[3] = sound
      mediator.value = adhanSoundsEditing.copyOf()
    }
    mediator.addSource(model.ishaAdhanSound) { sound ->
      adhanSoundsEditing[4] = sound
      mediator.value = adhanSoundsEditing.copyOf()
    }
  }

  /**
   * Starts at Fajr; the sound dialog edits the slot of this prayer.
   */
  val selectedPrayer: MutableLiveData<Prayer> = MutableLiveData(Prayer.FAJR)
  val prayerName: LiveData<String> = selectedPrayer.map {
    it.getName(context)
  }

  /**
   * One flag per AzanSound, true only at the sound of the selected prayer; recomputed when either
   * the sounds or the prayer changes, once both have values.
   */
  val selectedSoundChecks: MediatorLiveData<BooleanArray> = MediatorLiveData<BooleanArray>().also { mediator ->
    mediator.addSource(adhanSounds) { sounds ->
      val prayer = selectedPrayer.value ?: return@addSource
      mediator.value = BooleanArray(AzanSound.values().size) { it == sounds[prayer.ordinal].ordinal }
    }
    mediator.addSource(selectedPrayer) { prayer ->
      val sounds = adhanSounds.value ?: return@addSource
      mediator.value = BooleanArray(AzanSound.values().size) { it == sounds[prayer.ordinal].ordinal }
    }
  }
  /**
   * One label per prayer slot, in slot order.
   */
  val adhanSoundNames: LiveData<Array<String>> = adhanSounds.map { sounds ->
    Array(sounds.size) { sounds[it].getLabel(context) }
  }

  /**
   * Size for every per-sound array below; slots are indexed by AzanSound ordinal.
   */
  internal val soundCount: Int = AzanSound.values().size
  /**
   * Starts all true; only the ADHAN3 to ADHAN7 slots are overwritten from the model's installed
   * flags, and clickDownloadSound sets a slot after extraction.
   */
  internal var downloadedFlags: BooleanArray = BooleanArray(soundCount) { true }
  /**
   * Emits the same array instance each time, after writing the changed slot into it.
   */
  val downloadedSounds: MediatorLiveData<BooleanArray> = MediatorLiveData<BooleanArray>().also { mediator ->
    mediator.addSource(model.adhan3Installed) { downloaded ->
      downloadedFlags[AzanSound.ADHAN3.ordinal] = downloaded
      mediator.value = downloadedFlags
    }
    mediator.addSource(model.adhan4Installed) { downloaded ->
      downloadedFlags[AzanSound.ADHAN4.ordinal] = downloaded
      mediator.value = downloadedFlags
    }
    mediator.addSource(model.adhan5Installed) { downloaded ->
      downloadedFlags[AzanSound.ADHAN5.ordinal] = downloaded
      mediator.value = downloadedFlags
    }
    mediator.addSource(model.adhan6Installed) { downloaded ->
      downloadedFlags[AzanSound.ADHAN6.ordinal] = downloaded
      mediator.value = downloadedFlags
    }
    mediator.addSource(model.adhan7Installed) { downloaded ->
      downloadedFlags[AzanSound.ADHAN7.ordinal] = downloaded
      mediator.value = downloadedFlags
    }
  }
  /**
   * Set per slot while a download runs; the same array is changed in place and posted again.
   */
  private val soundDownloadingMutable = MutableLiveData(BooleanArray(soundCount) { false })
  /**
   * Percent per slot, written from the download callback.
   */
  internal val soundDownloadProgressMutable = MutableLiveData(IntArray(soundCount) { 0 })
  val soundDownloading: LiveData<BooleanArray> = soundDownloadingMutable
  val soundDownloadProgress: LiveData<IntArray> = soundDownloadProgressMutable
  /**
   * A slot is downloadable only when it is neither installed nor downloading; for example, a
   * missing ADHAN5 shows as downloadable until clickDownloadSound marks it as downloading.
   */
  val downloadableSounds: MediatorLiveData<BooleanArray> = MediatorLiveData<BooleanArray>().also { mediator ->
    mediator.addSource(soundDownloading) { downloading ->
      val downloaded = downloadedSounds.value ?: return@addSource
      mediator.value = BooleanArray(soundCount) { !downloaded[it] && !downloading[it] }
    }
    mediator.addSource(downloadedSounds) { downloaded ->
      val downloading = soundDownloading.value ?: return@addSource
      mediator.value = BooleanArray(soundCount) { !downloaded[it] && !downloading[it] }
    }
  }

    val preAdhanSound: LiveData<PreAdhanSound> = model.preAdhanSound
  /**
   * Saved state taken by backupPreAdhan and put back by restorePreAdhan.
   */
  private var savedPreAdhanOffsets: Array<PreAdhanOffset> = Array(Prayer.values().size) { PreAdhanOffset.NONE }
  private var savedPreAdhanSound: PreAdhanSound = PreAdhanSound.DEFAULT
  /**
   * Working array for the pre-adhan dialog; slot order is Fajr, Zuhr, Asr, Maghrib, Isha, as
   * written by the sources below.
   */
  private val preAdhanOffsetsEditing: Array<PreAdhanOffset> = Array(Prayer.values().size) { PreAdhanOffset.NONE }
  /**
   * Unlike adhanSounds, the value emitted here is the working array itself, so setPreAdhanOffset's
   * in-place writes are visible through it.
   */
  val preAdhanOffsets: MediatorLiveData<Array<PreAdhanOffset>> = MediatorLiveData<Array<PreAdhanOffset>>().also { mediator ->
    mediator.addSource(model.fajrPreAdhanOffset) { offset ->
      preAdhanOffsetsEditing[0] = offset
      mediator.value = preAdhanOffsetsEditing
    }
    mediator.addSource(model.zuhrPreAdhanOffset) { offset ->
      preAdhanOffsetsEditing[1] = offset
      mediator.value = preAdhanOffsetsEditing
    }
    mediator.addSource(model.asrPreAdhanOffset) { offset ->
      preAdhanOffsetsEditing[2] = offset
      mediator.value = preAdhanOffsetsEditing
    }
    mediator.addSource(model.maghribPreAdhanOffset) { offset ->
      preAdhanOffsetsEditing[3] = offset
      mediator.value = preAdhanOffsetsEditing
    }
    mediator.addSource(model.ishaPreAdhanOffset) { offset ->
      preAdhanOffsetsEditing[4] = offset
      mediator.value = preAdhanOffsetsEditing
    }
  }
  /**
   * One label per prayer slot, looked up by PreAdhanOffset ordinal.
   */
  val preAdhanOffsetLabels: LiveData<Array<String>> = preAdhanOffsets.map { offsets ->
    Array(offsets.size) { preAdhanOffsetNames[offsets[it].ordinal] }
  }
  val preAdhanEnabled: LiveData<Boolean> = model.preAdhanEnabled
  val silentModeEnabled: LiveData<Boolean> = model.alarmModeEnabled
  val duhaEnabled: LiveData<Boolean> = model.duhaEnabled
  val sunriseEnabled: LiveData<Boolean> = model.sunriseEnabled
    val hadithEnabled: LiveData<Boolean> = model.hadithEnabled
  val alKahfEnabled: LiveData<Boolean> = model.alKahfEnabled
  
  /**
   * Start of the Duha window from the model; both ends feed duhaTime.
   */
  private val duhaMinTime: LiveData<LocalDateTime> = model.duhaMinTime.asLiveData()
  val duhaMinTimeText: LiveData<String> = duhaMinTime.map {
    it.format(timeFormatter)
  }
  private val duhaMaxTime: LiveData<LocalDateTime> = model.duhaMaxTime.asLiveData()
  val duhaMaxTimeText: LiveData<String> = duhaMaxTime.map {
    it.format(timeFormatter)
  }

  // -1 means the user has not picked a value yet
  private val duhaOffsetOverride = MutableLiveData(-1)
  /**
   * Starts from the model's saved offset; a pick made through setDuhaOffset replaces it, while the
   * -1 start value of the override is ignored.
   */
  val duhaOffset: MediatorLiveData<Int> = MediatorLiveData<Int>().also { mediator ->
    mediator.addSource(model.duhaOffset) { mediator.value = it }
    mediator.addSource(duhaOffsetOverride) { if (it != -1) mediator.value = it }
  }
  /**
   * Recomputed when either end of the window or the offset changes, and only once both ends are
   * known; if the offset has no value yet, 50 is passed.
   */
  private val duhaTime: MediatorLiveData<LocalDateTime> = MediatorLiveData<LocalDateTime>().also { mediator ->
    mediator.addSource(duhaMinTime) { min ->
      val max = duhaMaxTime.value ?: return@addSource
      mediator.value = SetDuhaService.interpolateTime(min, max, duhaOffset.value ?: 50)
    }
    mediator.addSource(duhaMaxTime) { max ->
      val min = duhaMinTime.value ?: return@addSource
      mediator.value = SetDuhaService.interpolateTime(min, max, duhaOffset.value ?: 50)
    }
    mediator.addSource(duhaOffset) { offset ->
      val max = duhaMaxTime.value ?: return@addSource
      val min = duhaMinTime.value ?: return@addSource
      mediator.value = SetDuhaService.interpolateTime(min, max, offset)
    }
  }
  /**
   * Prefixes the computed time with the Duha label, for example "<label> 9:40 AM" in 12-hour
   * format.
   */
  val duhaTimeText: LiveData<String> = duhaTime.map {
    duhaTimeLabel + " " + it.format(timeFormatter)
  }

  /**
   * The salawat flags and interval are read once from the legacy preferences; their setters write
   * both the preference and these LiveData.
   */
  private val salawatEnabledMutable = MutableLiveData(AppPreferences.legacy.isSalawatEnabled)
  val salawatEnabled: LiveData<Boolean> = salawatEnabledMutable
  private val salawatOnlyFridaysMutable = MutableLiveData(AppPreferences.legacy.isSalaeatOnFridaysEnabled)
  val salawatOnlyFridays: LiveData<Boolean> = salawatOnlyFridaysMutable
  private val salawatIntervalMutable = MutableLiveData(AppPreferences.legacy.salawatAlarmInterval)
  /**
   * Maps the stored interval back to its position in salawatIntervalTimes; a value that is not in
   * the table shows as position 0.
   */
  val salawatIntervalIndex: LiveData<Int> = salawatIntervalMutable.map { interval ->
    val index = salawatIntervalTimes.indexOf(interval)
    if (index <= -1) 0 else index
  }

  /**
   * Overrides hold hours picked in the dialog; -1 means no pick, as with the Duha offset.
   */
  private val salawatStartOverride = MutableLiveData(-1)
  private val salawatEndOverride = MutableLiveData(-1)
  /**
   * The stored value is milliseconds since midnight, turned into whole hours: 28800000 / 3600000 =
   * 8. The one-off source emits that value once when observed.
   */
  val salawatStartHour: MediatorLiveData<Int> = MediatorLiveData<Int>().also { mediator ->
    mediator.addSource(MutableLiveData(AppPreferences.legacy.salawatStartPeriod)) { mediator.value = (it / 3600000L).toInt() }
    mediator.addSource(salawatStartOverride) { if (it != -1) mediator.value = it }
  }
  val salawatEndHour: MediatorLiveData<Int> = MediatorLiveData<Int>().also { mediator ->
    mediator.addSource(MutableLiveData(AppPreferences.legacy.salawatEndPeriod)) { mediator.value = (it / 3600000L).toInt() }
    mediator.addSource(salawatEndOverride) { if (it != -1) mediator.value = it }
  }
  /**
   * Needs both hours; equal hours mean the whole day.
   */
  private val salawatPeriod: MediatorLiveData<String> = MediatorLiveData<String>().also { mediator ->
    mediator.addSource(salawatStartHour) { start ->
      val end = salawatEndHour.value ?: return@addSource
      // For example start 8 and end 18 give "8:00 - 18:00"; 0 and 0 give the 24-hour label.
      mediator.value = if (start == end) salawat24HourLabel else "$start:00 - $end:00"
    }
    mediator.addSource(salawatEndHour) { end ->
      val start = salawatStartHour.value ?: return@addSource
      mediator.value = if (start == end) salawat24HourLabel else "$start:00 - $end:00"
    }
  }
  val salawatPeriodText: LiveData<String> = salawatPeriod.map {
    "$salawatPeriodLabel: $it"
  }
  /**
   * Rebuilds the summary when the interval, the Fridays flag or the period changes, reading the
   * other two from their current values.
   */
  val salawatSummary: MediatorLiveData<String> = MediatorLiveData<String>().also { mediator ->
    mediator.addSource(salawatIntervalIndex) { intervalId ->
      val interval = salawatIntervalNames[intervalId]
      val fridays = if (salawatOnlyFridays.value == true) {
        context.getString(R.string.settings_salawat_on_fridays)
      } else {
        ""
      }
      val period = salawatPeriod.value ?: ""
      // The Fridays text is appended right after the interval name, then a comma and the period; a
      // missing period gives an empty tail.
      mediator.value = "$interval$fridays, $period"
    }
    mediator.addSource(salawatOnlyFridays) { onlyFridays ->
      val interval = salawatIntervalNames[salawatIntervalIndex.value ?: 0]
      val fridays = if (onlyFridays) context.getString(R.string.settings_salawat_on_fridays) else ""
      val period = salawatPeriod.value ?: ""
      mediator.value = "$interval$fridays, $period"
    }
    mediator.addSource(salawatPeriod) { period ->
      val interval = salawatIntervalNames[salawatIntervalIndex.value ?: 0]
      val fridays = if (salawatOnlyFridays.value == true) {
        context.getString(R.string.settings_salawat_on_fridays)
      } else {
        ""
      }
      mediator.value = "$interval$fridays, $period"
    }
  }

  /**
   * Read once from preferences; setFridaySilence updates both this value and the preference.
   */
  private val fridaySilenceMutable = MutableLiveData(AppPreferences.fridaySilenceEnabled)
  val fridaySilence: LiveData<Boolean> = fridaySilenceMutable

  val fajrAlarmEnabled: LiveData<Boolean> = model.fajrAlarmEnabled
  /**
   * Exposed as fajrAlarmOffset for the offset picker.
   */
  val fajrAlarmOffsetIndex: LiveData<Int> = model.fajrAlarmOffset.map { it.ordinal }
  val fajrAlarmOffsetName: LiveData<String> = fajrAlarmOffsetIndex.map {
    fajrOffsetNames[it]
  }
  /**
   * Drives both the sound name and the checked states of the Fajr sound list.
   */
  private val fajrAlarmSoundIndex: LiveData<Int> = model.fajrAlarmSound.map { it.ordinal }
  val fajrAlarmSoundName: LiveData<String> = fajrAlarmSoundIndex.map {
    fajrSoundNames[it]
  }
  /**
   * One flag per FajrSound, true only at the saved sound.
   */
  val fajrAlarmSoundChecks: LiveData<BooleanArray> = fajrAlarmSoundIndex.map { index ->
    BooleanArray(FajrSound.values().size) { it == index }
  }
  val postAdhanEnabled: LiveData<Boolean> = model.postAdhanEnabled
    val showHijriDate: LiveData<Boolean> = AppPreferences.HijriEnabledLiveData
  // Stored correction is -2..2, list index is 0..4
  val hijriCorrectionIndex: LiveData<Int> = MutableLiveData(AppPreferences.hijriUserOffset + 2)
  /**
   * For example a stored correction of -1 gives index 1, whose name is shown lowercased in the app
   * locale after the label.
   */
  val hijriCorrectionText: LiveData<String> = hijriCorrectionIndex.map {
    hijriCorrectionLabel + ": " + hijriCorrectionNames[it].lowercase(AppLocale.instance.locale)
  }

  /**
   * Sizes the per-theme progress and check arrays.
   */
  private val themeCount: Int = 3
  /**
   * The model's own LiveData, so a theme change made there is seen here without any copy.
   */
  private val currentTheme: MutableLiveData<AlarmTheme> = model.currentTheme
  val themeName: LiveData<String> = currentTheme.map {
    context.getString(themeOptionNames[it.ordinal])
  }
  /**
   * Flags per theme ordinal, changed in place and posted again by downloadTheme.
   */
  private val themeDownloadingMutable = MutableLiveData(BooleanArray(3) { false })
  internal val themeDownloadProgressMutable = MutableLiveData(IntArray(themeCount) { 0 })
  val themeDownloading: LiveData<BooleanArray> = themeDownloadingMutable
  val themeDownloadProgress: LiveData<IntArray> = themeDownloadProgressMutable
  /**
   * One flag per theme, true only at the current theme's ordinal.
   */
  val themeChecks: LiveData<BooleanArray> = currentTheme.map { theme ->
    BooleanArray(themeCount) { it == theme.ordinal }
  }

  val notificationWidgetEnabled: LiveData<Boolean> = model.notificationWidgetEnabled
  /**
   * Inverse of the widget flag, for views that are enabled only while the widget is off.
   */
  val notificationWidgetDisabled: LiveData<Boolean> = model.notificationWidgetEnabled.map { !it }
  val widgetThemeIndex: LiveData<Int> = model.notificationWidgetTheme.map { it.ordinal }
  val widgetThemeText: LiveData<String> = widgetThemeIndex.map {
    context.getString(
      R.string.widget_notification_bar_theme_value,
      widgetBarThemeNames[it].lowercase(AppLocale.instance.locale)
    )
  }
  /**
   * Shows whatever the model's language value turns into as text.
   */
  val languageName: LiveData<String> = model.currentLanguage.map { it.toString() }

  /**
   * Only moves the working value; saveAdhanVolume persists it.
   */
  fun setAdhanVolume(volume: Int) {
    adhanVolume.value = volume
  }

  /**
   * Changes what is shown; nothing is stored until saveDuhaOffset.
   */
  fun setDuhaOffset(offset: Int) {
    duhaOffsetOverride.value = offset
  }

  /**
   * Writes the preference first and then updates the shown value.
   */
  fun setAutostart(enabled: Boolean) {
    AppPreferences.autostart = enabled
    mutableAutostart.value = enabled
  }

  /**
   * Sets the override to 50, the same value used as the fallback when saving and computing the
   * Duha time; it is not saved here.
   */
  fun resetDuhaOffset() {
    duhaOffsetOverride.value = 50
  }

  /**
   * Only refreshes purchase data in the model; refresh also updates subscriptionState.
   */
  fun syncSettings() {
    model.refreshPurchaseStatus()
  }

  /**
   * Emits a copy of the backup so later edits cannot change the backup.
   */
  fun restoreAdhanSounds() {
    adhanSounds.value = savedAdhanSounds.copyOf()
  }

  /**
   * Reads the exemption again, updates the banner and returns the same flag so the caller can act
   * on it.
   */
  fun refreshBatteryWarning(): Boolean {
    val visible = !powerSaverHelper.isIgnoringBatteryOptimizations()
    batteryWarningMutable.value = visible
    return visible
  }

  /**
   * Undoes pre-adhan edits: if no prayer had an offset in the backup, pre-adhan is turned off in
   * the model.
   */
  fun restorePreAdhan() {
    if (savedPreAdhanOffsets.all { it == PreAdhanOffset.NONE }) {
      model.setPreAdhanEnabled(false)
    }
    // Copying into the working array matters because setPreAdhanOffset edits that array; without
    // it the next edit would start from the cancelled values.
    savedPreAdhanOffsets.copyInto(preAdhanOffsetsEditing)
    preAdhanOffsets.value = savedPreAdhanOffsets.copyOf()
    model.setPreAdhanSound(savedPreAdhanSound)
  }

  /**
   * Writes each slot to the prayer with the same position in Prayer.values(); with no value yet,
   * nothing is written.
   */
  fun saveAdhanSounds() {
    val sounds = adhanSounds.value ?: return
    for (i in sounds.indices) {
      model.setAdhanSound(Prayer.values()[i], sounds[i])
    }
  }

  /**
   * Falls back to 50 when the slider has no value, then keeps the saved value in step with the
   * preference.
   */
  fun saveAdhanVolume() {
    val volume = adhanVolume.value ?: 50
    AppPreferences.adhanVolume = volume
    savedAdhanVolume.value = volume
  }

  /**
   * Persists the shown offset, or 50 when none is known.
   */
  fun saveDuhaOffset() {
    model.setDuhaOffset(duhaOffset.value ?: 50)
  }

  /**
   * The sound is always saved first. If every offset is NONE, pre-adhan is switched off and the
   * offsets are not written; otherwise each slot is written to its prayer.
   */
  fun savePreAdhan() {
    preAdhanSound.value?.let { model.setPreAdhanSound(it) }
    val offsets = preAdhanOffsets.value ?: return
    if (offsets.all { it == PreAdhanOffset.NONE }) {
      model.setPreAdhanEnabled(false)
      return
    }
    for (i in offsets.indices) {
      model.setPreAdhanOffset(Prayer.values()[i], offsets[i])
    }
  }

  /**
   * Converts hours back to milliseconds, with 8:00 and 18:00 (28800000 and 64800000) when no hour
   * is known. A start after the end is swapped: hours 20 and 6 are stored as 6:00 to 20:00.
   */
  fun saveSalawatPeriod() {
    var start = salawatStartHour.value?.let { it * 3600000L } ?: 28800000L
    var end = salawatEndHour.value?.let { it * 3600000L } ?: 64800000L
    if (start > end) {
      val swap = start
      start = end
      end = swap
    }
    AppPreferences.legacy.salawatStartPeriod = start
    AppPreferences.legacy.salawatEndPeriod = end
  }

  /**
   * Copies the selected prayer's sound into every slot, using Prayer.count for the size.
   */
  fun applySoundToAllPrayers() {
    val sounds = adhanSounds.value ?: return
    val editing = selectedPrayer.value ?: return
    val sound = sounds[editing.ordinal]
    adhanSounds.value = Array(Prayer.count) { sound }
    // A custom sound is a file per prayer, so the selected prayer's file is copied over each other
    // prayer's file and its path recorded. Errors from copyTo are not caught here and reach the
    // caller.
    if (sound == AzanSound.CUSTOM) {
      val source = File(AppPreferences.getCustomAdhanPath(editing))
      val customDir = File(filesDir, AzanSound.CUSTOM.code)
      for (prayer in Prayer.values()) {
        if (prayer != editing) {
          val newFile = File(customDir, prayer.name.lowercase(Locale.US))
          source.copyTo(newFile, true)
          AppPreferences.setCustomAdhanPath(prayer, newFile.canonicalPath)
        }
      }
    }
  }

  /**
   * Updates the selected prayer's slot in the shown sounds; the model is not touched except for a
   * custom file path. Returns false when no prayer is selected, the custom copy fails or no sounds
   * are loaded yet.
   */
  fun setAdhanSound(adhanSound: AzanSound, uri: Uri? = null): Boolean {
    val prayer = selectedPrayer.value ?: return false
    if (adhanSound == AzanSound.CUSTOM) {
      // Runs before the try block, so a missing uri for a custom sound throws to the caller
      // instead of returning false.
      requireNotNull(uri)
      try {
        val contentResolver = context.contentResolver
        val customDir = File(filesDir, AzanSound.CUSTOM.code)
        // Creates only the one folder; its result is not checked because an existing folder is
        // fine.
        customDir.mkdir()
        val file = File(customDir, prayer.name.lowercase(Locale.getDefault()))
        // A null stream from the resolver makes the whole method return false before any slot
        // changes.
        contentResolver.openInputStream(uri)?.use { input ->
          FileOutputStream(file).use { output ->
            input.copyTo(output)
            output.flush()
          }
        } ?: return false
        // The path is recorded only after the copy finished without an exception.
        model.setCustomAdhanPath(prayer, file.canonicalPath)
      } catch (e: Exception) {
        logError(e)
        return false
      }
    }
    val sounds = adhanSounds.value ?: return false
    // A cloned array is emitted so observers get a new instance and the old value stays unchanged.
    val updated = sounds.clone()
    updated[prayer.ordinal] = adhanSound
    adhanSounds.value = updated
    return true
  }

  fun setNightMode(enabled: Boolean) {
    AppPreferences.nightMode = enabled
    nightModeMutable.value = enabled
  }

  fun setAdhanOnSilent(enabled: Boolean) {
    AppPreferences.isIgnoreSilentMode = enabled
    adhanOnSilentMutable.value = enabled
  }

  /**
   * Enabling also queues the push schedule work; disabling only stores the flag.
   */
  fun setPushAlarms(enabled: Boolean) {
    AppPreferences.pushAlarms = enabled
    pushAlarmsMutable.value = enabled
    if (enabled) SendPushScheduleService.enqueueWork(context)
  }

  fun setTheme(theme: AlarmTheme) {
    model.setTheme(theme)
  }

  fun setAdhanVibration(enabled: Boolean) {
    model.setAdhanVibrationEnabled(enabled)
  }

  /**
   * Stores a copy so later edits to the shown array cannot alter the backup.
   */
  fun backupAdhanSounds() {
    adhanSounds.value?.let { savedAdhanSounds = it.copyOf() }
  }

  /**
   * Maps the position to a ColorScheme ordinal; unlike setColorSchemeValue it does not refresh the
   * widget service.
   */
  fun setColorScheme(position: Int) {
    model.setWidgetTheme(ColorScheme.values()[position])
  }

  /**
   * Saves the offsets and the sound for restorePreAdhan; either is skipped when it has no value.
   */
  fun backupPreAdhan() {
    preAdhanOffsets.value?.let { savedPreAdhanOffsets = it.copyOf() }
    preAdhanSound.value?.let { savedPreAdhanSound = it }
  }

  fun setAdjusting(position: Int) {
    model.setAdjustingMethod(Adjustment.values()[position])
  }

  /**
   * Missing hours become 8 and 18, the same defaults saveSalawatPeriod uses; they feed
   * salawatStartHour and salawatEndHour.
   */
  fun setSalawatHours(start: Int?, end: Int?) {
    salawatStartOverride.value = start ?: 8
    salawatEndOverride.value = end ?: 18
  }

  /**
   * The model flag is set first, then the next Duha alert is scheduled or the alarm cancelled.
   */
  fun setDuha(enabled: Boolean) {
    model.setDuhaEnabled(enabled)
    if (enabled) SetDuhaService.scheduleNext(context) else alarmHelper.get().cancelDuhaAlarm()
  }

  /**
   * Downloads a theme archive into cacheDir and unzips it under filesDir, tracking progress in the
   * slot at the theme's ordinal.
   */
  private fun downloadTheme(theme: AlarmTheme) {
    // A second request for a theme already downloading is ignored.
    if (themeDownloading.value?.get(theme.ordinal) == true) return
    // launchTask takes four blocks: the download, a handler for the file it yields, an error
    // handler and a last block that clears the downloading flag.
    launchTask({
      // postValue lets these updates come from a background thread; the flag array is changed in
      // place and posted again.
      themeDownloadingMutable.postValue(themeDownloadingMutable.value?.also { it[theme.ordinal] = true })
      model.downloadTheme(theme.ordinal, cacheDir) { loaded, total ->
        val progress = if (total > 0) (loaded * 100 / total).toInt() else 0
        themeDownloadProgressMutable.postValue(
          themeDownloadProgressMutable.value?.also { it[theme.ordinal] = progress }
        )
      }
    }, { file ->
      try {
        // The target folder takes the archive name without its extension, for example theme.zip
        // unpacks into filesDir/theme.
        val output = File(filesDir, file.nameWithoutExtension)
        ZipFile(file.canonicalPath).extractAll(output.canonicalPath)
        // The event is posted only if this theme is still the current one, since the choice may
        // change during the download.
        if (currentTheme.value == theme) {
          themeEventsMutable.postValue(Event(theme))
        }
      } catch (e: Exception) {
        Toast.makeText(context, R.string.settings_adhan_sound_error_storage, Toast.LENGTH_SHORT).show()
        logError(e)
      } finally {
        // The archive is removed whether extraction worked or not.
        file.deleteRecursively()
      }
    }, {
      Toast.makeText(context, R.string.settings_theme_download_error, Toast.LENGTH_SHORT).show()
      Log.d("ThemeDownloading", "Error(((", it)
    }, {
      // Clears the flag so the theme can be downloaded again.
      themeDownloadingMutable.postValue(themeDownloadingMutable.value?.also { it[theme.ordinal] = false })
    })
  }

  /**
   * Same flow as downloadTheme, but for an adhan sound in the slot at its ordinal, with a network
   * error toast when the download fails.
   */
  fun clickDownloadSound(adhanSound: AzanSound) {
    val index = adhanSound.ordinal
    if (soundDownloading.value?.get(index) == true) return
    launchTask({
      soundDownloadingMutable.postValue(soundDownloadingMutable.value?.also { it[index] = true })
      model.downloadAdhan(adhanSound, cacheDir) { loaded, total ->
        val progress = if (total > 0) (loaded * 100 / total).toInt() else 0
        soundDownloadProgressMutable.postValue(soundDownloadProgressMutable.value?.also { it[index] = progress })
      }
    }, { file ->
      try {
        val output = File(filesDir, file.nameWithoutExtension)
        ZipFile(file.canonicalPath).extractAll(output.canonicalPath)
        // Marking the slot installed and posting the array lets downloadableSounds drop the slot
        // from the download list.
        downloadedFlags[index] = true
        downloadedSounds.postValue(downloadedFlags)
      } catch (e: Exception) {
        Toast.makeText(context, R.string.settings_adhan_sound_error_storage, Toast.LENGTH_SHORT).show()
        logError(e)
      } finally {
        file.deleteRecursively()
      }
    }, {
      Toast.makeText(context, R.string.settings_adhan_sound_error_internet, Toast.LENGTH_SHORT).show()
      Log.d("SoundDownloading", "Error(((", it)
    }, {
      soundDownloadingMutable.postValue(soundDownloadingMutable.value?.also { it[index] = false })
    })
  }

  /**
   * The model flag is set first, then the Al-Kahf reminder is scheduled or its alarm cancelled.
   */
  fun setAlKahf(enabled: Boolean) {
    model.setAlKahfEnabled(enabled)
    if (enabled) SetAlKahfService.incrementAndSchedule(context) else alarmHelper.get().cancelAlKahfAlarm()
  }

  /**
   * Replaces the short version text until the view model is rebuilt.
   */
  fun showFullVersion() {
    versionText.value = context.getString(R.string.app_name) + " v5.2.1(180) [" +
      AppPreferences.databaseTimestamp.toString().takeLast(4) + "] "
  }

  fun setAsrMethod(position: Int) {
    model.setAsrMethod(AsrMethod.values()[position])
  }

  /**
   * Every other position maps directly to the CalculationMethod with the same ordinal, so the list
   * order must match the enum.
   */
  fun setCalcTypeIndex(position: Int) {
    // The last entry opens the custom method editor
    if (position == calcMethodNames.lastIndex) {
      // Only raises the event; the method is stored later through setCalcMethodCustom.
      calcMethodEventsMutable.value = Event(1020)
    } else {
      model.setCalculationMethod(CalculationMethod.values()[position])
    }
  }

  /**
   * Stores the custom method together with its parameters in one call.
   */
  fun setCalcMethodCustom(method: CustomPeriod) {
    model.setCalculationMethod(CalculationMethod.CUSTOM, method)
  }

  /**
   * The model flag is set first, then the Fajr alarm is scheduled or cancelled.
   */
  fun setFajrAlarm(enabled: Boolean) {
    model.setFajrAlarmEnabled(enabled)
    if (enabled) SetFajrAlarmService.schedule(context) else alarmHelper.get().cancelFajrAlarm()
  }

  /**
   * Reschedules the Fajr alarm after storing the offset, whether or not the alarm is enabled.
   */
  fun setFajrAlarmOffsetIndex(position: Int) {
    Log.i(TAG, "setFajrAlarmOffset: $position")
    model.setFajrAlarmOffset(ReminderOffset.values()[position])
    SetFajrAlarmService.schedule(context)
  }

  /**
   * Returns false and writes nothing when the picked sound is already saved; true after storing a
   * new one.
   */
  fun setFajrAlarmSoundIndex(index: Int): Boolean {
    val sound = FajrSound.values()[index]
    if (model.fajrAlarmSound.value == sound) return false
    Log.i(TAG, "setFajrAlarmSound: $index")
    model.setFajrAlarmSound(FajrSound.values()[index])
    return true
  }

  /**
   * Writes the preference and the shown value, then schedules or cancels Friday silence.
   */
  fun setFridaySilence(enabled: Boolean) {
    AppPreferences.fridaySilenceEnabled = enabled
    fridaySilenceMutable.value = enabled
    if (enabled) SetFridaySilenceService.schedule(context) else alarmHelper.get().cancelFridaySilence()
  }

  fun setHadith(enabled: Boolean) {
    model.setHadithEnabled(enabled)
    if (enabled) SetHadithService.enqueue(context) else alarmHelper.get().cancelHadithAlarm()
  }

  /**
   * Reverses the index mapping: position 4 stores +2, position 0 stores -2.
   */
  fun setHijriOffset(position: Int) {
    AppPreferences.hijriUserOffset = position - 2
  }

  fun setHijriDatesOn(on: Boolean) {
    AppPreferences.hijriEnabled = on
  }

  /**
   * Picking the current language does nothing; otherwise the model stores it and observers get the
   * code through languageEvents.
   */
  fun setLanguage(code: String) {
    if (code == AppPreferences.appLanguage) return
    model.setLanguage(code)
    languageEventsMutable.value = Event(code)
  }

  fun setMuteMode(on: Boolean) {
    AppPreferences.muteMode = on
  }

  fun setMidnightMethod(position: Int) {
    model.setMidnightMethod(MidnightMethod.values()[position])
  }

  fun setMidnight(enabled: Boolean) {
    AppPreferences.midnightNotificationEnabled = enabled
    if (enabled) SetMidnightService.enqueue(context) else alarmHelper.get().cancelMidnightNotification()
  }

  fun setHijriDate(enabled: Boolean) {
    AppPreferences.hijriEnabled = enabled
  }

  /**
   * The widget service is started or stopped before the flag is stored.
   */
  fun setNotificationWidget(enabled: Boolean) {
    if (enabled) NotificationWidgetService.start(context) else NotificationWidgetService.stop(context)
    model.setNotificationWidgetEnabled(enabled)
  }

  /**
   * Schedules or cancels before storing the flag, the reverse order of most toggles here.
   */
  fun setPostAdhan(enabled: Boolean) {
    if (enabled) SetPostAdhanService.enqueue(context) else alarmHelper.get().cancelPostAdhanNotification()
    model.setPostAdhanEnabled(enabled)
  }

  /**
   * The model flag is set first, then the pre-adhan work is queued or its alarm cancelled.
   */
  fun setPreAdhan(enabled: Boolean) {
    model.setPreAdhanEnabled(enabled)
    if (enabled) {
      SetPreAdhanService.enqueueWork(context)
    } else {
      alarmHelper.get().cancelPreAdhanAlarm()
    }
  }

  fun setPreAdhanSound(position: Int) {
    model.setPreAdhanSound(PreAdhanSound.values()[position])
  }

  /**
   * Writes into the working array by prayer slot and PreAdhanOffset ordinal, then sets the same
   * array again so observers are notified.
   */
  fun setPreAdhanOffset(prayerIndex: Int, offsetIndex: Int) {
    val offsets = preAdhanOffsetsEditing
    offsets[prayerIndex] = PreAdhanOffset.values()[offsetIndex]
    preAdhanOffsets.value = offsets
  }

  /**
   * Stores the table value both in preferences and in the LiveData that salawatIntervalIndex maps
   * back to a position.
   */
  fun setSalawatAlarmInterval(position: Int) {
    AppPreferences.legacy.salawatAlarmInterval = salawatIntervalTimes[position]
    salawatIntervalMutable.value = salawatIntervalTimes[position]
  }

  fun setSalawat(enabled: Boolean) {
    AppPreferences.legacy.isSalawatEnabled = enabled
    salawatEnabledMutable.value = enabled
    if (enabled) SetSalawatService.enqueueWork(context) else alarmHelper.get().cancelSalawatAlarm()
  }

  fun setSalawatOnlyFridays(enabled: Boolean) {
    AppPreferences.legacy.isSalaeatOnFridaysEnabled = enabled
    salawatOnlyFridaysMutable.value = enabled
  }

  fun setSilentMode(enabled: Boolean) {
    model.setAlarmModeEnabled(enabled)
  }

  fun setSunrise(enabled: Boolean) {
    model.setSunriseEnabled(enabled)
    if (enabled) SetSunriseService.scheduleRetry(context) else alarmHelper.get().cancelSunriseNotification()
  }

  /**
   * Returns false when the theme is not purchased. The current theme only gets its colors updated;
   * an installed theme raises the event at once, and a missing one starts a download that raises
   * it after extraction. In both cases the colors are updated and true is returned.
   */
  fun getFontTheme(newTheme: AlarmTheme): Boolean {
    if (AppPreferences.getThemeAccess(newTheme) != PurchaseState.PURCHASED) return false
    if (AppPreferences.appTheme == newTheme) {
      model.updateColorTheme(newTheme)
      return true
    }
    if (newTheme.isInstalled(context)) {
      themeEventsMutable.value = Event(newTheme)
    } else {
      downloadTheme(newTheme)
    }
    model.updateColorTheme(newTheme)
    return true
  }

  /**
   * Stores the widget theme and, only while the widget is on, refreshes the widget service so the
   * change shows.
   */
  fun setColorSchemeValue(position: Int) {
    val widgetTheme = ColorScheme.values()[position]
    model.setWidgetTheme(widgetTheme)
    if (notificationWidgetEnabled.value == true) NotificationWidgetService.update(context)
  }

  // ---- Names the settings fragment, its dialogs and bindings use ----

  val appContext: Context get() = context
  /** The salawat period label for a period of the whole day. */
  val allDayString: String get() = salawat24HourLabel
  /**
   * Same stream as calcMethodEvents.
   */
  val debugMode: LiveData<Event<Int>> = calcMethodEvents
  val languageChanged: LiveData<Event<String>> = languageEvents
  val customParameters: LiveData<CustomPeriod> = customCalcMethod
  val calculationMethodNames: LiveData<Array<String>> = calcMethodLabels
  val calculationMethod: LiveData<CalculationMethod> = calcMethod
  val highLatitude: LiveData<Adjustment> = adjustingMethod
  /**
   * True when the city's times are calculated, the inverse of autoCalculation.
   */
  val showCalculationHeader: LiveData<Boolean> = settingsFlow.map { it.isCalculated }.asLiveData()
  val adhanVibrationId: LiveData<Int> = vibrationDurationIndex
  val hijriUserOffsetId: LiveData<Int> = hijriCorrectionIndex
  val widgetLockScreenThemeId: LiveData<Int> = widgetThemeIndex
  val vibrateWithAdhan: LiveData<Boolean> = adhanVibrationEnabled
  val pushEnabled: LiveData<Boolean> = pushAlarms
  val hadithNotification: LiveData<Boolean> = hadithEnabled
  val fajrAlarm: LiveData<Boolean> = fajrAlarmEnabled
  val fajrAlarmOffset: LiveData<Int> = fajrAlarmOffsetIndex
  val postAdhanNotification: LiveData<Boolean> = postAdhanEnabled
  val preAdhanNotification: LiveData<Boolean> = preAdhanEnabled
  val lockScreenWidget: LiveData<Boolean> = notificationWidgetEnabled
  val muteAdhanWhenScreenOn: LiveData<Boolean> = model.muteAdhanWhenScreenOn
  val muteTasbihClicks: LiveData<Boolean> = model.muteTasbihClicks
  val showRakaats: LiveData<Boolean> = model.rakaatsEnabled
  val useAlarmMode: LiveData<Boolean> = model.alarmModeEnabled
  val showFavoriteCities: LiveData<Boolean> = model.showFavoriteCities
  val midnightEnabled: LiveData<Boolean> = AppPreferences.MidnightEnabledLiveData
  val midnightNotification: LiveData<Boolean> = AppPreferences.MidnightNotificationLiveData
  /**
   * Read once at creation; refresh reads it again.
   */
  private val subscriptionStateMutable = MutableLiveData(AppPreferences.subscriptionState == PurchaseState.PURCHASED)
  /** True while the subscription is bought; the pro items open the paywall otherwise. */
  val subscriptionState: LiveData<Boolean> = subscriptionStateMutable

  // adhan sound dialog: slots by AzanSound ordinal
  val adhanTitleLive: LiveData<String> = prayerName
  val downloadProgress: LiveData<IntArray> = soundDownloadProgress
  /**
   * The downloading flags per sound, under the name the sound dialog binds to.
   */
  val checkedStates: LiveData<BooleanArray> = soundDownloading
  /**
   * One flag per sound for the selected prayer, from selectedSoundChecks.
   */
  val selectedStates: LiveData<BooleanArray> = selectedSoundChecks

  // duha and salawat dialogs
  val alDuhaSoundId: LiveData<Int> = model.duhaSoundIndex
  /**
   * The Duha offset as the dialog's slider value.
   */
  val progress: LiveData<Int> = duhaOffset
  /** The duha dialog's range labels (earliest and latest time) and the time the offset gives. */
  val description: LiveData<String> = duhaMinTimeText
  val title: LiveData<String> = duhaMaxTimeText
  /**
   * The Duha time that the current offset gives.
   */
  val offsetValue: LiveData<String> = duhaTimeText
  val salawatInterval: LiveData<Int> = salawatIntervalIndex

  // theme dialog
  val themeChangeEvent: LiveData<Event<AlarmTheme>?> = themeEvents
  /**
   * Per-theme progress and visibility, indexed by AlarmTheme ordinal.
   */
  val themeProgress: LiveData<IntArray> = themeDownloadProgress
  val themeProgressVisible: LiveData<BooleanArray> = themeDownloading
  /** The paid themes' lock icons hide once they are bought. */
  val saharaBought: LiveData<Boolean> = model.saharaPurchased
  val serenityBought: LiveData<Boolean> = model.serenityPurchased

  /** Reads the purchase states again, after a purchase or an activated key. */
  fun refresh() {
    // Refreshes the model's purchase data first so the subscription read below can reflect it.
    model.refreshPurchaseStatus()
    subscriptionStateMutable.value = AppPreferences.subscriptionState == PurchaseState.PURCHASED
  }

  /**
   * Same as refresh.
   */
  fun onCodeActivated() = refresh()

  fun onVersionLongClick() = showFullVersion()

  fun setCustomParameters(method: CustomPeriod) = setCalcMethodCustom(method)

  fun setCalculationMethod(position: Int) = setCalcTypeIndex(position)

  fun setHighLatitude(position: Int) = setAdjusting(position)

  /**
   * The position must be the SnoozeDuration ordinal, the order vibrationDurationIndex shows.
   */
  fun setAdhanVibrationId(position: Int) = model.setAdhanVibrationDuration(SnoozeDuration.values()[position])

  fun setHijriUserOffsetId(position: Int) = setHijriOffset(position)

  fun setWidgetLockScreenThemeId(position: Int) = setColorSchemeValue(position)

  fun applyAdhanVolume() = saveAdhanVolume()

  fun setAlkahfReminderOnFriday(enabled: Boolean) = setAlKahf(enabled)

  fun setIgnoreSilenceMode(enabled: Boolean) = setAdhanOnSilent(enabled)

  fun setMuteTasbihClicks(enabled: Boolean) = model.setMuteTasbihClicks(enabled)

  fun setPreAdhanReminder(enabled: Boolean) = setPreAdhan(enabled)

  fun setSalawatReminder(enabled: Boolean) = setSalawat(enabled)

  fun setShowFavoriteCities(enabled: Boolean) = model.setShowFavoriteCities(enabled)

  fun setShowHijriDate(enabled: Boolean) = setHijriDatesOn(enabled)

  fun setShowLockScreenWidget(enabled: Boolean) = setNotificationWidget(enabled)

  fun setShowRakaats(enabled: Boolean) = model.setRakaatsEnabled(enabled)

  fun setUseAlarmMode(enabled: Boolean) = model.setAlarmModeEnabled(enabled)

  fun setUsePush(enabled: Boolean) = setPushAlarms(enabled)

  fun setVibrateWithAdhan(enabled: Boolean) = setAdhanVibration(enabled)

  fun setDuhaAlert(enabled: Boolean) = setDuha(enabled)

  fun setMidnightNotification(enabled: Boolean) = setMidnight(enabled)

  fun setHadithNotification(enabled: Boolean) = setHadith(enabled)

  fun setFajrAlarmOffset(position: Int) = setFajrAlarmOffsetIndex(position)

  fun setSunriseNotification(enabled: Boolean) = setSunrise(enabled)

  fun setPostAdhanNotification(enabled: Boolean) = setPostAdhan(enabled)

  fun setMuteAdhanWhenScreenOn(enabled: Boolean) = model.setMuteAdhanWhenScreenOn(enabled)

  /** Shows the sounds as saved and keeps them to go back to on cancel. */
  fun onShow() = backupAdhanSounds()

  /** Picks a sound for the selected prayer and saves it; false when a custom file can't be copied. */
  fun selectSound(sound: AzanSound, uri: Uri? = null): Boolean =
    setAdhanSound(sound, uri).also { if (it) saveAdhanSounds() }

  /** The prayer whose sound the selector edits. */
  val prayerSelection: MutableLiveData<Prayer> get() = selectedPrayer

  /** Closing the adhan-sound dialog keeps the sounds as last shown. */
  fun onSoundSelectorDismissed() = saveAdhanSounds()

  /**
   * Puts back the sounds backed up when the dialog opened and then persists them, so any edits
   * made in the dialog are discarded.
   */
  fun clearSelection() {
    restoreAdhanSounds()
    saveAdhanSounds()
  }

  /**
   * Copies the selected prayer's sound to all prayers and then persists every slot.
   */
  fun applyToAll() {
    applySoundToAllPrayers()
    saveAdhanSounds()
  }

  fun downloadSound(sound: AzanSound) = clickDownloadSound(sound)

  fun setAlDuhaSoundId(position: Int) = model.setDuhaSoundIndex(position)

  fun setOffset(offset: Int) = setDuhaOffset(offset)

  /**
   * Persists the offset now shown.
   */
  fun commitOffset() = saveDuhaOffset()

  /**
   * Resets the shown offset to 50 without saving it.
   */
  fun resetDefaults() = resetDuhaOffset()

  /** Closing the duha dialog reschedules the duha alert with the saved sound and offset. */
  fun setDismissed(dismissed: Boolean) {
    // Does nothing unless the dialog was dismissed and Duha alerts are on.
    if (dismissed && duhaEnabled.value == true) SetDuhaService.scheduleNext(context)
  }

  fun onFajrSoundDialogShown() {}

  /**
   * Returns whether the sound changed, as setFajrAlarmSoundIndex does.
   */
  fun selectFajrSound(index: Int): Boolean = setFajrAlarmSoundIndex(index)

  /**
   * Backs up offsets and sound so cancelPreAdhanSettings can undo the dialog's edits.
   */
  fun onPreAdhanDialogShown() = backupPreAdhan()

  fun onPreAdhanSoundSelected(position: Int) = setPreAdhanSound(position)

  fun savePreAdhanSettings() = savePreAdhan()

  /**
   * Undoes the dialog's edits, turning pre-adhan off when no saved prayer had an offset.
   */
  fun cancelPreAdhanSettings() = restorePreAdhan()

  fun setSalawatInterval(position: Int) = setSalawatAlarmInterval(position)

  fun setSalawatFridays(enabled: Boolean) = setSalawatOnlyFridays(enabled)

  fun saveSalawatHours() = saveSalawatPeriod()

  /** Closing the salawat dialog reschedules the reminder with the saved interval and hours. */
  fun setSalawatDialogClosed(closed: Boolean) {
    // Does nothing unless the dialog was closed and salawat reminders are on.
    if (closed && salawatEnabled.value == true) SetSalawatService.enqueueWork(context)
  }

  /**
   * Returns false when the theme is not purchased.
   */
  fun selectTheme(theme: AlarmTheme): Boolean = getFontTheme(theme)

  /**
   * Stores the theme through the model without purchase or install checks.
   */
  fun applyTheme(theme: AlarmTheme) = setTheme(theme)
}
