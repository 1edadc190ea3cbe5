/*
 * Requests a module-free injector for PlayAdhanForeground, so its fields are filled from parent
 * bindings alone.
 */
package com.brarobex.di.builders;

import com.brarobex.notifications.PlayAdhanForeground;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class PlayAdhanForegroundBuilder {

    @ContributesAndroidInjector
    abstract PlayAdhanForeground contributePlayAdhanForeground();
}
