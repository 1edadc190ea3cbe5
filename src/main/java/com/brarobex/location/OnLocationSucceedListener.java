/*
 * Callback given a Location; LocationTracker uses its own nested equivalent.
 */
package com.brarobex.location;

import android.location.Location;

public interface OnLocationSucceedListener {
    void onLocationDefined(Location location);
}
