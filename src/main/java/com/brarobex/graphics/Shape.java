/*
 * Implemented by everything drawable; accept passes the shape to the renderer overload that
 * matches its type.
 */
package com.brarobex.graphics;

public interface Shape {

    void accept(PrayerBeadsRenderer renderer);
}
