/*
 * Runtime-retained scope, used above on the restart-widget bindings, which share one instance per
 * component marked the same.
 */
package com.brarobex.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.inject.Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceScope {
}
