package com.brarobex.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.ext.openUrl

/** Opens the app's store page; without an app that can open it, shows the error message. */
fun AppCompatActivity.updateApp(appId: String, @StringRes errorMessage: Int) =
    openUrl("https://play.google.com/store/apps/details?id=$appId", errorMessage)
