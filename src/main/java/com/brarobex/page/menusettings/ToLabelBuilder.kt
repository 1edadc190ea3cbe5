package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import com.brarobex.R

private class ToLabelBuilder(
    private val liveData: MediatorLiveData<String>,
    private val viewModel: MenuSettingsViewModel
) : (Int?) -> Unit {
    override fun invoke(toHour: Int?) {
        // Takes toHour as input but reads fromHour from the view model; 0 with 24 gives
        // allDayString.
        liveData.value = if (viewModel.fromHour.value == 0 && toHour == 24)
            viewModel.allDayString
        else
            viewModel.context
                .getString(
                    R.string.settings_salawat_from_to,
                    "%s:00".format(viewModel.fromHour.value),
                    "%s:00".format(toHour)
                )
    }
}
