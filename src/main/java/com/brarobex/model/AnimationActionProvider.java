/*
 * Resizes a view over 300 ms toward heights supplied by a HeightGetter. An expand action at index
 * 0 and a collapse action at index 1 each give the target height and act as the animation
 * listener, forwarding start and end to the shared OnAnimationListListener. runAnimation(View)
 * toggles between the two; runAnimation(View, boolean) picks one directly.
 */
package com.brarobex.model;

import android.view.View;

import com.brarobex.model.actions.AnimationAction;
import com.brarobex.model.actions.CollapseAnimationAction;
import com.brarobex.model.actions.ExpandAnimationAction;

import java.util.LinkedList;

public class AnimationActionProvider {

    private static final int MILLISECONDS_DURATION = 300;
    private static final int EXPAND_ANIMATION_INDEX = 0;
    private static final int COLLAPSE_ANIMATION_INDEX = 1;

    private LinkedList<AnimationAction> animationActions;
    /**
     * Position of the next action for the toggling runAnimation; it may equal the list size after
     * a call and is wrapped on the next one.
     */
    private int index;

    public AnimationActionProvider(OnAnimationListListener listener, HeightGetter getter) {
        animationActions = new LinkedList<>();
        animationActions.add(new ExpandAnimationAction(listener, getter));
        animationActions.add(new CollapseAnimationAction(listener, getter));
        index = EXPAND_ANIMATION_INDEX;
    }

    public void resetLoop() {
        index = 0;
    }

    private AnimationAction getAnimationAction() {
        // Example: index 0 returns expand and becomes 1; then collapse and 2; then it wraps to 0
        // and returns expand again.
        if (index >= animationActions.size()) {
            index = 0;
        }
        return animationActions.get(index++);
    }

    public void runAnimation(View view) {
        AnimationAction action = getAnimationAction();
        ResizeAnimation animation = new ResizeAnimation(view, action.getTargetHeight());
        animation.setDuration(MILLISECONDS_DURATION);

        animation.setAnimationListener(action);
        view.startAnimation(animation);
    }

    public void runAnimation(View view, boolean isExpand) {
        // Does not move index, so after a toggled expand and then an explicit collapse, the next
        // toggled call still collapses.
        int actionIndex = isExpand ? EXPAND_ANIMATION_INDEX : COLLAPSE_ANIMATION_INDEX;
        AnimationAction action = animationActions.get(actionIndex);
        ResizeAnimation animation = new ResizeAnimation(view, action.getTargetHeight());
        animation.setDuration(MILLISECONDS_DURATION);

        animation.setAnimationListener(action);
        view.startAnimation(animation);
    }

    public interface OnAnimationListListener {
        void onStartExpandAction();
        void onEndExpandAction();
        void onStartCollapseAction();
        void onEndCollapseAction();
    }

    public interface HeightGetter {
        int getExpandTargetHeight();
        int getCollapseTargetHeight();
    }
}
