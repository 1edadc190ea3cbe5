/*
 * An empty Dagger module that contributes no bindings to any component that includes it.
 */
package com.brarobex.di.module.qiblaFragmentModule;

import dagger.Module;

@Module
public class QiblaFragmentProvidesModule {
}
