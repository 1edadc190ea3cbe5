/*
 * Gives data sources a cache stamp made of the month and four-digit year, which changes only when
 * the calendar month does.
 */
package com.brarobex.datasources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DataSourceBase {

    protected String getTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("MM.yyyy");
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }
}
