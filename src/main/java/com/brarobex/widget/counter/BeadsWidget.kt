/*
 * Runs a home-screen tap counter widget that draws thirteen beads along one line and reacts to its
 * broadcasts. onReceive branches on the intent action. Undo and reset change AppSettings.count and
 * previousCount, then call render for each widget. A click raises the count and, for each widget,
 * runs a twelve-frame Bead.createBeads animation on one reused bitmap, while a sibling coroutine
 * plays the click sound and vibration. All other actions, including the one updateAll sends, call
 * render with the stored count.
 */
package com.brarobex.widget.counter

import util.Density
import util.Wave
import settings.AppSettings
import android.app.PendingIntent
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
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.content.getSystemService
import logging.AppLogger as AppLog
import com.brarobex.NamazApplication
import com.brarobex.R
import errors.ErrorLogger as ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Each broadcast handled by this receiver may use a fresh instance, so the lazy players and
 * vibrator below are created on their first use by that instance.
 */
class BeadsWidget : AppWidgetProvider() {
  /**
   * A single circle whose centre and radius are fixed at construction; isFilled only selects which
   * of the two paints draw uses.
   */
  class Bead(
    private var x: Float,
    private var y: Float,
    private var radius: Float,
    private val isFilled: Boolean
  ) {
    companion object {
      /**
       * Builds the beads for one animation frame: `it` is the frame step in 0 until length, count
       * is the counter value, and isVertical moves beads along y instead of x.
       */
      fun createBeads(center: PointF, maxRadius: Float, incrementDecrement: Float, space: Float, isVertical: Boolean, it: Int, length: Int, count: Int, vibrateInterval: Int): List<Bead> {
        val waveRange = 0 until length
        // Radii peak at index 6 and shrink by incrementDecrement per step outward, e.g. maxRadius
        // 90 and step 15 give 0, 15, …, 90, …, 15, 0.
        val innerRadiuses = List(13) { index ->
          maxRadius - abs(index - 6) * incrementDecrement
        }
        // Distance of each bead's centre from the middle bead, positive for indexes below 6 and
        // negative above it.
        val xOffsets = List(13) { index ->
          val xOffsetAbs = abs(index - 6)
          val negative = if (index > 6) -1 else 1;
          var xOffset = 0f
          for (i in 0 until xOffsetAbs) {
            // Sums radius, gap and next radius walking outward on the right half, which mirrors
            // the left; with radii 90, 75, 60 and space 22.5, index 5 gets 187.5 and index 4 gets
            // 187.5 + 157.5 = 345.
            xOffset += innerRadiuses[i + 6] + space + innerRadiuses.getOrElse(i + 7) { _ -> 0f }
          }
          xOffset * negative
        }
        val centerX = center.x
        return List(13) { index ->
          val innerRadius = innerRadiuses[index]
          // Left-of-centre beads take their right neighbour's larger radius, so indexes 5 and 6
          // both use maxRadius.
          val radius = innerRadius.coerceAtLeast(innerRadiuses.getOrElse(index + 1) { _ -> 0f })
          val sample = Wave.sample(it, waveRange, radius)
          val xOffset = xOffsets[index]
          val offsetRadiusX = xOffsets.getOrElse(index + 1) { _ -> 0f }
          // Index 6 gets max(0, negative) = 0; other indexes keep their own offset, except that
          // index 12 falls back to comparing with 0.
          val offsetRadius = xOffset.coerceAtLeast(offsetRadiusX)
          // Both the radius and the position are passed through Wave.sample at the current frame
          // step.
          val offset = Wave.sample(it, waveRange, offsetRadius)
          val centerY = center.y
          val x = centerX + if (isVertical) 0f else offset
          // Vertical layouts keep x at the centre and subtract the offset from y.
          val y = centerY.let { if (isVertical) it - offset else it }
          val beadIndex = index - count
          // Equals count + 5 - index; with count 30 and vibrateInterval 33, index 2 gives 33 and
          // is filled, while an interval of 0 or a value of 0 never fills.
          val isFilled = 5 - beadIndex
          Bead(x, y, sample, isFilled = vibrateInterval != 0 && isFilled % vibrateInterval == 0 && isFilled != 0)
        }
      }
    }

    fun isFilled(): Boolean = isFilled

    fun draw(canvas: Canvas, paint: Paint) {
      canvas.drawCircle(x, y, radius, paint)
    }
  }

  /**
   * Player for the click tone, using alarm usage and its own audio session; its completion
   * listener releases it after it finishes playing.
   */
  private val clickSound: MediaPlayer by lazy {
    val audioAttributes = AudioAttributes.Builder()
      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
      .setUsage(AudioAttributes.USAGE_ALARM)
      .build()
    val context = NamazApplication.context()
    val audioManager = context.getSystemService<AudioManager>()!!
    MediaPlayer.create(context, R.raw.click, audioAttributes, audioManager.generateAudioSessionId())
      .apply { setOnCompletionListener { it.release() } }
  }

