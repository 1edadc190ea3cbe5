/*
 * Lets the user swipe the settings panel away to the left. While a drag is running, mView follows
 * the finger, unless the touch began over the adhan volume slider. On release, a long enough drag
 * or a fast enough fling slides the panel out and fades it, then reports a back press; otherwise
 * the panel springs back to x = 0. isPaused is set at drag start and is cleared only by the return
 * animation.
 */
package com.brarobex.page.menusettings

import android.animation.Animator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatSeekBar
import com.brarobex.R
import com.brarobex.utils.EventUtil
import com.brarobex.utils.androiidUtils.AndroidUtils
import app.ext.getTag as getTAG
import com.brarobex.view.custom.DraggableScrollView

internal class DragScrollListenerAction(
  private val setup: DragScrollSetup,
  private val mView: View,
): () -> Unit {

  override fun invoke() {
    setupDragListener()
  }

  private fun setupDragListener() {
    // Raw screen x at drag start, written by onDragStart and read by onDrag and onDragEnd.
    var startX = 0
    val accelerateInterpolator = AccelerateInterpolator(0.7F)
    val decelerateInterpolator = DecelerateInterpolator()

    // The close animation reports a back press whether it ends or is cancelled, so the panel is
    // always dismissed; isPaused is left set on this path.
    val closeAnimationListener = object: Animator.AnimatorListener {

      override fun onAnimationStart(animation: Animator) {}

      override fun onAnimationEnd(animation: Animator) {
        setup.fragment.interactionListener?.onFragmentInteraction(EventUtil.BackPressed)
      }

      override fun onAnimationCancel(animation: Animator) {
        setup.fragment.interactionListener?.onFragmentInteraction(EventUtil.BackPressed)
      }

      override fun onAnimationRepeat(animation: Animator) {}
    }

    // Clears the pause set in onDragStart once the panel has settled back at 0, or if that
    // animation is cancelled.
    val returnAnimationListener = object: Animator.AnimatorListener {

      override fun onAnimationStart(animation: Animator) {}

      override fun onAnimationEnd(animation: Animator) {
        setup.fragment.isPaused = false
      }

      override fun onAnimationCancel(animation: Animator) {
        setup.fragment.isPaused = false
      }

      override fun onAnimationRepeat(animation: Animator) {}
    }

    setup.fragment.requireView()
      .findViewById<DraggableScrollView>(R.id.menu_settings_scrollview)
      .setOnDragScrollViewListener(object: DraggableScrollView.OnDragScrollViewListener {

        // Dragging is not allowed while the touch is on the volume slider
        private fun isCanDrag(event: MotionEvent): Boolean {
          val x: Int = event.rawX.toInt()
          val y: Int = event.rawY.toInt()

          // Refreshes the fragment's shared sliderRect in screen coordinates, so it matches the
          // raw event coordinates it is tested against.
          setup.fragment.requireView()
            .findViewById<AppCompatSeekBar>(R.id.menu_adhan_volume_slider)
            .getGlobalVisibleRect(setup.fragment.sliderRect)

          return !setup.fragment.sliderRect.contains(x, y)
        }

        override fun onDragStart(event: MotionEvent): Boolean {
          return if (isCanDrag(event)) {
            Log.d(this.getTAG(), ": Drag started")
            setup.fragment.isPaused = true
            startX = event.rawX.toInt()
            true
          } else {
            Log.d(this.getTAG(), ": Dragging was blocked by slider")
            false
          }
        }

        override fun onDrag(event: MotionEvent) {
          Log.d(
            this.getTAG(),
            ": Dragging\t x: ${event.rawX.toInt()},\t y: ${event.rawY.toInt()}"
          )
          val x = event.rawX
          // Only leftward movement shifts the view. For example, with startX 500 and x 380 the
          // view moves to -120; any x at or right of startX pins it at 0. A zero duration applies
          // the move at once.
          mView.animate()
            .x(if (x < startX) x - startX else 0F)
            .setDuration(0L)
            .start()
        }

        override fun onDragEnd(
          event: MotionEvent,
          speed: Float,
        ) {
          Log.d(this.getTAG(), ": Drag ended")

          // Dismisses when the drag went left by more than 30% of the screen width, for example
          // more than 324 px on a 1080 px wide screen.
          val hide =
            ((startX - event.rawX) > (AndroidUtils.getScreenSize(setup.fragment.activity)
              .x * 0.3))
          // speed is negated, so only a negative speed can beat 80% of the system minimum fling
          // velocity.
          val swipe =
            (-speed) > setup.fragment.viewConfiguration.scaledMinimumFlingVelocity * 0.8

          if (hide || swipe) {
            // Moves a further 40% of the view's width to the left while fading it to transparent.
            mView.animate()
              .x(mView.x - (mView.width * 0.4F))
              .setInterpolator(decelerateInterpolator)
              .alpha(0F)
              .setDuration(150L)
              .setListener(closeAnimationListener)
              .start()
          } else {
            mView.animate()
              .x(0F)
              .setDuration(150L)
              .setInterpolator(accelerateInterpolator)
              .setListener(returnAnimationListener)
              .start()
          }
        }
      })
  }
}
