/*
 * Three-valued enum: PRESENT and ABSENT, plus a separate UNDEFINED state.
 */
package com.brarobex.utils.androiidUtils;

public enum CustomRom {

    PRESENT,
    ABSENT,
    UNDEFINED
}
