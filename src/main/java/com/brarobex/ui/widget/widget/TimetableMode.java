/*
 * Lists the two timetable display modes as an enum.
 */
package com.brarobex.ui.widget.widget;

public enum TimetableMode {
    NEAREST,
    TODAY
}
