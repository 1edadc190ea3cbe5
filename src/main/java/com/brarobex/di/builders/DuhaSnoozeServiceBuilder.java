/*
 * Requests a module-free injector for DuhaSnoozeService, which resolves its dependencies from
 * parent bindings only.
 */
package com.brarobex.di.builders;

import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DuhaSnoozeServiceBuilder {

    @ContributesAndroidInjector
    abstract DuhaSnoozeService contributeDuhaSnoozeSrvice();
}
