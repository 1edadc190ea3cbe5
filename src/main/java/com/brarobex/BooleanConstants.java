package com.brarobex;

/**
 * Boxed constants that refer to the shared Boolean.TRUE and Boolean.FALSE instances.
 */
public final class BooleanConstants {
  public static final Boolean TRUE_VALUE = Boolean.TRUE;

  public static final Boolean FALSE_VALUE = Boolean.FALSE;

  /** Whether the tasbih bead picker follows swipes (BeadsPickerWidget.onTouchEvent). */
  public static final boolean beadPickerGesturesEnabled = true;
}
