/*
 * Names three UI events: opening settings, a back press and a restart.
 */
package com.brarobex.utils

enum class EventUtil {
    OpenSettings,
    BackPressed,
    Restart
}
