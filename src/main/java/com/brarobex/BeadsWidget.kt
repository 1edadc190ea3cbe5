/*
 * Runs a home-screen bead counter widget that keeps its count in AppPreferences and draws a strip
 * of circles that slides one position on each tap. onReceive branches on the intent action. Reset
 * saves the current count for undo and zeroes it, undo restores the saved count, and every other
 * action except click redraws through updateBeadsWidget. A click is debounced, bumps the count and
 * then runs two coroutines side by side: one plays sound and vibrates, the other renders 12 frames
 * built by Bead.createBeads. The players and vibrator are lazy per provider instance, and
 * updateWidgets triggers a redraw from elsewhere by broadcasting ACTION_UPDATE.
 */
package com.brarobex

import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.PendingIntent.getBroadcast
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.content.getSystemService
import androidx.core.content.ContextCompat.getColor
import errors.ErrorLogger
import app.ext.density
import ext.interpolate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.prefs.AppPreferences
import kotlin.math.abs

/**
 * Receives widget broadcasts and option changes. It keeps no count of its own: every branch reads
 * or writes AppPreferences, so all placed widgets show the same value.
 */
class BeadsWidget : AppWidgetProvider() {

    /**
     * One circle of the strip, in bitmap pixel coordinates. The interval flag marks it as a
     * boundary bead, which is painted with the secondary colour.
     */
    class Bead(
        private var centerX: Float,
        private var centerY: Float,
        private var radius: Float,
        private val interval: Boolean
    ) {

        fun draw(canvas: Canvas, paint: Paint) {
            with(canvas) {
                drawCircle(centerX, centerY, radius, paint)
            }
        }

        /**
         * Read by the frame renderer to pick the light paint for boundary beads and the dark paint
         * for the rest.
         */
        fun isInterval(): Boolean = interval

        companion object {

            /**
             * Builds 13 beads for one animation frame out of totalFrames. The middle slot, index
             * 6, sits on the center, and every bead is placed between its own slot and the next
             * index's slot according to frame, so stepping frame moves the strip by one slot.
             */
            fun createBeads(
                center: PointF,
                mainRadius: Float,
                radiusDelta: Float,
                offset: Float,
                isVertical: Boolean,
                frame: Int,
                totalFrames: Int,
                beadsCount: Int,
                interval: Int
            ): List<Bead> {
                val frames = 0 until totalFrames

                // Radii shrink linearly away from the middle. With mainRadius 60 and radiusDelta
                // 10 this gives 0, 10, 20 … 60 … 20, 10, 0, so the end slots are invisible.
                val r = List(13) { mainRadius - abs(it - 6) * radiusDelta }
                // Distance of each bead from the center, accumulated from the middle bead outwards
                val i = List(13) {
                    // Number of gaps between this slot and the middle. Each gap adds both radii
                    // plus offset, so neighbouring circles touch only when offset is zero.
                    val steps = abs(it - 6)
                    // Slots before the middle get positive distances and slots after it negative
                    // ones. With r above and offset 15, slot 5 lands at +125 (60+15+50) and slot 7
                    // at -125.
                    val sign = if (it <= 6) +1 else -1
                    (0 until steps)
                        .fold(0.0f) { sum, step ->
                            sum + (r[6 + step] + offset +
                                    r.getOrElse(6 + step + 1) { 0.0f })
                        }
                        .times(sign)
                }

                // Missing neighbours default to 0f, so bead 12 moves toward distance 0 but keeps
                // radius 0 and never shows.
                return with(0 until 13) {
                    val centerX = center.x
                    map {
                        val firstRadius = r[it]
                        val secondRadius = r.getOrElse(it + 1) { 0f }
                        val firstI = i[it]
                        val secondI = i.getOrElse(it + 1) { 0f }
                        // Horizontal strips add the distance to x, and vertical strips subtract it
                        // from y, so lower indices sit to the right or above. In the interval
                        // test, interval 0 skips the modulo. For example, count 33 and interval 33
                        // mark index 5, because 5-5+33 = 33. A result of exactly 0 is excluded, so
                        // a zero count marks nothing.
                        Bead(
                            centerX = center.x + if (isVertical) 0f else interpolate(frame, frames, firstI..secondI),
                            centerY = center.y - if (isVertical) interpolate(frame, frames, firstI..secondI) else 0f,
                            radius = interpolate(frame, frames, firstRadius..secondRadius),
                            interval = interval != 0 && (5 - it + beadsCount) % interval == 0 && (5 - it + beadsCount) != 0
                        )
                    }
                }
            }

        }

    }

