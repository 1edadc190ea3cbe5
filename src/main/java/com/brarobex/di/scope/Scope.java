/*
 * Runtime-retained scope annotation that takes an optional string value.
 */
package com.brarobex.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.inject.Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Scope {
    String value() default "";
}
