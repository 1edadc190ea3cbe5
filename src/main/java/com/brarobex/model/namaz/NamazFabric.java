package com.brarobex.model.namaz;

/**
 * Gives the namaz whose getNamazIndex is the index asked for (Sunrise 0, Fajr 1 to Isha 5); any
 * other index gives Sunrise.
 */
public class NamazFabric {

    public static AbstractNamaz provideNamaz(int index) {
        switch (index) {
            case FajrNamaz.FAJR_INDEX:
                return new FajrNamaz();
            case DhuhurNamaz.DHUHR_INDEX:
                return new DhuhurNamaz();
            case AsrNamaz.ASR_INDEX:
                return new AsrNamaz();
            case MaghribNamaz.MAGHRIB_INDEX:
                return new MaghribNamaz();
            case IshaNamaz.ISHA_INDEX:
                return new IshaNamaz();
            default:
                return new Sunrise();
        }
    }
}
