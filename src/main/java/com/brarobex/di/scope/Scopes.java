/*
 * Holds string constants naming scopes. The private constructor throws, so the class cannot be
 * instantiated, even through reflection.
 */
package com.brarobex.di.scope;

public class Scopes {
    private Scopes() {
        throw new AssertionError("Unable to instantiate");
    }

    public static final String FRAGMENT = "fragment";
    public static final String ACTIVITY = "activity";
    public static final String SERVICE = "service";
    public static final String VIEW =  "view";
}
