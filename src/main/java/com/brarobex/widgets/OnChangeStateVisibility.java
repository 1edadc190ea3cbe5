/*
 * Host callbacks a prayer row uses to toggle edit mode, reset times and manage popups.
 */
package com.brarobex.widgets;

import android.graphics.Rect;
import android.view.View;

public interface OnChangeStateVisibility {
    void useLastTime();
    void resetTime();
    void changeStateEditTime();
    void showPopup(Rect rect, View view, int index);
    void destroyPopup();
}
