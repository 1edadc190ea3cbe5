/*
 * Passes each touch event to a GestureDetector, whose inner listener decides whether a fling
 * counts as a swipe. onSwipeLeft and onSwipeBottom do nothing here; a subclass overrides them to
 * act. onTouch returns what the detector returns, so the view treats an event as consumed whenever
 * the detector handled it.
 */
package com.brarobex.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a left or downward fling into a swipe callback.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both limits are strict lower bounds. Distance is in pixels and velocity in pixels per
     * second, as GestureDetector reports them, and a fling must exceed both on the axis that
     * decides its direction.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for every down event keeps the detector following the gesture.
            // Without it the detector would not report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With no starting event there is no distance to measure, so the fling is ignored.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // The larger movement decides the axis. A move of dx -150 and dy 40 is horizontal and
            // counts as a left swipe if abs(velocityX) exceeds 100. A rightward move returns
            // false.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (diffX < -SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    onSwipeLeft();
                    return true;
                }
            } else if (diffY > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                onSwipeBottom();
                return true;
            }
            return false;
        }
    }
}
