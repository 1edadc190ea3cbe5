/*
 * Adds nothing to PrayerDay; its instances differ only in their type.
 */
package com.brarobex.entity.preyerDay;

public class NullPrayerDay extends PrayerDay {
}
