/*
 * Lets extending components provide the SettingsManager from the graph.
 */
package com.brarobex.di.component

import com.brarobex.data.SettingsManager

interface RepositoryComponent {
    fun settingsManager(): SettingsManager
}
