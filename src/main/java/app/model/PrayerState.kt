/*
 * Styles a TextView as a status badge for a prayer time, based on how near that time is.
 * applyStyle picks a label, a theme text color and a theme background drawable from the state and
 * the prayer type. It then sets all three and the visibility. Colors and drawables are read as
 * attributes through the view's context, so the result follows the current theme.
 */
package app.model

import android.view.View
import android.widget.TextView
import app.ext.getThemeColor
import app.ext.getThemeDrawable
import com.brarobex.R

enum class PrayerState {
    NONE,
    APPROACHING,
    SOON,
    NOW;

    fun applyStyle(textView: TextView, eventType: PrayerTimeType) {
        val newText = when (this) {
            NONE -> ""
            APPROACHING -> textView.context.getString(R.string.tab_main_prayer_approaching)
            SOON -> textView.context.getString(R.string.tab_main_prayer_soon)
            NOW -> textView.context.getString(R.string.tab_main_prayer_now)
        }

        // The text color depends only on the prayer type, not on which of APPROACHING, SOON or NOW
        // is set; types other than the five listed give null.
        val textColor = when (this) {
            NONE -> null
            else -> when (eventType) {
                PrayerTimeType.ISHA -> textView.context.getThemeColor(R.attr.isha_approaching_text_color)
                PrayerTimeType.MAGHRIB -> textView.context.getThemeColor(R.attr.maghrib_approaching_text_color)
                PrayerTimeType.FAJR -> textView.context.getThemeColor(R.attr.fajr_approaching_text_color)
                PrayerTimeType.ZUHR -> textView.context.getThemeColor(R.attr.dhuhr_approaching_text_color)
                PrayerTimeType.ASR -> textView.context.getThemeColor(R.attr.asr_approaching_text_color)
                else -> null
            }
        }

        // APPROACHING uses its own set of backgrounds, while SOON and NOW share one; NONE and
        // unlisted types give a null background.
        val newBackground = when (this) {
            NONE -> null
            APPROACHING -> when (eventType) {
                PrayerTimeType.ISHA -> textView.context.getThemeDrawable(R.attr.isha_approaching_background)
                PrayerTimeType.MAGHRIB -> textView.context.getThemeDrawable(R.attr.maghrib_approaching_background)
                PrayerTimeType.FAJR -> textView.context.getThemeDrawable(R.attr.fajr_approaching_background)
                PrayerTimeType.ZUHR -> textView.context.getThemeDrawable(R.attr.zuhr_approaching_background)
                PrayerTimeType.ASR -> textView.context.getThemeDrawable(R.attr.asr_approaching_background)
                else -> null
            }
            SOON, NOW -> when (eventType) {
                PrayerTimeType.ISHA -> textView.context.getThemeDrawable(R.attr.isha_soon_background)
                PrayerTimeType.MAGHRIB -> textView.context.getThemeDrawable(R.attr.maghrib_soon_background)
                PrayerTimeType.FAJR -> textView.context.getThemeDrawable(R.attr.fajr_soon_background)
                PrayerTimeType.ZUHR -> textView.context.getThemeDrawable(R.attr.dhuhr_soon_background)
                PrayerTimeType.ASR -> textView.context.getThemeDrawable(R.attr.asr_soon_background)
                else -> null
            }
        }

        textView.text = newText
        // A null color keeps the previous text color, but the background is always overwritten,
        // even with null, which clears it.
        textColor?.let { textView.setTextColor(it) }
        textView.background = newBackground

        // Hide text view if no prayer state or non-prayer event
        textView.visibility = if (this == NONE || eventType == PrayerTimeType.MIDNIGHT || eventType == PrayerTimeType.SUNRISE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
