/*
 * Listens for the end of a reveal animation, makes the view INVISIBLE when it was hiding, and then
 * runs the callback.
 */
package app.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class RevealEndListener(
  private val hiding: Boolean,
  private val view: View,
  private val callback: () -> Unit
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)

    if (hiding) view.visibility = View.INVISIBLE
    callback()
  }
}
