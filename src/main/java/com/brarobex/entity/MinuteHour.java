package com.brarobex.entity;

/** An hour and minute of the day, as read from an "HH:mm" prayer time. */
public class MinuteHour {

    private int hour;
    private int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
