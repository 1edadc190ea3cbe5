/*
 * Builds the Ramadan widget's RemoteViews. A square bitmap holds an icon partly covered by a
 * sector, with two progress arcs on top, and text sizes are scaled from the widget's smaller
 * dimension. updateRamadanWidget performs a full update. updateErrorVisibility and
 * updateLoaderVisibility change only visibility and click targets, through partial updates unless
 * forceUpdate is set. While loading, a tap on the root sends CLICK_SKIP; otherwise it sends
 * USER_UPDATE. updateRamadanWidget attaches USER_UPDATE only when the loading preference is false.
 */
package com.brarobex

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.drawable.updateBounds
import app.color.VibrationPattern
import app.ext.getDensity
import logging.AppLogger
import app.prefs.AppPreferences

/**
 * Draws a stroked arc that starts at 12 o'clock and sweeps `degree` clockwise. The canvas height
 * is used as the diameter, so the canvas is expected to be square. The oval is inset by half the
 * stroke so the ring stays inside the canvas: a height of 160 gives a stroke of 20 and an oval
 * from 10 to 150. The default 360 draws the full ring.
 */
fun drawProgressArc(canvas: Canvas, color: Int, degree: Int = 360) {
    val arcRadius = canvas.height.toFloat()
    val strokeWidth = arcRadius / 8f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        setStrokeWidth(strokeWidth)
        strokeCap = Paint.Cap.BUTT
    }
    canvas.drawArc(
        strokeWidth / 2,
        strokeWidth / 2,
        arcRadius - strokeWidth / 2,
        arcRadius - strokeWidth / 2,
        -90f,
        degree.toFloat(),
        false,
        paint
    )
}

/**
 * Places the icon in the middle half of the canvas, so a 160 px canvas gives bounds from 40 to
 * 120. When degree is below 360, it fills the rest of the circle, from -90 + degree through 360 -
 * degree, with `color`. Because the mode is SRC_ATOP, this colour lands only on pixels the icon
 * already drew, so the icon must be drawn first. For degree 90 the sector starts at 3 o'clock and
 * sweeps 270°, leaving the top-right quarter of the icon untouched.
 */
fun drawIcon(canvas: Canvas, icon: Drawable, degree: Int, color: Int) {
    val height = canvas.height
    val width = canvas.width
    val halfWidth = width / 4
    val halfHeight = height / 4
    icon.updateBounds(
        halfWidth,
        halfHeight,
        halfWidth * 3,
        halfHeight * 3
    )
    icon.draw(canvas)

    if (degree < 360) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            this.color = color
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        val mapDegree = (-90 + degree).toFloat()
        canvas.drawArc(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            mapDegree,
            360f - degree,
            true,
            paint
        )
    }
}

fun updateErrorVisibility(
    widgetManager: AppWidgetManager,
    widgetId: Int,
    portrait: Boolean,
    visible: Boolean,
    forceUpdate: Boolean,
    dark: Boolean
) {

    // The pair is built as (width key, height key) and read back swapped, so `max` holds the
    // height and `min` holds the width. In portrait these are the max height and min width; in
    // landscape, the min height and max width.
    val (max, min) = (if (portrait) {
        "appWidgetMinWidth" to "appWidgetMaxHeight"
    } else {
        "appWidgetMaxWidth" to "appWidgetMinHeight"
    }).let { widgetManager.getAppWidgetOptions(widgetId).run { getInt(it.second) to getInt(it.first) } }

    AppLogger.info("height: $max, width: $min")
    if (min <= 0 || max <= 0) {
        AppLogger.warn("height: $max, width: $min")
        return
    }
    // Example: a smaller side of 120 dp gives (120 − 17.5) / 10.25 = 10 dp of error text.
    val size = (Math.min(max, min) - 17.5f) / 10.25f
    val layoutId =
        if (dark) R.layout.widget_ramadan_dark else R.layout.widget_ramadan_light
    // The root content and the error message are mutually exclusive, and showing the error hides
    // the root.
    val rootVisibility = if (visible) View.GONE else View.VISIBLE
    val errorVisibility = if (visible) View.VISIBLE else View.GONE
    val view = RemoteViews("com.brarobex", layoutId).apply {
        setViewVisibility(R.id.ramadan_widget_root, rootVisibility)
        setTextViewTextSize(R.id.ramadan_error, TypedValue.COMPLEX_UNIT_DIP, size)
        setViewVisibility(R.id.ramadan_error, errorVisibility)
    }
    // forceUpdate replaces the whole view. Otherwise only these three changes are merged into the
    // view the widget already shows.
    if (forceUpdate) {
        widgetManager.updateAppWidget(widgetId, view)
    } else {
        widgetManager.partiallyUpdateAppWidget(widgetId, view)
    }
    AppLogger.info("setErrorVisibility: id - $widgetId, visible - ${errorVisibility == View.VISIBLE}")
}

