package com.brarobex.page.calendar;

public interface CalendarFragmentInjector {
    void injectFragment(HijriMonthFragment fragment);
}
