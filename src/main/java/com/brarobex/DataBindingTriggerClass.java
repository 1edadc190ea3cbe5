/*
 * Empty public class with no fields, constructors or methods.
 */
package com.brarobex;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DataBindingTriggerClass {


}
