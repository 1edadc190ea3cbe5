package com.brarobex.math;

/**
 * Enumerates eight calculation method choices, with CUSTOM declared last.
 */
public enum CalculationMethods {
    JAFARI, KARACHI, ISNA, MWL, MAKKAH, EGYPT, TEHRAN, CUSTOM
}
