package com.brarobex.view.widgets.tahajjud;

import android.content.Context;

/** The sahara theme's dial paints. */
public class SaharaClockStyle extends ClockStyle {
    public SaharaClockStyle(Context context) {
        super(new SaharaPaintInitializer(context));
    }
}
