/*
 * Wraps the module's all-hadith binding as a Dagger Factory. On each get() it pulls a
 * SettingsManager and then a ResourcesRepository from their providers and passes them to the
 * module method. It returns the result typed as IAllHadithPresenter. Nothing is cached, so every
 * get() yields a fresh AllHadithPresenter.
 */
package com.brarobex.di.module;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.allHadithPresenter.IAllHadithPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ProvideAllHadithPresenterFactory implements Factory<IAllHadithPresenter> {
  private final PresentersModule module;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public PresentersModule_ProvideAllHadithPresenterFactory(
      PresentersModule module,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public IAllHadithPresenter get() {
    // Arguments are evaluated left to right, so the SettingsManager provider is asked first, and a
    // failure there stops the call before the ResourcesRepository is fetched.
    return provideAllHadithPresenter(module, settingsManagerProvider.get(), resourcesRepositoryProvider.get());
  }

  public static PresentersModule_ProvideAllHadithPresenterFactory create(
      PresentersModule module,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new PresentersModule_ProvideAllHadithPresenterFactory(module, settingsManagerProvider, resourcesRepositoryProvider);
  }

  /**
   * Static so callers already holding both dependencies can skip the providers. A null from the
   * module method raises NullPointerException with the message shown.
   */
  public static IAllHadithPresenter provideAllHadithPresenter(
      PresentersModule instance,
      SettingsManager settingsManager,
      ResourcesRepository resourcesRepository) {
    return Preconditions.checkNotNull(instance.provideAllHadithPresenter(settingsManager, resourcesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
