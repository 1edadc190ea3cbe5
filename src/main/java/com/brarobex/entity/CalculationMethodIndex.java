/*
 * Mutable holder for two int indexes, an active one and a delayed one; both are zero until set,
 * and neither setter checks the range.
 */
package com.brarobex.entity;

public class CalculationMethodIndex {
    private int activeIndex;
    private int delayedIndex;

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int index) {
        this.activeIndex = index;
    }

    public int getDelayedIndex() {
        return delayedIndex;
    }

    public void setDelayedIndex(int index) {
        this.delayedIndex = index;
    }
}
