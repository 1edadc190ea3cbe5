/*
 * Empty public class with no fields or methods.
 */
package com.brarobex;

public class DataBindingInfo {
}
