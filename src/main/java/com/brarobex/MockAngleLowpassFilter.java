/*
 * Keeps only the most recently added angle, so average returns it unchanged, or 0 before any add.
 */
package com.brarobex;

public class MockAngleLowpassFilter implements IAngleLowpassFilter {
    
    private float value;
    
    @Override
    public void add(float angleRad) {
        this.value = angleRad;
    }
    
    @Override
    public float average() {
        return value;
    }
    
}
