/*
 * Declares an empty final class with no fields or methods.
 */
package com.brarobex;

public final class ReservedHolder {}
