/*
 * Base fragment that, in onCreate, injects the settings manager and alarm presenter through the
 * presenters component held by the application.
 */
package com.brarobex.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brarobex.NamazApplication
import com.brarobex.data.SettingsManager
import com.brarobex.di.component.PresentersComponent
import com.brarobex.presenter.alarmPresenter.AlarmPresenter
import javax.inject.Inject

open class BaseFragment : Fragment() {

    val presentersComponent: PresentersComponent get() = app.presentersComponent()

    /**
     * Calls requireActivity, which throws while the fragment is detached, so the component is only
     * reachable once the fragment is attached.
     */
    private val app get() = requireActivity().application as NamazApplication

    @Inject
    internal lateinit var settingsManager: SettingsManager

    @set:Inject
    var alarmPresenter: AlarmPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presentersComponent.inject(this)
    }
}
