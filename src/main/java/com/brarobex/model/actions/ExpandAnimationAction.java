/*
 * Expand half of the AnimationActionProvider pair: the getter's expand height is the animation
 * target, and animation start and end are forwarded to the listener's expand callbacks.
 */
package com.brarobex.model.actions;

import android.view.animation.Animation;

import com.brarobex.model.AnimationActionProvider;

public class ExpandAnimationAction implements AnimationAction {

    private AnimationActionProvider.OnAnimationListListener listener;
    private AnimationActionProvider.HeightGetter heightGetter;

    public ExpandAnimationAction(AnimationActionProvider.OnAnimationListListener listener,
                                 AnimationActionProvider.HeightGetter heightGetter) {
        this.listener = listener;
        this.heightGetter = heightGetter;
    }

    @Override
    public int getTargetHeight() {
        // The height is fetched on each call, so a changed value applies to the next animation
        // built.
        return heightGetter.getExpandTargetHeight();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listener.onStartExpandAction();

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.onEndExpandAction();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
