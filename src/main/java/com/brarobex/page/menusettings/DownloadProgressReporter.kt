/*
 * Serves as the download progress callback for one alarm theme. Each call turns downloaded and
 * total bytes into a whole percent, stores it at the theme's ordinal in the progress LiveData's
 * current value, assigns that value back, and logs the numbers.
 */
package com.brarobex.page.menusettings

import android.util.Log
import app.model.AlarmTheme

private class DownloadProgressReporter(
    private val viewModel: MenuSettingsViewModel,
    private val theme: AlarmTheme
) : (Long, Long) -> Unit {

    override inline fun invoke(downloaded: Long, total: Long) {
        reportProgress(downloaded, total)
    }

    private inline fun reportProgress(downloaded: Long, total: Long) {
        val liveData = viewModel.themeDownloadProgressMutable
        // Multiplying before dividing keeps Long precision: 300 of 1200 gives 30000 / 1200 = 25.
        val percent = (100 * downloaded / total).toInt()
        liveData.apply {
            value = value.apply {
                value?.set(theme.ordinal, percent)
            }
        }
        Log.d("ThemeDownloading", "name: $theme $percent\t$downloaded/$total")
    }

}
