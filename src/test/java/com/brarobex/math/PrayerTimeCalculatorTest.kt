/*
 * Checks PrayerTimeCalculator against expected times per method and Asr rule. `times` configures a
 * fresh calculator and returns its seven formatted times for one date and place, and `assertNear`
 * compares them in order with two minutes of slack. A second test shows that at Moscow in
 * midsummer the first and last times come back invalid until a high-latitude adjustment is set.
 */
package com.brarobex.math

import calculation.AsrMethod
import calculation.CalculationMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.LocalTime

/**
 * Times checked against PrayTime's formulas as build/city_db.py computes them (an independent
 * implementation), within two minutes.
 */
class PrayerTimeCalculatorTest {

    /**
     * A new calculator per call, so settings never carry over. The enums are passed by ordinal, so
     * the calculator's indices must follow their declaration order. `tz` is hours from UTC, e.g.
     * 3.5 for Tehran.
     */
    private fun times(method: CalculationMethod, asr: AsrMethod, y: Int, m: Int, d: Int, lat: Double, lng: Double, tz: Double) =
        PrayerTimeCalculator().run {
            setCalcMethod(method.ordinal)
            setAsrJuristic(asr.ordinal)
            getPrayerTimes(y, m, d, lat, lng, tz)
        }

    /**
     * Both lists are compared pairwise in order. The message shows both lists when a pair is too
     * far apart.
     */
    private fun assertNear(expected: List<String>, actual: List<String>) {
        // Checked first, because zip stops at the shorter list and would otherwise hide missing
        // entries.
        assertEquals(7, actual.size)
        expected.zip(actual).forEach { (e, a) ->
            val minutes = Duration.between(LocalTime.parse(e), LocalTime.parse(a.padStart(5, '0'))).toMinutes()
            assertTrue("$expected vs $actual", Math.abs(minutes) <= 2)
        }
    }

    @Test
    fun methodsAndAsrMatchIndependentValues() {
        // Each row lists year, month, day, latitude, longitude and UTC offset in hours after the
        // method and Asr rule.
        assertNear(listOf("04:30", "05:57", "12:02", "15:30", "18:07", "18:07", "19:25"),
            times(CalculationMethod.EGYPT, AsrMethod.STANDARD, 2024, 3, 21, 30.0444, 31.2357, 2.0))
        assertNear(listOf("04:15", "05:42", "12:30", "17:12", "19:18", "19:18", "20:45"),
            times(CalculationMethod.KARACHI, AsrMethod.HANAFI, 2024, 6, 1, 24.8607, 67.0011, 5.0))
        assertNear(listOf("05:40", "07:01", "11:45", "14:11", "16:29", "16:29", "17:50"),
            times(CalculationMethod.ISNA, AsrMethod.STANDARD, 2024, 12, 1, 40.71427, -74.00597, -5.0))
        // Makkah: isha 90 minutes after maghrib; Tehran: maghrib by angle, after sunset
        assertNear(listOf("05:41", "07:01", "12:30", "15:37", "17:59", "17:59", "19:29"),
            times(CalculationMethod.MAKKAH, AsrMethod.STANDARD, 2024, 1, 15, 21.42664, 39.82563, 3.0))
        // Tehran is the only case here whose fifth and sixth values differ.
        assertNear(listOf("04:09", "05:37", "12:04", "15:42", "18:31", "18:50", "19:39"),
            times(CalculationMethod.TEHRAN, AsrMethod.STANDARD, 2024, 9, 1, 35.6892, 51.3890, 3.5))
    }

    @Test
    fun higherLatitudesNeedAnAdjustment() {
        // Moscow at midsummer: the sun never gets 18 degrees below the horizon
        val none = times(CalculationMethod.MWL, AsrMethod.STANDARD, 2024, 6, 21, 55.7558, 37.6173, 3.0)
        // The first and last entries come back as the InvalidTime marker instead of clock times.
        assertEquals(PrayerTimeCalculator.InvalidTime, none[0])
        assertEquals(PrayerTimeCalculator.InvalidTime, none[6])
        // Same date and place, with only the high-latitude adjustment added.
        val angleBased = PrayerTimeCalculator().run {
            setCalcMethod(CalculationMethod.MWL.ordinal)
            setAdjustHighLats(AngleBased)
            getPrayerTimes(2024, 6, 21, 55.7558, 37.6173, 3.0)
        }
        // With the adjustment, every entry becomes a clock time again, within two minutes of the
        // expected values.
        assertNear(listOf("01:49", "03:45", "12:31", "17:03", "21:18", "21:18", "23:08"), angleBased)
    }
}
