/*
 * Each animateExpansion call starts a new 250 ms ValueAnimator that writes the container's layout
 * height on every frame, from the height it has now to the target. The only state kept across
 * calls is the collapsed height, taken at the first call. When an animation ends the size listener
 * hears first, then the state listener's expanded or collapsed callback, then its end callback.
 */
package app.prayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a container's height between its collapsed height (the one it had before it first
 * expanded) and its expanded height (the size listener's, or its maximum until that is known),
 * then tells the state listener which state was reached.
 */
public class ExpandHelper {

    public interface SizeListener {
        int getExpandedHeight();

        int getMaxHeight();

        void onSizeAnimationEnd();
    }

    public interface StateListener {
        void onCollapsed();

        void onExpanded();

        void onStateAnimationEnd();
    }

    private static final long DURATION = 250L;

    private final SizeListener sizeListener;
    private final StateListener stateListener;
    /**
     * Below zero means not yet recorded.
     */
    private int collapsedHeight = -1;

    public ExpandHelper(SizeListener sizeListener, StateListener stateListener) {
        this.sizeListener = sizeListener;
        this.stateListener = stateListener;
    }

    public void animateExpansion(final View container, final boolean expand) {
        // Taken once: if the first call finds the container already expanded, that height becomes
        // the collapsed one.
        if (collapsedHeight < 0) collapsedHeight = container.getHeight();
        int expandedHeight = sizeListener.getExpandedHeight();
        // For example, an expanded height of 0 or 900 with a maximum of 600 gives 600.
        if (expandedHeight <= 0 || expandedHeight > sizeListener.getMaxHeight()) {
            expandedHeight = sizeListener.getMaxHeight();
        }
        // Starting from the current height lets a reversed animation continue from where the
        // container is.
        ValueAnimator animator = ValueAnimator.ofInt(container.getHeight(), expand ? expandedHeight : collapsedHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            container.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sizeListener.onSizeAnimationEnd();
                if (expand) {
                    stateListener.onExpanded();
                } else {
                    stateListener.onCollapsed();
                }
                stateListener.onStateAnimationEnd();
            }
        });
        animator.start();
    }
}
