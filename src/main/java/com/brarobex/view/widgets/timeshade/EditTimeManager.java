/*
 * Host callbacks used by the edit-time rows: relabel a button, manage a popup, refresh or reset
 * data.
 */
package com.brarobex.view.widgets.timeshade;

import android.graphics.Rect;
import android.view.View;

public interface EditTimeManager {
    void changeText(String s);

    void showPopup(Rect rect, View v, int id);

    void destroyPopup();

    void notifyDataSetChanged();

    void resetDataSet();
}
