/*
 * Base class for small floating views that fade in next to an anchor and remove themselves from a
 * parent when hidden. Each constructor inflates the subclass's getLayoutResource layout into this
 * frame, then starts it invisible in the CLOSE state. Subclasses position themselves in
 * setPositionAndShow and call show or hideAndDestroy. The fade-out ends in destroy, which detaches
 * the view from the ViewGroup given to setLayoutView and calls the subclass's stopAdhan.
 */
package com.brarobex.view.widgets.timeshade;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PopupWidget extends FrameLayout {
    private static final String TAG = PopupWidget.class.getSimpleName();
    /**
     * Offset subclasses use when placing the popup, computed once from system display metrics at
     * class load; at density 2.0 it is 20 px.
     */
    static final int icRadius = dpToPx(10);
    private States state;
    private ViewGroup layoutView;
    /**
     * Stored for subclasses; stays 0 until setIndex is called.
     */
    private int index;

    public PopupWidget(Context context) {
        super(context);
        setupWidget(context);
    }

    public PopupWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget(context);
    }

    public PopupWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(context);
    }

    /**
     * Uses system-wide density rather than the view's context and truncates, so 3 dp at density
     * 1.5 gives 4.5, returned as 4.
     */
    public static int dpToPx(int dp) {
        return (int) (
                dp
                        * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * destroy removes this view only from the group set here; anything that is not a ViewGroup is
     * rejected at once.
     */
    public void setLayoutView(View layoutView) {
        if (!(layoutView instanceof ViewGroup))
            throw new IllegalArgumentException("LayoutView must be instance of ViewGroup");
        this.layoutView = (ViewGroup) layoutView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void setPositionAndShow(Rect rect, View view);

    public abstract int getLayoutResource();

    /**
     * Runs inside the superclass constructor, before subclass fields are initialized, so
     * getLayoutResource must not depend on subclass state. Being private, it is not overridden by
     * subclasses' own setupWidget methods; both run.
     */
    private void setupWidget(Context context) {
        inflate(context, getLayoutResource(), this);
        setVisibility(View.INVISIBLE);
        state = States.CLOSE;
    }

    public States getState() {
        return state;
    }

    public void show() {
        setAlpha(0);
        setVisibility(View.VISIBLE);
        // OPEN is set when the fade starts, not when it finishes.
        state = States.OPEN;
        // This no-op listener replaces the one hideAndDestroy installs on the same view animator,
        // so its end-of-fade removal does not fire for a fade-in.
        animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void hideAndDestroy() {
        // IN_PROGRESS covers the 500 ms fade; CLOSE and removal happen only when the animation
        // ends.
        state = States.IN_PROGRESS;
        setAlpha(1);
        animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                state = States.CLOSE;
                destroy();

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void destroy() {
        // With no layout view set, nothing is removed and stopAdhan is not called.
        if (layoutView != null) {
            layoutView.removeView(this);
            Log.d(TAG, "destroy: remote_widget is destroyed");
            stopAdhan();
        }
    }

    public abstract void stopAdhan();



    public enum States {
        CLOSE, IN_PROGRESS, OPEN
    }
}
