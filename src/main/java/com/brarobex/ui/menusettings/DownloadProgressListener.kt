/*
 * Turns byte counts from a download callback into a whole percentage, writes it into the view
 * model's pending-state array at the resource kind's ordinal and reassigns the value so observers
 * see it.
 */
package com.brarobex.ui.menusettings

import android.util.Log
import model.ResourceKind

internal class DownloadProgressListener(private val viewModel: MenuSettingsViewModel, private val kind: ResourceKind) : Function2<Long, Long, Unit> {
    fun reportProgress(downloadedBytes: Long, totalBytes: Long) {
        val pendingStates = MenuSettingsViewModel.getPendingStates(viewModel)
        // Long division truncates, so 199 of 200 bytes gives 99.
        val percent = (((100 * downloadedBytes) / totalBytes).toInt())
        val array = pendingStates.value
        if (array != null) {
            array[kind.ordinal] = percent
        }
        pendingStates.value = array
        Log.d("ThemeDownloading", "name: $kind $percent\t$downloadedBytes/$totalBytes")
    }

    override fun invoke(downloaded: Long, total: Long) {
        reportProgress(downloaded, total)
    }
}
