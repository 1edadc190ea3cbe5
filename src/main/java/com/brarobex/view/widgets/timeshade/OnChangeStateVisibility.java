/*
 * Host callbacks for a prayer row: anchor or close a popup, toggle edit mode, reset or restore
 * times.
 */
package com.brarobex.view.widgets.timeshade;

import android.graphics.Rect;
import android.view.View;

public interface OnChangeStateVisibility {
    void showPopup(Rect r, View v, int id);

    void changeStateEditTime();

    void resetTime();

    void useLastTime();

    void destroyPopup();
}
