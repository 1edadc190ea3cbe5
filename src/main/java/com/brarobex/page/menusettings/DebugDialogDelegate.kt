/*
 * Builds the debug menu dialog: a cancel button and a list from debug_menu_items, where the tapped
 * position picks an action by index in the when block. The actions open a Room table browser, open
 * the logging dialog, raise a caught and an uncaught test exception, start two background tasks,
 * schedule a tahajjud reminder one minute ahead, and switch the Ramadan widget theme. The array
 * entries must stay in the same order as these indices. An index with no branch does nothing.
 */
package com.brarobex.page.menusettings

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brarobex.R
import com.brarobex.RamadanWidget
import com.brarobex.global.enums.UiMode
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase
import com.brarobex.notifications.namaz.AlarmHelper
import com.brarobex.page.qibla.manager.Preferences
import com.brarobex.tools.log
import app.ext.logTag as TAG
import com.wajahatkarim3.roomexplorer.RoomExplorer

class DebugDialogDelegate(
    private val fragment: MenuSettingsFragment,
) : () -> AlertDialog
{
    override fun invoke(): AlertDialog
    {
        val activity = fragment.requireActivity()

        // The dialog is only created here. The caller shows it, as the app version long press
        // does.
        val alert: AlertDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.debug_menu)
            .setPositiveButton(R.string.action_cancel) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            .setItems(R.array.debug_menu_items) { dialogInterface, i ->
                when (i)
                {
                    // Opens RoomExplorer on FavoriteLocationsDatabase, found by its class and the
                    // database name given as a string.
                    0 ->
                    {
                        // favorite locations
                        RoomExplorer.show(
                            fragment.context,
                            FavoriteLocationsDatabase::class.java,
                            "favorite_location_database"
                        )
                        dialogInterface.dismiss()
                    }

                    // Delegates to the fragment, which builds and shows the logging dialog.
                    1 ->
                    {
                        fragment.showLoggingDialog()
                    }

                    2 ->
                    {
                        // Не фатальное исключение
                        try
                        {
                            // Thrown and caught in the same block, so the exception goes through
                            // log and printStackTrace while the app keeps running.
                            throw RuntimeException("Test non fatal exception")
                        }
                        catch (e: RuntimeException)
                        {
                            // The toast confirms that the catch branch ran.
                            Toast.makeText(fragment.requireContext(), "Catch exception", Toast.LENGTH_SHORT).show()
                            log(e, "Test Crashlytics")
                            e.printStackTrace()
                        }
                    }

                    // Nothing here catches it, so it leaves the click listener on the main thread.
                    3 ->
                    {
                        // Фатальное исключение
                        throw RuntimeException("Test fatal exception")
                    }

                    // Branches 4 and 5 differ only in which nested task class they run. Both build
                    // fresh start and finish toasts and hand them to the task.
                    4 ->
                    {
                        val starting: Toast = Toast.makeText(fragment.requireContext(), "Start background", Toast.LENGTH_SHORT)
                        val finish: Toast = Toast.makeText(fragment.requireContext(),  "Finish background", Toast.LENGTH_SHORT)

                        val background: MenuSettingsFragment.CatchBackgroundCrash = MenuSettingsFragment.CatchBackgroundCrash(
                            starting,
                            finish,
                        )
                        // A new task instance is created on every tap.
                        background.execute()
                    }
                    5 ->
                    {
                        val starting: Toast = Toast.makeText(fragment.requireContext(), "Start background", Toast.LENGTH_SHORT)
                        val finish: Toast = Toast.makeText(fragment.requireContext(),  "Finish background", Toast.LENGTH_SHORT)

                        val background: MenuSettingsFragment.BackgroundCrash = MenuSettingsFragment.BackgroundCrash(
                            starting,
                            finish,
                        )
                        background.execute()
                    }
                    // Schedules the next tahajjud reminder through AlarmHelper at an absolute time
                    // in epoch milliseconds.
                    6 ->
                    {
                        // Тест напоминания тахаджуд - просто устанавливаем следующий через 1 минуту
                        val helper = AlarmHelper(fragment.requireContext())
                        var newTime = System.currentTimeMillis()
                        // 1*60*1000 is 60,000 ms. Example: a current time of 1,000,000 gives
                        // newTime 1,060,000.
                        newTime += 1*60*1000
                        helper.setNextTahajjud(newTime)
                        // The toast shows the raw millisecond value, not a formatted time.
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                "Tahajjud was set at $newTime",
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }

                    // Opens a second dialog with the current theme's ordinal pre-checked.
                    7 ->
                    {
                        // Change ramadan widget theme
                        AlertDialog.Builder(activity)
                            .setTitle("Ramadan widget theme")
                            .setSingleChoiceItems(
                                R.array.ramadan_widget_theme,
                                Preferences.ramadanWidgetUserTheme.ordinal,
                                object: DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int)
                                    {
                                        // The tapped position indexes UiMode.values(), so
                                        // ramadan_widget_theme must list its entries in the same
                                        // order as the UiMode constants.
                                        Preferences.ramadanWidgetUserTheme = UiMode.values()[which]

                                        // The broadcast names the RamadanWidget class directly and
                                        // carries a custom action, so only that receiver gets it.
                                        val intent = Intent(activity, RamadanWidget::class.java)
                                            .setAction("brarobex.RamadanWidget.FORCE_UPDATE")
                                        activity.sendBroadcast(intent)

                                        // и закрываем настройки. для этого нужно отправить пользователя на свой лаунчер
                                        try
                                        {
                                            // Starting the home activity moves the user out of the
                                            // app. The theme dialog itself is never dismissed
                                            // here, and any exception from startActivity is
                                            // ignored.
                                            Log.i(fragment.TAG, "go home")
                                            val intent: Intent = Intent(Intent.ACTION_MAIN)
                                            intent.addCategory(Intent.CATEGORY_HOME)
                                            // NEW_TASK starts the home activity in its own task.
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            fragment.startActivity(intent)
                                        }
                                        catch(e: Exception)
                                        { }
                                    }
                                }
                            )
                            .create()
                            .show()
                    }
                }
            }
            .create()

        // Returned unshown, so the caller decides when to display it.
        return alert
    }
}
