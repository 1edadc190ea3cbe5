/*
 * Finishes setting up the settings section once its ViewStub inflates. The inflated view is bound
 * to the fragment's view model, lifecycle owner and click listener, and then
 * SettingsInflatedAction runs. InflatePostDelayedRunnable1 is posted only when
 * flagScrollToSettings is set; InflatePostDelayedRunnable2 is always posted two seconds later.
 * Finally the fragment becomes the checked-change listener of each settings switch.
 */
package com.brarobex.page.menusettings

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarobex.R
import com.brarobex.databinding.SettingsBinding
import com.brarobex.view.custom.DraggableScrollView

internal class MenuSettingsInflateListener(private val fragment: MenuSettingsFragment) :
    ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, view: View) {
        val settingsAction = SettingsInflatedAction(this)

        // Evaluates to !flagScrollToSettings: true only when no scroll to the settings is pending.
        fragment.flagSettingsInflated = true.takeIf { !fragment.flagScrollToSettings } ?: false

        val settingsViewBinding = DataBindingUtil.bind<SettingsBinding>(view)
        settingsViewBinding?.apply {
            viewmodel = fragment.viewmodel
            lifecycleOwner = fragment.viewLifecycleOwner
            singleClickListener = fragment.singleClickListener
            // Applies the bound values now instead of on the next frame.
            executePendingBindings()
        }

        // Runs after the binding is applied, so it sees the bound values.
        settingsAction.invoke()

        if (fragment.flagScrollToSettings) {
            val scrollview =
                fragment.requireView().findViewById<DraggableScrollView>(R.id.menu_settings_scrollview)
            // Only reached when flagScrollToSettings is set, which also left flagSettingsInflated
            // false above.
            scrollview.postDelayed(InflatePostDelayedRunnable1(this), 100L)
        }

        // Posted whatever the scroll flag, on the inflated view itself.
        view.postDelayed(InflatePostDelayedRunnable2(this, view), 2000L)

        // The fragment handles checked changes for every switch, and the null-safe call skips any
        // id not found in the view. The lambda's view shadows the onInflate parameter.
        listOf(
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_pre_adhan_reminder),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_vibrate_with_adhan),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_use_alarm_mode),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_show_n_of_rakaats_in_notification),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_alkahf_reminder_on_friday),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_hadith_of_the_day),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_alert_on_sunrise),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_alert_on_duha_prayer),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_salawat_reminder),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_mute_tasbih_clicks),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_show_favourite_cities),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_mute_adhan_when_screen_on),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_show_hijri_date),
            fragment.requireView()
                .findViewById<SwitchMaterial>(R.id.switch_show_lock_screen_widget),
        ).forEach { view ->
            view?.setOnCheckedChangeListener(fragment)
        }
    }
}