    /**
     * super runs first so the standard update, delete and options broadcasts still reach the base
     * class callbacks before the custom actions are handled.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.i("onReceive: action - ${intent.action}")
        // Orientation decides which option keys give the usable width and height.
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val ringCirclePrimary = getColor(context, R.color.widget_beads_circle_primary)
        val ringCircleSecondary = getColor(context, R.color.widget_beads_circle_secondary)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val beadsName = ComponentName(context, BeadsWidget::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(beadsName)
        // Keeps only ids whose provider info still resolves. Every branch below iterates this
        // filtered list.
        val beadsIds = appWidgetIds.filter {
            val info = appWidgetManager.getAppWidgetInfo(it)
            info != null
        }
        val localPrefs = AppPreferences
        // The selected index is the interval used both for boundary beads and for the vibration
        // check. A value of 0 turns both off.
        val tasbeIndex = localPrefs.selectedAdhanIndex
        // The old count goes into undoBeadsCount before zeroing. Only one step of undo exists, and
        // undo writes that value back without clearing it.
        if (intent.action == ACTION_RESET) {
            val n = localPrefs.beadCount
            localPrefs.undoBeadsCount = n
            localPrefs.beadCount = 0
            beadsIds.forEach {
                updateBeadsWidget(context, appWidgetManager, it, isPortrait, 0, tasbeIndex, true)
            }
            try {
                // The player is created on first use. Its completion listener releases it once
                // playback ends, and any exception is reported instead of stopping the broadcast.
                resetPlayer.start()
            } catch (ex: Exception) {
                ErrorLogger.report(ex)
            }
        } else if (intent.action == ACTION_UNDO) {
            val undoBeadsCount = localPrefs.undoBeadsCount
            localPrefs.beadCount = undoBeadsCount
            beadsIds.forEach {
                updateBeadsWidget(context, appWidgetManager, it, isPortrait, undoBeadsCount, tasbeIndex, false)
            }
            try {
                undoPlayer.start()
            } catch (ex: Exception) {
                ErrorLogger.report(ex)
            }
        } else if (intent.action == ACTION_CLICK) {
            // Taps less than 500 ms apart are dropped. With clicks at 1000 and 1400 ms the second
            // is ignored. abs also keeps a clock set backwards from blocking every later tap.
            val clickTime = System.currentTimeMillis()
            if (abs(clickTime - localPrefs.widgetBeadsLastClick) > 500) {
                localPrefs.widgetBeadsLastClick = clickTime
                // goAsync keeps the broadcast alive past onReceive's return. pendingResult.finish
                // must run after awaitAll, including when no widget produced work.
                val pendingResult = goAsync()
                GlobalScope.launch(Dispatchers.Default) {
                    // The read, add and write are not atomic. Two tap coroutines running at once
                    // could both read the same count.
                    localPrefs.beadCount = localPrefs.beadCount + 1
                    // The count is read back from prefs after it is stored, and this value is what
                    // gets displayed and checked for vibration.
                    val n = localPrefs.beadCount
                    // Each widget yields either no jobs or two Deferreds, sound and frames.
                    // flatMap joins them so a single awaitAll covers every widget.
                    beadsIds.flatMap { widgetId ->
                        val options = appWidgetManager.getAppWidgetOptions(widgetId)
                        val minWidthKey =
                            if (isPortrait) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH
                        val maxHeightKey =
                            if (isPortrait) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
                        val maxHeight = options.getInt(maxHeightKey)
                        val minWidth = options.getInt(minWidthKey)
                        // The widget counts as tall when its height exceeds its width by more than
                        // 10%. For maxHeight 200 and minWidth 100 it is tall, so h = 200·density
                        // and w = (100−36)·density.
                        val isAspectRatio = maxHeight > minWidth * 1.1
                        // 36 dp is taken off the axis that is not the strip's long axis. This
                        // leaves room beside the strip for the count and reset controls.
                        val h = (maxHeight - if (isAspectRatio) 0F else 6F * 6F) * density
                        val w = (minWidth - if (isAspectRatio) 6F * 6F else 0F) * density
                        AppLogger.i("height: $h, width: $w")
                        when {
                            // A widget with no size yet gets no jobs. The await and finish still
                            // run.
                            w <= 0f || h <= 0f -> {
                                AppLogger.w("height: $h, width: $w")
                                emptyList<Deferred<*>>()
                            }
                            else -> {
                                // Tall widgets get a bitmap w/2 wide and h high, and wide ones get
                                // w by h/2. For w 400 and h 200 the bitmap is 400×100, the center
                                // is (200, 50) and maxRadius is 200/4·0.9 = 45, so the middle
                                // bead's 90 px diameter fits.
                                val ringLayout = if (isAspectRatio) R.layout.widget_beads_v else R.layout.widget_beads_h
                                val rootHeight = if (isAspectRatio) w else h
                                val ringHeight = if (isAspectRatio) h else h / 2f
                                val ringWidth = if (isAspectRatio) w / 2f else w
                                val ringCenter = PointF(ringWidth / 2f, ringHeight / 2f)
                                val maxRadius = rootHeight / 4 * 0.9F
                                // One bitmap is shared by all frames of this widget and cleared
                                // before each redraw.
                                val resultBitmap = Bitmap.createBitmap(ringWidth.toInt(), ringHeight.toInt(), Bitmap.Config.ARGB_8888)
                                val resultCanvas = Canvas(resultBitmap)
                                listOf(
                                    async {
                                        // Feedback starts 300 ms after the tap while the frames
                                        // are running, on the main thread where the players are
                                        // used.
                                        delay(300L)
                                        withContext(Dispatchers.Main.immediate) {
                                            try {
                                                if (localPrefs.isBeadsSoundEnabled)
                                                    switchPlayer.start()
                                                // Vibrates when the new count is a multiple of the
                                                // interval. The pattern waits 0 ms, vibrates 200 ms,
                                                // pauses 100 ms and vibrates 350 ms. The repeat
                                                // index -1 plays it once.
                                                if (tasbeIndex != 0 && n % tasbeIndex == 0) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        val vibrateEffect = VibrationEffect.createWaveform(
                                                            longArrayOf(0L, 200L, 100L, 350),
                                                            -1
                                                        )
                                                        val audioAttributes = AudioAttributes.Builder()
                                                            .setUsage(AudioAttributes.USAGE_ALARM)
                                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                            .build()
                                                        vibrator.vibrate(vibrateEffect, audioAttributes)
                                                    } else {
                                                        vibrator.vibrate(longArrayOf(0L, 200L, 100L, 350), -1)
                                                    }
                                                }
                                            } catch (ex: Exception) {
                                                ErrorLogger.report(ex)
                                            }
                                        }
                                    },
                                    async {
                                        (0 until 12).forEach {
                                            // Runs 12 frames about 30 ms apart. Each frame clears
                                            // the bitmap to fully transparent before drawing,
                                            // because stale circles would otherwise remain.
                                            resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                                            AppLogger.e("it: $it")
                                            // The frame index, 12 total frames, the new count and
                                            // the selected index drive motion, size and boundary
                                            // marking.
                                            val beads = Bead.createBeads(
                                                center = ringCenter,
                                                mainRadius = maxRadius,
                                                radiusDelta = maxRadius / 6f,
                                                offset = maxRadius / 4f,
                                                isVertical = isAspectRatio,
                                                it, 12, n, tasbeIndex
                                            )

                                            val darkBead = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ringCirclePrimary }
                                            val lightBead = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ringCircleSecondary }

                                            beads.forEach {
                                                it.draw(resultCanvas, if (it.isInterval()) lightBead else darkBead)
                                            }

                                            // A fresh RemoteViews each frame holds only the
                                            // bitmap. A partial update changes just the views set
                                            // here and leaves the rest of the layout alone.
                                            val views = RemoteViews(
                                                "com.brarobex",
                                                ringLayout
                                            )
                                            views.setImageViewBitmap(R.id.widget_beads_canvas, resultBitmap)
                                            // The count text and reset button are set only on the
                                            // last frame. The widget id is the request code, so
                                            // each widget gets its own reset PendingIntent.
                                            if (it == 12 - 1) {
                                                views.setTextViewText(R.id.widget_beads_count, n.toString())

                                                val resetIntent = Intent(context, BeadsWidget::class.java)
                                                    .setAction(ACTION_RESET)
                                                val resetPendingIntent = getBroadcast(
                                                    context,
                                                    widgetId,
                                                    resetIntent,
                                                    FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
                                                )
                                                views.setImageViewResource(
                                                    R.id.widget_beads_reset,
                                                    if (isAspectRatio) R.drawable.ic_clear_widget_vertical else R.drawable.ic_clear_widget_horizontal
                                                )
                                                views.setOnClickPendingIntent(R.id.widget_beads_reset, resetPendingIntent)
                                            }
                                            appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
                                            delay(30L)
                                        }
                                    }
                                )
                            }
                        }
                    }.awaitAll()
                    pendingResult.finish()
                }
            }
        } else {
            // Covers ACTION_UPDATE, system update broadcasts and anything else not matched above.
            // It redraws with the stored count.
            val beadCount = localPrefs.beadCount
            beadsIds.forEach {
                updateBeadsWidget(context, appWidgetManager, it, isPortrait, beadCount, tasbeIndex, false)
            }
        }
    }

    /**
     * Redraws a resized widget at once, passing the new options along with the stored count and
     * selected index.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val localPrefs = AppPreferences
        updateBeadsWidget(
            context,
            appWidgetManager,
            appWidgetId,
            isPortrait,
            localPrefs.beadCount,
            localPrefs.selectedAdhanIndex,
            false,
            newOptions
        )
    }

    /**
     * Lazy per provider instance. The completion listener releases the player after its first
     * playback, so this instance is good for one play.
     */
    private val switchPlayer: MediaPlayer by lazy {
        MediaPlayer.create(
            /* context = */ NamazApplication.instance,
            /* resid = */ R.raw.switch_beads_sound,
            /* audioAttributes = */ AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
            /* audioSessionId = */ NamazApplication.instance
                .let { it.getSystemService<AudioManager>()!!.generateAudioSessionId() }
        ).apply { setOnCompletionListener { it.release() } }
    }

