package com.brarobex.global

import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build

import androidx.core.graphics.ColorUtils

import com.brarobex.global.enums.UiMode

object UiModeHelper {
    // hint flags
    private const val HINT_SUPPORTS_DARK_TEXT = 1
    private const val HINT_SUPPORTS_DARK_THEME = 1 shl 1

    private const val MAX_DARK_AREA = 0.025f
    private const val DARK_PIXEL_CONTRAST = 6.0f

    // Parameters below allow to configure whether theme should be dark or light
    // depending on WallpaperColors output:
    // 1) If image's mean luminance is less than DARK_THEME_MEAN_LUMINANCE, then
    // dark theme is applied. Value can vary in range 0...1
    private const val DARK_THEME_MEAN_LUMINANCE = 0.25f

    // 2) If image's mean luminance is greater than BRIGHT_IMAGE_MEAN_LUMINANCE and
    // contains less than MAX_DARK_AREA of dark pixels, then dark text is
    // supported. Value range: 0...1
    private const val BRIGHT_IMAGE_MEAN_LUMINANCE = 0.75f

    fun getSystemUiMode(context: Context): UiMode {
        // From API 29 the system night-mode flag decides. An undefined or unknown flag gives NONE
        // instead of guessing.
        if (Build.VERSION.SDK_INT >= 29) {
            return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> UiMode.LIGHT
                Configuration.UI_MODE_NIGHT_YES -> UiMode.DARK
                Configuration.UI_MODE_NIGHT_UNDEFINED -> UiMode.NONE
                else -> UiMode.NONE
            }
        }

        // On API 27–28 the theme is inferred from the wallpaper colors. Below 27 the result is
        // always NONE.
        if (Build.VERSION.SDK_INT >= 27) {
            val manager = WallpaperManager.getInstance(context)
            val wallpaperColors: WallpaperColors = manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                ?: // no wallpaper available
                return UiMode.NONE

            val primaryColor: Color = wallpaperColors.primaryColor
            val primaryColorArgb = primaryColor.toArgb()
            // A missing secondary color falls back to primary, and a missing tertiary color falls
            // back to secondary, so the bitmap always has three valid colors.
            val secondaryColor = wallpaperColors.secondaryColor?.toArgb() ?: primaryColorArgb
            val tertiaryColor = wallpaperColors.tertiaryColor?.toArgb() ?: secondaryColor

            val bitmap = generateBitmapFromColors(primaryColorArgb, secondaryColor, tertiaryColor)
            val hints = calculateDarkHints(bitmap)
            // Only the dark-theme hint is used. The dark-text hint has no effect on the result.
            return when (hints and HINT_SUPPORTS_DARK_THEME) {
                HINT_SUPPORTS_DARK_THEME -> UiMode.DARK
                else -> UiMode.LIGHT
            }
        }

        return UiMode.NONE
    }

    private fun generateBitmapFromColors(primaryColor: Int, secondaryColor: Int, tertiaryColor: Int): Bitmap {
        val colors = intArrayOf(primaryColor, secondaryColor, tertiaryColor)

        // Create one 6x1 bitmap to calculate colors mean luminance
        val bitmap = Bitmap.createBitmap(6, 1, Bitmap.Config.ARGB_8888)
        // Weights the colors 3:2:1 across 6 pixels. Pixels 0–2 are primary, 3–4 are secondary and
        // pixel 5 is tertiary.
        for (i in 0..2) {
            bitmap.setPixel(i, 0, colors[0])
        }
        for (i in 3..4) {
            bitmap.setPixel(i, 0, colors[1])
        }
        for (i in 5..5) {
            bitmap.setPixel(i, 0, colors[2])
        }
        return bitmap
    }

    private fun calculateDarkHints(source: Bitmap?): Int {
        if (source == null) {
            return 0
        }
        var darkPixels = 0

        val bitmapSize = source.width * source.height
        val pixels = IntArray(bitmapSize)
        var totalLuminance = 0.0
        // For the 6-pixel bitmap this is 6 × 0.025 = 0.15, truncated to 0. So darkPixels <
        // maxDarkPixels never holds there.
        val maxDarkPixels: Int = (bitmapSize * MAX_DARK_AREA).toInt()
        val tmpHsl = FloatArray(3)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        for (i in 0..bitmapSize-1) {
            ColorUtils.colorToHSL(pixels[i], tmpHsl)
            // Lightness from HSL, in the range 0..1.
            val luminance: Float = tmpHsl[2]
            val alpha: Int = Color.alpha(pixels[i])

            // Make sure we don't have a dark pixel mass that will
            // make text illegible.
            val satisfiesTextContrast: Boolean = ColorUtils.calculateContrast(
                pixels[i],
                Color.BLACK
            ) > DARK_PIXEL_CONTRAST
            // Fully transparent pixels never count as dark.
            if (!satisfiesTextContrast && alpha != 0) {
                darkPixels++
            }
            totalLuminance += luminance
        }

        // Here we take the simple average of the pixels' luminance.
        val meanLuminance = totalLuminance / bitmapSize

        // Bright images with few dark pixels support dark text.
        val shouldBeDarkTheme = (meanLuminance > BRIGHT_IMAGE_MEAN_LUMINANCE
                && darkPixels < maxDarkPixels)
        var hints = 0
        if (shouldBeDarkTheme) hints = hints or HINT_SUPPORTS_DARK_TEXT
        // For example, a mean lightness of 0.2 sets the dark-theme hint, while 0.25 or more does
        // not.
        if (meanLuminance < DARK_THEME_MEAN_LUMINANCE) hints = hints or HINT_SUPPORTS_DARK_THEME
        return hints
    }
}
