package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import com.brarobex.R

private class ToLabelBuilder(
    private val liveData: MediatorLiveData<String>,
    private val viewModel: MenuSettingsViewModel
) : (Int?) -> Unit {
    override fun invoke(toHour: Int?) {
        // Takes toHour as input but reads the start hour from the view model; 0 with 24 gives
        // allDayString.
        liveData.value = if (viewModel.salawatStartHour.value == 0 && toHour == 24)
            viewModel.allDayString
        else
            viewModel.appContext
                .getString(
                    R.string.settings_salawat_from_to,
                    "%s:00".format(viewModel.salawatStartHour.value),
                    "%s:00".format(toHour)
                )
    }
}
