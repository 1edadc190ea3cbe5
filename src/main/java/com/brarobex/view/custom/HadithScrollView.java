/*
 * Adds an on/off switch for touch scrolling and a callback that gets the new vertical offset. When
 * scrolling is off, both touch methods return false, so this view neither claims nor consumes the
 * gesture and a parent such as the pager can handle it.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The hadith page's scroll view: scrolling can be switched off (then touches pass through to the
 * pager), and a listener hears the vertical scroll position.
 */
public class HadithScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(int scrollY);
    }

    private boolean scrollEnabled = true;
    private OnScrollChangeListener scrollListener;

    public HadithScrollView(Context context) {
        super(context);
    }

    public HadithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback runs after super, so the view is already at the new offset. It gets only
        // the top offset, and it also fires for scrolls made from code.
        if (scrollListener != null) scrollListener.onScrollChanged(t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false return for ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