    private val resetPlayer: MediaPlayer by lazy {
        MediaPlayer.create(
            /* context = */ NamazApplication.instance,
            /* resid = */ R.raw.beads_reset,
            /* audioAttributes = */ AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
            /* audioSessionId = */ NamazApplication.instance
                .let { it.getSystemService<AudioManager>()!!.generateAudioSessionId() }
        ).apply { setOnCompletionListener { it.release() } }
    }

    /**
     * Same set-up as the other players, with the undo sound.
     */
    private val undoPlayer: MediaPlayer by lazy {
        MediaPlayer.create(
            /* context = */ NamazApplication.instance,
            /* resid = */ R.raw.beads_undo,
            /* audioAttributes = */ AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
            /* audioSessionId = */ NamazApplication.instance
                .let { it.getSystemService<AudioManager>()!!.generateAudioSessionId() }
        ).apply { setOnCompletionListener { it.release() } }
    }

    /**
     * The non-null assertion throws if the system returns no vibrator service.
     */
    private val vibrator: Vibrator by lazy {
        NamazApplication.instance.getSystemService<Vibrator>()!!
    }

    companion object {

        /**
         * The reset and click actions are matched in onReceive. ACTION_UPDATE and undo are only
         * told apart from unknown actions by their branches.
         */
        const val ACTION_UPDATE = "brarobex.beads_widget.action_update"
        const val ACTION_RESET = "brarobex.beads_widget.action_reset"
        const val ACTION_UNDO = "brarobex.beads_widget.action_undo"
        const val ACTION_CLICK = "brarobex.beads_widget.action_click"

        /**
         * Sends ACTION_UPDATE only when at least one bound widget exists. onReceive handles it in
         * its fallback branch and redraws with the stored count.
         */
        fun updateWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val beadsName = ComponentName(context, BeadsWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(beadsName).filter {
                val info = appWidgetManager.getAppWidgetInfo(it)
                info != null
            }
            if (appWidgetIds.isNotEmpty()) {
                AppLogger.i("update: ids - $appWidgetIds")
                Intent(context, BeadsWidget::class.java)
                    .setAction(ACTION_UPDATE).also(context::sendBroadcast)
            }
        }

    }

}
