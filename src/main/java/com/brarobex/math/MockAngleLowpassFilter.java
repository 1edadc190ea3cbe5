package com.brarobex.math;

/**
 * Average is simply the latest added sample; before any add it is 0.
 */
public class MockAngleLowpassFilter implements IAngleLowpassFilter {
    private float value;

    @Override
    public void add(float a) {
        value = a;
    }

    @Override
    public float average() {
        return value;
    }
}
