/*
 * Declares an empty Activity subclass that adds nothing to Activity.
 */
package com.brarobex.ui;

import android.app.Activity;

public class MapActivity extends Activity {
}
