/*
 * Tags a Namaz as Maghrib, passing either constructor's time unchanged to the Namaz base.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Maghrib extends Namaz {

    public Maghrib(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }
    public Maghrib(Calendar braroBex) {
        super(braroBex);
    }
}
