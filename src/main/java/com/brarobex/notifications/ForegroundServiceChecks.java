/*
 * Reports whether a value is a ForegroundServiceStartNotAllowedException; taking Object lets any
 * value be tested, and null yields false.
 */
package com.brarobex.notifications;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceChecks {
  public static boolean isForegroundServiceStartNotAllowed(Object throwable) {
    return throwable instanceof ForegroundServiceStartNotAllowedException;
  }
}
