/*
 * Tags a Namaz as Dhuhr; both constructors pass their time straight to Namaz.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Dhuhr extends Namaz {

    public Dhuhr(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }
    public Dhuhr(Calendar braroBex) {
        super(braroBex);
    }
}
