/*
 * Builds a developer debug menu as a dialog fragment whose buttons fire test actions: recreating
 * the database, showing each kind of notification, test crashes, toggling logging, checking time
 * zones and starting a premium sync. onCreateDialog inflates the binding and wraps it in an
 * AlertDialog, onCreateView hands back the same root, and onViewCreated wires each button's clicks
 * to onClick. onClick dispatches on the view id, and several actions open a second list dialog
 * whose chosen index goes to handleAlarmTest, handleCrashlyticsTest or applyRamadanTheme. Logging
 * state lives in AppPreferences and the Logger singleton.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.database.DatabaseManager
import app.ext.copyToClipboard
import app.ext.getDimension
import app.ext.getTag
import app.ext.setOnSingleClickListenerWithPoint as setOnSingleClickListener
import app.ext.shareFile
import app.ext.buildDialog as showDialog
import app.ext.showToast
import app.databinding.DialogDebugBinding
import app.model.AppTheme
import app.prayer.schedule.Logger
import app.prefs.AppPreferences
import app.qibla.MagnetometerErrorDialog
import app.settings.AzanPreferences
import click.BindingAdapters
import com.brarobex.R
import com.brarobex.RamadanWidget
import com.brarobex.data.manager.PremiumSyncWorker
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.notifications.NotificationHelper
import com.brarobex.notifications.adhan.AdhanReceiver
import com.brarobex.notifications.dua.DuaReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmForeground
import com.brarobex.notifications.fridaysilance.FridaySilenceReceiver
import com.brarobex.notifications.midnight.MidnightReceiver
import com.brarobex.notifications.salawat.SalawatReceiver
import com.brarobex.notifications.sunrise.SunriseReceiver
import com.brarobex.notifications.tahajjud.TahajjudForegroundService
import com.brarobex.view.custom.SwitchSettingsCell
import errors.ErrorLogger
import java.io.File
import java.time.ZoneId
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tools.DatabaseHelper

class DebugDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Used as the log tag in onCreateDialog.
     */
    private val tag: String = DebugDialog::class.java.simpleName
    /**
     * Assigned in onCreateDialog, so anything that touches it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogDebugBinding
    lateinit var debugSettings: AzanPreferences

    private fun openLogsDialog() {
        showLogsDialog()
    }

    /**
     * The button argument is ignored; only the new checked state is stored.
     */
    private fun onForceRuChanged(button: CompoundButton, isChecked: Boolean) {
        AppPreferences.instance.forceRu = isChecked
    }

    private fun showLogsDialog() {
        val context: Context = requireActivity()
        val cacheDir: File = context.getCacheDir()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Logs")
        val logger = Logger.getInstance(cacheDir)

        // listFiles returns null if the log directory is missing or cannot be read; both branches
        // below handle that by showing the summary message.
        val files: Array<File>? = logger.logDir.listFiles()

        if (files != null && files.size > 1) {
            // Newest first; only the seven most recent log files are kept
            Arrays.sort(files, LogNameComparator)

            // Files past the seventh are removed from disk but stay in the array, so clearLogFiles
            // later calls delete on them again, which simply returns false.
            files.forEachIndexed { index, file ->
                if (index >= 7) {
                    file.deleteRecursively()
                }
            }
        }
        if (files != null) {
            // The item labels come from the front of the same sorted array, so item index i always
            // refers to files[i]; with a single file no sort is needed and index 0 still matches.
            val some = files.take(7).map { it.name }.toTypedArray()
            if (some.isNotEmpty()) {
                // Tapping a log name shares that file.
                builder.setItems(some) { di, i -> shareLogFile(files, di, i) }
                // The clear button stops the logger and deletes every file in the array.
                builder.setPositiveButton(R.string.action_clear_logs) { di, i ->
                    clearLogFiles(
                        logger,
                        files,
                        di,
                        i
                    )
                }
            } else {
                // Shown when the directory exists but holds no files.
                builder.setMessage(R.string.settings_debug_menu_logging_summary)
            }
        } else {
            // Shown when listFiles returned null.
            builder.setMessage(R.string.settings_debug_menu_logging_summary)
        }
        val dialog = builder.show()
        val window: Window? = dialog.window
        window?.setDimAmount(0.8f)
    }

    /**
     * The DialogInterface argument is unused; shareFile's boolean result picks the success or
     * error toast.
     */
    private fun shareLogFile(files: Array<File>, di: DialogInterface, i: Int) {
        val file = files[i]
        val result = shareFile(file)
        showToast(
            if (result) R.string.settings_debug_menu_sharing else R.string.settings_debug_menu_sharing_error
        )
    }

    private fun clearLogFiles(
        logger: Logger,
        files: Array<File>,
        di: DialogInterface,
        i: Int
    ) {
        // Logging is stopped first, then each file is deleted individually; a failed delete is not
        // reported.
        logger.stop()
        for (file in files) {
            file.delete()
        }
        showToast(R.string.action_clear_logs)
        di.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getDialog()?.setCancelable(true)

        // Each of these views forwards its clicks to onClick, which tells them apart by id;
        // debugPaywall and debugLogging are wired separately below.
        listOf(
            binding.debugRoom,
            binding.debugNotifications,
            binding.copyToken,
            binding.debugCrashlytics,
            binding.debugNoSensors,
            binding.debugRamadanWidgetTheme,
            binding.debugCheckZoneId,
            binding.syncBotPremium
        ).forEach {
            BindingAdapters.bindClick(it, this)
        }
        // The debugPaywall switch reads isForceRuEnabled and writes forceRu through
        // onForceRuChanged.
        binding.debugPaywall.isChecked = AppPreferences.instance.isForceRuEnabled
        binding.debugPaywall.setOnCheckedChangeListener { button, isChecked -> onForceRuChanged(button, isChecked) }
        binding.debugLogging.isChecked = AppPreferences.instance.logsEnabled
        // This listener variant passes the touch point, which is needed to tell where on the row
        // the tap landed.
        binding.debugLogging.setOnSingleClickListener { v, point ->
            // A tap on the switch area at the right edge toggles logging, elsewhere opens the log list
            val optionPos: Float =
                v.x + v.width - getDimension(R.dimen.dp_76)

            if (point.x > optionPos) {
                // The preference, the visible switch and the Logger are updated together so they
                // stay in step.
                val logsEnabled = !AppPreferences.instance.logsEnabled
                AppPreferences.instance.logsEnabled = logsEnabled
                binding.debugLogging.isChecked = logsEnabled
                val logger = Logger.getInstance(requireContext().cacheDir)
                logger.setEnabled(logsEnabled)
            } else {
                openLogsDialog()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(tag, "onCreateDialog")

        // DialogFragment calls onCreateDialog before onCreateView, so inflating here lets
        // onCreateView return the same root that the AlertDialog already holds.
        binding = DialogDebugBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_debug_menu)
            .setView(binding.root)
            .create()

        isCancelable = true
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    @SuppressLint("ShowToast")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.debug_room -> {
                // Rebuilds MainDatabase under the given file name.
                DatabaseHelper.recreateDatabase(
                    context,
                    MainDatabase::class.java,
                    "MainDatabase.db"
                )
            }

            R.id.debug_crashlytics -> {
                // The builder lambda shows the dialog itself, dims the background and returns the
                // shown alert.
                showDialog {
                    setTitle("Crashlytics test")
                    setItems(R.array.debug_crashlytics_items) { di, i ->
                        handleCrashlyticsTest(di, i)
                    }
                    val alert = show()
                    alert.window?.setDimAmount(0.8f)
                    alert
                }
            }

            R.id.debug_notifications -> {
                showDialog {
                    setTitle("Alarms test")
                    // The builder is passed along so handleAlarmTest can take its context from it.
                    setItems(R.array.debug_notifications_items) { di, i ->
                        handleAlarmTest(
                            this,
                            di,
                            i
                        )
                    }
                    val alert = show()
                    alert.window?.setDimAmount(0.8f)
                    alert
                }
            }

            R.id.copy_token -> {
                // Copies the stored push token under the label "push token".
                copyToClipboard("push token", AppPreferences.instance.readPushToken())
            }

            R.id.debug_no_sensors -> {
                MagnetometerErrorDialog().show(parentFragmentManager, MagnetometerErrorDialog.getTag())
            }

            R.id.debug_ramadan_widget_theme -> {
                showDialog {
                    setTitle("Ramadan widget theme")

                    // The preselected entry is the ordinal of uiMode, not of the stored Ramadan
                    // widget theme.
                    setSingleChoiceItems(
                        R.array.ramadan_widget_theme,
                        AppPreferences.instance.uiMode.ordinal
                    ) { di, i -> applyRamadanTheme(dialog = this, di, i) }
                    create()
                    show()
                }
            }

            R.id.debug_check_zoneId -> {
                // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's
                // lifecycle is destroyed.
                lifecycleScope.launch {
                    val db = DatabaseManager.getOrCreateInstance().openDatabase("debug")
                    var cursor: Cursor? = null
                    val list = arrayListOf<String>()
                    try {
                        // Loads every TimezoneName from Cities into list.
                        cursor = db.rawQuery("SELECT TimezoneName from Cities", arrayOf())

                        val fColIndex = cursor!!.getColumnIndex("TimezoneName")
                        while (cursor!!.moveToNext()) {
                            val timezoneName = cursor!!.getString(fColIndex)
                            list.add(timezoneName)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Error", Toast.LENGTH_SHORT).show()
                        Log.e("DEBUG", "ZoneId error", e)
                    } finally {
                        // The finally block closes the cursor and releases the "debug" handle
                        // opened above, whether or not the query threw.
                        cursor?.close()
                        DatabaseManager.getOrCreateInstance().finishDatabase("debug")
                    }

                    val unsupported = arrayListOf<String>()
                    // ZoneId.of throws for unknown or malformed ids. Example: for
                    // ["Europe/Moscow", "Foo/Bar"], unsupported ends up as ["Foo/Bar"], so the
                    // toasts read "Failed! 1 unsupported ZoneIds" and then "Foo/Bar".
                    list.forEach { k ->
                        try {
                            ZoneId.of(k)
                        } catch (e: Exception) {
                            unsupported += k
                        }
                    }
                    if (unsupported.isEmpty()) {
                        Toast.makeText(requireContext(), "Success! All ZoneIds available", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "Failed! ${unsupported.size} unsupported ZoneIds", Toast.LENGTH_SHORT).show()
                        // delay suspends without blocking the thread, so the second toast with the
                        // full list follows the count toast.
                        delay(500)
                        Toast.makeText(requireContext(), unsupported.joinToString(separator = "\n"), Toast.LENGTH_LONG).show()
                    }
                }
            }

            R.id.sync_bot_premium -> {
                // Queues a single run of PremiumSyncWorker with WorkManager, with no constraints.
                val requestPremiumSync = OneTimeWorkRequest.Builder(PremiumSyncWorker::class.java).build()
                WorkManager.getInstance(requireContext()).enqueue(requestPremiumSync)
            }
        }
    }

    private fun applyRamadanTheme(dialog: AlertDialog.Builder, di: DialogInterface, i: Int) {
        // The chosen index is used as the AppTheme ordinal, so the order of
        // R.array.ramadan_widget_theme must match the enum order; an index past the enum's size
        // throws.
        AppPreferences.instance.ramadanWidgetUserTheme = AppTheme.values()[i]
        // After the widget update broadcast, the user is sent to the home screen, where the widget
        // can be seen; any failure to start that activity is ignored.
        RamadanWidget.sendUpdateBroadcast(dialog.getContext())
        try {
            Log.i(dialog.getTag(), "go home")
            val startMain = Intent("android.intent.action.MAIN")
            startMain.addCategory("android.intent.category.HOME")
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(startMain)
        } catch (_: Exception) {
        }
    }
    @SuppressLint("ShowToast")
    private fun handleAlarmTest(dialog: AlertDialog.Builder, di: DialogInterface, i: Int) {
        // Indices follow the order of R.array.debug_notifications_items; any index without a
        // branch does nothing.
        when (i) {
            0 -> {
                val nm = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // With policy access granted, Do Not Disturb toggles: NONE becomes ALL, and any
                // other filter, such as priority only, becomes NONE.
                if (nm.isNotificationPolicyAccessGranted) {
                    val filter = nm.currentInterruptionFilter
                    if (filter == NotificationManager.INTERRUPTION_FILTER_NONE) {
                        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                    } else {
                        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
                    }
                } else {
                    // Without access, it opens the notification policy access settings and passes
                    // the package name both as a direct extra and inside the bundle under
                    // show_fragment_args.
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    val extras = bundleOf(":settings:fragment_args_key" to "com.brarobex")
                    intent.putExtra(":settings:fragment_args_key", "com.brarobex")
                    intent.putExtra(":settings:show_fragment_args", extras)

                    requireActivity().startActivity(intent)
                }
            }
            1 -> {
                FridaySilenceReceiver.showSilenceNotification(requireContext())
            }

            2 -> {
                // Starts each alarm service in the foreground with the action string that service
                // expects.
                ContextCompat.startForegroundService(dialog.context, Intent(requireContext(), TahajjudForegroundService::class.java).setAction(
                    "actionStartTahajjud"))
            }

            3 -> {
                ContextCompat.startForegroundService(dialog.context, Intent(requireContext(), FajrAlarmForeground::class.java).setAction(
                    "actionStartFajrAlarm"))
            }

            4 -> {
                SunriseReceiver.showSunriseNotification(dialog.context)
            }

            5 -> {
                MidnightReceiver.showMidnightNotification(dialog.context)
            }

            6 -> {
                AdhanReceiver.showAdhanNotification(dialog.context, true)
            }

            7 -> {
                AdhanReceiver.showBatteryWarning(dialog.context)
            }

            8 -> {
                DuaReceiver.showNotification(dialog.context)
            }

            9 -> {
                SalawatReceiver.showNotification(dialog.context)
            }
            10 -> {
                // Shows the widget-blocked notification with the given id and false flag.
                NotificationHelper.notifyWidgetBlocked(dialog.context, 12314, false)
            }
            else -> {

            }
        }
    }

    /**
     * Indices follow R.array.debug_crashlytics_items; index 0 throws uncaught on the main thread
     * and ends the app process.
     */
    private fun handleCrashlyticsTest(di: DialogInterface, i: Int) {
        when (i) {
            0 -> throw RuntimeException("Test fatal exception")

            // The exception is caught at once and handed to ErrorLogger, so the app keeps running.
            1 -> try {
                throw RuntimeException("Test non-fatal exception")
            } catch (e: Exception) {
                ErrorLogger.log(e, "TEST")
            }

            // Runs BackgroundTestTask so the exception comes from a worker thread instead of the
            // main thread.
            2 -> {
                val startToast = Toast.makeText(requireContext(), "Start background",
                    Toast.LENGTH_SHORT)
                val finishToast = Toast.makeText(requireContext(), "Finish background",
                    Toast.LENGTH_SHORT)
                BackgroundTestTask(true, startToast, finishToast).execute()
            }

            3 -> {
                val startToast = Toast.makeText(requireContext(), "Start background",
                    Toast.LENGTH_SHORT)
                val finishToast = Toast.makeText(requireContext(), "Finish background",
                    Toast.LENGTH_SHORT)
                BackgroundTestTask(false, startToast, finishToast).execute();
            }

            else -> {

            }
        }
    }

    /**
     * onPreExecute shows startToast on the UI thread, doInBackground sleeps one second and then
     * either throws or logs a caught exception, and onPostExecute shows finishToast. AsyncTask
     * calls onPostExecute only when doInBackground returns, so the fatal case never shows
     * finishToast.
     */
    internal class BackgroundTestTask(
        private val isFatal: Boolean,
        private val startToast: Toast,
        private val finishToast: Toast
    ) :
        AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg voids: Void?): Void? {
            TimeUnit.SECONDS.sleep(1)
            if (isFatal) {
                throw RuntimeException("Test background fatal exception")
            } else {
                try {
                    throw RuntimeException("Test background non-fatal exception")
                } catch (ignored: RuntimeException) {
                    ErrorLogger.log(ignored, "TEST")
                }
                return null
            }
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            finishToast.show()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            startToast.show()
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments.
         */
        fun create(): DebugDialog {
            return DebugDialog()
        }

        // Sorts log files by name in descending order
        private object LogNameComparator : Function2<File, File, Int> {
            /**
             * Compares the names in reverse, so "log_b" sorts before "log_a".
             */
            override fun invoke(file1: File, file2: File): Int {
                return file2.name.compareTo(file1.name)
            }
        }

    }
}
