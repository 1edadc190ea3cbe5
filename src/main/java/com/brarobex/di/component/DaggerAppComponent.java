package com.brarobex.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.brarobex.DayWidget;
import com.brarobex.DayWidget_MembersInjector;
import com.brarobex.MinimalisticWidgetProvider;
import com.brarobex.MinimalisticWidgetProvider_MembersInjector;
import com.brarobex.NamazApplication;
import com.brarobex.NamazApplication_MembersInjector;
import com.brarobex.Widget;
import com.brarobex.WidgetSmall;
import com.brarobex.WidgetSmall_MembersInjector;
import com.brarobex.Widget_MembersInjector;
import com.brarobex.application.ResourcesRepository;
import com.brarobex.application.ResourcesRepository_Factory;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.data.prayerDayRepository.PrayerDayRepository;
import com.brarobex.di.builders.AlarmReceiverBuilder_ContributeAlarmReceiver;
import com.brarobex.di.builders.AlarmServiceBuilder_ContributeAlarmService;
import com.brarobex.di.builders.AppUpdateReceiverBuilder_ContributeAppUpdateReceiver;
import com.brarobex.di.builders.DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice;
import com.brarobex.di.builders.FavouritesPageBuilder_ContributeFavouritesPageFragment;
import com.brarobex.di.builders.FragmentModeBuilders_ContributeDefaultModeFragment;
import com.brarobex.di.builders.FragmentModeBuilders_ContributeQiblaFragment;
import com.brarobex.di.builders.MainActivityBuilder_ContributeMainActivity;
import com.brarobex.di.builders.NotificationWidgetServiceBuilder_ContributeNotificationwidgetService;
import com.brarobex.di.builders.PlayAdhanForegroundBuilder_ContributePlayAdhanForeground;
import com.brarobex.di.builders.PrayerDayFragmentBuilder_ContributePrayeDayFragment;
import com.brarobex.di.builders.RestartWidgetServiceBuilder_ContributeRestartWidgetService;
import com.brarobex.di.builders.SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver;
import com.brarobex.di.builders.TurnClockReceiverBuilder_ContributeTurnClockReceiver;
import com.brarobex.di.builders.WidgetBuilder_ContributeWidget;
import com.brarobex.di.builders.WidgetSmallBuilder_ContributeWidgetSmall;
import com.brarobex.di.component.dayWidget.DayWidgetSubcomponent;
import com.brarobex.di.component.minimalisticWidget.MinimalisticWidgetSubcomponent;
import com.brarobex.di.module.ApiModule;
import com.brarobex.di.module.ApiModule_ProvideDefaultsDataSourceFactory;
import com.brarobex.di.module.ApiModule_ProvideFavoriteLocationSourceFactory;
import com.brarobex.di.module.ApiModule_ProvideFavoritesLocationSettingsSourceFactory;
import com.brarobex.di.module.ApiModule_ProvideGeonamesDataSourceFactory;
import com.brarobex.di.module.ApiModule_ProvideHolidaysDataSourceFactory;
import com.brarobex.di.module.ApiModule_ProvidePrayerDayDataSourceFactory;
import com.brarobex.di.module.ApiModule_ProvideRetrofitFactory;
import com.brarobex.di.module.ApiModule_ProvideTimeForPrayApiManagerFactory;
import com.brarobex.di.module.AppModule;
import com.brarobex.di.module.AppModule_ProvideAlarmHelperFactory;
import com.brarobex.di.module.AppModule_ProvideAlarmPresenterFactory;
import com.brarobex.di.module.AppModule_ProvideContextFactory;
import com.brarobex.di.module.AppModule_ProvideExecutorFactory;
import com.brarobex.di.module.AppModule_ProvidePreferencesFactory;
import com.brarobex.di.module.AppModule_ProvideSalatAlDuhaHelperFactory;
import com.brarobex.di.module.AppModule_ProvideSettingsManagerFactory;
import com.brarobex.di.module.DbModule;
import com.brarobex.di.module.DbModule_ProvideFavoritesLocationDbFactory;
import com.brarobex.di.module.DbModule_ProvidePrayerDayRepositoryFactory;
import com.brarobex.di.module.FragmentModule_ContributeAdhanSoundSettingsDialog;
import com.brarobex.di.module.FragmentModule_ContributeAlDuhaSettingsDialog;
import com.brarobex.di.module.FragmentModule_ContributeFajrAlarmSoundDialog;
import com.brarobex.di.module.FragmentModule_ContributeMenuSettingsFragment;
import com.brarobex.di.module.FragmentModule_ContributePreAdhanSettingsDialog;
import com.brarobex.di.module.FragmentModule_ContributeSalawatDialog;
import com.brarobex.di.module.FragmentModule_ContributeSelectAdhanDialog;
import com.brarobex.di.module.FragmentModule_ContributeSelectAppThemeDialogDialog;
import com.brarobex.di.module.PresentersModule;
import com.brarobex.di.module.PresentersModule_ProvideAllHadithPresenterFactory;
import com.brarobex.di.module.alarmService.AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory;
import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule;
import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory;
import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory;
import com.brarobex.di.module.defaultModeFragmentModule.DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule_ProvideDefaultsPresenterFactory;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule_ProvideGeonamesPresenterFactory;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule_ProvideLocationTrackerFactory;
import com.brarobex.di.module.mainActivity.MainActivityProvidesModule_ProvideMainPresenterFactory;
import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceProvideModule;
import com.brarobex.di.module.notificationWidgetService.NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory;
import com.brarobex.di.module.restartWidgetService.RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory;
import com.brarobex.general.receivers.AppUpdateReceiver;
import com.brarobex.general.receivers.AppUpdateReceiver_MembersInjector;
import com.brarobex.general.services.restartWidget.RestartWidgetContract;
import com.brarobex.general.services.restartWidget.RestartWidgetService;
import com.brarobex.general.services.restartWidget.RestartWidgetService_MembersInjector;
import com.brarobex.global.factory.ViewModelFactory;
import com.brarobex.global.factory.ViewModelFactory_Factory;
import com.brarobex.location.LocationTracker;
import com.brarobex.model.datasources.DefaultsDataSource;
import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.FavouritesLocationSettingsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;
import com.brarobex.notifications.PlayAdhanForeground;
import com.brarobex.notifications.alarmReceiver.AlarmReceiver;
import com.brarobex.notifications.alarmReceiver.IAlarmReceiver_MembersInjector;
import com.brarobex.notifications.alarmService.AlarmService;
import com.brarobex.notifications.alarmService.IAlarmService_MembersInjector;
import com.brarobex.notifications.namaz.AlarmHelper;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.notifications.notification_widget.NotificationWidgetService_MembersInjector;
import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService;
import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService_MembersInjector;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver_MembersInjector;
import com.brarobex.notifications.turnClockReceiver.ITurnClockReceiver_MembersInjector;
import com.brarobex.notifications.turnClockReceiver.TurnClockReceiver;
import com.brarobex.page.main.MainViewModel;
import com.brarobex.page.main.MainViewModel_Factory;
import com.brarobex.page.menusettings.MenuSettingsFragment;
import com.brarobex.page.menusettings.MenuSettingsFragment_MembersInjector;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.page.menusettings.MenuSettingsViewModel_Factory;
import com.brarobex.page.qibla.QiblaFragment;
import com.brarobex.page.qibla.QiblaFragment_MembersInjector;
import com.brarobex.page.qibla.QiblaViewModel;
import com.brarobex.page.qibla.QiblaViewModel_Factory;
import com.brarobex.presentation.mainActivity.MainPresenter;
import com.brarobex.presenter.DefaultsPresenter;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter_Factory;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;
import com.brarobex.presenter.allHadithPresenter.IAllHadithPresenter;
import com.brarobex.presenter.notificationWidgetPresenter.INotificationWidgetPresenter;
import com.brarobex.ui.activity.BaseAppCompatActivity_MembersInjector;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.ui.activity.MainActivity_MembersInjector;
import com.brarobex.ui.dialogs.AdhanSoundSettingsDialog;
import com.brarobex.ui.dialogs.AdhanSoundSettingsDialog_MembersInjector;
import com.brarobex.ui.dialogs.AlDuhaSettingsDialog;
import com.brarobex.ui.dialogs.AlDuhaSettingsDialog_MembersInjector;
import com.brarobex.ui.dialogs.FajrAlarmSoundDialog;
import com.brarobex.ui.dialogs.FajrAlarmSoundDialog_MembersInjector;
import com.brarobex.ui.dialogs.PreAdhanSettingsDialog;
import com.brarobex.ui.dialogs.PreAdhanSettingsDialog_MembersInjector;
import com.brarobex.ui.dialogs.SalawatDialog;
import com.brarobex.ui.dialogs.SalawatDialog_MembersInjector;
import com.brarobex.ui.dialogs.SelectAdhanDialog;
import com.brarobex.ui.dialogs.SelectAdhanDialog_MembersInjector;
import com.brarobex.ui.dialogs.SelectAppThemeDialog;
import com.brarobex.ui.dialogs.SelectAppThemeDialog_MembersInjector;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;
import com.brarobex.ui.fragments.DefaultModeFragment;
import com.brarobex.ui.fragments.DefaultModeFragment_MembersInjector;
import com.brarobex.ui.fragments.FavoritesPageFragment;
import com.brarobex.ui.fragments.PrayerDayFragment;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment_MembersInjector;
import com.brarobex.ui.fragments.defaultModeFragment.DefaultModePresenter;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.NamazUtils_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Root component: it holds the app-wide singletons and one factory per Android class that the
 * application's injector resolves.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<NamazUtils> namazUtilsProvider;

  private Provider<MenuSettingsViewModel> menuSettingsViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<QiblaViewModel> qiblaViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<ResourcesRepository> resourcesRepositoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<FavoriteLocationsDatabase> provideFavoritesLocationDbProvider;

  private Provider<FavouriteLocationsDataSource> provideFavoriteLocationSourceProvider;

  private Provider<FavouritesLocationSettingsDataSource> provideFavoritesLocationSettingsSourceProvider;

  private Provider<GeonamesDataSource> provideGeonamesDataSourceProvider;

  private Provider<HolidaysDataSource> provideHolidaysDataSourceProvider;

  private Provider<DefaultsDataSource> provideDefaultsDataSourceProvider;

  private Provider<PrayerDayDataSource> providePrayerDayDataSourceProvider;

  private Provider<TimeForPrayApiManager> provideTimeForPrayApiManagerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SettingsManager> provideSettingsManagerProvider;

  private Provider<PrayerDayRepository> providePrayerDayRepositoryProvider;

  private Provider<SharedPreferences> providePreferencesProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<AlarmHelper> provideAlarmHelperProvider;

  private Provider<SalatAlDuhaHelper> provideSalatAlDuhaHelperProvider;

  private Provider<AlarmPresenter> provideAlarmPresenterProvider;

  private Provider<MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent.Factory> prayerDayFragmentSubcomponentFactoryProvider;

  private Provider<AllHadithFragmentSubcomponent.Factory> allHadithFragmentSubcomponentFactoryProvider;

  private Provider<NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent.Factory> notificationWidgetServiceSubcomponentFactoryProvider;

  private Provider<WidgetBuilder_ContributeWidget.WidgetSubcomponent.Factory> widgetSubcomponentFactoryProvider;

  private Provider<DayWidgetSubcomponent.Factory> dayWidgetSubcomponentFactoryProvider;

  private Provider<WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent.Factory> widgetSmallSubcomponentFactoryProvider;

  private Provider<MinimalisticWidgetSubcomponent.Factory> minimalisticWidgetSubcomponentFactoryProvider;

  private Provider<FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory> favoritesPageFragmentSubcomponentFactoryProvider;

  private Provider<TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.Factory> turnClockReceiverSubcomponentFactoryProvider;

  private Provider<AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.Factory> alarmReceiverSubcomponentFactoryProvider;

  private Provider<PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.Factory> playAdhanForegroundSubcomponentFactoryProvider;

  private Provider<AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.Factory> alarmServiceSubcomponentFactoryProvider;

  private Provider<SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.Factory> salatAlDuhaReceiverSubcomponentFactoryProvider;

  private Provider<RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent.Factory> restartWidgetServiceSubcomponentFactoryProvider;

  private Provider<AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.Factory> appUpdateReceiverSubcomponentFactoryProvider;

  private Provider<DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.Factory> duhaSnoozeServiceSubcomponentFactoryProvider;

  /**
   * Only the Builder creates this component, and it supplies all four arguments.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      DbModule dbModuleParam, NamazApplication applicationBindParam) {
    initialize(appModuleParam, apiModuleParam, dbModuleParam, applicationBindParam);
  }

  /**
   * Entry point for building the component; build() enforces the required inputs.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new map is built on every call; the 17 is its expected size and equals the number of put
   * calls. dagger.android looks up the factory by the runtime class of the object being injected,
   * so only these exact classes resolve. The raw (Provider) casts widen each provider of a
   * specific Factory type to the map's value type. Each factory's create() accepts exactly the
   * class it is keyed under.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(PrayerDayFragment.class, (Provider) prayerDayFragmentSubcomponentFactoryProvider)
        .put(AllHadithFragment.class, (Provider) allHadithFragmentSubcomponentFactoryProvider)
        .put(NotificationWidgetService.class, (Provider) notificationWidgetServiceSubcomponentFactoryProvider)
        .put(Widget.class, (Provider) widgetSubcomponentFactoryProvider)
        .put(DayWidget.class, (Provider) dayWidgetSubcomponentFactoryProvider)
        .put(WidgetSmall.class, (Provider) widgetSmallSubcomponentFactoryProvider)
        .put(MinimalisticWidgetProvider.class, (Provider) minimalisticWidgetSubcomponentFactoryProvider)
        .put(FavoritesPageFragment.class, (Provider) favoritesPageFragmentSubcomponentFactoryProvider)
        .put(TurnClockReceiver.class, (Provider) turnClockReceiverSubcomponentFactoryProvider)
        .put(AlarmReceiver.class, (Provider) alarmReceiverSubcomponentFactoryProvider)
        .put(PlayAdhanForeground.class, (Provider) playAdhanForegroundSubcomponentFactoryProvider)
        .put(AlarmService.class, (Provider) alarmServiceSubcomponentFactoryProvider)
        .put(SalatAlDuhaReceiver.class, (Provider) salatAlDuhaReceiverSubcomponentFactoryProvider)
        .put(RestartWidgetService.class, (Provider) restartWidgetServiceSubcomponentFactoryProvider)
        .put(AppUpdateReceiver.class, (Provider) appUpdateReceiverSubcomponentFactoryProvider)
        .put(DuhaSnoozeService.class, (Provider) duhaSnoozeServiceSubcomponentFactoryProvider)
        .build();
  }

  /**
   * The string-keyed map is empty, so only the class keys above are consulted. Each call produces
   * a new injector around a freshly built map.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final DbModule dbModuleParam, final NamazApplication applicationBindParam) {
    // The order of these assignments matters. Each create() call reads the Provider fields at that
    // moment, so a provider must be assigned before any later line passes it on. For example,
    // moving the context line below 308 would hand a null provider to the database factory. Each
    // DoubleCheck wrapper makes its binding a single instance for the life of this component: the
    // first get() builds it, later calls return the same object, and concurrent first calls still
    // produce only one.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam));
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // The database is built on first use, from the context provider assigned one line earlier.
    this.provideFavoritesLocationDbProvider = DoubleCheck.provider(DbModule_ProvideFavoritesLocationDbFactory.create(dbModuleParam, provideContextProvider));
    this.provideFavoriteLocationSourceProvider = DoubleCheck.provider(ApiModule_ProvideFavoriteLocationSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    this.provideFavoritesLocationSettingsSourceProvider = DoubleCheck.provider(ApiModule_ProvideFavoritesLocationSettingsSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    this.provideGeonamesDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideGeonamesDataSourceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideHolidaysDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideHolidaysDataSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    this.provideDefaultsDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideDefaultsDataSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider, provideContextProvider));
    this.providePrayerDayDataSourceProvider = DoubleCheck.provider(ApiModule_ProvidePrayerDayDataSourceFactory.create(apiModuleParam, provideContextProvider));
    this.provideTimeForPrayApiManagerProvider = DoubleCheck.provider(ApiModule_ProvideTimeForPrayApiManagerFactory.create(apiModuleParam));
    this.provideSettingsManagerProvider = DoubleCheck.provider(AppModule_ProvideSettingsManagerFactory.create(appModuleParam, provideContextProvider));
    // Depends only on the settings manager, which must be assigned on the line above.
    this.providePrayerDayRepositoryProvider = DoubleCheck.provider(DbModule_ProvidePrayerDayRepositoryFactory.create(dbModuleParam, provideSettingsManagerProvider));
    this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModuleParam, provideContextProvider));
    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(appModuleParam));
    this.provideAlarmHelperProvider = DoubleCheck.provider(AppModule_ProvideAlarmHelperFactory.create(appModuleParam, provideContextProvider));
    // Needs the context, the repository and the settings manager, so it must come after all three.
    this.provideSalatAlDuhaHelperProvider = DoubleCheck.provider(AppModule_ProvideSalatAlDuhaHelperFactory.create(appModuleParam, provideContextProvider, providePrayerDayRepositoryProvider, provideSettingsManagerProvider));
    // Needs the alarm helper, so it must come after the helper's assignment.
    this.provideAlarmPresenterProvider = DoubleCheck.provider(AppModule_ProvideAlarmPresenterFactory.create(appModuleParam, providePrayerDayRepositoryProvider, provideSettingsManagerProvider, provideAlarmHelperProvider));
    // These providers read no fields when they are assigned. Each get() returns a new, stateless
    // factory whose create() runs later, after initialize has finished. By then the fields
    // assigned below, such as viewModelFactoryProvider and resourcesRepositoryProvider, are
    // already set when a subcomponent reads them.
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.prayerDayFragmentSubcomponentFactoryProvider = new Provider<PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent.Factory>() {
      @Override
      public PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent.Factory get() {
        return new PrayerDayFragmentSubcomponentFactory();
      }
    };
    this.allHadithFragmentSubcomponentFactoryProvider = new Provider<AllHadithFragmentSubcomponent.Factory>() {
      @Override
      public AllHadithFragmentSubcomponent.Factory get() {
        return new AllHadithFragmentSubcomponentFactory();
      }
    };
    this.notificationWidgetServiceSubcomponentFactoryProvider = new Provider<NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent.Factory>() {
      @Override
      public NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent.Factory get() {
        return new NotificationWidgetServiceSubcomponentFactory();
      }
    };
    this.widgetSubcomponentFactoryProvider = new Provider<WidgetBuilder_ContributeWidget.WidgetSubcomponent.Factory>() {
      @Override
      public WidgetBuilder_ContributeWidget.WidgetSubcomponent.Factory get() {
        return new WidgetSubcomponentFactory();
      }
    };
    this.dayWidgetSubcomponentFactoryProvider = new Provider<DayWidgetSubcomponent.Factory>() {
      @Override
      public DayWidgetSubcomponent.Factory get() {
        return new DayWidgetSubcomponentFactory();
      }
    };
    this.widgetSmallSubcomponentFactoryProvider = new Provider<WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent.Factory>() {
      @Override
      public WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent.Factory get() {
        return new WidgetSmallSubcomponentFactory();
      }
    };
    this.minimalisticWidgetSubcomponentFactoryProvider = new Provider<MinimalisticWidgetSubcomponent.Factory>() {
      @Override
      public MinimalisticWidgetSubcomponent.Factory get() {
        return new MinimalisticWidgetSubcomponentFactory();
      }
    };
    this.favoritesPageFragmentSubcomponentFactoryProvider = new Provider<FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory>() {
      @Override
      public FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory get() {
        return new FavoritesPageFragmentSubcomponentFactory();
      }
    };
    this.turnClockReceiverSubcomponentFactoryProvider = new Provider<TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.Factory>() {
      @Override
      public TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.Factory get() {
        return new TurnClockReceiverSubcomponentFactory();
      }
    };
    this.alarmReceiverSubcomponentFactoryProvider = new Provider<AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.Factory>() {
      @Override
      public AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.Factory get() {
        return new AlarmReceiverSubcomponentFactory();
      }
    };
    this.playAdhanForegroundSubcomponentFactoryProvider = new Provider<PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.Factory>() {
      @Override
      public PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.Factory get() {
        return new PlayAdhanForegroundSubcomponentFactory();
      }
    };
    this.alarmServiceSubcomponentFactoryProvider = new Provider<AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.Factory>() {
      @Override
      public AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.Factory get() {
        return new AlarmServiceSubcomponentFactory();
      }
    };
    this.salatAlDuhaReceiverSubcomponentFactoryProvider = new Provider<SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.Factory>() {
      @Override
      public SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.Factory get() {
        return new SalatAlDuhaReceiverSubcomponentFactory();
      }
    };
    this.restartWidgetServiceSubcomponentFactoryProvider = new Provider<RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent.Factory>() {
      @Override
      public RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent.Factory get() {
        return new RestartWidgetServiceSubcomponentFactory();
      }
    };
    this.appUpdateReceiverSubcomponentFactoryProvider = new Provider<AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.Factory>() {
      @Override
      public AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.Factory get() {
        return new AppUpdateReceiverSubcomponentFactory();
      }
    };
    this.duhaSnoozeServiceSubcomponentFactoryProvider = new Provider<DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.Factory>() {
      @Override
      public DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.Factory get() {
        return new DuhaSnoozeServiceSubcomponentFactory();
      }
    };
    // NamazUtils and the three view model providers are not wrapped in DoubleCheck, so every get()
    // builds a new object. Only the ViewModelFactory and ResourcesRepository below are cached for
    // the whole component.
    this.namazUtilsProvider = NamazUtils_Factory.create(provideContextProvider);
    this.menuSettingsViewModelProvider = MenuSettingsViewModel_Factory.create(provideContextProvider, provideAlarmHelperProvider, provideSalatAlDuhaHelperProvider, namazUtilsProvider, provideSettingsManagerProvider, provideTimeForPrayApiManagerProvider, providePrayerDayRepositoryProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(provideContextProvider, provideSettingsManagerProvider, provideTimeForPrayApiManagerProvider);
    this.qiblaViewModelProvider = QiblaViewModel_Factory.create(provideContextProvider);
    // The map holds providers rather than view models, so each get() through an entry builds a
    // fresh view model. The 3 is the expected size and matches the three put calls; keys are the
    // view model classes.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(MenuSettingsViewModel.class, (Provider) menuSettingsViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider).put(QiblaViewModel.class, (Provider) qiblaViewModelProvider).build();
    // Cached for the whole component. Every ViewModelFactory injected anywhere is this one object.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Cached for the whole component. Widgets, the notification service and the hadith presenter
    // all share this repository.
    this.resourcesRepositoryProvider = DoubleCheck.provider(ResourcesRepository_Factory.create(provideContextProvider));
  }

  /**
   * Each accessor below returns the component-wide cached instance, so repeated calls return the
   * same object.
   */
  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public FavouriteLocationsDataSource favoriteLocationsDataSource() {
    return provideFavoriteLocationSourceProvider.get();
  }

  @Override
  public FavouritesLocationSettingsDataSource favoritesLocationSettingsDataSource() {
    return provideFavoritesLocationSettingsSourceProvider.get();
  }

  @Override
  public GeonamesDataSource geonamesDataSource() {
    return provideGeonamesDataSourceProvider.get();
  }

  @Override
  public HolidaysDataSource holidaysDataSource() {
    return provideHolidaysDataSourceProvider.get();
  }

  @Override
  public DefaultsDataSource defaultsDataSource() {
    return provideDefaultsDataSourceProvider.get();
  }

  @Override
  public PrayerDayDataSource prayerDayDataSource() {
    return providePrayerDayDataSourceProvider.get();
  }

  @Override
  public TimeForPrayApiManager provideTimeForPrayApiManager() {
    return provideTimeForPrayApiManagerProvider.get();
  }

  @Override
  public FavoriteLocationsDatabase provideFavoritesLocationDb() {
    return provideFavoritesLocationDbProvider.get();
  }

  @Override
  public PrayerDayRepository providePrayerDaysRepository() {
    return providePrayerDayRepositoryProvider.get();
  }

  @Override
  public SettingsManager settingsManager() {
    return provideSettingsManagerProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public SharedPreferences preferences() {
    return providePreferencesProvider.get();
  }

  @Override
  public Executor executor() {
    return provideExecutorProvider.get();
  }

  @Override
  public AlarmHelper alarmHelper() {
    return provideAlarmHelperProvider.get();
  }

  @Override
  public SalatAlDuhaHelper salatAlDuhaHelper() {
    return provideSalatAlDuhaHelperProvider.get();
  }

  @Override
  public AlarmPresenter alarmPresenter() {
    return provideAlarmPresenterProvider.get();
  }

  @Override
  public void inject(NamazApplication namazApplication) {
    injectNamazApplication(namazApplication);
  }

  /**
   * This runs once per inject() call. The application's injector resolves only the 17 app-level
   * targets; fragments and dialogs hosted by MainActivity are resolved through the activity's own
   * injector.
   */
  private NamazApplication injectNamazApplication(NamazApplication instance) {
    NamazApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Each create() yields a new activity subcomponent with a new MainActivityProvidesModule.
   * Activity-scoped presenters last as long as that subcomponent.
   */
  private final class MainActivitySubcomponentFactory implements MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity instance) {
      // A null activity throws NullPointerException before any module or subcomponent is created.
      // Every factory below applies the same check to its instance.
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(new MainActivityProvidesModule(), instance);
    }
  }

  private final class PrayerDayFragmentSubcomponentFactory implements PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent.Factory {
    @Override
    public PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent create(
        PrayerDayFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PrayerDayFragmentSubcomponentImpl(instance);
    }
  }

  /**
   * Holds no state and ignores its constructor argument. Everything injected comes from app-wide
   * cached providers.
   */
  private final class PrayerDayFragmentSubcomponentImpl implements PrayerDayFragmentBuilder_ContributePrayeDayFragment.PrayerDayFragmentSubcomponent {
    private PrayerDayFragmentSubcomponentImpl(PrayerDayFragment fragment) {

    }

    @Override
    public void inject(PrayerDayFragment fragment) {
      injectPrayerDayFragment(fragment);
    }

    /**
     * Both values are component-wide singletons, so every fragment built on this base class shares
     * them.
     */
    private PrayerDayFragment injectPrayerDayFragment(PrayerDayFragment instance) {
      BaseFragment_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, provideAlarmPresenterProvider.get());
      return instance;
    }
  }

  private final class AllHadithFragmentSubcomponentFactory implements AllHadithFragmentSubcomponent.Factory {
    @Override
    public AllHadithFragmentSubcomponent create(AllHadithFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AllHadithFragmentSubcomponentImpl(new PresentersModule(), instance);
    }
  }

  /**
   * The presenter is cached per subcomponent instance. The factory creates a new subcomponent on
   * every create() call, so each fragment injection gets its own presenter.
   */
  private final class AllHadithFragmentSubcomponentImpl implements AllHadithFragmentSubcomponent {
    private Provider<IAllHadithPresenter> provideAllHadithPresenterProvider;

    private AllHadithFragmentSubcomponentImpl(PresentersModule presentersModuleParam,
        AllHadithFragment fragment) {
      initialize(presentersModuleParam, fragment);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PresentersModule presentersModuleParam, AllHadithFragment fragment) {
      // resourcesRepositoryProvider is assigned last in the outer initialize, but it is already
      // set here. This subcomponent can only be created after the outer initialize has returned.
      this.provideAllHadithPresenterProvider = DoubleCheck.provider(PresentersModule_ProvideAllHadithPresenterFactory.create(presentersModuleParam, provideSettingsManagerProvider, resourcesRepositoryProvider));
    }

    @Override
    public void inject(AllHadithFragment fragment) {
      injectAllHadithFragment(fragment);
    }

    private AllHadithFragment injectAllHadithFragment(AllHadithFragment instance) {
      BaseFragment_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, provideAlarmPresenterProvider.get());
      AllHadithFragment_MembersInjector.injectPresenter(instance, provideAllHadithPresenterProvider.get());
      return instance;
    }
  }

  private final class NotificationWidgetServiceSubcomponentFactory implements NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent.Factory {
    @Override
    public NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent create(
        NotificationWidgetService instance) {
      Preconditions.checkNotNull(instance);
      return new NotificationWidgetServiceSubcomponentImpl(new NotificationWidgetServiceProvideModule(), instance);
    }
  }

  private final class NotificationWidgetServiceSubcomponentImpl implements NotificationWidgetServiceBuilder_ContributeNotificationwidgetService.NotificationWidgetServiceSubcomponent {
    private final NotificationWidgetServiceProvideModule notificationWidgetServiceProvideModule;

    private NotificationWidgetServiceSubcomponentImpl(
        NotificationWidgetServiceProvideModule notificationWidgetServiceProvideModuleParam,
        NotificationWidgetService service) {
      this.notificationWidgetServiceProvideModule = notificationWidgetServiceProvideModuleParam;

    }

    /**
     * Not cached: each call builds a new presenter from the current singletons. One presenter is
     * created per service injection.
     */
    private INotificationWidgetPresenter getINotificationWidgetPresenter() {
      return NotificationWidgetServiceProvideModule_ProvideNotificationWidgetPresenterFactory.provideNotificationWidgetPresenter(notificationWidgetServiceProvideModule, providePrayerDayRepositoryProvider.get(), provideAlarmHelperProvider.get(), provideSettingsManagerProvider.get());
    }

    @Override
    public void inject(NotificationWidgetService service) {
      injectNotificationWidgetService(service);
    }

    private NotificationWidgetService injectNotificationWidgetService(
        NotificationWidgetService instance) {
      NotificationWidgetService_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      NotificationWidgetService_MembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
      NotificationWidgetService_MembersInjector.injectPresenter(instance, getINotificationWidgetPresenter());
      return instance;
    }
  }

  private final class WidgetSubcomponentFactory implements WidgetBuilder_ContributeWidget.WidgetSubcomponent.Factory {
    @Override
    public WidgetBuilder_ContributeWidget.WidgetSubcomponent create(Widget instance) {
      Preconditions.checkNotNull(instance);
      return new WidgetSubcomponentImpl(instance);
    }
  }

  /**
   * Holds no state. The widget receives the same three singletons as the other widget classes.
   */
  private final class WidgetSubcomponentImpl implements WidgetBuilder_ContributeWidget.WidgetSubcomponent {
    private WidgetSubcomponentImpl(Widget widget) {

    }

    @Override
    public void inject(Widget widget) {
      injectWidget(widget);
    }

    /**
     * All three values are component-wide singletons. Each widget instance sees the same
     * repository, settings manager and resources repository.
     */
    private Widget injectWidget(Widget instance) {
      Widget_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      Widget_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      Widget_MembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
      return instance;
    }
  }

  private final class DayWidgetSubcomponentFactory implements DayWidgetSubcomponent.Factory {
    @Override
    public DayWidgetSubcomponent create(DayWidget instance) {
      Preconditions.checkNotNull(instance);
      return new DayWidgetSubcomponentImpl(instance);
    }
  }

  private final class DayWidgetSubcomponentImpl implements DayWidgetSubcomponent {
    private DayWidgetSubcomponentImpl(DayWidget widget) {

    }

    @Override
    public void inject(DayWidget widget) {
      injectDayWidget(widget);
    }

    private DayWidget injectDayWidget(DayWidget instance) {
      DayWidget_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      DayWidget_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      DayWidget_MembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
      return instance;
    }
  }

  private final class WidgetSmallSubcomponentFactory implements WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent.Factory {
    @Override
    public WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent create(
        WidgetSmall instance) {
      Preconditions.checkNotNull(instance);
      return new WidgetSmallSubcomponentImpl(instance);
    }
  }

  private final class WidgetSmallSubcomponentImpl implements WidgetSmallBuilder_ContributeWidgetSmall.WidgetSmallSubcomponent {
    private WidgetSmallSubcomponentImpl(WidgetSmall widget) {

    }

    @Override
    public void inject(WidgetSmall widget) {
      injectWidgetSmall(widget);
    }

    private WidgetSmall injectWidgetSmall(WidgetSmall instance) {
      WidgetSmall_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      WidgetSmall_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      WidgetSmall_MembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
      return instance;
    }
  }

  private final class MinimalisticWidgetSubcomponentFactory implements MinimalisticWidgetSubcomponent.Factory {
    @Override
    public MinimalisticWidgetSubcomponent create(MinimalisticWidgetProvider instance) {
      Preconditions.checkNotNull(instance);
      return new MinimalisticWidgetSubcomponentImpl(instance);
    }
  }

  /**
   * Injects the same three singletons as the other widgets, in a different order. Since they are
   * independent singletons, the order does not change the values.
   */
  private final class MinimalisticWidgetSubcomponentImpl implements MinimalisticWidgetSubcomponent {
    private MinimalisticWidgetSubcomponentImpl(MinimalisticWidgetProvider provider) {

    }

    @Override
    public void inject(MinimalisticWidgetProvider provider) {
      injectMinimalisticWidgetProvider(provider);
    }

    private MinimalisticWidgetProvider injectMinimalisticWidgetProvider(
        MinimalisticWidgetProvider instance) {
      MinimalisticWidgetProvider_MembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
      MinimalisticWidgetProvider_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      MinimalisticWidgetProvider_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      return instance;
    }
  }

  private final class FavoritesPageFragmentSubcomponentFactory implements FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory {
    @Override
    public FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent create(
        FavoritesPageFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FavoritesPageFragmentSubcomponentImpl(instance);
    }
  }

  private final class FavoritesPageFragmentSubcomponentImpl implements FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent {
    private FavoritesPageFragmentSubcomponentImpl(FavoritesPageFragment fragment) {

    }

    @Override
    public void inject(FavoritesPageFragment fragment) {
      injectFavoritesPageFragment(fragment);
    }

    private FavoritesPageFragment injectFavoritesPageFragment(FavoritesPageFragment instance) {
      BaseFragment_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, provideAlarmPresenterProvider.get());
      return instance;
    }
  }

  private final class TurnClockReceiverSubcomponentFactory implements TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.Factory {
    @Override
    public TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent create(
        TurnClockReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new TurnClockReceiverSubcomponentImpl(instance);
    }
  }

  /**
   * The receiver gets four app-wide singletons and no per-receiver objects.
   */
  private final class TurnClockReceiverSubcomponentImpl implements TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent {
    private TurnClockReceiverSubcomponentImpl(TurnClockReceiver receiver) {

    }

    @Override
    public void inject(TurnClockReceiver receiver) {
      injectTurnClockReceiver(receiver);
    }

    /**
     * The alarm presenter and the helpers are the component-wide instances, so state they hold is
     * shared with the activity and the widgets.
     */
    private TurnClockReceiver injectTurnClockReceiver(TurnClockReceiver instance) {
      ITurnClockReceiver_MembersInjector.injectPresenter(instance, provideAlarmPresenterProvider.get());
      ITurnClockReceiver_MembersInjector.injectAlarmHelper(instance, provideAlarmHelperProvider.get());
      ITurnClockReceiver_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      ITurnClockReceiver_MembersInjector.injectSalatAlDuhaHelper(instance, provideSalatAlDuhaHelperProvider.get());
      return instance;
    }
  }

  private final class AlarmReceiverSubcomponentFactory implements AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.Factory {
    @Override
    public AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent create(
        AlarmReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new AlarmReceiverSubcomponentImpl(instance);
    }
  }

  private final class AlarmReceiverSubcomponentImpl implements AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent {
    private AlarmReceiverSubcomponentImpl(AlarmReceiver receiver) {

    }

    @Override
    public void inject(AlarmReceiver receiver) {
      injectAlarmReceiver(receiver);
    }

    /**
     * The alarm presenter here is the same singleton injected into fragments and the clock
     * receiver.
     */
    private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
      IAlarmReceiver_MembersInjector.injectPresenter(instance, provideAlarmPresenterProvider.get());
      IAlarmReceiver_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      return instance;
    }
  }

  private final class PlayAdhanForegroundSubcomponentFactory implements PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.Factory {
    @Override
    public PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent create(
        PlayAdhanForeground instance) {
      Preconditions.checkNotNull(instance);
      return new PlayAdhanForegroundSubcomponentImpl(instance);
    }
  }

  /**
   * Holds no state and has no bindings of its own.
   */
  private final class PlayAdhanForegroundSubcomponentImpl implements PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent {
    private PlayAdhanForegroundSubcomponentImpl(PlayAdhanForeground foreground) {

    }

    /**
     * Injects no members. The map entry lets an injection lookup for PlayAdhanForeground find a
     * factory, which then leaves the object untouched.
     */
    @Override
    public void inject(PlayAdhanForeground foreground) {

    }
  }

  private final class AlarmServiceSubcomponentFactory implements AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.Factory {
    @Override
    public AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent create(
        AlarmService instance) {
      Preconditions.checkNotNull(instance);
      return new AlarmServiceSubcomponentImpl(instance);
    }
  }

  private final class AlarmServiceSubcomponentImpl implements AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent {
    private AlarmServiceSubcomponentImpl(AlarmService service) {

    }

    /**
     * Not cached: each injection builds a new presenter from the repository and settings
     * singletons.
     */
    private AlarmServicePresenterContract getAlarmServicePresenterContract() {
      return AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory.provideAlarmServicePresenter(providePrayerDayRepositoryProvider.get(), provideSettingsManagerProvider.get());
    }

    @Override
    public void inject(AlarmService service) {
      injectAlarmService(service);
    }

    private AlarmService injectAlarmService(AlarmService instance) {
      IAlarmService_MembersInjector.injectPresenter(instance, getAlarmServicePresenterContract());
      return instance;
    }
  }

  private final class SalatAlDuhaReceiverSubcomponentFactory implements SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.Factory {
    @Override
    public SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent create(
        SalatAlDuhaReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new SalatAlDuhaReceiverSubcomponentImpl(instance);
    }
  }

  private final class SalatAlDuhaReceiverSubcomponentImpl implements SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent {
    private SalatAlDuhaReceiverSubcomponentImpl(SalatAlDuhaReceiver receiver) {

    }

    @Override
    public void inject(SalatAlDuhaReceiver receiver) {
      injectSalatAlDuhaReceiver(receiver);
    }

    /**
     * All three values are app-wide singletons shared with the snooze service and the clock
     * receiver.
     */
    private SalatAlDuhaReceiver injectSalatAlDuhaReceiver(SalatAlDuhaReceiver instance) {
      SalatAlDuhaReceiver_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      SalatAlDuhaReceiver_MembersInjector.injectSalatAlDuhaHelper(instance, provideSalatAlDuhaHelperProvider.get());
      SalatAlDuhaReceiver_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      return instance;
    }
  }

  private final class RestartWidgetServiceSubcomponentFactory implements RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent.Factory {
    @Override
    public RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent create(
        RestartWidgetService instance) {
      Preconditions.checkNotNull(instance);
      return new RestartWidgetServiceSubcomponentImpl(instance);
    }
  }

  private final class RestartWidgetServiceSubcomponentImpl implements RestartWidgetServiceBuilder_ContributeRestartWidgetService.RestartWidgetServiceSubcomponent {
    private Provider<RestartWidgetContract.Presenter> provideRestartVidegetPresenterProvider;

    private RestartWidgetServiceSubcomponentImpl(RestartWidgetService service) {
      initialize(service);
    }

    private void initialize(RestartWidgetService service) {
      // Cached per subcomponent. A new subcomponent is created for each service passed to
      // create(), so each service instance gets exactly one presenter.
      this.provideRestartVidegetPresenterProvider = DoubleCheck.provider(RestartWidgetServiceProvidesModule_ProvideRestartVidegetPresenterFactory.create(provideSettingsManagerProvider));
    }

    @Override
    public void inject(RestartWidgetService service) {
      injectRestartWidgetService(service);
    }

    private RestartWidgetService injectRestartWidgetService(RestartWidgetService instance) {
      RestartWidgetService_MembersInjector.injectPresenter(instance, provideRestartVidegetPresenterProvider.get());
      return instance;
    }
  }

  private final class AppUpdateReceiverSubcomponentFactory implements AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.Factory {
    @Override
    public AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent create(
        AppUpdateReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new AppUpdateReceiverSubcomponentImpl(instance);
    }
  }

  private final class AppUpdateReceiverSubcomponentImpl implements AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent {
    private AppUpdateReceiverSubcomponentImpl(AppUpdateReceiver receiver) {

    }

    @Override
    public void inject(AppUpdateReceiver receiver) {
      injectAppUpdateReceiver(receiver);
    }

    /**
     * Only the settings manager singleton is needed.
     */
    private AppUpdateReceiver injectAppUpdateReceiver(AppUpdateReceiver instance) {
      AppUpdateReceiver_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      return instance;
    }
  }

  private final class DuhaSnoozeServiceSubcomponentFactory implements DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.Factory {
    @Override
    public DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent create(
        DuhaSnoozeService instance) {
      Preconditions.checkNotNull(instance);
      return new DuhaSnoozeServiceSubcomponentImpl(instance);
    }
  }

  private final class DuhaSnoozeServiceSubcomponentImpl implements DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent {
    private DuhaSnoozeServiceSubcomponentImpl(DuhaSnoozeService service) {

    }

    @Override
    public void inject(DuhaSnoozeService service) {
      injectDuhaSnoozeService(service);
    }

    /**
     * The Salat al-Duha helper is the same singleton the receiver and the clock receiver get.
     */
    private DuhaSnoozeService injectDuhaSnoozeService(DuhaSnoozeService instance) {
      DuhaSnoozeService_MembersInjector.injectSalatAlDuhaHelper(instance, provideSalatAlDuhaHelperProvider.get());
      DuhaSnoozeService_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      return instance;
    }
  }

  /**
   * applicationBind and appModule are required. apiModule is optional and defaults to a new
   * ApiModule. DbModule has no setter and is always created fresh in build().
   */
  private static final class Builder implements AppComponent.Builder {
    private NamazApplication applicationBind;

    private AppModule appModule;

    private ApiModule apiModule;

    @Override
    public Builder applicationBind(NamazApplication application) {
      // A null argument throws NullPointerException here, at the setter, rather than later in
      // build().
      this.applicationBind = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder appModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder apiModule(ApiModule module) {
      this.apiModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming the missing class if the setter for this value was
      // never called.
      Preconditions.checkBuilderRequirement(applicationBind, NamazApplication.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // When no ApiModule was supplied, a default instance is used.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule, new DbModule(), applicationBind);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivityBuilder_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<GeonamesPresenter> provideGeonamesPresenterProvider;

    private Provider<DefaultsPresenter> provideDefaultsPresenterProvider;

    private Provider<HolidaysServicePresenter> provideHolidaysServicePresenterProvider;

    private Provider<MainPresenter> provideMainPresenterProvider;

    private Provider<LocationTracker> provideLocationTrackerProvider;

    private Provider<MainActivity> activityProvider;

    private Provider<FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent.Factory> defaultModeFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent.Factory> qiblaFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent.Factory> menuSettingsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent.Factory> adhanSoundSettingsDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent.Factory> selectAdhanDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent.Factory> preAdhanSettingsDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent.Factory> selectAppThemeDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent.Factory> salawatDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent.Factory> alDuhaSettingsDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent.Factory> fajrAlarmSoundDialogSubcomponentFactoryProvider;

    private MainActivitySubcomponentImpl(MainActivityProvidesModule mainActivityProvidesModuleParam,
        MainActivity activity) {
      initialize(mainActivityProvidesModuleParam, activity);
    }

    /**
     * The 27 entries are the 17 app-level targets from the outer map plus the 10 fragments and
     * dialogs hosted by MainActivity. The app-level entries are repeated so that this injector can
     * resolve them as well. A new map is built on every call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(27).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(PrayerDayFragment.class, (Provider) DaggerAppComponent.this.prayerDayFragmentSubcomponentFactoryProvider).put(AllHadithFragment.class, (Provider) DaggerAppComponent.this.allHadithFragmentSubcomponentFactoryProvider).put(NotificationWidgetService.class, (Provider) DaggerAppComponent.this.notificationWidgetServiceSubcomponentFactoryProvider).put(Widget.class, (Provider) DaggerAppComponent.this.widgetSubcomponentFactoryProvider).put(DayWidget.class, (Provider) DaggerAppComponent.this.dayWidgetSubcomponentFactoryProvider).put(WidgetSmall.class, (Provider) DaggerAppComponent.this.widgetSmallSubcomponentFactoryProvider).put(MinimalisticWidgetProvider.class, (Provider) DaggerAppComponent.this.minimalisticWidgetSubcomponentFactoryProvider).put(FavoritesPageFragment.class, (Provider) DaggerAppComponent.this.favoritesPageFragmentSubcomponentFactoryProvider).put(TurnClockReceiver.class, (Provider) DaggerAppComponent.this.turnClockReceiverSubcomponentFactoryProvider).put(AlarmReceiver.class, (Provider) DaggerAppComponent.this.alarmReceiverSubcomponentFactoryProvider).put(PlayAdhanForeground.class, (Provider) DaggerAppComponent.this.playAdhanForegroundSubcomponentFactoryProvider).put(AlarmService.class, (Provider) DaggerAppComponent.this.alarmServiceSubcomponentFactoryProvider).put(SalatAlDuhaReceiver.class, (Provider) DaggerAppComponent.this.salatAlDuhaReceiverSubcomponentFactoryProvider).put(RestartWidgetService.class, (Provider) DaggerAppComponent.this.restartWidgetServiceSubcomponentFactoryProvider).put(AppUpdateReceiver.class, (Provider) DaggerAppComponent.this.appUpdateReceiverSubcomponentFactoryProvider).put(DuhaSnoozeService.class, (Provider) DaggerAppComponent.this.duhaSnoozeServiceSubcomponentFactoryProvider).put(DefaultModeFragment.class, (Provider) defaultModeFragmentSubcomponentFactoryProvider).put(QiblaFragment.class, (Provider) qiblaFragmentSubcomponentFactoryProvider).put(MenuSettingsFragment.class, (Provider) menuSettingsFragmentSubcomponentFactoryProvider).put(AdhanSoundSettingsDialog.class, (Provider) adhanSoundSettingsDialogSubcomponentFactoryProvider).put(SelectAdhanDialog.class, (Provider) selectAdhanDialogSubcomponentFactoryProvider).put(PreAdhanSettingsDialog.class, (Provider) preAdhanSettingsDialogSubcomponentFactoryProvider).put(SelectAppThemeDialog.class, (Provider) selectAppThemeDialogSubcomponentFactoryProvider).put(SalawatDialog.class, (Provider) salawatDialogSubcomponentFactoryProvider).put(AlDuhaSettingsDialog.class, (Provider) alDuhaSettingsDialogSubcomponentFactoryProvider).put(FajrAlarmSoundDialog.class, (Provider) fajrAlarmSoundDialogSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivityProvidesModule mainActivityProvidesModuleParam,
        final MainActivity activity) {
      // These presenters are cached per activity subcomponent. Each MainActivity injection gets
      // its own set, and fragments injected under that activity share them.
      this.provideGeonamesPresenterProvider = DoubleCheck.provider(MainActivityProvidesModule_ProvideGeonamesPresenterFactory.create(mainActivityProvidesModuleParam, provideGeonamesDataSourceProvider, provideSettingsManagerProvider));
      this.provideDefaultsPresenterProvider = DoubleCheck.provider(MainActivityProvidesModule_ProvideDefaultsPresenterFactory.create(mainActivityProvidesModuleParam, provideDefaultsDataSourceProvider, provideGeonamesDataSourceProvider, provideSettingsManagerProvider));
      this.provideHolidaysServicePresenterProvider = DoubleCheck.provider(MainActivityProvidesModule_ProvideHolidaysServicePresenterFactory.create(mainActivityProvidesModuleParam, provideHolidaysDataSourceProvider, provideSettingsManagerProvider));
      // This factory takes no module instance, unlike the three above. It depends only on app-wide
      // singletons.
      this.provideMainPresenterProvider = DoubleCheck.provider(MainActivityProvidesModule_ProvideMainPresenterFactory.create(providePrayerDayRepositoryProvider, provideAlarmHelperProvider, provideSettingsManagerProvider));
      // Wraps the activity passed to create(); the provider returns this exact object on every
      // get(). The null check at the factory runs first, so a null activity never reaches this
      // line.
      this.activityProvider = InstanceFactory.create(activity);
      // Cached per activity subcomponent, so one tracker exists per injected MainActivity.
      this.provideLocationTrackerProvider = DoubleCheck.provider(MainActivityProvidesModule_ProvideLocationTrackerFactory.create(mainActivityProvidesModuleParam, activityProvider));
      this.defaultModeFragmentSubcomponentFactoryProvider = new Provider<FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent.Factory get(
            ) {
          return new DefaultModeFragmentSubcomponentFactory();
        }
      };
      this.qiblaFragmentSubcomponentFactoryProvider = new Provider<FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent.Factory get(
            ) {
          return new QiblaFragmentSubcomponentFactory();
        }
      };
      this.menuSettingsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent.Factory get(
            ) {
          return new MenuSettingsFragmentSubcomponentFactory();
        }
      };
      this.adhanSoundSettingsDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent.Factory get(
            ) {
          return new AdhanSoundSettingsDialogSubcomponentFactory();
        }
      };
      this.selectAdhanDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent.Factory get(
            ) {
          return new SelectAdhanDialogSubcomponentFactory();
        }
      };
      this.preAdhanSettingsDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent.Factory get(
            ) {
          return new PreAdhanSettingsDialogSubcomponentFactory();
        }
      };
      this.selectAppThemeDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent.Factory get(
            ) {
          return new SelectAppThemeDialogSubcomponentFactory();
        }
      };
      this.salawatDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent.Factory get(
            ) {
          return new SalawatDialogSubcomponentFactory();
        }
      };
      this.alDuhaSettingsDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent.Factory get(
            ) {
          return new AlDuhaSettingsDialogSubcomponentFactory();
        }
      };
      this.fajrAlarmSoundDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent.Factory get(
            ) {
          return new FajrAlarmSoundDialogSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Base-class members are filled before MainActivity's own fields. The injector set here is
     * built fresh for this injection and resolves the activity's fragments and dialogs.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseAppCompatActivity_MembersInjector.injectSettingsManager(instance, DaggerAppComponent.this.provideSettingsManagerProvider.get());
      MainActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectGeonamesPresenter(instance, provideGeonamesPresenterProvider.get());
      MainActivity_MembersInjector.injectDefaultsPresenter(instance, provideDefaultsPresenterProvider.get());
      MainActivity_MembersInjector.injectHolidaysServicePresenter(instance, provideHolidaysServicePresenterProvider.get());
      MainActivity_MembersInjector.injectMainPresenter(instance, provideMainPresenterProvider.get());
      MainActivity_MembersInjector.injectLocationTracker(instance, provideLocationTrackerProvider.get());
      // The same component-wide ViewModelFactory goes to the activity and to every fragment and
      // dialog below.
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Creates one fragment subcomponent per create() call, each with a new
     * DefaultModeFragmentProvidesModule.
     */
    private final class DefaultModeFragmentSubcomponentFactory implements FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent.Factory {
      @Override
      public FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent create(
          DefaultModeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new DefaultModeFragmentSubcomponentImpl(new DefaultModeFragmentProvidesModule(), instance);
      }
    }

    /**
     * Combines three kinds of bindings: presenters cached per fragment subcomponent, instances
     * shared with the enclosing activity, and app-wide singletons.
     */
    private final class DefaultModeFragmentSubcomponentImpl implements FragmentModeBuilders_ContributeDefaultModeFragment.DefaultModeFragmentSubcomponent {
      private Provider<FavouriteLocationSettingsPresenter> provideFavouriteLocationProvider;

      private Provider<HolidaysPresenter> provideHolidaysPresenterProvider;

      private Provider<DefaultModePresenter> provideDefaultModePresenterProvider;

      private DefaultModeFragmentSubcomponentImpl(
          DefaultModeFragmentProvidesModule defaultModeFragmentProvidesModuleParam,
          DefaultModeFragment fragment) {
        initialize(defaultModeFragmentProvidesModuleParam, fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(
          final DefaultModeFragmentProvidesModule defaultModeFragmentProvidesModuleParam,
          DefaultModeFragment fragment) {
        // These three presenters are cached only within this subcomponent, so each
        // DefaultModeFragment injection gets its own set.
        this.provideFavouriteLocationProvider = DoubleCheck.provider(DefaultModeFragmentProvidesModule_ProvideFavouriteLocationProviderFactory.create(defaultModeFragmentProvidesModuleParam, provideFavoritesLocationSettingsSourceProvider));
        this.provideHolidaysPresenterProvider = DoubleCheck.provider(DefaultModeFragmentProvidesModule_ProvideHolidaysPresenterFactory.create(defaultModeFragmentProvidesModuleParam, provideHolidaysDataSourceProvider, provideSettingsManagerProvider));
        this.provideDefaultModePresenterProvider = DoubleCheck.provider(DefaultModeFragmentProvidesModule_ProvideDefaultModePresenterFactory.create(defaultModeFragmentProvidesModuleParam, providePrayerDayRepositoryProvider, provideSettingsManagerProvider, provideAlarmHelperProvider));
      }

      @Override
      public void inject(DefaultModeFragment fragment) {
        injectDefaultModeFragment(fragment);
      }

      /**
       * The BaseFragment fields are filled first, then the fragment's own fields.
       */
      private DefaultModeFragment injectDefaultModeFragment(DefaultModeFragment instance) {
        BaseFragment_MembersInjector.injectSettingsManager(instance, DaggerAppComponent.this.provideSettingsManagerProvider.get());
        BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, DaggerAppComponent.this.provideAlarmPresenterProvider.get());
        DefaultModeFragment_MembersInjector.injectFavouriteLocationSettingsPresenter(instance, provideFavouriteLocationProvider.get());
        // The geonames presenter and the location tracker come from the enclosing activity
        // subcomponent. The fragment therefore shares the same instances that were injected into
        // MainActivity.
        DefaultModeFragment_MembersInjector.injectGeonamesPresenter(instance, provideGeonamesPresenterProvider.get());
        DefaultModeFragment_MembersInjector.injectHolidaysPresenter(instance, provideHolidaysPresenterProvider.get());
        // This tracker was built from the activity passed to the activity subcomponent, so it
        // stays bound to that one activity instance.
        DefaultModeFragment_MembersInjector.injectLocationTracker(instance, provideLocationTrackerProvider.get());
        DefaultModeFragment_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
        DefaultModeFragment_MembersInjector.injectDefaultModePresenter(instance, provideDefaultModePresenterProvider.get());
        return instance;
      }
    }

    private final class QiblaFragmentSubcomponentFactory implements FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent.Factory {
      @Override
      public FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent create(
          QiblaFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QiblaFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Keeps no state; the fragment receives only the shared ViewModelFactory.
     */
    private final class QiblaFragmentSubcomponentImpl implements FragmentModeBuilders_ContributeQiblaFragment.QiblaFragmentSubcomponent {
      private QiblaFragmentSubcomponentImpl(QiblaFragment fragment) {

      }

      @Override
      public void inject(QiblaFragment fragment) {
        injectQiblaFragment(fragment);
      }

      private QiblaFragment injectQiblaFragment(QiblaFragment instance) {
        // The QiblaFragment receives only the shared ViewModelFactory; QiblaViewModel instances
        // come from the unscoped provider behind it.
        QiblaFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MenuSettingsFragmentSubcomponentFactory implements FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent create(
          MenuSettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MenuSettingsFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * The presenter provider is stored, but no instance is built until the fragment calls get() on
     * its Lazy.
     */
    private final class MenuSettingsFragmentSubcomponentImpl implements FragmentModule_ContributeMenuSettingsFragment.MenuSettingsFragmentSubcomponent {
      private Provider<FavouriteLocationSettingsPresenter> favouriteLocationSettingsPresenterProvider;

      private MenuSettingsFragmentSubcomponentImpl(MenuSettingsFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(MenuSettingsFragment fragment) {
        // Not wrapped in DoubleCheck, so each get() on this provider builds a new presenter over
        // the shared settings data source.
        this.favouriteLocationSettingsPresenterProvider = FavouriteLocationSettingsPresenter_Factory.create(provideFavoritesLocationSettingsSourceProvider);
      }

      @Override
      public void inject(MenuSettingsFragment fragment) {
        injectMenuSettingsFragment(fragment);
      }

      private MenuSettingsFragment injectMenuSettingsFragment(MenuSettingsFragment instance) {
        BaseFragment_MembersInjector.injectSettingsManager(instance, DaggerAppComponent.this.provideSettingsManagerProvider.get());
        BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, DaggerAppComponent.this.provideAlarmPresenterProvider.get());
        // The presenter is not built during injection; the first Lazy.get() builds it. Because the
        // provider is activity-scoped, the Lazy yields the same instance that MainActivity
        // received.
        MenuSettingsFragment_MembersInjector.injectHolidaysServicePresenter(instance, DoubleCheck.lazy(provideHolidaysServicePresenterProvider));
        // The provider behind this Lazy is not cached, but the Lazy keeps its first result. The
        // fragment sees one presenter across repeated get() calls, and that object is not shared
        // with any other injection.
        MenuSettingsFragment_MembersInjector.injectFavoriteLocationsSettingsPresenter(instance, DoubleCheck.lazy(favouriteLocationSettingsPresenterProvider));
        MenuSettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AdhanSoundSettingsDialogSubcomponentFactory implements FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent create(
          AdhanSoundSettingsDialog instance) {
        Preconditions.checkNotNull(instance);
        return new AdhanSoundSettingsDialogSubcomponentImpl(instance);
      }
    }

    private final class AdhanSoundSettingsDialogSubcomponentImpl implements FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent {
      private AdhanSoundSettingsDialogSubcomponentImpl(AdhanSoundSettingsDialog dialog) {

      }

      @Override
      public void inject(AdhanSoundSettingsDialog dialog) {
        injectAdhanSoundSettingsDialog(dialog);
      }

      /**
       * Like the other dialogs below, this one receives only the component-wide ViewModelFactory.
       */
      private AdhanSoundSettingsDialog injectAdhanSoundSettingsDialog(
          AdhanSoundSettingsDialog instance) {
        AdhanSoundSettingsDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectAdhanDialogSubcomponentFactory implements FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent create(
          SelectAdhanDialog instance) {
        Preconditions.checkNotNull(instance);
        return new SelectAdhanDialogSubcomponentImpl(instance);
      }
    }

    private final class SelectAdhanDialogSubcomponentImpl implements FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent {
      private SelectAdhanDialogSubcomponentImpl(SelectAdhanDialog dialog) {

      }

      @Override
      public void inject(SelectAdhanDialog dialog) {
        injectSelectAdhanDialog(dialog);
      }

      private SelectAdhanDialog injectSelectAdhanDialog(SelectAdhanDialog instance) {
        SelectAdhanDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreAdhanSettingsDialogSubcomponentFactory implements FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent create(
          PreAdhanSettingsDialog instance) {
        Preconditions.checkNotNull(instance);
        return new PreAdhanSettingsDialogSubcomponentImpl(instance);
      }
    }

    private final class PreAdhanSettingsDialogSubcomponentImpl implements FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent {
      private PreAdhanSettingsDialogSubcomponentImpl(PreAdhanSettingsDialog dialog) {

      }

      @Override
      public void inject(PreAdhanSettingsDialog dialog) {
        injectPreAdhanSettingsDialog(dialog);
      }

      private PreAdhanSettingsDialog injectPreAdhanSettingsDialog(PreAdhanSettingsDialog instance) {
        PreAdhanSettingsDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectAppThemeDialogSubcomponentFactory implements FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent create(
          SelectAppThemeDialog instance) {
        Preconditions.checkNotNull(instance);
        return new SelectAppThemeDialogSubcomponentImpl(instance);
      }
    }

    private final class SelectAppThemeDialogSubcomponentImpl implements FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent {
      private SelectAppThemeDialogSubcomponentImpl(SelectAppThemeDialog dialog) {

      }

      @Override
      public void inject(SelectAppThemeDialog dialog) {
        injectSelectAppThemeDialog(dialog);
      }

      /**
       * This dialog is the only one here that also receives the settings manager singleton.
       */
      private SelectAppThemeDialog injectSelectAppThemeDialog(SelectAppThemeDialog instance) {
        SelectAppThemeDialog_MembersInjector.injectSettingsManager(instance, DaggerAppComponent.this.provideSettingsManagerProvider.get());
        SelectAppThemeDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SalawatDialogSubcomponentFactory implements FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent create(
          SalawatDialog instance) {
        Preconditions.checkNotNull(instance);
        return new SalawatDialogSubcomponentImpl(instance);
      }
    }

    private final class SalawatDialogSubcomponentImpl implements FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent {
      private SalawatDialogSubcomponentImpl(SalawatDialog dialog) {

      }

      @Override
      public void inject(SalawatDialog dialog) {
        injectSalawatDialog(dialog);
      }

      private SalawatDialog injectSalawatDialog(SalawatDialog instance) {
        SalawatDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AlDuhaSettingsDialogSubcomponentFactory implements FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent create(
          AlDuhaSettingsDialog instance) {
        Preconditions.checkNotNull(instance);
        return new AlDuhaSettingsDialogSubcomponentImpl(instance);
      }
    }

    private final class AlDuhaSettingsDialogSubcomponentImpl implements FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent {
      private AlDuhaSettingsDialogSubcomponentImpl(AlDuhaSettingsDialog dialog) {

      }

      @Override
      public void inject(AlDuhaSettingsDialog dialog) {
        injectAlDuhaSettingsDialog(dialog);
      }

      private AlDuhaSettingsDialog injectAlDuhaSettingsDialog(AlDuhaSettingsDialog instance) {
        AlDuhaSettingsDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FajrAlarmSoundDialogSubcomponentFactory implements FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent.Factory {
      @Override
      public FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent create(
          FajrAlarmSoundDialog instance) {
        Preconditions.checkNotNull(instance);
        return new FajrAlarmSoundDialogSubcomponentImpl(instance);
      }
    }

    private final class FajrAlarmSoundDialogSubcomponentImpl implements FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent {
      private FajrAlarmSoundDialogSubcomponentImpl(FajrAlarmSoundDialog dialog) {

      }

      @Override
      public void inject(FajrAlarmSoundDialog dialog) {
        injectFajrAlarmSoundDialog(dialog);
      }

      private FajrAlarmSoundDialog injectFajrAlarmSoundDialog(FajrAlarmSoundDialog instance) {
        FajrAlarmSoundDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
