/*
 * Base for data sources; getTimestamp gives the current month and year as two-digit month, a dot,
 * then four-digit year.
 */
package com.brarobex.data.datasources;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DataSourceBase {

    protected String getTimestamp() {
        return new SimpleDateFormat("MM.yyyy").format(Calendar.getInstance().getTime());
    }
}
