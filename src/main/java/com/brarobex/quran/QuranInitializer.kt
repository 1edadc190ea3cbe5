package com.brarobex.quran

import android.content.Context
import androidx.startup.Initializer
import app.QuranComponent

/** Gives QuranComponent the application context at start (androidx.startup, see the manifest). */
class QuranInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        QuranComponent.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
