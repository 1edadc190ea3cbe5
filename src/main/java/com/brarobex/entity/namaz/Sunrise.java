/*
 * Tags a Namaz as Sunrise, passing either constructor's time unchanged to the Namaz base.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Sunrise extends Namaz {

    public Sunrise(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }

    public Sunrise(Calendar braroBex) {
        super(braroBex);
    }
}
