package com.brarobex;

/**
 * Declares no members; it only lists the interfaces its component class must implement.
 */
public abstract class ServiceComponentBase implements ec.e_2, ic.d_2.b_2, lc.a_2 {
}
