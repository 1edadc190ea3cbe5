package com.brarobex.math;

/**
 * Takes angle samples through add and reports one averaged value.
 */
public interface IAngleLowpassFilter {
    void add(float a);

    float average();
}
