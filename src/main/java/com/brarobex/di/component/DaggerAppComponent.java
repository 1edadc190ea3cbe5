/*
 * Builds and holds the application's object graph: module-provided services such as the network
 * client, the favourite-location database and its data sources, settings, preferences, executor,
 * the alarm and Duha helpers and the alarm presenter. A Builder collects the application and
 * modules, and the private constructor runs initialize. There, each module factory is wrapped in
 * DoubleCheck, so that binding is created at most once per component, on its first get(). The
 * public accessors return those cached instances. inject(NamazApplication) installs a
 * DispatchingAndroidInjector whose class-keyed map leads to per-class factories, whose
 * subcomponents copy cached instances into the target's fields.
 */
package com.brarobex.di.component;

import android.content.Context;
import android.content.SharedPreferences;


import com.brarobex.NamazApplication;
import com.brarobex.NamazApplication_MembersInjector;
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
import com.brarobex.di.builders.PlayAdhanForegroundBuilder_ContributePlayAdhanForeground;
import com.brarobex.di.builders.SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver;
import com.brarobex.di.builders.TurnClockReceiverBuilder_ContributeTurnClockReceiver;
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
import com.brarobex.di.module.alarmService.AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory;
import com.brarobex.general.receivers.AppUpdateReceiver;
import com.brarobex.general.receivers.AppUpdateReceiver_MembersInjector;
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
import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService;
import com.brarobex.notifications.salatAlDuha.DuhaSnoozeService_MembersInjector;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver;
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver_MembersInjector;
import com.brarobex.notifications.turnClockReceiver.ITurnClockReceiver_MembersInjector;
import com.brarobex.notifications.turnClockReceiver.TurnClockReceiver;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.presenter.alarmServicePresenter.AlarmServicePresenterContract;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;
import com.brarobex.ui.fragments.FavoritesPageFragment;
import com.brarobex.utils.NamazUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements AppComponent's accessors and its inject method. Its state is the provider fields
 * below, which are assigned only inside initialize and read afterwards by the accessors and by the
 * inner subcomponent classes.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Built from provideContextProvider, so it is assigned at the end of initialize, after that
   * field already holds a provider.
   */
  private Provider<ResourcesRepository> resourcesRepositoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Shared by the favourite-location, location-settings, holidays and defaults data source
   * providers. Because this provider is wrapped in DoubleCheck, all four receive the same database
   * object that provideFavoritesLocationDb() returns.
   */
  private Provider<FavoriteLocationsDatabase> provideFavoritesLocationDbProvider;

  private Provider<FavouriteLocationsDataSource> provideFavoriteLocationSourceProvider;

  private Provider<FavouritesLocationSettingsDataSource> provideFavoritesLocationSettingsSourceProvider;

  /**
   * The only binding built on provideRetrofitProvider; the other data sources take the database or
   * the context instead.
   */
  private Provider<GeonamesDataSource> provideGeonamesDataSourceProvider;

  private Provider<HolidaysDataSource> provideHolidaysDataSourceProvider;

  private Provider<DefaultsDataSource> provideDefaultsDataSourceProvider;

  private Provider<PrayerDayDataSource> providePrayerDayDataSourceProvider;

  /**
   * Built from the ApiModule alone, with no other provider as input.
   */
  private Provider<TimeForPrayApiManager> provideTimeForPrayApiManagerProvider;

  /**
   * Supplied by AppModule, not taken from the bound NamazApplication. The database, defaults and
   * prayer-day sources, settings, preferences, alarm helper, Duha helper and resources repository
   * all read it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Feeds the repository, the Duha helper and both presenters. It is also injected into every
   * subcomponent target except PlayAdhanForeground, directly or through a presenter.
   */
  private Provider<SettingsManager> provideSettingsManagerProvider;

  /**
   * Built by DbModule from the settings manager only, then shared by the Duha helper, the alarm
   * presenter, the alarm service presenter and SalatAlDuhaReceiver.
   */
  private Provider<PrayerDayRepository> providePrayerDayRepositoryProvider;

  private Provider<SharedPreferences> providePreferencesProvider;

  /**
   * Built from AppModule with no inputs and handed out only through executor(); none of the
   * injectors below set it on a target.
   */
  private Provider<Executor> provideExecutorProvider;

  private Provider<AlarmHelper> provideAlarmHelperProvider;

  /**
   * Combines the context, repository and settings providers, so all three must already be assigned
   * when this one is created in initialize.
   */
  private Provider<SalatAlDuhaHelper> provideSalatAlDuhaHelperProvider;

  /**
   * Because its three inputs are cached, the presenter holds the same repository, settings and
   * alarm helper that receivers and the fragment receive separately.
   */
  private Provider<AlarmPresenter> provideAlarmPresenterProvider;

  /**
   * These eight providers are not wrapped in DoubleCheck, so every get() returns a new factory
   * object; the factories keep no state of their own.
   */
  private Provider<FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory> favoritesPageFragmentSubcomponentFactoryProvider;

  private Provider<TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent.Factory> turnClockReceiverSubcomponentFactoryProvider;

  private Provider<AlarmReceiverBuilder_ContributeAlarmReceiver.AlarmReceiverSubcomponent.Factory> alarmReceiverSubcomponentFactoryProvider;

  private Provider<PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent.Factory> playAdhanForegroundSubcomponentFactoryProvider;

  private Provider<AlarmServiceBuilder_ContributeAlarmService.AlarmServiceSubcomponent.Factory> alarmServiceSubcomponentFactoryProvider;

  private Provider<SalatAlDuhaReceiverBuilder_ContributeSalatAlDuhaReceiver.SalatAlDuhaReceiverSubcomponent.Factory> salatAlDuhaReceiverSubcomponentFactoryProvider;

  private Provider<AppUpdateReceiverBuilder_ContributeAppUpdateReceiver.AppUpdateReceiverSubcomponent.Factory> appUpdateReceiverSubcomponentFactoryProvider;

  private Provider<DuhaSnoozeServiceBuilder_ContributeDuhaSnoozeSrvice.DuhaSnoozeServiceSubcomponent.Factory> duhaSnoozeServiceSubcomponentFactoryProvider;

  /**
   * Private, so Builder.build is the only way in, and it first checks that the application and
   * AppModule were supplied.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      DbModule dbModuleParam, NamazApplication applicationBindParam) {
    initialize(appModuleParam, apiModuleParam, dbModuleParam, applicationBindParam);
  }

  /**
   * Each call returns a new, empty Builder. Its build() throws unless applicationBind and
   * appModule were both set on it.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new map is built on every call; the 8 is its expected size and equals the number of put
   * calls. dagger.android looks up the factory by the runtime class of the object being injected,
   * so only these exact classes resolve. The raw (Provider) casts widen each provider of a
   * specific Factory type to the map's value type. Each factory's create() accepts exactly the
   * class it is keyed under.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
        .put(FavoritesPageFragment.class, (Provider) favoritesPageFragmentSubcomponentFactoryProvider)
        .put(TurnClockReceiver.class, (Provider) turnClockReceiverSubcomponentFactoryProvider)
        .put(AlarmReceiver.class, (Provider) alarmReceiverSubcomponentFactoryProvider)
        .put(PlayAdhanForeground.class, (Provider) playAdhanForegroundSubcomponentFactoryProvider)
        .put(AlarmService.class, (Provider) alarmServiceSubcomponentFactoryProvider)
        .put(SalatAlDuhaReceiver.class, (Provider) salatAlDuhaReceiverSubcomponentFactoryProvider)
        .put(AppUpdateReceiver.class, (Provider) appUpdateReceiverSubcomponentFactoryProvider)
        .put(DuhaSnoozeService.class, (Provider) duhaSnoozeServiceSubcomponentFactoryProvider)
        .build();
  }

  /**
   * The string-keyed map passed second is empty, so lookups use only the class-keyed map. Each
   * call builds a new map and a new injector; that happens once per inject(NamazApplication) call.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * The order of assignments matters. Each create() captures the provider objects passed to it at
   * that moment, so a provider must be assigned before any binding that takes it; a field still
   * null at that point would leave a null dependency inside the factory. For example, the context
   * is set before the database, and the database before the four data sources that read it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final DbModule dbModuleParam, final NamazApplication applicationBindParam) {
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam));
    // Assigned early because the database, the settings manager, preferences and both helpers are
    // created from it further down.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideFavoritesLocationDbProvider = DoubleCheck.provider(DbModule_ProvideFavoritesLocationDbFactory.create(dbModuleParam, provideContextProvider));
    this.provideFavoriteLocationSourceProvider = DoubleCheck.provider(ApiModule_ProvideFavoriteLocationSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    this.provideFavoritesLocationSettingsSourceProvider = DoubleCheck.provider(ApiModule_ProvideFavoritesLocationSettingsSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    this.provideGeonamesDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideGeonamesDataSourceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideHolidaysDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideHolidaysDataSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider));
    // The defaults source takes two inputs, the database and the context, so it must follow both
    // of their assignments above.
    this.provideDefaultsDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideDefaultsDataSourceFactory.create(apiModuleParam, provideFavoritesLocationDbProvider, provideContextProvider));
    this.providePrayerDayDataSourceProvider = DoubleCheck.provider(ApiModule_ProvidePrayerDayDataSourceFactory.create(apiModuleParam, provideContextProvider));
    this.provideTimeForPrayApiManagerProvider = DoubleCheck.provider(ApiModule_ProvideTimeForPrayApiManagerFactory.create(apiModuleParam));
    this.provideSettingsManagerProvider = DoubleCheck.provider(AppModule_ProvideSettingsManagerFactory.create(appModuleParam, provideContextProvider));
    // Comes after the settings manager it reads, and before the Duha helper and alarm presenter
    // that read it.
    this.providePrayerDayRepositoryProvider = DoubleCheck.provider(DbModule_ProvidePrayerDayRepositoryFactory.create(dbModuleParam, provideSettingsManagerProvider));
    this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModuleParam, provideContextProvider));
    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(appModuleParam));
    // Must precede the alarm presenter, which takes this helper as one of its three inputs.
    this.provideAlarmHelperProvider = DoubleCheck.provider(AppModule_ProvideAlarmHelperFactory.create(appModuleParam, provideContextProvider));
    // Needs the repository and settings assigned just above. The result is one shared helper for
    // TurnClockReceiver, SalatAlDuhaReceiver and DuhaSnoozeService.
    this.provideSalatAlDuhaHelperProvider = DoubleCheck.provider(AppModule_ProvideSalatAlDuhaHelperFactory.create(appModuleParam, provideContextProvider, providePrayerDayRepositoryProvider, provideSettingsManagerProvider));
    this.provideAlarmPresenterProvider = DoubleCheck.provider(AppModule_ProvideAlarmPresenterFactory.create(appModuleParam, providePrayerDayRepositoryProvider, provideSettingsManagerProvider, provideAlarmHelperProvider));
    // These providers read no fields when they are assigned. Each get() returns a new, stateless
    // factory whose create() runs later, after initialize has finished. By then the fields
    // assigned below, such as resourcesRepositoryProvider, are
    // already set when a subcomponent reads them.
    this.favoritesPageFragmentSubcomponentFactoryProvider = new Provider<FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory>() {
      @Override
      public FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory get() {
        return new FavoritesPageFragmentSubcomponentFactory();
      }
    };
    // Same pattern as the fragment factory above: the receiver instance reaches the factory later,
    // through create(), not here.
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
    // Cached for the whole component.
    this.resourcesRepositoryProvider = DoubleCheck.provider(ResourcesRepository_Factory.create(provideContextProvider));
  }

  /**
   * Each accessor calls get() on a DoubleCheck provider. The first call anywhere creates the
   * instance, and later calls, here or inside the injectors, return that same object.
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

  /**
   * Same database object the four database-backed data sources were built with.
   */
  @Override
  public FavoriteLocationsDatabase provideFavoritesLocationDb() {
    return provideFavoritesLocationDbProvider.get();
  }

  /**
   * Same repository object the Duha helper, the alarm presenter and the injected receivers hold.
   */
  @Override
  public PrayerDayRepository providePrayerDaysRepository() {
    return providePrayerDayRepositoryProvider.get();
  }

  @Override
  public SettingsManager settingsManager() {
    return provideSettingsManagerProvider.get();
  }

  /**
   * Returns the AppModule-provided context, not the NamazApplication passed to the Builder.
   */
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
    // Returns the single cached executor; no injection in this component uses it.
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

  /**
   * The only inject entry point this component implements itself; the other targets are reached
   * through the dispatching injector installed here.
   */
  @Override
  public void inject(NamazApplication namazApplication) {
    injectNamazApplication(namazApplication);
  }

  /**
   * Sets only the dispatching injector. Because a new injector is built per call, injecting the
   * same application twice replaces the field with a fresh but equivalent injector.
   */
  private NamazApplication injectNamazApplication(NamazApplication instance) {
    NamazApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * create() throws NullPointerException on a null target. Being an inner class, the subcomponent
   * it returns reads the outer component's cached providers.
   */
  private final class FavoritesPageFragmentSubcomponentFactory implements FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent.Factory {
    @Override
    public FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent create(
        FavoritesPageFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FavoritesPageFragmentSubcomponentImpl(instance);
    }
  }

  private final class FavoritesPageFragmentSubcomponentImpl implements FavouritesPageBuilder_ContributeFavouritesPageFragment.FavoritesPageFragmentSubcomponent {
    /**
     * The instance is not stored; inject receives the same fragment again as its argument.
     */
    private FavoritesPageFragmentSubcomponentImpl(FavoritesPageFragment fragment) {

    }

    @Override
    public void inject(FavoritesPageFragment fragment) {
      injectFavoritesPageFragment(fragment);
    }

    /**
     * Both values are component-wide cached instances, so the fragment shares its settings manager
     * and alarm presenter with the receivers and services injected below.
     */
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
      // Rejects a null receiver before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new TurnClockReceiverSubcomponentImpl(instance);
    }
  }

  private final class TurnClockReceiverSubcomponentImpl implements TurnClockReceiverBuilder_ContributeTurnClockReceiver.TurnClockReceiverSubcomponent {
    private TurnClockReceiverSubcomponentImpl(TurnClockReceiver receiver) {

    }

    @Override
    public void inject(TurnClockReceiver receiver) {
      injectTurnClockReceiver(receiver);
    }

    /**
     * Sets four fields. The alarm helper given here is the same object the alarm presenter was
     * built with, since both come from the cached provider.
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
     * Sets the same cached alarm presenter and settings manager that TurnClockReceiver and the
     * fragment get.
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

  private final class PlayAdhanForegroundSubcomponentImpl implements PlayAdhanForegroundBuilder_ContributePlayAdhanForeground.PlayAdhanForegroundSubcomponent {
    private PlayAdhanForegroundSubcomponentImpl(PlayAdhanForeground foreground) {

    }

    /**
     * Sets no fields. The map entry for PlayAdhanForeground still lets dispatch find a factory for
     * that class.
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
     * Not cached by this component. Every inject calls the module's static provides method again,
     * passing the cached repository and settings manager, and injects whatever that call returns.
     */
    private AlarmServicePresenterContract getAlarmServicePresenterContract() {
      return AlarmServiceProvidesModule_ProvideAlarmServicePresenterFactory.provideAlarmServicePresenter(providePrayerDayRepositoryProvider.get(), provideSettingsManagerProvider.get());
    }

    @Override
    public void inject(AlarmService service) {
      injectAlarmService(service);
    }

    /**
     * The presenter is the only field set on the service.
     */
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

    private SalatAlDuhaReceiver injectSalatAlDuhaReceiver(SalatAlDuhaReceiver instance) {
      // All three values are component-wide singletons, shared with the Duha helper's own inputs
      // and with DuhaSnoozeService.
      SalatAlDuhaReceiver_MembersInjector.injectPrayerDayRepository(instance, providePrayerDayRepositoryProvider.get());
      SalatAlDuhaReceiver_MembersInjector.injectSalatAlDuhaHelper(instance, provideSalatAlDuhaHelperProvider.get());
      SalatAlDuhaReceiver_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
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
     * Sets only the settings manager, the same instance every other target receives.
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
     * Sets the cached Duha helper and settings manager, the same objects SalatAlDuhaReceiver gets.
     */
    private DuhaSnoozeService injectDuhaSnoozeService(DuhaSnoozeService instance) {
      DuhaSnoozeService_MembersInjector.injectSalatAlDuhaHelper(instance, provideSalatAlDuhaHelperProvider.get());
      DuhaSnoozeService_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Collects inputs across calls until build(). It has no setter for DbModule, so every component
   * gets a DbModule made inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required; build() fails if it was never set.
     */
    private NamazApplication applicationBind;

    private AppModule appModule;

    /**
     * Optional; left null here means build() creates a default one.
     */
    private ApiModule apiModule;

    @Override
    public Builder applicationBind(NamazApplication application) {
      // A null argument fails here with NullPointerException, so build() only ever sees null for
      // inputs that were never set.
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
      // checkBuilderRequirement throws IllegalStateException naming the class when the value was
      // never set. Both applicationBind and appModule are checked this way.
      Preconditions.checkBuilderRequirement(applicationBind, NamazApplication.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Only ApiModule has a fallback: when none was supplied, a module from its no-argument
      // constructor is used.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // A new DbModule is created on each build, so two components built from one Builder do not
      // share DbModule instances.
      return new DaggerAppComponent(appModule, apiModule, new DbModule(), applicationBind);
    }
  }
}
