/*
 * Tags a Namaz as Fajr; both constructors pass their time straight to Namaz.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Fajr extends Namaz {

    public Fajr(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }
    public Fajr(Calendar braroBex) {
        super(braroBex);
    }
}
