package com.brarobex;

/**
 * Declares no members; it only lists the interfaces its component class must implement.
 */
public abstract class ActivityComponentBase implements ec.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.b_2.d_2, lc.a_2 {
}
