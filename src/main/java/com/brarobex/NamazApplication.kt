package com.brarobex

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.LifecycleObserver
import androidx.work.Configuration
import app.billing.BillingController
import app.database.DatabaseManager
import app.locale.AppLocale
import app.model.PurchaseState
import app.premium.TimeForPrayApiManager
import app.prefs.AppPreferences
import com.brarobex.data.SettingsManager
import com.brarobex.di.component.DaggerAppComponent
import com.brarobex.di.component.DaggerPresentersComponent
import com.brarobex.di.component.PresentersComponent
import com.brarobex.di.module.AppModule
import com.brarobex.global.iap.BillingImpl
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.Flow

/**
 * The application: NamazApplicationBase builds AppComponents and injects the fields below before
 * onCreate's own body runs.
 */
class NamazApplication : NamazApplicationBase(), Configuration.Provider, HasAndroidInjector {

    /** Set by NamazApplicationMembersInjector. */
    lateinit var apiManager: TimeForPrayApiManager

    /** Set by NamazApplicationMembersInjector; WorkManager builds PremiumSyncWorker through it. */
    lateinit var workerFactory: HiltWorkerFactory

    /** Set by NamazApplication_MembersInjector (the dagger-android component). */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    val billingController: BillingController by lazy { BillingImpl.getInstance(this) }

    /** The billing connection follows the lifecycle of the activity that observes it. */
    val appLifecycleObserver: LifecycleObserver get() = billingController

    val settingsManager: SettingsManager by lazy { SettingsManager(this) }

    /** The application-wide state that screens observe (the paywall closes on a purchase). */
    fun appComponent(): AppComponent = AppComponent { billingController.observePurchaseStates() }

    fun interface AppComponent {
        fun purchaseStates(): Flow<PurchaseState>
    }

    /** The dagger-android generation's components (old screens, services, receivers), built on first use. */
    private val daggerAppComponent by lazy {
        DaggerAppComponent.builder().applicationBind(this).appModule(AppModule(this)).build()
    }

    private val presenters: PresentersComponent by lazy {
        DaggerPresentersComponent.builder().appComponent(daggerAppComponent).build()
    }

    fun presentersComponent(): PresentersComponent = presenters

    /** The receivers and services that call AndroidInjection.inject are injected through this. */
    override fun androidInjector(): AndroidInjector<Any> {
        if (!::dispatchingAndroidInjector.isInitialized) daggerAppComponent.inject(this)
        return dispatchingAndroidInjector
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        instance = this
        AppPreferences.init(this)
        // The chosen language, on the application and on each activity as it is created
        AppLocale.instance.applyTo(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) = AppLocale.instance.applyTo(activity)
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        com.brarobex.page.qibla.manager.Preferences.init(this)
        DatabaseManager.initialize(this)
        super.onCreate()
    }

    companion object {
        @JvmStatic
        lateinit var instance: NamazApplication
            private set

        @JvmStatic
        val INSTANCE: NamazApplication get() = instance

        @JvmStatic
        val appContext: Context get() = instance.applicationContext

        @JvmStatic
        fun context(): Context = instance.applicationContext
    }
}
