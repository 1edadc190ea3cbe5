/*
 * Stores a day and a month zero-based whatever base the caller uses. The constructor subtracts the
 * given Indexation's offset, and the getters return the stored value or the value plus 1. Example:
 * ONE_INDEXATION with day 15 and month 3 stores 14 and 2, and getDayOneIndexation returns 15.
 */
package com.brarobex.adapters.holder;

public class DatePickerHolder {

    private int day;
    private int month;

    public DatePickerHolder(int day, int month, Indexation indexation) {
        this.day = day - indexation.getIndexation();
        this.month = month - indexation.getIndexation();
    }

    public int getDayZeroIndexation() {
        return day;
    }

    public int getDayOneIndexation() {
        return day + 1;
    }

    /**
     * Takes a zero-based value as is; no indexation is subtracted here.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public int getMonthZeroIndexation() {
        return month;
    }

    public int getMonthOneIndexation() {
        return month + 1;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public enum Indexation {

        ZERO_INDEXATION(0),
        ONE_INDEXATION(1);

        private int indexation;

        Indexation(int indexation) {
            this.indexation = indexation;
        }

        public int getIndexation() {
            return indexation;
        }
    }
}
