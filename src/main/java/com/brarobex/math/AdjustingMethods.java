package com.brarobex.math;

/**
 * Enumerates four adjustment options, with NONE declared first.
 */
public enum AdjustingMethods {
    NONE, MIDNIGHT, ONE_SEVENTH, ANGLE_BASED
}