fun updateLoaderVisibility(
    context: Context,
    widgetManager: AppWidgetManager,
    widgetId: Int,
    visibility: Int,
    dark: Boolean
) {
    val layoutId = if (dark) R.layout.widget_ramadan_dark else R.layout.widget_ramadan_light
    // The refresh icon is shown exactly when the loader is hidden, and the tap target switches
    // with it.
    val isRefreshVisible = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    val action = if (visibility == View.VISIBLE) "brarobex.RamadanWidget.CLICK_SKIP" else "brarobex.RamadanWidget.USER_UPDATE"
    val updateIntent = Intent(context, RamadanWidget::class.java)
        .setAction(action)
    val updatePendingIntent =
        PendingIntent.getBroadcast(
            context,
            widgetId,
            updateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    val view = RemoteViews("com.brarobex", layoutId).apply {
        setViewVisibility(R.id.ramadan_loading, visibility)
        setViewVisibility(R.id.ramadan_icon_refresh, isRefreshVisible)
        setOnClickPendingIntent(R.id.ramadan_widget_root, updatePendingIntent)
    }
    // A partial update keeps the bitmap and texts set by updateRamadanWidget.
    widgetManager.partiallyUpdateAppWidget(widgetId, view)
    AppLogger.info("setLoaderVisibility: id - $widgetId, visible - ${visibility == View.VISIBLE}")
}

@SuppressLint("UseCompatLoadingForDrawables")
fun updateRamadanWidget(
    context: Context,
    widgetManager: AppWidgetManager,
    widgetId: Int,
    portrait: Boolean,
    dark: Boolean,
    ramadanInfo: VibrationPattern,
    options: Bundle? = null
) {
    val orangeColor = getColor(
        context,
        if (dark) R.color.widget_ramadan_orange_dark else R.color.widget_ramadan_orange_light
    )
    val grayColor = getColor(
        context,
        if (dark) R.color.widget_ramadan_gray_dark else R.color.widget_ramadan_gray_light
    )
    val tintColor = getColor(
        context,
        if (dark) R.color.widget_ramadan_emoji_tint_dark else R.color.widget_ramadan_emoji_tint_light
    )
    // The `!!` throws if the drawable cannot be loaded.
    val icon = context.getDrawable(ramadanInfo.ramadanIcon)!!
    // Both progress values are fractions turned into degrees, so 0.25 gives 90°. progress drives
    // the icon sector and progress2 drives the orange arc.
    val iconDegree = (ramadanInfo.progress * 360f).toInt()
    val degree = (ramadanInfo.progress2 * 360f).toInt()
    val (max, min) = (if (portrait) {
        "appWidgetMinWidth" to "appWidgetMaxHeight"
    } else {
        "appWidgetMaxWidth" to "appWidgetMinHeight"
    }).let { (options ?: widgetManager.getAppWidgetOptions(widgetId)).run { getInt(it.second) to getInt(it.first) } }

    AppLogger.info("height: $max, width: $min")
    if (min <= 0 || max <= 0) {
        AppLogger.warn("height: $max, width: $min")
        return
    }
    // Math.min(max, min) / 2 is integer division. With 120 dp and density 2, the icon is (60 −
    // 12.75) × 2 = 94 px, the time text (120 − 17.5) / 8 = 12.8 dp, and the info text about 8.4
    // dp.
    val iconSize = ((Math.min(max, min) / 2 - 12.75f) * getDensity()).toInt()
    val timeTextSize = (Math.min(max, min) - 17.5f) / 8f
    val infoTextSize = (Math.min(max, min) - 17.5f) / 12.25f

    val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
    // The draw order matters: icon and sector first, then the gray full ring, then the orange arc
    // over it, so the orange covers the gray up to `degree`.
    Canvas(bitmap).run {
        drawIcon(this, icon, iconDegree, tintColor)
        drawProgressArc(this, grayColor)
        drawProgressArc(this, orangeColor, degree)
    }

    val layoutId = if (dark) R.layout.widget_ramadan_dark else R.layout.widget_ramadan_light
    val view = RemoteViews("com.brarobex", layoutId).apply {
        val isSkip = AppPreferences.instance.getRamadanWidgetLoading()
        // When the loading preference is true, this view sets no click handler on the root, and
        // the full update below then carries none.
        if (!isSkip) {
            val updateIntent = Intent(context, RamadanWidget::class.java)
                .setAction("brarobex.RamadanWidget.USER_UPDATE")
            val updatePendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    widgetId,
                    updateIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            setOnClickPendingIntent(R.id.ramadan_widget_root, updatePendingIntent)
        }
        setImageViewBitmap(R.id.ramadan_emoji_indicator, bitmap)
        setTextViewTextSize(R.id.ramadan_date, TypedValue.COMPLEX_UNIT_DIP, timeTextSize)
        setTextViewTextSize(R.id.first_time, TypedValue.COMPLEX_UNIT_DIP, timeTextSize)
        setTextViewTextSize(R.id.first_info, TypedValue.COMPLEX_UNIT_DIP, infoTextSize)
        setTextViewTextSize(R.id.second_time, TypedValue.COMPLEX_UNIT_DIP, timeTextSize)
        setTextViewTextSize(R.id.second_info, TypedValue.COMPLEX_UNIT_DIP, infoTextSize)
        setViewVisibility(R.id.ramadan_refresh_container, View.VISIBLE)
        setTextViewText(R.id.ramadan_date, ramadanInfo.ramadanRange)
        setTextViewText(R.id.first_time, ramadanInfo.ramadanMainValue)
        setTextColor(R.id.first_time, ramadanInfo.ramadanRangeBgColor)
        setTextViewText(R.id.first_info, ramadanInfo.ramadanTimeUntilTitle)
        setTextViewText(R.id.second_time, ramadanInfo.ramadanTimeUntilValue)
        setTextColor(R.id.second_time, ramadanInfo.progressColor)
        setTextViewText(R.id.second_info, ramadanInfo.ramadanTimeUntilSubtitle)
    }
    // The full update replaces any loader or error state set earlier through the partial updates.
    widgetManager.updateAppWidget(widgetId, view)
}
