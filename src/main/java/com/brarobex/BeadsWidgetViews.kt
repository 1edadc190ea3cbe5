/*
 * Renders the beads counter widget into a bitmap and pushes it, with the count text and two click
 * actions, through RemoteViews. The widget's size comes from its options bundle. Orientation is
 * derived from that size and decides which side loses 36 dp, which side is halved for the bitmap,
 * and which layout and reset icon are used. Both pending intents use the widget id as request code
 * but carry different actions, so they stay separate broadcasts for each widget instance.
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
import android.graphics.PointF
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.content.ContextCompat.getColor
import app.ext.getDensity
import logging.AppLogger

@SuppressLint("UseCompatLoadingForDrawables")
fun updateBeadsWidget(
    context: Context,
    widgetManager: AppWidgetManager,
    widgetId: Int,
    portrait: Boolean,
    value: Int,
    circle: Int,
    isUndo: Boolean,
    options: Bundle? = null
) {
    val primaryColor = getColor(context, R.color.widget_beads_circle_primary)
    val secondaryColor = getColor(context, R.color.widget_beads_circle_secondary)

    // In portrait the max height and min width are read, otherwise the min height and max width; a
    // bundle passed in takes precedence over the one stored in the manager.
    val (heightDp, widthDp) = (options ?: widgetManager.getAppWidgetOptions(widgetId))
        .run { getInt(if (portrait) "appWidgetMaxHeight" else "appWidgetMinHeight") to getInt(if (portrait) "appWidgetMinWidth" else "appWidgetMaxWidth") }
    // The widget counts as vertical only when its height exceeds its width by more than 10%:
    // 120x100 dp gives 120 > 110 and is vertical, while 105x100 stays horizontal.
    val isVertical = heightDp > widthDp * 1.1

    val heightPx = (heightDp - if (isVertical) 0f else 36f) * getDensity()
    val widthPx = (widthDp - if (!isVertical) 0f else 36f) * getDensity()
    AppLogger.info("height: $heightPx, width: $widthPx")
    // A missing option reads as 0 and gives a non-positive size, and createBitmap rejects zero
    // dimensions, so nothing is drawn.
    if (widthPx <= 0f || heightPx <= 0f) {
        AppLogger.warn("height: $heightPx, width: $widthPx")
        return
    }

    // The text size is 20% of the width when vertical, otherwise 26% (1.3 × 0.2) of the height.
    val textSize = if (isVertical) widthPx * 0.2f else heightPx * 1.3f * 0.2f
    // Радиус считается по исходной стороне, до деления пополам
    val side = if (isVertical) widthPx else heightPx
    val newHeight = if (!isVertical) heightPx / 2 else heightPx
    val newWidth = if (isVertical) widthPx / 2 else widthPx

    val center = PointF(newWidth / 2f, newHeight / 2f)
    // Example: vertical with widthPx 400 gives side 400, radius 90, beadRadius 15, thread 22.5,
    // and a bitmap 200 px wide, centred at x 100.
    val radius = (side / 4) * 0.9f

    val beadRadius = radius / 6f
    val thread = radius / 4

    val bitmap = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
    val cv = Canvas(bitmap)

    // The canvas is reset to fully transparent so only the beads show over the layout background.
    cv.drawColor(0, PorterDuff.Mode.CLEAR)

    BeadsWidget.Bead.createBeads(
        center,
        radius,
        beadRadius,
        thread,
        isVertical,
        11,
        12,
        value,
        circle
    ).forEach {
        // A fresh anti-aliased Paint is made for each bead, with the secondary colour for beads
        // where isInterval is true and the primary colour otherwise.
        it.draw(
            cv,
            Paint(Paint.ANTI_ALIAS_FLAG).apply { color = if (it.isInterval()) secondaryColor else primaryColor }
        )
    }

    val view = RemoteViews(
        "com.brarobex",
        if (isVertical) R.layout.widget_beads_v else R.layout.widget_beads_h
    )

    val clickIntent = Intent(context, BeadsWidget::class.java)
        .setAction("brarobex.beads_widget.action_click")
    val clickPendingIntent = PendingIntent.getBroadcast(
        context,
        widgetId,
        clickIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // The same button sends undo or reset depending on isUndo, and the icon chosen below matches
    // that action.
    val resetIntent = Intent(context, BeadsWidget::class.java)
        .setAction(if (isUndo) "brarobex.beads_widget.action_undo" else "brarobex.beads_widget.action_reset")
    val resetPendingIntent = PendingIntent.getBroadcast(
        context,
        widgetId,
        resetIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val resetIcon = if (isVertical) {
        if (isUndo) R.drawable.ic_undo_widget_vertical else R.drawable.ic_clear_widget_vertical
    } else {
        if (isUndo) R.drawable.ic_undo_widget_horizontal else R.drawable.ic_clear_widget_horizontal
    }

    with(view) {
        setImageViewBitmap(R.id.widget_beads_canvas, bitmap)
        setImageViewResource(R.id.widget_beads_reset, resetIcon)
        setOnClickPendingIntent(R.id.widget_beads_root, clickPendingIntent)
        setOnClickPendingIntent(R.id.widget_beads_reset, resetPendingIntent)
        setTextViewText(R.id.widget_beads_count, value.toString())
        setTextViewTextSize(R.id.widget_beads_count, TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    // This is a full update that replaces the whole view of this widget id.
    widgetManager.updateAppWidget(widgetId, view)
}
