package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import com.brarobex.R

private class FromToLabelBuilder(
    private val liveData: MediatorLiveData<String>,
    private val viewModel: MenuSettingsViewModel
) : (Int?) -> Unit {
    override fun invoke(fromHour: Int?) {
        // Reads the end hour from the view model; 0 to 24 shows allDayString, and a null hour formats as
        // "null:00".
        liveData.value = if (fromHour == 0 && viewModel.salawatEndHour.value == 24)
            viewModel.allDayString
        else
            viewModel.appContext.getString(
                R.string.settings_salawat_from_to,
                "%s:00".format(fromHour),
                "%s:00".format(viewModel.salawatEndHour.value)
            )
    }
}
