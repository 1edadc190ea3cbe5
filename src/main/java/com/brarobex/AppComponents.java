/*
 * Builds and wires the app's dependency graph as a tree of component objects. A root component,
 * made by Builder, holds the modules and cached providers for shared objects such as
 * AzanPreferences, and it hands out builders for retained and service components. Through those
 * come activity, fragment and view-model components. Each child keeps references to its ancestors
 * and reads the root's provider fields and create helpers directly, so one cached object is shared
 * across the whole tree of one root. Callers must build the root with an application context
 * module first, then create children top-down: retained, activity, fragment.
 */
package com.brarobex;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.LocationManager;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.api.ApiClient;
import app.calculation.FavoritesFragment;
import app.calculation.FavoritesFragmentInjector;
import app.calculation.FavoritesViewModelKey;
import datasource.HolidaysDataSource;
import app.data.GeonamesDataSource;
import app.di.ApiModule;
import app.di.ApiProviders;
import app.di.CacheProviders;
import app.di.CalendarProviders;
import app.di.DbGatewayModule;
import app.di.DbLocalModule;
import app.di.HadithModule;
import app.di.HolidayProviders;
import app.di.LocationProviders;
import app.di.PrayerProviders;
import app.di.PremiumProviders;
import app.di.RepositoryModule;
import app.di.ScopeProviders;
import app.di.SystemServiceModule;
import app.di.TimeProviders;
import app.di.VibratorProviders;
import app.factory.MainViewModelFactory;
import hadith.HadithData;
import app.main.MainViewModelNameResolver;
import app.paywall.PaywallPresenter;
import app.prayer.schedule.BatteryOptimizationHelper;
import app.premium.PremiumApiManager;
import app.premium.TimeForPrayApiManager;
import app.ramadan.RamadanUseCase;
import app.receiver.ReceiverAccess;
import app.receiver.ServiceFieldSetter;
import app.repository.PrayerRepository;
import com.brarobex.application.ResourcesRepository;
import app.settings.AzanPreferences;
import app.settings2.InjectionHelper;
import app.settings2.MenuSettingsFragment;
import app.settings2.MenuSettingsViewModelProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import db.HolidaysQuery;
import db.HolidaysRepository;
import dialogs.AdhanSoundDialog;
import dialogs.AdhanSoundDialogFragment;
import dialogs.DebugDialog;
import dialogs.DuhaSoundDialog;
import dialogs.FajrAlarmSoundDialog;
import dialogs.FieldInjector;
import dialogs.MidnightMethodDialog;
import dialogs.PaywallBotDialog;
import dialogs.PaywallBotFieldInjector;
import dialogs.PreAdhanSoundDialog;
import dialogs.SalawatDialogFragment;
import dialogs.ThemeDialogFieldInjector;
import dialogs.ThemeDialogFragment;
import javax.inject.Provider;
import retrofit2.Retrofit;
import qibla.QiblaFieldInjector;
import qibla.QiblaFragment;
import qibla.QiblaViewModelKey;

import com.brarobex.data.manager.PremiumSyncWorker;
import com.brarobex.general.services.restartWidget.RestartWidgetService;
import com.brarobex.general.services.restartWidget.WidgetServiceFieldInjector;
import com.brarobex.notifications.AlarmScheduler;
import com.brarobex.notifications.BootReceiver;
import com.brarobex.notifications.BootReceiverInjections;
import com.brarobex.notifications.SendPushScheduleService;
import com.brarobex.notifications.SendPushScheduleServiceInjections;
import com.brarobex.notifications.TurnClockReceiver;
import com.brarobex.notifications.adhan.AdhanReceiver;
import com.brarobex.notifications.adhan.AdhanReceiverInjections;
import com.brarobex.notifications.adhan.SetAdhanService;
import com.brarobex.notifications.alkahf.SetAlKahfService;
import com.brarobex.notifications.dua.SetDuaService;
import com.brarobex.notifications.duha.DuhaSnoozeReceiver;
import com.brarobex.notifications.duha.DuhaSnoozeReceiverInjections;
import com.brarobex.notifications.duha.SetDuhaService;
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService;
import com.brarobex.notifications.fridaysilance.FridaySilenceReceiver;
import com.brarobex.notifications.fridaysilance.FridaySilenceReceiverInjections;
import com.brarobex.notifications.fridaysilance.SetFridaySilenceService;
import com.brarobex.notifications.hadith.SetHadithService;
import com.brarobex.notifications.holiday.HolidayReceiver;
import com.brarobex.notifications.holiday.HolidayReceiverFieldInjector;
import com.brarobex.notifications.holiday.HolidayServiceFieldInjector;
import com.brarobex.notifications.holiday.SetHolidayService;
import com.brarobex.notifications.midnight.SetMidnightService;
import com.brarobex.notifications.notification_widget.NotificationWidgetFieldInjector;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.notifications.postadhan.SetPostAdhanService;
import com.brarobex.notifications.preadhan.PreAdhanReceiver;
import com.brarobex.notifications.preadhan.PreAdhanReceiverFieldInjector;
import com.brarobex.notifications.preadhan.SetPreAdhanService;
import com.brarobex.notifications.salawat.SetSalawatService;
import com.brarobex.notifications.sunrise.SetSunriseService;
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver;
import com.brarobex.notifications.tahajjud.TahajjudStopReceiver;
import com.brarobex.page.calendar.CalendarActivity;
import com.brarobex.page.calendar.CalendarPresenterInjector;
import com.brarobex.page.calendar.CalendarViewModel;
import com.brarobex.page.calendar.CalendarViewModelKeyProvider;
import com.brarobex.page.calendar.HijriMonthFragment;
import com.brarobex.page.calendar.RamadanTimetableViewModel;
import com.brarobex.page.calendar.RamadanTimetableViewModelKeyProvider;
import com.brarobex.page.favorites.FavoritesViewModel;
import com.brarobex.page.holidays.HolidayEditActivity;
import com.brarobex.page.holidays.HolidayEditFieldInjector;
import com.brarobex.page.holidays.HolidaysActivity;
import com.brarobex.page.holidays.HolidaysViewModel;
import com.brarobex.page.holidays.HolidaysViewModelKey;
import com.brarobex.page.main.MainViewModel;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.page.qibla.QiblaViewModel;
import com.brarobex.page.tracking.TrackingActivity;
import com.brarobex.page.tracking.TrackingViewModel;
import com.brarobex.page.tracking.TrackingViewModelKeyProvider;
import com.brarobex.ui.activity.AlKahfActivity;
import com.brarobex.ui.activity.BaseActivityMembersInjector;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.ui.activity.HintActivity;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.ui.activity.WidgetPreferenceDialogActivity;
import com.brarobex.ui.fragments.AutodetectCityFragment;
import com.brarobex.ui.fragments.CounterFragment;
import com.brarobex.ui.fragments.CounterFragmentInjector;
import com.brarobex.ui.fragments.DefaultModeFragment;
import com.brarobex.ui.fragments.FragmentInjector;
import com.brarobex.ui.fragments.NotificationFragmentInjector;
import com.brarobex.ui.fragments.PrayerDayFragment;
import com.brarobex.ui.fragments.QuranFragmentInjector;
import com.brarobex.ui.fragments.TahajjudFragment;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragmentInjector;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own. Every nested component type is private except Builder, so code
 * outside starts from newBuilder() and reaches the rest only through the interfaces the built
 * components expose.
 */
