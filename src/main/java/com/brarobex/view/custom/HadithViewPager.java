/*
 * Watches every touch in dispatchTouchEvent before the pager's own handling. It remembers where
 * the finger went down, and on lift it reports a tap if the finger moved less than the touch slop
 * on both axes. Every event still goes on to super, so swipes still page and taps still reach the
 * children.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The hadith pager: besides paging, it tells its listener of a tap (a touch that ends where it
 * began, within the touch slop) with the tap's screen coordinates.
 */
public class HadithViewPager extends ViewPager {

    public interface HadithPageListener {
        /**
         * The empty default lets implementers leave the method out.
         */
        default void onTouch(int x, int y) {
        }
    }

    private HadithPageListener listener;
    private float downX;
    private float downY;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public HadithViewPager(Context context) {
        super(context);
    }

    public HadithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHadithViewPagerTouchListener(HadithPageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates make the test independent of which page got the event.
                // The check is strict: with a slop of 8, a 5 px move counts as a tap but an 8 px
                // move does not.
                if (listener != null && Math.abs(ev.getRawX() - downX) < touchSlop
                        && Math.abs(ev.getRawY() - downY) < touchSlop) {
                    listener.onTouch((int) ev.getRawX(), (int) ev.getRawY());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
