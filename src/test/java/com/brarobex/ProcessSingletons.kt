package com.brarobex

import app.database.DatabaseManager
import app.repository.RepositoryImpl
import com.brarobex.data.repository.local.MainDatabase
import com.brarobex.model.datasources.local.database.HolidaysDatabase

/**
 * A fresh process: Robolectric keeps static singletons between tests, and those of an earlier test hold that
 * test's files.
 */
fun clearProcessSingletons(vararg more: Class<*>) {
    (listOf(RepositoryImpl::class.java, MainDatabase::class.java, DatabaseManager::class.java, HolidaysDatabase::class.java) + more).forEach {
        it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
