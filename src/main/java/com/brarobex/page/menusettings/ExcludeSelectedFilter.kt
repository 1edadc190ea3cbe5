package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class ExcludeSelectedFilter(
    private val liveData: MediatorLiveData<BooleanArray>,
    private val viewModel: MenuSettingsViewModel
) : (BooleanArray) -> Unit {
    override fun invoke(flags: BooleanArray) {
        val filtered = BooleanArray(viewModel.soundCount)
        for (i in 0 until viewModel.soundCount)
            // True only where neither locked nor set; a null soundDownloading locks nothing.
            filtered[i] = !(viewModel.soundDownloading.value?.get(i) ?: false) and !flags[i]
        liveData.value = filtered
    }
}
