package com.brarobex.math;

/**
 * Enumerates two juristic method choices: SHAFI and HANAFI.
 */
public enum JuristicMethods {
    SHAFI,
    HANAFI
}
