/*
 * Restricts a ViewPager's swiping to one configured direction and reports long vertical drags to a
 * listener. Both touch entry points first ask IsSwipeAllowed. It remembers the down point, judges
 * each move against it and, on release, fires the matching callback once before clearing its
 * flags. The ViewPager's own handling runs only when IsSwipeAllowed allows the event. An
 * IllegalArgumentException from that handling is swallowed and the event is reported as unhandled.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.brarobex.utils.androiidUtils.AndroidUtils;

public class MainViewPager extends ViewPager {

    /**
     * Receives onSwipeUp and onSwipeBottom on ACTION_UP. It may stay null, in which case nothing
     * is reported.
     */
    private OnMainViewPagerSwipeListener mListener;

    /**
     * Down point of the current gesture. It is written only for LEFT, RIGHT, DOWN or UP, since ALL
     * and NONE return before any tracking.
     */
    private float initialXValue;
    private float initialYValue;
    /**
     * Set during ACTION_MOVE once a vertical drag passes 100 px, then read and reset on ACTION_UP.
     */
    private boolean isSwipedUp = false;
    private boolean isSwipedDown = false;

    private ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    private SwipeDirection direction = SwipeDirection.ALL;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isSwiped = false;
        try {
            // Short-circuit: when the gesture is disallowed, the ViewPager never sees the event,
            // so the page does not move.
            if (IsSwipeAllowed(ev) && super.onTouchEvent(ev)) {
                isSwiped = true;
            }
        } catch (IllegalArgumentException e) {
        }
        return isSwiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isSwiped = false;
        try {
            if (IsSwipeAllowed(ev) && super.onInterceptTouchEvent(ev)) {
                isSwiped = true;
            }
        } catch (IllegalArgumentException e) {
        }
        return isSwiped;
    }

    /**
     * Checks if it's allowed to swipe in a certain direction
     *
     * @param event the swipe event
     * @return true if swipe is allowed
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        Log.d("DEBUG", "IsSwipeAllowed: dir = " + direction.name());
        if (direction == SwipeDirection.ALL) return true;
        if (direction == SwipeDirection.NONE) return false;//disable any swipe

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            initialYValue = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffX = event.getX() - initialXValue;
                float diffY = event.getY() - initialYValue;

                // True when the down y lies within 30 dp of the display height. That height is
                // compared with a view-relative y. Such drags are never flagged as a swipe up.
                boolean shouldIntercept = getResources().getDisplayMetrics().heightPixels - initialYValue < AndroidUtils.dpToPx(30, getContext());

                // Returning false drops the move for the pager. With RIGHT, a finger going from
                // x=200 to x=250 (diffX 50) is refused, so RIGHT and LEFT each block motion toward
                // their named side.
                if (diffX > 0 && direction == SwipeDirection.RIGHT) {
                    return false;
                } else if (diffX < 0 && direction == SwipeDirection.LEFT) {
                    return false;
                } else if (diffY > 100 && direction == SwipeDirection.DOWN) {
                    isSwipedDown = true;
                    return true;
                } else if (diffY < -100 &&
                        direction == SwipeDirection.UP &&
                        !shouldIntercept) {
                    isSwipedUp = true;
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Up wins over down when both flags are set. Both flags are then cleared so the next
        // gesture starts fresh.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("DEBUG", "Action Up: swup = " + isSwipedUp + ", swdn = " + isSwipedDown);
            if (isSwipedUp && mListener != null) {
                mListener.onSwipeUp();
            } else if (isSwipedDown && mListener != null) {
                mListener.onSwipeBottom();
            }
            isSwipedUp = false;
            isSwipedDown = false;
        }
        return true; //allow swipe
    }

    /**
     * Allow swiping to a certain direction only. Example: setAllowedSwipeDirection(SwipeDirection.ALL);
     *
     * @param direction the allowed direction to swipe
     */
    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setOnMainViewPagerSwipeListener(OnMainViewPagerSwipeListener listener) {
        mListener = listener;
    }

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, DOWN, UP, NONE
    }

    public interface OnMainViewPagerSwipeListener {
        void onSwipeUp();

        void onSwipeBottom();
    }
}
