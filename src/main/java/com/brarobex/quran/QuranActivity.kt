/*
 * Hosts the Quran screen. onCreate initializes QuranComponent before inflating the layout and lets
 * content draw edge to edge behind the system bars. The system bar icon tint follows the
 * night-mode bit of the configuration, and is reapplied on each configuration change and whenever
 * the window regains focus.
 */
package com.brarobex.quran

import android.content.res.Configuration
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import app.QuranComponent
import databinding.ActivityQuranBinding

class QuranActivity : FragmentActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSystemBarAppearance(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuranComponent.init(this)
        // With decor fitting turned off, the inflated layout has to apply the system bar insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val binding = ActivityQuranBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            updateSystemBarAppearance(resources.configuration)
        }
    }

    private fun updateSystemBarAppearance(configuration: Configuration) {
        val isNightMode =
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light bar appearance gives dark icons, so it is used only outside night mode.
            isAppearanceLightStatusBars = !isNightMode
            isAppearanceLightNavigationBars = !isNightMode
        }
    }

    companion object
}
