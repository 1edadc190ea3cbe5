/*
 * Base for overlay popups that fade in and out: subclasses supply the layout resource and the
 * positioning, and this class inflates the layout hidden and tracks a closed, closing or open
 * state. show fades in over 500 ms. hideAndDestroy fades out over 500 ms, then hides the popup,
 * marks it closed and removes it from the ViewGroup given to setLayoutView. Without that
 * ViewGroup, removal is skipped.
 */
package com.brarobex.widgets;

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
     * Evaluated once at class load from system display metrics.
     */
    static final int icRadius = dpToPx(10);
    private ViewGroup layoutView;
    private int index;
    private States state;
    /**
     * Multiplies by screen density and truncates, e.g. 10 dp at density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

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
     * Only a ViewGroup is accepted, because destroy calls removeView on it.
     */
    public void setLayoutView(View view){
        if(view instanceof ViewGroup){
            layoutView = (ViewGroup) view;
        }else{
            throw new IllegalArgumentException("LayoutView must be instance of ViewGroup");
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Runs from the constructor, so a subclass's getLayoutResource executes before that subclass's
     * own fields are initialized.
     */
    private void setupWidget(Context context){
        inflate(context, getLayoutResource(), this);
        setVisibility(INVISIBLE);
        state = States.CLOSE;
    }

    public States getState(){
        return state;
    }

    public abstract int getLayoutResource();
    public abstract void setPositionAndShow(Rect rect, View icAlarm);

    /**
     * Alpha is set to 0 before the view becomes visible so no opaque frame shows. The state turns
     * OPEN at once, not when the fade ends.
     */
    public void show(){
        setAlpha(0f);
        setVisibility(VISIBLE);
        state = States.OPEN;
        animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    public void hideAndDestroy(){
        // Stays IN_PROGRESS until onAnimationEnd sets CLOSE and removes the view.
        state = States.IN_PROGRESS;
        setAlpha(1f);
        animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(INVISIBLE);
                        state = States.CLOSE;
                        destroy();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Does nothing if setLayoutView was never called.
     */
    public void destroy(){
        if(layoutView!=null){
            layoutView.removeView(this);
            Log.d(TAG, "destroy: widget is destroyed");
        }

    }

    public enum States {
        CLOSE, IN_PROGRESS, OPEN
    }
}
