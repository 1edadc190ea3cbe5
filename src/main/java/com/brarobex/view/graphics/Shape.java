/*
 * Lets a drawable element hand itself to a PrayerBeadsRenderer for drawing.
 */
package com.brarobex.view.graphics;

public interface Shape {
    void accept(PrayerBeadsRenderer renderer);
}
