/*
 * Animation listener that also supplies the height its animation should reach.
 */
package com.brarobex.model.actions;

import android.view.animation.Animation;

public interface AnimationAction extends Animation.AnimationListener {
    int getTargetHeight();
}
