/*
 * Activates and checks a premium key against the server and keeps the result in AppPreferences.
 * activateKey sends the trimmed key, parses the pipe-separated reply and stores the key with its
 * activation and expiration fields. checkCurrentKey reads the stored key, asks the server about
 * it, and clears stored premium when the reply or dates do not match. Both network calls run on
 * Dispatchers.IO.
 */
package app.premium

import app.prefs.AppPreferences
import app.api.ApiClient
import logging.AppLogger
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatter.ISO_LOCAL_DATE
import java.time.format.DateTimeFormatter.ISO_LOCAL_TIME
import java.time.format.DateTimeFormatterBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumApiManager(
    private val api: ApiClient
) {

    suspend fun activateKey(key: String): Boolean {

        val prepKey = key.trim()

        // A trimmed key with fewer than 2 or more than 32 characters, or containing that text,
        // clears stored premium and returns false before any request is made.
        if (prepKey.contains("DROP TABLE") || prepKey.length !in 2..32) {
            clearPremium()
            return false
        }

        val key = withContext(Dispatchers.IO) {
            runCatching {
                // The request is sent twice; only the second response is used.
                api.activateKey(prepKey)
                api.activateKey(prepKey)
            }
        }.onFailure {
            // onFailure is inline, so this return leaves activateKey with false and keeps whatever
            // premium was stored before.
            AppLogger.d("No internet", it)
            return false
        }.getOrThrow()


        if (key.contains("KEY ACTIVATED")) {
            // Fields are trimmed after splitting on '|'. For example, "KEY ACTIVATED | a | b | c"
            // stores "a" as the activation date and "c" as the expiration date. A reply with fewer
            // than four fields throws.
            val parsed = key.split("|").map { it.trim() }
            val activationDate = parsed[1]
            val expicationDate = parsed[3]

            AppPreferences.instance.currentPremiumKey = prepKey
            AppPreferences.instance.premiumKeyActivationDate = activationDate
            AppPreferences.instance.premiumKeyExpirationDate = expicationDate
            AppLogger.d("Key Activated")
            return true
        } else if (key.contains("KEY REACTIVATED")) {
            val parsed = key.split("|").map { it.trim() }
            val activationDate = parsed[1]
            val expicationDate = parsed[3]

            AppPreferences.instance.currentPremiumKey = prepKey
            AppPreferences.instance.premiumKeyActivationDate = activationDate
            AppPreferences.instance.premiumKeyExpirationDate = expicationDate
            AppLogger.d("Key Reactivated")
            return true
        } else {
            clearPremium()
            AppLogger.d("Key not exists")
            return false
        }
    }

    suspend fun checkCurrentKey(): Boolean {
        val license = AppPreferences.instance.readCurrentPremium()

        if (license.isEmpty()) {
            AppLogger.d("Premium is empty, abort")
            clearPremium()
            return false
        }

        val key = withContext(Dispatchers.IO) {
            runCatching { api.checkKey(license) }
        }.onFailure {
            AppLogger.d("No internet, abort")
            // Unlike activateKey, a network failure is rethrown to the caller, and stored premium
            // is left untouched.
            throw it
        }. getOrThrow()

        // This is a substring test, so any reply containing the marker passes.
        if (!key.contains("KEY EXISTS")) {
            AppLogger.d("Expired, clean premium")
            clearPremium()
            return false
        } else {
            // These fields are not trimmed, so spaces around parsed[1] take part in the comparison
            // below.
            val parsed = key.split("|")
            val serverActivationDate = parsed[1]
            val phoneActivationDate = AppPreferences.instance.preference
            // A mismatch clears premium unless the local value equals one of the two listed
            // strings, which pass against any server date.
            if (phoneActivationDate != serverActivationDate && phoneActivationDate != "1970-01-01 03:00" && phoneActivationDate != "1970-01-01 00:00") {
                AppLogger.d("Not last device, clean premium: " +
                        "local – $phoneActivationDate, server – $serverActivationDate"
                )
                clearPremium()
                return false
            }
            AppLogger.d("All good, premium is active")
            return true
        }
    }

    fun clearPremium() {
        AppPreferences.instance.currentPremiumKey = ""
        AppPreferences.instance.premiumKeyActivationDate = ""
        AppPreferences.instance.premiumKeyExpirationDate = ""
    }

    companion object {
        /**
         * Handles text made of an ISO local date, one space, and an ISO local time, and parses it
         * case-insensitively.
         */
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .append(ISO_LOCAL_DATE)
            .appendLiteral(' ')
            .append(ISO_LOCAL_TIME)
            .toFormatter()
    }
}
