/*
 * Dagger members injector for NotificationWidgetService. It keeps one provider per injected field,
 * and when injectMembers runs it takes a value from each provider and writes it straight into the
 * service's package-visible field. Each static inject method sets a single field, so a field can
 * also be assigned on its own without going through a provider.
 */
package com.brarobex.notifications.notification_widget;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.notificationWidgetPresenter.INotificationWidgetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationWidgetService_MembersInjector implements MembersInjector<NotificationWidgetService> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<INotificationWidgetPresenter> presenterProvider;

  public NotificationWidgetService_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<INotificationWidgetPresenter> presenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor: it only stores the providers and calls
   * get() on none of them until injectMembers runs.
   */
  public static MembersInjector<NotificationWidgetService> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<INotificationWidgetPresenter> presenterProvider) {
    return new NotificationWidgetService_MembersInjector(
        settingsManagerProvider, resourcesRepositoryProvider, presenterProvider);
  }

  /**
   * Fields are set in a fixed order: settings manager, then resources repository, then presenter.
   * Each injection calls get() again, so the service receives whatever each provider yields at
   * that moment.
   */
  @Override
  public void injectMembers(NotificationWidgetService instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectResourcesRepository(instance, resourcesRepositoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectSettingsManager(
      NotificationWidgetService instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectResourcesRepository(
      NotificationWidgetService instance, ResourcesRepository resourcesRepository) {
    instance.resourcesRepository = resourcesRepository;
  }

  public static void injectPresenter(
      NotificationWidgetService instance, INotificationWidgetPresenter presenter) {
    instance.presenter = presenter;
  }
}
