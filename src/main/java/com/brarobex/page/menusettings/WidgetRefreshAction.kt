/*
 * Redraws the app's widgets after a language change: the week widget through WidgetUtils and the
 * Ramadan widget through a force-update broadcast.
 */
package com.brarobex.page.menusettings

import android.content.Intent
import com.brarobex.RamadanWidget
import com.brarobex.utils.WidgetUtils

internal class WidgetRefreshAction(private val listener: LanguageChangeObserver) : () -> Unit {

    override fun invoke() {
        WidgetUtils.updateWeekWidget(listener.fragment.activity)

        val intent = Intent(listener.fragment.requireContext(), RamadanWidget::class.java)
            .setAction("brarobex.RamadanWidget.FORCE_UPDATE")
        listener.fragment.requireContext().sendBroadcast(intent)
    }

}
