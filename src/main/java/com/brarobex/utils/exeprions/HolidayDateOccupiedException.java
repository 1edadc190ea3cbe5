/*
 * Unchecked exception that declares no fields, constructors or message of its own.
 */
package com.brarobex.utils.exeprions;

public class HolidayDateOccupiedException extends RuntimeException {
}
