/*
 * Asr is a Namaz whose two constructors pass either a LocalDateTime or a Calendar straight to
 * Namaz.
 */
package com.brarobex.entity.namaz;

import java.time.LocalDateTime;

import java.util.Calendar;

public class Asr extends Namaz {

    public Asr(LocalDateTime namazLocalDateTime) {
        super(namazLocalDateTime);
    }
    public Asr(Calendar braroBex) {
        super(braroBex);
    }
}
