/*
 * Fills the database and settingsManager fields of a BasePreference from two providers. It is the
 * members injector Dagger pairs with the inject(this) call in BasePreference's constructor.
 * injectMembers asks each provider for a value on every call, settings manager first and then
 * database. The static inject methods assign a single field directly and rely on those fields
 * being visible within the package.
 */
package com.brarobex.ui.preferences;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePreference_MembersInjector implements MembersInjector<BasePreference> {

    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<DbNew> databaseProvider;

    public BasePreference_MembersInjector(Provider<SettingsManager> settingsManagerProvider, Provider<DbNew> databaseProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * create only wraps the two providers; no value is fetched until injectMembers runs.
     */
    public static MembersInjector<BasePreference> create(Provider<SettingsManager> settingsManagerProvider, Provider<DbNew> databaseProvider) {
        return new BasePreference_MembersInjector(settingsManagerProvider, databaseProvider);
    }

    @Override
    public void injectMembers(BasePreference instance) {
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectDatabase(instance, databaseProvider.get());
    }

    public static void injectSettingsManager(BasePreference instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectDatabase(BasePreference instance, DbNew database) {
        instance.database = database;
    }
}
