/*
 * Wires presenters and app-level objects into activities, fragments, preferences, services and
 * receivers. The Builder takes a required AppComponent and an optional PresentersModule, and the
 * constructor then runs initialize. Initialize wraps the AppComponent's data sources and settings
 * manager in small providers and feeds them to memoized presenter factories. Each inject overload
 * sets the base-class fields first and then the target's own presenters. It reads shared objects
 * from AppComponent on every call and takes presenters from the memoized providers, so one
 * component instance hands the same presenter to every target that asks for it.
 */
package com.brarobex.di.component;

import com.brarobex.NamazApplication;
import com.brarobex.NamazApplication_MembersInjector;
import com.brarobex.data.SettingsManager;
import com.brarobex.di.module.PresentersModule;
import com.brarobex.di.module.PresentersModule_ProvideFavoriteLocationPresenterFactory;
import com.brarobex.di.module.PresentersModule_ProvideGeonamesAutodetectPresenterFactory;
import com.brarobex.di.module.PresentersModule_ProvideGeonamesPresenterFactory;
import com.brarobex.di.module.PresentersModule_ProvideHolidaysEditPresenterFactory;
import com.brarobex.di.module.PresentersModule_ProvideHolidaysPresenterFactory;
import com.brarobex.di.module.PresentersModule_ProvideHolidaysServicePresenterFactory;
import com.brarobex.model.datasources.FavouriteLocationsDataSource;
import com.brarobex.model.datasources.GeonamesDataSource;
import com.brarobex.model.datasources.HolidaysDataSource;
import com.brarobex.notifications.holiday.HolidaysService;
import com.brarobex.notifications.holiday.HolidaysService_MembersInjector;
import com.brarobex.notifications.services.BaseBroadcastReceiver;
import com.brarobex.notifications.services.BaseBroadcastReceiver_MembersInjector;
import com.brarobex.notifications.services.BaseIntentService;
import com.brarobex.notifications.services.BaseIntentService_MembersInjector;
import com.brarobex.notifications.services.BaseService;
import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.GeonamesAutodetectPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.HolidaysEditPresenter;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.ui.activity.BaseActivity;
import com.brarobex.ui.activity.BaseActivity_MembersInjector;
import com.brarobex.ui.activity.BaseAppCompatActivity;
import com.brarobex.ui.activity.BaseAppCompatActivity_MembersInjector;
import com.brarobex.ui.activity.HolidayEditActivity;
import com.brarobex.ui.activity.HolidayEditActivity_MembersInjector;
import com.brarobex.ui.activity.HolidaysActivity;
import com.brarobex.ui.activity.HolidaysActivity_MembersInjector;
import com.brarobex.ui.fragments.BaseFragment;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;
import com.brarobex.ui.fragments.FavoritesFragment;
import com.brarobex.ui.fragments.FavoritesFragment_MembersInjector;
import com.brarobex.ui.preferences.BasePreference;
import com.brarobex.ui.preferences.BasePreference_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Casts between raw and generic provider types are silenced for the whole class. Every Provider
 * field below is assigned once, in initialize, which the constructor runs before any inject method
 * can be called.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerPresentersComponent implements PresentersComponent {
    // Source of the settings manager, alarm presenter, alarm helper and data sources. The inject
    // methods call it afresh each time rather than caching what it returns.
    private final AppComponent appComponent;

    // Plain wrapper, not memoized; shared by the holidays, holidays-edit and holidays-service
    // presenter factories.
    private Provider<HolidaysDataSource> holidaysDataSourceProvider;

    // Shared by four presenter factories: holidays, holidays service, geonames and geonames
    // autodetect.
    private Provider<SettingsManager> settingsManagerProvider;

    // Memoized in initialize; read only by injectHolidaysActivity.
    private Provider<HolidaysPresenter> provideHolidaysPresenterProvider;

    // Read only by injectHolidayEditActivity.
    private Provider<HolidaysEditPresenter> provideHolidaysEditPresenterProvider;

    private Provider<FavouriteLocationsDataSource> favoriteLocationsDataSourceProvider;

    // Read by both injectHolidayEditActivity and injectHolidaysService.
    private Provider<HolidaysServicePresenter> provideHolidaysServicePresenterProvider;

    // Read only by injectFavoritesFragment.
    private Provider<FavoriteLocationsPresenter> provideFavoriteLocationPresenterProvider;

    // Feeds both the geonames and the geonames autodetect presenter factories.
    private Provider<GeonamesDataSource> geonamesDataSourceProvider;

    // Read only by injectFavoritesFragment.
    private Provider<GeonamesPresenter> provideGeonamesPresenterProvider;

    private Provider<GeonamesAutodetectPresenter> provideGeonamesAutodetectPresenterProvider;

    // Private, so instances come only from Builder.build, which ensures both arguments are
    // non-null.
    private DaggerPresentersComponent(
            PresentersModule presentersModuleParam,
            AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(presentersModuleParam, appComponentParam);
    }

    // Starts a fresh Builder; appComponent must be set before build, or build throws.
    public static Builder builder() {
        return new Builder();
    }

    // Returns a new injector on every call, built from two empty maps, so it holds no factory
    // keyed by class or by name. NamazApplication receives this instance.
    private DispatchingAndroidInjector<Object>
    getDispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    // Order matters here: each wrapper provider is assigned before the factory that takes it is
    // created. create() receives the field's value at that moment, so an unassigned field would
    // pass null.
    private void initialize(PresentersModule presentersModuleParam, AppComponent appComponentParam) {
        // The wrappers only hold the AppComponent and call it lazily, inside get(), not at this
        // point.
        this.holidaysDataSourceProvider =
                new HolidaysDataSourceProvider(appComponentParam);
        this.settingsManagerProvider =
                new SettingsManagerProvider(appComponentParam);
        // DoubleCheck.provider memoizes. The first get() builds the presenter, and later
        // injections from this component reuse it.
        this.provideHolidaysPresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideHolidaysPresenterFactory.create(
                                presentersModuleParam, holidaysDataSourceProvider, settingsManagerProvider));
        // Needs only the holidays data source, not the settings manager.
        this.provideHolidaysEditPresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideHolidaysEditPresenterFactory.create(
                                presentersModuleParam, holidaysDataSourceProvider));
        // Assigned just before the favourite-location presenter factory further below that takes
        // it.
        this.favoriteLocationsDataSourceProvider =
                new FavoriteLocationsDataSourceProvider(appComponentParam);
        // One memoized instance serves both HolidayEditActivity and HolidaysService. Injecting an
        // edit activity and then the service through this component hands both the same
        // HolidaysServicePresenter.
        this.provideHolidaysServicePresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideHolidaysServicePresenterFactory.create(
                                presentersModuleParam, holidaysDataSourceProvider, settingsManagerProvider));
        this.provideFavoriteLocationPresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideFavoriteLocationPresenterFactory.create(
                                presentersModuleParam, favoriteLocationsDataSourceProvider));
        this.geonamesDataSourceProvider = new GeonamesDataSourceProvider(appComponentParam);
        this.provideGeonamesPresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideGeonamesPresenterFactory.create(
                                presentersModuleParam, geonamesDataSourceProvider, settingsManagerProvider));
        // Built from the same two providers as the geonames presenter, but memoized in its own
        // wrapper.
        this.provideGeonamesAutodetectPresenterProvider =
                DoubleCheck.provider(
                        PresentersModule_ProvideGeonamesAutodetectPresenterFactory.create(
                                presentersModuleParam, geonamesDataSourceProvider, settingsManagerProvider));
    }

    // Overloads are chosen by the argument's static type. A HolidaysActivity passed as a
    // BaseActivity reaches inject(BaseActivity) and receives only the settings manager, not its
    // presenter.
    @Override
    public void inject(NamazApplication app) {
        injectNamazApplication(app);
    }

    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public void inject(HolidaysActivity holidaysActivity) {
        injectHolidaysActivity(holidaysActivity);
    }

    @Override
    public void inject(HolidayEditActivity holidayEditActivity) {
        injectHolidayEditActivity(holidayEditActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(FavoritesFragment favoritesFragment) {
        injectFavoritesFragment(favoritesFragment);
    }

    @Override
    public void inject(BasePreference basePreference) {
        injectBasePreference(basePreference);
    }

    @Override
    public void inject(BaseAppCompatActivity baseAppCompatActivity) {
        injectBaseAppCompatActivity(baseAppCompatActivity);
    }

    @Override
    public void inject(BaseIntentService baseIntentService) {
        injectBaseIntentService(baseIntentService);
    }

    @Override
    public void inject(HolidaysService holidaysService) {
        injectHolidaysService(holidaysService);
    }

    @Override
    public void inject(BaseBroadcastReceiver baseBroadcastReceiver) {
        injectBaseBroadcastReceiver(baseBroadcastReceiver);
    }

    @Override
    public void inject(BaseService baseService) {}

    // Sets only the dispatching injector, and a new one is built for every call.
    private NamazApplication injectNamazApplication(NamazApplication instance) {
        NamazApplication_MembersInjector.injectDispatchingAndroidInjector(
                instance, getDispatchingAndroidInjectorOfObject());
        return instance;
    }

    // Preconditions.checkNotNull throws NullPointerException with the given message if
    // AppComponent returns null. This way the activity is never left holding a null settings
    // manager.
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Repeats the inherited BaseActivity step, then adds the presenter. The first call builds the
    // HolidaysPresenter, and later activities injected by this component get that same instance.
    private HolidaysActivity injectHolidaysActivity(HolidaysActivity instance) {
        BaseActivity_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        HolidaysActivity_MembersInjector.injectPresenter(instance, provideHolidaysPresenterProvider.get());
        return instance;
    }

    private HolidayEditActivity injectHolidayEditActivity(HolidayEditActivity instance) {
        BaseActivity_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // The edit presenter is memoized too, so two edit activities injected by this component
        // share one HolidaysEditPresenter.
        HolidayEditActivity_MembersInjector.injectHolidaysEditPresenter(
                instance, provideHolidaysEditPresenterProvider.get());
        HolidayEditActivity_MembersInjector.injectHolidaysServicePresenter(
                instance, provideHolidaysServicePresenterProvider.get());
        return instance;
    }

    // Fragments get the settings manager and then the alarm presenter, both taken straight from
    // AppComponent with a null check each.
    private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // The alarm presenter has no provider field and is fetched from AppComponent on every
        // fragment injection.
        BaseFragment_MembersInjector.injectSetAlarmPresenter(
                instance,
                Preconditions.checkNotNull(
                        appComponent.alarmPresenter(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Repeats both BaseFragment steps, since FavoritesFragment is a BaseFragment subtype, then
    // adds the favourite-locations and geonames presenters, both memoized in this component.
    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
        BaseFragment_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectSetAlarmPresenter(
                instance,
                Preconditions.checkNotNull(
                        appComponent.alarmPresenter(),
                        "Cannot return null from a non-@Nullable component method"));
        // Set before the geonames presenter; the first FavoritesFragment injection creates both
        // presenters.
        FavoritesFragment_MembersInjector.injectFavoriteLocationsPresenter(
                instance, provideFavoriteLocationPresenterProvider.get());
        FavoritesFragment_MembersInjector.injectGeonamesPresenter(
                instance, provideGeonamesPresenterProvider.get());
        return instance;
    }

    // Only the settings manager: DbNew is all static (its constructor is private), so no binding
    // provides the preference's database field.
    private BasePreference injectBasePreference(BasePreference instance) {
        BasePreference_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Kept separate from injectBaseActivity because BaseAppCompatActivity has its own members
    // injector; it receives only the settings manager.
    private BaseAppCompatActivity injectBaseAppCompatActivity(BaseAppCompatActivity instance) {
        BaseAppCompatActivity_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Sets the alarm helper first, then the settings manager. If settingsManager() returns null,
    // the throw comes after the alarm helper is already set, leaving the service partly injected.
    private BaseIntentService injectBaseIntentService(BaseIntentService instance) {
        BaseIntentService_MembersInjector.injectAlarmHelper(
                instance,
                Preconditions.checkNotNull(
                        appComponent.alarmHelper(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseIntentService_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Runs the same two base-service steps as injectBaseIntentService, then sets the memoized
    // holidays service presenter.
    private HolidaysService injectHolidaysService(HolidaysService instance) {
        BaseIntentService_MembersInjector.injectAlarmHelper(
                instance,
                Preconditions.checkNotNull(
                        appComponent.alarmHelper(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseIntentService_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        HolidaysService_MembersInjector.injectPresenter(
                instance, provideHolidaysServicePresenterProvider.get());
        return instance;
    }

    // Receivers get only the settings manager; no alarm helper or presenter is set.
    private BaseBroadcastReceiver injectBaseBroadcastReceiver(BaseBroadcastReceiver instance) {
        BaseBroadcastReceiver_MembersInjector.injectSettingsManager(
                instance,
                Preconditions.checkNotNull(
                        appComponent.settingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Collects the two inputs. Each setter rejects null at once with NullPointerException and
    // returns the builder for chaining.
    public static final class Builder {
        private PresentersModule presentersModule;

        private AppComponent appComponent;

        private Builder() {}

        public Builder presentersModule(PresentersModule presentersModule) {
            this.presentersModule = Preconditions.checkNotNull(presentersModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing module is replaced by a fresh PresentersModule and stored, so a second build
         * reuses it. A missing AppComponent makes checkBuilderRequirement throw
         * IllegalStateException. Each build returns a new component with its own memoized
         * presenters.
         */
        public PresentersComponent build() {
            if (presentersModule == null) {
                this.presentersModule = new PresentersModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPresentersComponent(presentersModule, appComponent);
        }
    }

    // Goes back to AppComponent on every get() and null-checks the result. This class and the
    // three below differ only in which AppComponent method they call.
    private static class HolidaysDataSourceProvider implements Provider<HolidaysDataSource> {
        private final AppComponent appComponent;

        HolidaysDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HolidaysDataSource get() {
            return Preconditions.checkNotNull(
                    appComponent.holidaysDataSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    // Used only by the presenter factories; the inject methods call appComponent.settingsManager()
    // directly instead.
    private static class SettingsManagerProvider implements Provider<SettingsManager> {
        private final AppComponent appComponent;

        SettingsManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SettingsManager get() {
            return Preconditions.checkNotNull(
                    appComponent.settingsManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FavoriteLocationsDataSourceProvider
            implements Provider<FavouriteLocationsDataSource> {
        private final AppComponent appComponent;

        FavoriteLocationsDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FavouriteLocationsDataSource get() {
            return Preconditions.checkNotNull(
                    appComponent.favoriteLocationsDataSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GeonamesDataSourceProvider implements Provider<GeonamesDataSource> {
        private final AppComponent appComponent;

        GeonamesDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public GeonamesDataSource get() {
            return Preconditions.checkNotNull(
                    appComponent.geonamesDataSource(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
