/*
 * Builds a ClockStyle whose paint initializer is a SerenityPaintInitializer created from the given
 * context.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;

/** The serenity theme's dial paints. */
public class SerenityClockStyle extends ClockStyle {
    public SerenityClockStyle(Context context) {
        super(new SerenityPaintInitializer(context));
    }
}
