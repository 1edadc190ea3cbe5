/*
 * Builds a ClockStyle whose paint initializer is a TahajjudPaintInitializer created from the given
 * context.
 */
package com.brarobex.view.widgets.tahajjud;

import android.content.Context;

/** The default theme's dial paints. */
public class DefaultClockStyle extends ClockStyle {
    public DefaultClockStyle(Context context) {
        super(new TahajjudPaintInitializer(context));
    }
}
