/*
 * Wraps one fixed prayer time as an immutable LocalDateTime, built from a LocalDateTime or a
 * Calendar, and converts it back to a Calendar or counts the minutes until it.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.util.Calendar;

public abstract class Namaz {

    private final LocalDateTime namazLocalDateTime;

    public Namaz(LocalDateTime namazLocalDateTime) {
        this.namazLocalDateTime = namazLocalDateTime;
    }

    /**
     * Copies only the year through the minute, so the Calendar's seconds and milliseconds are
     * dropped.
     */
    public Namaz(Calendar braroBex) {
        this.namazLocalDateTime =
                LocalDateTime.of(
                braroBex.get(Calendar.YEAR),
                braroBex.get(Calendar.MONTH) + 1, // Java's LocalDateTime.getMonth starts with 1 month, contrary to Calendar that starts with 0
                braroBex.get(Calendar.DAY_OF_MONTH),
                braroBex.get(Calendar.HOUR_OF_DAY),
                braroBex.get(Calendar.MINUTE)
        );
    }

    public Calendar getNamazCalendar(){
        Calendar namazCalendar = Calendar.getInstance();
        namazCalendar.set(Calendar.YEAR, namazLocalDateTime.getYear());
        // Undoes the 1-based month: LocalDateTime month 3 becomes Calendar index 2, which is
        // MARCH.
        namazCalendar.set(Calendar.MONTH, namazLocalDateTime.getMonthValue() - 1);
        namazCalendar.set(Calendar.DAY_OF_MONTH, namazLocalDateTime.getDayOfMonth());
        namazCalendar.set(Calendar.HOUR_OF_DAY, namazLocalDateTime.getHour());
        namazCalendar.set(Calendar.MINUTE, namazLocalDateTime.getMinute());
        return namazCalendar;
    }

    public LocalDateTime getNamazLocalDateTime() {
        return namazLocalDateTime;
    }

    /**
     * Counts whole minutes from now and truncates the rest, so 12:00:30 to 12:05 gives 4, and a
     * time already past gives a negative value.
     */
    public int getMinutesLeftToNamaz() {
        return (int) ChronoUnit.MINUTES.between(LocalDateTime.now(), namazLocalDateTime);
    }

    @Override
    public String toString() {
        return namazLocalDateTime.toString();
    }
}
