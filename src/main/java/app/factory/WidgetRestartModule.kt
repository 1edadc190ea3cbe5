package app.factory

import app.settings.AzanPreferences
import com.brarobex.general.services.restartWidget.WidgetRestartController
import com.brarobex.general.services.restartWidget.WidgetRestartControllerImpl

/**
 * Builds the widget restart controller that MainViewModelFactory hands to AppComponents.
 */
object WidgetRestartModule {
    fun provideWidgetRestartController(azanPreferences: AzanPreferences): WidgetRestartController =
        WidgetRestartControllerImpl(azanPreferences)
}
