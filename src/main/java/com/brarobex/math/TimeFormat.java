package com.brarobex.math;

/**
 * A different type from com.brarobex.general.time.TimeFormat despite the shared name.
 */
public enum TimeFormat {

    TIME24, TIME12, TIME12NS, FKOATING
}
