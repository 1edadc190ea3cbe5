/*
 * Holds the error text for using startIntent before registering the application.
 */
package com.cyvimex.rx.activityresult;

public interface Locale {
    String RX_ACTIVITY_RESULT_NOT_REGISTER = "You must call RxActivityResult.register(application) before attempting to use startIntent";
}
