/*
 * Contract for feeding angles in radians and reading back one combined value.
 */
package com.brarobex;

public interface IAngleLowpassFilter {
    void add(float angleRad);
    float average();
}