public final class AppComponents {

    /**
     * Code outside this class must come through here, because the Builder constructor is private;
     * each call returns an independent builder with no modules set.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects modules for the root component. Only the application context module can be supplied
     * from outside; the other three are left null here and filled with defaults inside build().
     */
    public static final class Builder {
        /**
         * Stays null until build() runs, because no setter assigns it; build() then stores a
         * default instance here that later builds on the same builder reuse.
         */
        private RepositoryModule repositoryModule;
        private ApiModule apiModule;
        private SystemServiceModule systemServiceModule;
        /**
         * The only required input. It supplies the Context that every provideContext call in the
         * root component and its SwitchingProvider reads.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * A null is rejected here with a NullPointerException, so it never reaches build().
         * Calling the method twice keeps the last module, and returning this lets the call chain
         * straight into build().
         */
        public Builder setApplicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * No method on this builder assigns apiModule, systemServiceModule or repositoryModule, so
         * build() always creates default instances of them. applicationContextModule has no
         * default: checkBuilderRequirement throws IllegalStateException if
         * setApplicationContextModule was never called.
         */
        public ReceiverComponentBase build() {
            if (apiModule == null) {
                apiModule = new ApiModule();
            }
            if (systemServiceModule == null) {
                systemServiceModule = new SystemServiceModule();
            }
            // If this throws, the defaults made just above stay in the builder's fields, so a
            // later build() after setApplicationContextModule reuses those instances instead of
            // making new ones.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (repositoryModule == null) {
                repositoryModule = new RepositoryModule();
            }
            // Each build() returns a new root with its own provider caches. Two builds from one
            // builder share module instances but not cached objects, so each root would hold its
            // own AzanPreferences and HolidaysDataSource.
            return new ApplicationComponentImpl(apiModule, systemServiceModule, applicationContextModule, repositoryModule);
        }

