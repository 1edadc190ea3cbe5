/*
 * Assigns the three dependencies of an AllHadithFragment from Dagger providers. The settings and
 * alarm values go through the static setters of BaseFragment_MembersInjector, and the presenter is
 * written straight into the fragment's field by injectPresenter. Each injectMembers call asks
 * every provider for a fresh value, so scoping is decided by the providers passed to create or to
 * the constructor.
 */
package com.brarobex.ui.fragments.allHadithFragment;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.presenter.allHadithPresenter.IAllHadithPresenter;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllHadithFragment_MembersInjector implements MembersInjector<AllHadithFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  private final Provider<IAllHadithPresenter> presenterProvider;

  public AllHadithFragment_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<IAllHadithPresenter> presenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllHadithFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<IAllHadithPresenter> presenterProvider) {
    return new AllHadithFragment_MembersInjector(
        settingsManagerProvider, alarmPresenterProvider, presenterProvider);
  }

  /**
   * Base-class members are injected before the fragment's own presenter, in superclass-first
   * order.
   */
  @Override
  public void injectMembers(AllHadithFragment instance) {
    BaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, alarmPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly and can be called on its own, without building an
   * injector.
   */
  public static void injectPresenter(AllHadithFragment instance, IAllHadithPresenter presenter) {
    instance.presenter = presenter;
  }
}
