/*
 * Fills the database and settingsManager fields of an existing BaseService by assigning them
 * directly, taking each value from its Provider at injection time. The constructor and create only
 * store the providers, and the static inject methods can also be called on their own.
 */
package com.brarobex.notifications.services;

import com.brarobex.data.SettingsManager;
import com.brarobex.data.database.DbNew;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseService_MembersInjector implements MembersInjector<BaseService> {
  private final Provider<DbNew> databaseProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public BaseService_MembersInjector(Provider<DbNew> databaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<BaseService> create(Provider<DbNew> databaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new BaseService_MembersInjector(databaseProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseService instance) {
    // Each injectMembers call fetches a fresh value from each provider, database first. Whether
    // that value is a shared instance depends on the provider.
    injectDatabase(instance, databaseProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectDatabase(BaseService instance, DbNew database) {
    instance.database = database;
  }

  public static void injectSettingsManager(BaseService instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
