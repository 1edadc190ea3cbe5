/*
 * Tags a Namaz as Isha; both constructors pass their time straight to Namaz.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Isha extends Namaz {

    public Isha(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }
    public Isha(Calendar braroBex) {
        super(braroBex);
    }
}
