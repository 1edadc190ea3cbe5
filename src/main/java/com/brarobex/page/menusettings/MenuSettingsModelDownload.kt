package com.brarobex.page.menusettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reports download progress to the callback on the main thread
internal suspend fun downloadWithProgress(callback: (Long, Long) -> Unit, progress: Long, fileSize: Long) =
    withContext(Dispatchers.Main) {
        // The caller suspends until the callback has run on the main thread.
        callback.invoke(progress, fileSize)
    }
