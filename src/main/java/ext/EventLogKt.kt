package ext

import android.util.Log

/** Records a user action (a share, a tap) in the log. */
fun logEvent(event: String) {
    Log.i("Event", event)
}
