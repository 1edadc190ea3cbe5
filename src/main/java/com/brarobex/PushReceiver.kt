/*
 * Turns a push message carrying a type and a datetime into a local broadcast to the matching
 * notification receiver. The datetime is converted to epoch milliseconds and sent as the
 * "timestamp" extra, together with "push" set to true. Missing fields, an unknown type or a
 * datetime that cannot be parsed all raise an exception that the outer catch logs, so no broadcast
 * is sent for that message. New push tokens are saved to AppPreferences.
 */
package com.brarobex

import android.content.Intent
import android.util.Log
import errors.ErrorLogger
import app.prefs.AppPreferences
import app.premium.TimeForPrayApiManager
import com.google.firebase.messaging.RemoteMessage
import com.brarobex.notifications.adhan.AdhanReceiver
import com.brarobex.notifications.alkahf.AlKahfReceiver
import com.brarobex.notifications.dua.DuaReceiver
import com.brarobex.notifications.duha.DuhaReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmReceiver
import com.brarobex.notifications.midnight.MidnightReceiver
import com.brarobex.notifications.postadhan.PostAdhanReceiver
import com.brarobex.notifications.preadhan.PreAdhanReceiver
import com.brarobex.notifications.salawat.SalawatReceiver
import com.brarobex.notifications.sunrise.SunriseReceiver
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver
import kotlinx.coroutines.runBlocking
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject

class PushReceiver : PushServiceBase() {

    @Inject
    lateinit var settingsRepository: TimeForPrayApiManager

    private val tag = "PushReceiver"

    private fun throwWrongData(type: String?, datetime: String?) {
        throw IllegalArgumentException("Wrong push data: type $type, datetime $datetime")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val from = message.sentTime
            val type = message.data["type"]
            val datetime = message.data["datetime"]
            Log.d(
                tag, """
            ---- onMessageReceived ----------------------
            sentTime: $from
            type: $type
            datetime: $datetime
        """.trimIndent()
            )
            // throwWrongData always throws; the return after it lets the compiler treat type and
            // datetime as non-null below.
            if (type == null || datetime == null) {
                throwWrongData(type, datetime)
                return
            }
            // ZonedDateTime.parse needs an ISO date-time with an offset, and a failure to parse is
            // caught by the outer handler. Moving to the system zone does not change the instant,
            // so the epoch milliseconds are the same in every zone.
            val zonedDateTime = ZonedDateTime.parse(datetime).withZoneSameInstant(ZoneId.systemDefault())
            val timestamp = zonedDateTime.toInstant().toEpochMilli()
            val receiver: Class<*> = when (type) {
                "sunrise" -> SunriseReceiver::class.java
                "midnight" -> MidnightReceiver::class.java
                "alkahf" -> AlKahfReceiver::class.java
                "preadhan" -> PreAdhanReceiver::class.java
                "tahajjud" -> TahajjudAlarmReceiver::class.java
                "dua" -> DuaReceiver::class.java
                "duha" -> DuhaReceiver::class.java
                "adhan" -> AdhanReceiver::class.java
                "fajralarm" -> FajrAlarmReceiver::class.java
                "salawat" -> SalawatReceiver::class.java
                "postadhan" -> PostAdhanReceiver::class.java
                else -> {
                    // An unknown type reports the computed timestamp rather than the raw datetime
                    // string, and it throws before any intent is built.
                    throwWrongData(type, timestamp.toString())
                    return
                }
            }
            // An explicit component intent means only the chosen receiver gets this broadcast.
            val notificationIntent = Intent(this, receiver)
            notificationIntent.putExtra("timestamp", timestamp)
            notificationIntent.putExtra("push", true)
            sendBroadcast(notificationIntent)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onNewToken(newToken: String) {
        // runBlocking holds the calling thread until the token has been written.
        runBlocking {
            Log.d("PushToken", "new token received")
            AppPreferences.instance.setPushToken(newToken)
        }
    }
}
