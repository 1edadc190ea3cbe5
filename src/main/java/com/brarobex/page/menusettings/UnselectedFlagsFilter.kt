package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class UnselectedFlagsFilter(
    private val liveData: MediatorLiveData<BooleanArray>,
    private val viewModel: MenuSettingsViewModel
) : (BooleanArray) -> Unit {
    override fun invoke(flags: BooleanArray) {
        val filtered = BooleanArray(viewModel.soundCount)
        for (i in 0 until viewModel.soundCount)
            // True only when unset in flags and not excluded; a null downloadedSounds excludes
            // nothing.
            filtered[i] = !flags[i] and
                    !(viewModel.downloadedSounds.value?.get(i) ?: false)
        liveData.value = filtered
    }
}