  private val resetSound: MediaPlayer by lazy {
    val audioAttributes = AudioAttributes.Builder()
      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
      .setUsage(AudioAttributes.USAGE_ALARM)
      .build()
    val context = NamazApplication.context()
    val audioManager = context.getSystemService<AudioManager>()!!
    MediaPlayer.create(context, R.raw.reset_soft, audioAttributes, audioManager.generateAudioSessionId())
      .apply { setOnCompletionListener { it.release() } }
  }

  private val undoSound: MediaPlayer by lazy {
    val audioAttributes = AudioAttributes.Builder()
      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
      .setUsage(AudioAttributes.USAGE_ALARM)
      .build()
    val context = NamazApplication.context()
    val audioManager = context.getSystemService<AudioManager>()!!
    MediaPlayer.create(context, R.raw.segundo, audioAttributes, audioManager.generateAudioSessionId())
      .apply { setOnCompletionListener { it.release() } }
  }

  /**
   * The non-null assertion throws if the system returns no Vibrator service.
   */
  private val vibrator by lazy { NamazApplication.context().getSystemService<Vibrator>()!! }

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle?
  ) {
    val configuration = context.resources.configuration
    // Portrait orientation selects which min/max size options are read and is passed on to render.
    val isVertical = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    val state = AppSettings
    render(context, appWidgetManager, appWidgetId, isVertical, state.count, state.vibrateInterval, clicked = false, options = newOptions)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // Lets the base provider dispatch the standard widget actions before the custom ones are
    // checked.
    super.onReceive(context, intent)

    val action = intent.action
    AppLog.info("onReceive: action - $action")
    val configuration = context.resources.configuration
    val isVertical = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    val palePurple = context.getColor(R.color.pale_purple)
    val darkPurple = context.getColor(R.color.dark_purple)

    val widgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = widgetManager.getAppWidgetIds(ComponentName(context, BeadsWidget::class.java))
    // Ids whose provider info is null are skipped by every branch.
    val filteredIds = appWidgetIds.filter { id -> widgetManager.getAppWidgetInfo(id) != null }

    val state = AppSettings
    val vibrateInterval = state.vibrateInterval

    when (intent.action) {
      "brarobex.beads_widget.action_undo" -> {
        val previousCount = state.previousCount
        // previousCount itself is left unchanged, so a second undo restores the same value again.
        state.count = previousCount
        filteredIds.forEach { appWidgetId ->
          render(context, widgetManager, appWidgetId, isVertical, previousCount, vibrateInterval, clicked = false)
        }
        try {
          undoSound.start()
        } catch (e: Exception) {
          ErrorReporter.report(e)
        }
        return
      }

      "brarobex.beads_widget.action_reset" -> {
        // Saves the current count before zeroing it, so that undo can restore it.
        state.previousCount = state.count
        state.count = 0
        filteredIds.forEach { appWidgetId ->
          render(
            context, widgetManager, appWidgetId, isVertical, 0, vibrateInterval, clicked = true
          )
        }
        try {
          resetSound.start()
        } catch (e: Exception) {
          ErrorReporter.report(e)
        }
        return
      }

      "brarobex.beads_widget.action_click" -> {
        val time = System.currentTimeMillis()
        // Clicks within 500 ms of the last one are dropped; abs also drops them if the clock has
        // moved backwards.
        if (abs(time - state.lastClickTime) <= 500) return
        state.lastClickTime = time
        // Keeps the broadcast alive after onReceive returns, until finish is called at the end of
        // the coroutine.
        val pendingResult = goAsync()
        GlobalScope.launch(Dispatchers.Default) {
          val jobs = mutableListOf<Job>()

          // Increase count
          state.count = state.count + 1
          // Captured once, so every frame and the feedback for this click use the same value.
          val count = state.count

          filteredIds.forEach { appWidgetId ->
            val options = widgetManager.getAppWidgetOptions(appWidgetId)
            // Portrait reads minimum width and maximum height; landscape reads maximum width and
            // minimum height.
            val minWidth = options.getInt(if (isVertical) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            val maxHeight = options.getInt(if (isVertical) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            // Taller than 110% of the width counts as ultra wide, e.g. 100 wide and 120 high.
            val isUltraWide = (maxHeight > minWidth * 1.1)

            // Subtracts 36 from the height, or from the width when ultra wide, before scaling by
            // Density.scale().
            val height = (maxHeight - if (isUltraWide) 0f else 36f) * Density.scale()
            val width = (minWidth - if (isUltraWide) 36f else 0f) * Density.scale()
            AppLog.info("height: $height, width: $width")
            if (width <= 0) {
              AppLog.warn("height: $height, width: $width")
              return@forEach
            }

            if (height <= 0) {
              AppLog.warn("height: $height, width: $width")
              return@forEach
            }

            // The ultra-wide layout is also the one in which beads are stacked vertically, since
            // isUltraWide is passed as isVertical.
            val layout = if (isUltraWide) R.layout.counter_beads_widget_ultra_wide else R.layout.counter_beads_widget

            // Beads details
            val counterTotalTurn = count
            // The beads run along the longer side, and the bitmap takes half of the other side.
            val counterTrackLength = if (isUltraWide) width else height
            val counterSteps = 12
            val counterPixelWidth = if (isUltraWide) width / 2 else width
            val counterPixelHeight = if (isUltraWide) height else height / 2
            val counterPixelSize = PointF(counterPixelWidth / 2, counterPixelHeight / 2)

            val counterCenter = counterPixelSize
            // For a non-ultra-wide height of 400 this gives radius 90, step 15 and space 22.5, so
            // the end beads reach radius 0.
            val counterRadius = counterTrackLength / 4 * 0.9f
            val counterDec = counterRadius / 6
            val counterSpace = counterRadius / 4

            // A single bitmap per widget is redrawn for every frame of the animation.
            val counterBitmap = Bitmap.createBitmap(counterPixelWidth.toInt(), counterPixelHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(counterBitmap)

            // Sound and vibration feedback after a short delay, on the main thread
            jobs += launch {
              // Feedback starts 300 ms after the click and runs on the main thread, sharing the
              // parent coroutine with the animation.
              delay(300)
              withContext(Dispatchers.Main.immediate) {
                try {
                  if (state.soundEnabled) {
                    clickSound.start()
                  }
                  // Vibrates only when the new count is a multiple of a non-zero vibrateInterval.
                  if (vibrateInterval != 0 && (count % vibrateInterval) == 0) {
                    val audioAttributes = AudioAttributes.Builder()
                      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                      .setUsage(AudioAttributes.USAGE_ALARM)
                      .build()
                    // Timings alternate off and on: no wait, 200 ms buzz, 100 ms pause, 350 ms
                    // buzz; -1 means no repeat.
                    vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 200, 100, 350), -1), audioAttributes)
                  }
                } catch (e: Exception) {
                  ErrorReporter.report(e)
                }
              }
            }

            jobs += launch {
              repeat(counterSteps) {
                // Clears the previous frame, because the same bitmap is reused.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                AppLog.debug("it: $it")
                val beads = Bead.createBeads(
                  counterCenter, counterRadius, counterDec, counterSpace, isUltraWide, it, counterSteps, counterTotalTurn, vibrateInterval
                )

                // The paint names are crossed: filled beads are drawn in dark purple and all
                // others in pale purple.
                val darkPurplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                  color = palePurple
                }

                val palePurplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                  color = darkPurple
                }

                beads.forEach { bead -> bead.draw(canvas, if (bead.isFilled()) palePurplePaint else darkPurplePaint) }

                val view = RemoteViews("com.brarobex", layout)
                view.setImageViewBitmap(R.id.image, counterBitmap)
                // Only the last frame sets the count text and the reset button, so they change
                // once the animation ends.
                if (it == counterSteps - 1) {
                  // update text
                  view.setTextViewText(R.id.count, counterTotalTurn.toString())

                  val intent2 = Intent(context, BeadsWidget::class.java).setAction("brarobex.beads_widget.action_reset")
                  // Using appWidgetId as the request code gives each widget its own PendingIntent.
                  val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                  val icon = if (isUltraWide) R.drawable.faded_arrow_20 else R.drawable.faded_arrow
                  view.setImageViewResource(R.id.reset_icon, icon)
                  view.setOnClickPendingIntent(R.id.reset_icon, pendingIntent)
                }
                // A partial update merges these views into the widget's current ones instead of
                // replacing them.
                widgetManager.partiallyUpdateAppWidget(appWidgetId, view)
                // Waits 30 ms between frames, so the twelve frames take roughly 360 ms.
                delay(30)
              }
            }
          }

          // Waits for both jobs of every widget, then ends the async broadcast.
          jobs.joinAll()
          try {
            pendingResult?.finish()
          } catch (error: IllegalStateException) {
            AppLog.warn("Error thrown when trying to finish broadcast", error)
          }
        }
        // Returns so the default re-render below does not overwrite the animation.
        return
      }
    }

    // Any other action, including ACTION_UPDATE_BEADS sent by updateAll, re-renders with the
    // stored count.
    val count = state.count
    filteredIds.forEach { appWidgetId ->
      render(context, widgetManager, appWidgetId, isVertical, count, vibrateInterval, clicked = false)
    }
  }

  companion object {
    /**
     * Refresh all current [BeadsWidget] widgets displayed on the AppScreen of the device
     *
     * @param context can be Application context
     */
    fun updateAll(context: Context) {
      val manager = AppWidgetManager.getInstance(context)
      val className = ComponentName(context, BeadsWidget::class.java)
      val appWidgetIds = manager.getAppWidgetIds(className)
      // Drops ids whose provider info is null, as onReceive does.
      val displayableIds = appWidgetIds.filter { id -> manager.getAppWidgetInfo(id) != null }
      // Update the widgets via a broadcast
      if (displayableIds.isNotEmpty()) {
        AppLog.info("update: ids - $displayableIds")
        // Explicit intent to this receiver; its action matches no onReceive branch, so it reaches
        // the default re-render of all widgets.
        val intent = Intent(context, BeadsWidget::class.java).setAction("brarobex.beads_widget.action_update")
        context.sendBroadcast(intent)
      }
    }
  }
}
