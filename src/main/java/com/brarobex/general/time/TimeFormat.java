package com.brarobex.general.time;

/**
 * Two display choices. This is a separate type from the TimeFormat enum in com.brarobex.math.
 */
public enum TimeFormat {
    AMPM, ROUND_THE_CLOCK
}
