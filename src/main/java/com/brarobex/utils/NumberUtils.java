package com.brarobex.utils;

public class NumberUtils {

    /** True for an optionally signed run of decimal digits, e.g. "-3" or "+4". */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[+-]?\\d+");
    }
}
