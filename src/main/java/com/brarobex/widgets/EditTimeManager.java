/*
 * Callbacks that EditTime uses to relabel an action button and to report a saved offset.
 */
package com.brarobex.widgets;

import android.graphics.Rect;
import android.view.View;

public interface EditTimeManager {
    void changeText(String text);

    void showPopup(Rect changedRect, View clickedView, int id);

    void destroyPopup();

    void notifyDataSetChanged();
}