        private Builder() {
        }
    }

    /**
     * Made by the root's retainedComponentBuilder(). It carries only the root, which becomes the
     * parent of every retained component it builds.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // No binding of the retained component reads the holder, so it is not kept.
            Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            // Needs no prior call to savedStateHandleHolder. Each build makes a new retained
            // component with its own lifecycle cache, still tied to the same root.
            return new ActivityRetainedComponentImpl(applicationComponent);
        }

        private ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }
    }

    /**
     * Obtained from a retained component's activityComponentBuilder(), so the retained parent is
     * fixed when the builder is made; only the activity is supplied afterwards.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Stays null until activity() is called; build() refuses to proceed while it is null.
         */
        private Activity activity;

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            // Null throws at once instead of at build(); a second call replaces the first
            // activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MainComponentBase build() {
            // Throws IllegalStateException if activity() was never called. The activity is then
            // handed to ActivityComponentImpl, whose constructor does not store it, so the
            // component keeps no reference to the Activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
        }

        private ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
                                             ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Obtained from an activity component's fragmentComponentBuilder(). It carries all three
     * ancestors so the fragment component can reach shared objects without walking a chain.
     */
    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        @Override
        public UiComponentBase build() {
            // Throws IllegalStateException when fragment() was not called first. The fragment
            // passed on is not stored by FragmentComponentImpl.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(
                    applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            // Null is rejected immediately; repeated calls keep the last fragment.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
                                             ActivityRetainedComponentImpl activityRetainedComponent,
                                             ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * A fresh one is made on every getHiltInternalFactoryFactory() call on an activity component,
     * so its fields start null for each factory.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        @Override
        public ServiceComponentBase build() {
            // Both the handle and the lifecycle must be set, in any order, before build(); either
            // missing throws IllegalStateException naming the missing type.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(
                    applicationComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Null throws here. The stored handle becomes the view-model component's
            // savedStateHandle, which case 1 of its SwitchingProvider passes to
            // FavoritesViewModel.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(
                ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
                                              ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Made by the root's serviceComponentBuilder(). It skips the retained and activity layers, so
     * service components reach only the root's bindings.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private Service service;

        @Override
        public NotificationComponentBase build() {
            // Throws IllegalStateException unless service() was called. ServiceComponentImpl does
            // not keep the Service it is given.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(applicationComponent, service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }
    }

    /**
     * The root of the tree. Child components read its private provider fields and create helpers
     * directly, which Java permits because every class here is nested in AppComponents. Anything
     * cached in its providers lives as long as this object.
     */
    private static final class ApplicationComponentImpl extends ReceiverComponentBase {
        private final SystemServiceModule systemServiceModule;

        private final ApiModule apiModule;

        private final RepositoryModule repositoryModule;

        /**
         * A field initializer runs before the constructor body, so this reference is already set
         * when initProviders hands it to each SwitchingProvider.
         */
        private final ApplicationComponentImpl applicationComponent = this;

        /**
         * Wrapped in DoubleCheck, so one AzanPreferences serves every activity, fragment, widget,
         * receiver and service injected from this root.
         */
        private Provider<AzanPreferences> preferencesProvider;

        /**
         * Cached once per root; widgets and the notification widget service get the same
         * ResourcesRepository.
         */
        private Provider<ResourcesRepository> resourcesRepositoryProvider;

        /**
         * Cached, case 2. NamazApplication, SendPushScheduleService, PushReceiver, MainViewModel
         * and MenuSettingsViewModel all receive this one TimeForPrayApiManager.
         */
        private Provider<TimeForPrayApiManager> timeForPrayApiManagerProvider;

        /**
         * Holds the ApiClient from case 5. It is cached and read only by case 4 when the
         * PremiumApiManager is first built.
         */
        private Provider<ApiClient> databaseProvider;

        /**
         * Cached PremiumApiManager from case 4. The worker factory reads it on each create(), and
         * PaywallBotDialog gets the same instance.
         */
        private Provider<PremiumApiManager> syncServiceProvider;

        /**
         * Typed as Object so it can sit in initProviders with the others. createWorkerMap
         * raw-casts it to a provider of WorkerAssistedFactory, which is what case 3 returns.
         */
        private Provider<Object> workerFactoryProvider;

        /**
         * The only provider in initProviders with no cache. Every get() runs case 6 again, so each
         * receiver, fragment and service injection asks the module for a notifier anew.
         */
        private Provider<AlarmScheduler> alarmSchedulerProvider;

        /**
         * Cached HolidaysDataSource from case 7. HolidaysQuery, HolidaysRepository,
         * HolidayReceiver, SetHolidayService, HolidaysViewModel and MainViewModel all share it.
         */
        private Provider<HolidaysDataSource> holidaysDataSourceProvider;

        /**
         * Despite the field name, this holds a PaywallPresenter (case 8). Several fragments and
         * ThemeDialogFragment get this one cached instance.
         */
        private Provider<PaywallPresenter> hadithRepositoryProvider;

        private Provider<Retrofit> retrofitProvider;

        /**
         * Cached result of case 9. FavoritesViewModel and MainViewModel share it, and the first of
         * them to be built also triggers construction of the Retrofit behind it.
         */
        private Provider<GeonamesDataSource> geonamesDataSourceProvider;

        /**
         * Read by every provideContext call here and in the SwitchingProviders, so all
         * context-based objects get the Context held by this module.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Each public inject override forwards to a private helper. The helper sets fields through
         * the target's static injector class and returns the instance, and these overrides discard
         * that return value.
         */
        @Override
        public void inject(PreAdhanReceiver receiver) {
            injectPreAdhanReceiver(receiver);
        }

        @Override
        public void injectAdhanReceiver(AdhanReceiver receiver) {
            injectAdhanReceiver2(receiver);
        }

        /**
         * Called with the application object; it gets the shared TimeForPrayApiManager and a
         * HiltWorkerFactory, in that order.
         */
        @Override
        public void inject(NamazApplication application) {
            injectNamazApplication(application);
        }

        /**
         * BootReceiver is the one receiver here that gets both the preferences and a notifier.
         */
        @Override
        public void injectBootReceiver(BootReceiver receiver) {
            injectBootReceiver2(receiver);
        }

        @Override
        public void inject(WidgetSmall widgetSmall) {
            injectWidgetSmall(widgetSmall);
        }

        @Override
        public void injectDuhaSnoozeReceiver(DuhaSnoozeReceiver receiver) {
            injectDuhaSnoozeReceiver2(receiver);
        }

        @Override
        public void inject(MinimalisticWidgetProvider provider) {
            injectMinimalisticWidgetProvider(provider);
        }

        @Override
        public void inject(HolidayReceiver receiver) {
            injectHolidayReceiver(receiver);
        }

        @Override
        public void injectFridaySilenceReceiver(FridaySilenceReceiver receiver) {
            injectFridaySilenceReceiver2(receiver);
        }

        @Override
        public void inject(Widget widget) {
            injectWidget(widget);
        }

        @Override
        public void inject(DayWidget widget) {
            injectDayWidget(widget);
        }

        /**
         * TahajjudAlarmReceiver gets only the preferences, through the same ReceiverAccess helper
         * BootReceiver uses.
         */
        @Override
        public void inject(TahajjudAlarmReceiver receiver) {
            injectTahajjudAlarmReceiver(receiver);
        }

        @Override
        public void injectTurnClockReceiver(TurnClockReceiver receiver) {
            // No injection needed
        }

        @Override
        public void inject(TahajjudStopReceiver receiver) {
            // No injection needed
        }

        /**
         * RamadanWidget receives a RamadanUseCase rather than the preference, resources and
         * repository trio the other widgets get.
         */
        @Override
        public void inject(RamadanWidget widget) {
            injectRamadanWidget(widget);
        }

        /**
         * Builds a new HiltWorkerFactory on each call; its only caller is injectNamazApplication,
         * so in practice one exists per application injection.
         */
        private HiltWorkerFactory createWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(createWorkerMap());
        }

        /**
         * Re-invokes the module method on every call. The HolidaysDataSource passed in is the
         * cached one, so HolidaysQuery and HolidaysRepository see the same repository.
         */
        private HolidaysQuery createHolidaysQuery() {
            return DbGatewayModule.provideDbGateway(repositoryModule, holidaysDataSourceProvider.get());
        }

        private HolidaysRepository createHolidaysRepository() {
            // Like createHolidaysQuery, this calls the module afresh each time with the cached
            // data source; CalendarActivity is its only caller.
            return DbLocalModule.provideDbLocal(repositoryModule, holidaysDataSourceProvider.get());
        }

        /**
         * Called again for every AllHadithFragment injection, always with the cached
         * AzanPreferences and ResourcesRepository.
         */
        private HadithData createHadithData() {
            return HadithModule.provideHadithData(repositoryModule, preferencesProvider.get(), resourcesRepositoryProvider.get());
        }

        /**
         * Every provider field must be assigned before any get() runs, because cases reach sibling
         * providers through applicationComponent. Case 3 reads syncServiceProvider, case 4 reads
         * databaseProvider and case 9 reads retrofitProvider. No get() is called during this method,
         * so the order of these lines does not matter.
         */
        private void initProviders(ApiModule apiModule, SystemServiceModule systemServiceModule,
                                   ApplicationContextModule applicationContextModule, RepositoryModule repositoryModule) {
            // The ids are what get() switches on; each provider's id must match the case that
            // builds its declared type, or the unchecked cast in get() fails at the call site.
            this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<AzanPreferences>(applicationComponent, 0));
            this.resourcesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ResourcesRepository>(applicationComponent, 1));
            this.timeForPrayApiManagerProvider = DoubleCheck.provider(new SwitchingProvider<TimeForPrayApiManager>(applicationComponent, 2));
            // The ids do not follow field order: databaseProvider uses case 5 and
            // syncServiceProvider uses case 4, so the id, not the line, decides what get() builds.
            this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(applicationComponent, 5));
            this.syncServiceProvider = DoubleCheck.provider(new SwitchingProvider<PremiumApiManager>(applicationComponent, 4));
            // SingleCheck caches like DoubleCheck but does not lock, so concurrent first calls may
            // run case 3 more than once. Every later get() returns one stored factory.
            this.workerFactoryProvider = SingleCheck.provider(new SwitchingProvider<Object>(applicationComponent, 3));
            // Left unwrapped on purpose of the binding: no cache means case 6 runs on every get().
            this.alarmSchedulerProvider = new SwitchingProvider<AlarmScheduler>(applicationComponent, 6);
            // Cached, so case 7 runs at most once per root, on the first get() from any of its
            // users.
            this.holidaysDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<HolidaysDataSource>(applicationComponent, 7));
            // Case 8 takes no dependencies; the cache makes one PaywallPresenter per root.
            this.hadithRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaywallPresenter>(applicationComponent, 8));
            // Case 9, used by geonamesDataSourceProvider, reads this provider. Both are cached, so
            // the GeonamesDataSource is built at most once, from the single Retrofit instance.
            this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(applicationComponent, 10));
            this.geonamesDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<GeonamesDataSource>(applicationComponent, 9));
        }

        /**
         * Each PreAdhanReceiver injection asks case 6 for a notifier again, since the scheduler
         * provider is not cached.
         */
        private PreAdhanReceiver injectPreAdhanReceiver(PreAdhanReceiver instance) {
            PreAdhanReceiverFieldInjector.injectNotifier(instance, alarmSchedulerProvider.get());
            return instance;
        }

        private AdhanReceiver injectAdhanReceiver2(AdhanReceiver instance) {
            AdhanReceiverInjections.setReceiverDependency(instance, alarmSchedulerProvider.get());
            return instance;
        }

        /**
         * The api manager is set before the worker factory. Building the factory here does not
         * build PremiumApiManager; that waits until WorkManager first asks the factory to create
         * PremiumSyncWorker.
         */
        private NamazApplication injectNamazApplication(NamazApplication instance) {
            NamazApplicationMembersInjector.injectApiManager(instance, timeForPrayApiManagerProvider.get());
            // Only the provider goes into the factory's map, so the worker's dependencies stay
            // unbuilt until a worker is created.
            NamazApplicationMembersInjector.injectWorkerFactory(instance, createWorkerFactory());
            return instance;
        }

        /**
         * The preferences come from the cache; the notifier is a fresh case 6 result for this
         * receiver.
         */
        private BootReceiver injectBootReceiver2(BootReceiver instance) {
            ReceiverAccess.setDelegate(instance, preferencesProvider.get());
            BootReceiverInjections.setReceiverDependency(instance, alarmSchedulerProvider.get());
            return instance;
        }

        /**
         * The settings and resources are shared instances, while createPrayerRepository is called
         * anew for this widget.
         */
        private WidgetSmall injectWidgetSmall(WidgetSmall instance) {
            WidgetSmallMembersInjector.injectSettingsManager(instance, preferencesProvider.get());
            WidgetSmallMembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
            WidgetSmallMembersInjector.injectRepository(instance, createPrayerRepository());
            return instance;
        }

        private DuhaSnoozeReceiver injectDuhaSnoozeReceiver2(DuhaSnoozeReceiver instance) {
            DuhaSnoozeReceiverInjections.setReceiverDependency(instance, alarmSchedulerProvider.get());
            return instance;
        }

        /**
         * Same trio as WidgetSmall, set in a different order; the order has no effect because each
         * value is fetched independently.
         */
        private MinimalisticWidgetProvider injectMinimalisticWidgetProvider(MinimalisticWidgetProvider instance) {
            MinimalisticWidgetProviderMembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
            MinimalisticWidgetProviderMembersInjector.injectSettingsManager(instance, preferencesProvider.get());
            MinimalisticWidgetProviderMembersInjector.injectRepository(instance, createPrayerRepository());
            return instance;
        }

        /**
         * The notifier is a fresh alarmSchedulerProvider.get(); the HolidaysDataSource is the
         * cached one that view models and services also use.
         */
        private HolidayReceiver injectHolidayReceiver(HolidayReceiver instance) {
            HolidayReceiverFieldInjector.injectNotifier(instance, alarmSchedulerProvider.get());
            HolidayReceiverFieldInjector.injectHolidaysDataSource(instance, holidaysDataSourceProvider.get());
            return instance;
        }

        private FridaySilenceReceiver injectFridaySilenceReceiver2(FridaySilenceReceiver instance) {
            FridaySilenceReceiverInjections.setReceiverDependency(instance, alarmSchedulerProvider.get());
            return instance;
        }

        private Widget injectWidget(Widget instance) {
            WidgetMembersInjector.injectSettingsManager(instance, preferencesProvider.get());
            WidgetMembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
            WidgetMembersInjector.injectRepository(instance, createPrayerRepository());
            return instance;
        }

        private DayWidget injectDayWidget(DayWidget instance) {
            DayWidgetMembersInjector.injectSettingsManager(instance, preferencesProvider.get());
            DayWidgetMembersInjector.injectResourcesRepository(instance, resourcesRepositoryProvider.get());
            DayWidgetMembersInjector.injectRepository(instance, createPrayerRepository());
            return instance;
        }

        /**
         * Only the preferences are set; no notifier or repository reaches this receiver.
         */
        private TahajjudAlarmReceiver injectTahajjudAlarmReceiver(TahajjudAlarmReceiver instance) {
            ReceiverAccess.setDelegate(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * A new RamadanUseCase per widget injection, each wrapping its own prayer repository call.
         */
        private RamadanWidget injectRamadanWidget(RamadanWidget instance) {
            RamadanWidgetMembersInjector.injectRamadanUseCase(instance, createRamadanHelper());
            return instance;
        }

        /**
         * Returning an empty set contributes no value, so Hilt uses its default for this flag.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * A new builder per call; every retained component it builds shares this root's caches.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilderImpl(applicationComponent);
        }

        /**
         * A new builder per call; the service components it builds reach only this root's
         * bindings.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilderImpl(applicationComponent);
        }

        /**
         * Not cached: each QiblaFragment injection calls the module again with the context.
         */
        private LocationManager createLocationManager() {
            return LocationProviders.provideLocationManager(systemServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * The key is the worker's fully qualified class name. For example, a PremiumSyncWorker
         * request looks up "com.brarobex.data.manager.PremiumSyncWorker", gets
         * workerFactoryProvider, and calls case 3's create(). Any other worker class is absent
         * from this single-entry map and is not built by this factory.
         */
        private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> createWorkerMap() {
            return Collections.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.brarobex.data.manager.PremiumSyncWorker", (Provider) workerFactoryProvider);
        }

        /**
         * Called again for each MenuSettingsFragment injection and each MenuSettingsViewModel
         * built.
         */
        private BatteryOptimizationHelper createBatteryOptimizationHelper() {
            return TimeProviders.provideBatteryOptimizationHelper(systemServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Only RestartWidgetService uses it; each injection gets a controller built from the
         * cached preferences.
         */
        private com.brarobex.general.services.restartWidget.WidgetRestartController createRestartWidgetHelper() {
            return MainViewModelFactory.provideWidgetRestartController(preferencesProvider.get());
        }

        /**
         * A new RamadanUseCase on every call, wrapping its own createPrayerRepository() result.
         */
        private RamadanUseCase createRamadanHelper() {
            return new RamadanUseCase(createPrayerRepository());
        }

        /**
         * Unscoped: widgets, services, fragments, view models and createRamadanHelper each trigger
         * a separate module call, all with the context held by applicationContextModule.
         */
        private PrayerRepository createPrayerRepository() {
            return PrayerProviders.providePrayerRepository(systemServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Called once per QiblaFragment injection.
         */
        private Vibrator createVibrator() {
            return VibratorProviders.provideVibrator(systemServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * The module fields are assigned before initProviders. Providers read them only inside
         * get(), and no get() can run until the constructor returns.
         */
        private ApplicationComponentImpl(ApiModule apiModule, SystemServiceModule systemServiceModule,
                                         ApplicationContextModule applicationContextModule, RepositoryModule repositoryModule) {
            this.applicationContextModule = applicationContextModule;
            this.systemServiceModule = systemServiceModule;
            this.apiModule = apiModule;
            this.repositoryModule = repositoryModule;
            initProviders(apiModule, systemServiceModule, applicationContextModule, repositoryModule);
        }

        /**
         * One class serves every root binding: providerId picks the case in get(). It keeps a
         * back-reference and reads sibling providers at get() time, so a provider may depend on
         * one assigned later in initProviders.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponentImpl applicationComponent;

            private final int providerId;

            SwitchingProvider(ApplicationComponentImpl applicationComponent, int providerId) {
                this.applicationComponent = applicationComponent;
                this.providerId = providerId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // A case wrapped by DoubleCheck or SingleCheck runs once, on first use; case 6,
                // unwrapped, runs on every call.
                switch (providerId) {
                    case 0:
                        // Built on the Context from applicationContextModule, so the cached
                        // preferences hold that Context for the life of the root.
                        return (T) new AzanPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    case 1:
                        // Same Context source as case 0; cached by resourcesRepositoryProvider.
                        return (T) new ResourcesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    case 2:
                        // Depends only on apiModule, so it can be built without the context.
                        return (T) ApiProviders.provideApi(applicationComponent.apiModule);

                    case 3:
                        // A worked path: create() calls syncServiceProvider.get(), which on first
                        // use runs case 4, which runs case 5 to make the ApiClient. Later workers
                        // reuse both cached objects and only construct a new PremiumSyncWorker.
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public PremiumSyncWorker create(Context context, WorkerParameters workerParams) {
                                return new PremiumSyncWorker(context, workerParams, applicationComponent.syncServiceProvider.get());
                            }
                        };

                    // Reads databaseProvider on demand, so the ApiClient is built the first time a
                    // PremiumApiManager is needed.
                    case 4:
                        return (T) new PremiumApiManager(applicationComponent.databaseProvider.get());

                    // The ApiClient comes from the apiModule alone; it is cached by
                    // databaseProvider.
                    case 5:
                        return (T) CacheProviders.provideCache(applicationComponent.apiModule);

                    // Uses both systemServiceModule and the Context; runs on every
                    // alarmSchedulerProvider.get().
                    case 6:
                        return (T) HolidayProviders.provideNotifier(applicationComponent.systemServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    // Combines apiModule with the Context; the result is cached by
                    // holidaysDataSourceProvider.
                    case 7:
                        return (T) PremiumProviders.provideHolidaysDataSource(applicationComponent.apiModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    // No dependencies; the cache keeps it single per root.
                    case 8:
                        return (T) new PaywallPresenter();

                    case 9:
                        // Reads retrofitProvider (id 10) on demand; a cycle back to id 9 would
                        // recurse until the stack overflows.
                        return (T) ScopeProviders.provideGeonamesApi(applicationComponent.apiModule, applicationComponent.retrofitProvider.get());

                    // Built at most once, through retrofitProvider, and only when case 9 first
                    // needs it.
                    case 10:
                        return (T) CalendarProviders.provideGeonamesRetrofit(applicationComponent.apiModule);

                    // Reached only for an id without a case; initProviders assigns ids 0 through
                    // 10, and each has one.
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Holds one cached lifecycle and makes activity component builders bound to itself and the
     * root.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityComponentBase {
        private final ActivityRetainedComponentImpl activityRetainedComponent = this;

        /**
         * Assigned in initialize() during construction, before getActivityRetainedLifecycle can be
         * called.
         */
        private Provider<ActivityRetainedLifecycle> lifecycleProvider;

        private final ApplicationComponentImpl applicationComponent;

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(applicationComponent, activityRetainedComponent);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same lifecycle object on every call for this component; a different
            // retained component has its own.
            return lifecycleProvider.get();
        }

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
            initialize();
        }

        /**
         * DoubleCheck keeps the lifecycle from case 0, so it stays one object for this retained
         * component.
         */
        private void initialize() {
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponent, activityRetainedComponent, 0));
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponentImpl applicationComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final int providerId;

            SwitchingProvider(ApplicationComponentImpl applicationComponent,
                              ActivityRetainedComponentImpl activityRetainedComponent, int providerId) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.providerId = providerId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (providerId) {
                    case 0:
                        // Needs no inputs; the lifecycle comes straight from Hilt's lifecycle
                        // module.
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Has no providers of its own. Every value it injects comes from the root's providers or
     * create helpers, so fragments share whatever the root caches.
     */
    private static final class FragmentComponentImpl extends UiComponentBase {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponent = this;

        /**
         * Each public method forwards to a private helper by parameter type. Some helper names
         * differ from their types, so the parameter type decides which fragment a helper serves.
         */
        @Override
        public void onPrayerFragmentAttached(DefaultModeFragment fragment) {
            injectPreferencesFragment(fragment);
        }

        @Override
        public void onCounterFragmentAttached(CounterFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void inject(AdhanSoundDialogFragment fragment) {
            // No injection needed
        }

        @Override
        public void injectFragment(HijriMonthFragment fragment) {
            injectCalendarFragment(fragment);
        }

        /**
         * PaywallBotDialog is injected by injectCompassFragment, which sets only the cached
         * PremiumApiManager.
         */
        @Override
        public void inject(PaywallBotDialog dialog) {
            injectCompassFragment(dialog);
        }

        @Override
        public void inject(MenuSettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(AdhanSoundDialog dialog) {
            // No injection needed
        }

        @Override
        public void inject(FajrAlarmSoundDialog dialog) {
            // No injection needed
        }

        @Override
        public void onFragmentBound(TahajjudFragment fragment) {
            injectCityFragment(fragment);
        }

        @Override
        public void inject(PreAdhanSoundDialog dialog) {
            // No injection needed
        }

        @Override
        public void inject(QiblaFragment fragment) {
            injectTasbihFragment(fragment);
        }

        @Override
        public void inject(ThemeDialogFragment dialog) {
            injectNotesFragment(dialog);
        }

        @Override
        public void onSelected(PrayerDayFragment fragment) {
            injectPrayerFragment(fragment);
        }

        @Override
        public void inject(MidnightMethodDialog dialog) {
            // No injection needed
        }

        @Override
        public void inject(SalawatDialogFragment dialog) {
            // No injection needed
        }

        @Override
        public void inject(DuhaSoundDialog dialog) {
            // No injection needed
        }

        @Override
        public void onHadithFragmentAttached(AllHadithFragment fragment) {
            injectAllHadithFragment(fragment);
        }

        @Override
        public void onCityDetected(AutodetectCityFragment fragment) {
            injectAutodetectCityFragment(fragment);
        }

        @Override
        public void inject(FavoritesFragment fragment) {
            injectQuranFragment(fragment);
        }

        /**
         * Delegates to the parent activity component, so fragment view models use the same key set
         * and a fresh view-model builder per call.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectRecord(DebugDialog fragment) {
            injectDialogFragment(fragment);
        }

        /**
         * DefaultModeFragment gets the shared preferences plus a new case 6 notifier.
         */
        private DefaultModeFragment injectPreferencesFragment(DefaultModeFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            NotificationFragmentInjector.setNotifier(instance, applicationComponent.alarmSchedulerProvider.get());
            return instance;
        }

        private CounterFragment injectHomeFragment(CounterFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            // CounterFragment gets the cached PaywallPresenter that ThemeDialogFragment,
            // MenuSettingsFragment and FavoritesFragment also receive.
            CounterFragmentInjector.setPresenter(instance, applicationComponent.hadithRepositoryProvider.get());
            return instance;
        }

        private com.brarobex.page.calendar.HijriMonthFragment injectCalendarFragment(com.brarobex.page.calendar.HijriMonthFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        /**
         * Serves ThemeDialogFragment: shared preferences and the cached PaywallPresenter.
         */
        private ThemeDialogFragment injectNotesFragment(ThemeDialogFragment instance) {
            ThemeDialogFieldInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            ThemeDialogFieldInjector.injectPaywallPresenter(instance, applicationComponent.hadithRepositoryProvider.get());
            return instance;
        }

        private PaywallBotDialog injectCompassFragment(PaywallBotDialog instance) {
            // The same PremiumApiManager the worker factory uses; if no worker has run yet, this
            // builds it and its ApiClient.
            PaywallBotFieldInjector.injectApi(instance, applicationComponent.syncServiceProvider.get());
            return instance;
        }

        /**
         * Three fields: shared preferences, a battery helper made for this injection, and the
         * cached PaywallPresenter passed to setFactory.
         */
        private MenuSettingsFragment injectSettingsFragment(MenuSettingsFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            InjectionHelper.setPowerSaverHelper(instance, applicationComponent.createBatteryOptimizationHelper());
            InjectionHelper.setFactory(instance, applicationComponent.hadithRepositoryProvider.get());
            return instance;
        }

        private PrayerDayFragment injectPrayerFragment(PrayerDayFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private DebugDialog injectDialogFragment(DebugDialog instance) {
            FieldInjector.injectField(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        /**
         * Serves TahajjudFragment: shared preferences and a prayer repository from a separate
         * module call.
         */
        private TahajjudFragment injectCityFragment(TahajjudFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            QuranFragmentInjector.setRepository(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        /**
         * Serves QiblaFragment: a location manager and a vibrator, each from its own module call.
         */
        private QiblaFragment injectTasbihFragment(QiblaFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            QiblaFieldInjector.injectLocationManager(instance, applicationComponent.createLocationManager());
            QiblaFieldInjector.injectVibrator(instance, applicationComponent.createVibrator());
            return instance;
        }

        private FavoritesFragment injectQuranFragment(FavoritesFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            FavoritesFragmentInjector.injectPaywallPresenter(instance, applicationComponent.hadithRepositoryProvider.get());
            return instance;
        }

        /**
         * The presenter is a HadithData from createHadithData, so each fragment injection calls
         * the hadith module again.
         */
        private AllHadithFragment injectAllHadithFragment(AllHadithFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            AllHadithFragmentInjector.injectPresenter(instance, applicationComponent.createHadithData());
            return instance;
        }

        private AutodetectCityFragment injectAutodetectCityFragment(AutodetectCityFragment instance) {
            FragmentInjector.setSettingsManager(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        /**
         * The fragment is received but not kept; nothing in this component reads it.
         */
        private FragmentComponentImpl(ApplicationComponentImpl applicationComponent,
                                      ActivityRetainedComponentImpl activityRetainedComponent,
                                      ActivityComponentImpl activityComponent, Fragment fragmentParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Made once per view model through the builder Hilt gets from getHiltInternalFactoryFactory.
     * None of its eight providers is cached, so each get() constructs a new view model.
     */
    private static final class ViewModelComponentImpl extends ServiceComponentBase {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ViewModelComponentImpl viewModelComponent = this;

        /**
         * The eight provider fields are assigned in initialize(); getHiltViewModelMap reads them,
         * so it must not run before construction ends.
         */
        private Provider<CalendarViewModel> calendarViewModelProvider;

        private Provider<FavoritesViewModel> favoritesViewModelProvider;

        private Provider<HolidaysViewModel> holidaysViewModelProvider;

        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<MenuSettingsViewModel> menuSettingsViewModelProvider;

        private Provider<QiblaViewModel> qiblaViewModelProvider;

        private Provider<RamadanTimetableViewModel> ramadanTimetableViewModelProvider;

        private Provider<TrackingViewModel> trackingViewModelProvider;

        /**
         * Only case 1 reads it, passing it to FavoritesViewModel.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * The keys are class-name strings, which LazyClassKeyMap matches against requested classes
         * by name. For example, a lookup of MainViewModel resolves
         * "com.brarobex.page.main.MainViewModel" to mainViewModelProvider and case 3. A string
         * that differs from the real class name means that class is never found.
         */
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(8).put("com.brarobex.page.calendar.CalendarViewModel", ((Provider) (calendarViewModelProvider))).put("com.brarobex.page.favorites.FavoritesViewModel", ((Provider) (favoritesViewModelProvider))).put("com.brarobex.page.holidays.HolidaysViewModel", ((Provider) (holidaysViewModelProvider))).put("com.brarobex.page.main.MainViewModel", ((Provider) (mainViewModelProvider))).put("com.brarobex.page.menusettings.MenuSettingsViewModel", ((Provider) (menuSettingsViewModelProvider))).put("com.brarobex.page.qibla.QiblaViewModel", ((Provider) (qiblaViewModelProvider))).put("com.brarobex.page.calendar.RamadanTimetableViewModel", ((Provider) (ramadanTimetableViewModelProvider))).put("com.brarobex.page.tracking.TrackingViewModel", ((Provider) (trackingViewModelProvider))).build());
        }

        /**
         * Empty because no view model here takes assisted arguments.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }

        /**
         * Runs after the constructor has stored savedStateHandle; providers read it only later,
         * through viewModelComponent.
         */
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            this.calendarViewModelProvider = new SwitchingProvider<CalendarViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 0);
            this.favoritesViewModelProvider = new SwitchingProvider<FavoritesViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 1);
            this.holidaysViewModelProvider = new SwitchingProvider<HolidaysViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 2);
            this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 3);
            this.menuSettingsViewModelProvider = new SwitchingProvider<MenuSettingsViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 4);
            this.qiblaViewModelProvider = new SwitchingProvider<QiblaViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 5);
            this.ramadanTimetableViewModelProvider = new SwitchingProvider<RamadanTimetableViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 6);
            this.trackingViewModelProvider = new SwitchingProvider<TrackingViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 7);
        }

        private ViewModelComponentImpl(ApplicationComponentImpl applicationComponent,
                                       ActivityRetainedComponentImpl activityRetainedComponent,
                                       SavedStateHandle savedStateHandleParam,
                                       ViewModelLifecycle viewModelLifecycleParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            // Must be set before any get() can pass it on; the constructor stores it before
            // initialize() and no get() runs during construction.
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponentImpl applicationComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final ViewModelComponentImpl viewModelComponent;

            private final int providerId;

            SwitchingProvider(ApplicationComponentImpl applicationComponent,
                              ActivityRetainedComponentImpl activityRetainedComponent,
                              ViewModelComponentImpl viewModelComponent, int providerId) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.providerId = providerId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (providerId) {
                    // CalendarViewModel gets only a prayer repository from a separate module call.
                    case 0:
                        return (T) new CalendarViewModel(applicationComponent.createPrayerRepository());

                    // The first FavoritesViewModel may build the GeonamesDataSource and, through
                    // case 9, the Retrofit; later ones reuse both while getting their own prayer
                    // repository.
                    case 1:
                        return (T) new FavoritesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule), applicationComponent.geonamesDataSourceProvider.get(), applicationComponent.createPrayerRepository(), viewModelComponent.savedStateHandle);

                    // Shares the root's cached HolidaysDataSource, so edits made through it are
                    // visible to the receivers and services holding the same instance.
                    case 2:
                        return (T) new HolidaysViewModel(applicationComponent.holidaysDataSourceProvider.get());

                    // The first MainViewModel can trigger construction of the api manager, the
                    // geonames source and the holidays source if none exists yet; later ones reuse
                    // all three and get a new prayer repository.
                    case 3:
                        return (T) new MainViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule), applicationComponent.createPrayerRepository(), applicationComponent.timeForPrayApiManagerProvider.get(), applicationComponent.geonamesDataSourceProvider.get(), applicationComponent.holidaysDataSourceProvider.get());

                    case 4:
                        // DoubleCheck.lazy defers the AlarmScheduler and the api manager until the
                        // ViewModel first calls get(). Each Lazy then keeps what it got, so the
                        // unscoped AlarmScheduler is made at most once per ViewModel. The
                        // timeForPrayApiManagerProvider Lazy still yields the component-wide instance.
                        return (T) new MenuSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule), applicationComponent.createBatteryOptimizationHelper(), DoubleCheck.lazy(applicationComponent.alarmSchedulerProvider), applicationComponent.preferencesProvider.get(), DoubleCheck.lazy(applicationComponent.timeForPrayApiManagerProvider));

                    // Needs only the Context, so it triggers no other construction.
                    case 5:
                        return (T) new QiblaViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    // Each RamadanTimetableViewModel gets its own RamadanUseCase and prayer
                    // repository.
                    case 6:
                        return (T) new RamadanTimetableViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule), applicationComponent.createRamadanHelper());

                    case 7:
                        return (T) new TrackingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));

                    // Ids 0 through 7 are all assigned in initialize(), so this is reached only by
                    // an id outside that range.
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Has no cached bindings of its own. Each activity gets the shared AzanPreferences, and
     * CalendarActivity and HolidayEditActivity also get a new HolidaysRepository or HolidaysQuery call.
     */
    private static final class ActivityComponentImpl extends MainComponentBase {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent = this;

        /**
         * A new ViewModelComponentBuilderImpl per call, so each factory builds separate view-model
         * components while sharing the retained parent.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent));
        }

        @Override
        public void injectActivity(CalendarActivity activity) {
            injectCalendarActivity(activity);
        }

        @Override
        public void inject(AlKahfActivity activity) {
            injectAlKahfActivity(activity);
        }

        @Override
        public void inject(HintActivity activity) {
            injectHintActivity(activity);
        }

        @Override
        public void inject(HadithMainActivity activity) {
            injectHadithMainActivity(activity);
        }

        @Override
        public void injectHolidays(HolidaysActivity activity) {
            injectHolidaysActivity(activity);
        }

        @Override
        public void inject(HadithActivity activity) {
            injectHadithActivity(activity);
        }

        @Override
        public void inject(WidgetPreferenceDialogActivity activity) {
            injectWidgetPreferenceDialogActivity(activity);
        }

        @Override
        public void injectHolidayEdit(HolidayEditActivity activity) {
            injectHolidayEditActivity(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(TrackingActivity activity) {
            // No injection needed
        }

        /**
         * Fragments built from this inherit this activity component and, through it, the same
         * retained and root components.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilderImpl(applicationComponent, activityRetainedComponent, activityComponent);
        }

        /**
         * Besides the shared preferences, CalendarActivity gets a HolidaysRepository built for
         * this injection.
         */
        private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            CalendarPresenterInjector.injectPresenter(instance, applicationComponent.createHolidaysRepository());
            return instance;
        }

        private AlKahfActivity injectAlKahfActivity(AlKahfActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private HadithActivity injectHadithActivity(HadithActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private HintActivity injectHintActivity(HintActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private HadithMainActivity injectHadithMainActivity(HadithMainActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        /**
         * HolidayEditActivity gets a HolidaysQuery; it shares the cached HolidaysDataSource with
         * CalendarActivity's repository.
         */
        private HolidayEditActivity injectHolidayEditActivity(HolidayEditActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            HolidayEditFieldInjector.injectPresenter(instance, applicationComponent.createHolidaysQuery());
            return instance;
        }

        private HolidaysActivity injectHolidaysActivity(HolidaysActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private WidgetPreferenceDialogActivity injectWidgetPreferenceDialogActivity(WidgetPreferenceDialogActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityMembersInjector.injectSettings(instance, applicationComponent.preferencesProvider.get());
            return instance;
        }

        /**
         * Each key string comes from a helper class and must name the same class as the matching
         * entry in getHiltViewModelMap. A view model absent from this set is not routed to the
         * Hilt factory even if the map holds its provider.
         */
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(8).put(CalendarViewModelKeyProvider.getViewModelKey(), true).put(FavoritesViewModelKey.getViewModelKey(), true).put(HolidaysViewModelKey.getViewModelKey(), true).put(MainViewModelNameResolver.provide(), true).put(MenuSettingsViewModelProvider.resolveName(), true).put(QiblaViewModelKey.getViewModelKey(), true).put(RamadanTimetableViewModelKeyProvider.getViewModelKey(), true).put(TrackingViewModelKeyProvider.key(), true).build());
        }

        /**
         * The activity is received but not stored, so the component holds no reference to it.
         */
        private ActivityComponentImpl(ApplicationComponentImpl applicationComponent,
                                      ActivityRetainedComponentImpl activityRetainedComponent,
                                      Activity activityParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Has no providers of its own, so every service injection fetches notifiers and prayer
     * repositories anew from the root.
     */
    private static final class ServiceComponentImpl extends NotificationComponentBase {
        private final ApplicationComponentImpl applicationComponent;

        private final ServiceComponentImpl serviceComponent = this;

        @Override
        public void inject(SetMidnightService service) {
            injectSetMidnightService(service);
        }

        @Override
        public void inject(SetAlKahfService service) {
            injectSetAlKahfService(service);
        }

        @Override
        public void inject(SetDuaService service) {
            injectSetDuaService(service);
        }

        @Override
        public void inject(SetFajrAlarmService service) {
            injectSetFajrAlarmService(service);
        }

        @Override
        public void inject(SetSalawatService service) {
            injectSetSalawatService(service);
        }

        @Override
        public void inject(SendPushScheduleService service) {
            injectSendPushScheduleService(service);
        }

        @Override
        public void inject(RestartWidgetService service) {
            injectRestartWidgetService(service);
        }

        @Override
        public void inject(SetSunriseService service) {
            injectSetSunriseService(service);
        }

        @Override
        public void inject(NotificationWidgetService service) {
            injectNotificationWidgetService(service);
        }

        /**
         * PushReceiver is injected through this service-level component and receives the cached
         * TimeForPrayApiManager.
         */
        @Override
        public void inject(PushReceiver receiver) {
            injectPushReceiver(receiver);
        }

        @Override
        public void inject(SetAdhanService service) {
            injectSetAdhanService(service);
        }

        @Override
        public void inject(SetPreAdhanService service) {
            injectSetPreAdhanService(service);
        }

        @Override
        public void inject(SetFridaySilenceService service) {
            injectSetFridaySilenceService(service);
        }

        @Override
        public void inject(SetDuhaService service) {
            injectSetDuhaService(service);
        }

        @Override
        public void inject(SetPostAdhanService service) {
            injectSetPostAdhanService(service);
        }

        @Override
        public void inject(SetHadithService service) {
            injectSetHadithService(service);
        }

        @Override
        public void inject(SetHolidayService service) {
            injectSetHolidayService(service);
        }

        /**
         * This helper and twelve others set the same pair: a fresh case 6 notifier and a prayer
         * repository from a separate module call. Only SetHolidayService adds a third field.
         */
        private SetMidnightService injectSetMidnightService(SetMidnightService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetAlKahfService injectSetAlKahfService(SetAlKahfService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetDuaService injectSetDuaService(SetDuaService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetFajrAlarmService injectSetFajrAlarmService(SetFajrAlarmService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetSalawatService injectSetSalawatService(SetSalawatService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SendPushScheduleService injectSendPushScheduleService(
                SendPushScheduleService instance) {
            // timeForPrayApiManagerProvider is cached, so this service, PushReceiver and NamazApplication
            // share one TimeForPrayApiManager.
            SendPushScheduleServiceInjections.setServiceDependency(instance, applicationComponent.timeForPrayApiManagerProvider.get());
            return instance;
        }

        /**
         * The controller is built from the cached preferences each time a RestartWidgetService is
         * injected.
         */
        private RestartWidgetService injectRestartWidgetService(RestartWidgetService instance) {
            WidgetServiceFieldInjector.injectController(instance, applicationComponent.createRestartWidgetHelper());
            return instance;
        }

        private SetSunriseService injectSetSunriseService(SetSunriseService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        /**
         * Gets the same trio as the home-screen widgets: shared preferences, shared resources, and
         * a new repository call.
         */
        private NotificationWidgetService injectNotificationWidgetService(
                NotificationWidgetService instance) {
            NotificationWidgetFieldInjector.injectSettingsManager(instance, applicationComponent.preferencesProvider.get());
            NotificationWidgetFieldInjector.injectResourcesRepository(instance, applicationComponent.resourcesRepositoryProvider.get());
            NotificationWidgetFieldInjector.injectRepository(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        /**
         * Shares the one TimeForPrayApiManager with NamazApplication and SendPushScheduleService.
         */
        private PushReceiver injectPushReceiver(PushReceiver instance) {
            PushReceiverMembersInjector.injectReceiver(instance, applicationComponent.timeForPrayApiManagerProvider.get());
            return instance;
        }

        private SetAdhanService injectSetAdhanService(SetAdhanService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetPreAdhanService injectSetPreAdhanService(SetPreAdhanService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetFridaySilenceService injectSetFridaySilenceService(
                SetFridaySilenceService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetDuhaService injectSetDuhaService(SetDuhaService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetPostAdhanService injectSetPostAdhanService(SetPostAdhanService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetHadithService injectSetHadithService(SetHadithService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            return instance;
        }

        private SetHolidayService injectSetHolidayService(SetHolidayService instance) {
            ServiceFieldSetter.setNotifications(instance, applicationComponent.alarmSchedulerProvider.get());
            ServiceFieldSetter.setPrayerTimes(instance, applicationComponent.createPrayerRepository());
            // On top of the common pair, SetHolidayService gets the cached HolidaysDataSource
            // shared with HolidayReceiver and HolidaysViewModel.
            HolidayServiceFieldInjector.injectDependency(instance, applicationComponent.holidaysDataSourceProvider.get());
            return instance;
        }

        /**
         * The service is received but not kept; nothing here reads it.
         */
        private ServiceComponentImpl(ApplicationComponentImpl applicationComponent,
                                     Service serviceParam) {
            this.applicationComponent = applicationComponent;
        }
    }
}
