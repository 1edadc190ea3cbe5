/*
 * Root Dagger component for the whole app, combining the app, API and database modules with the
 * dagger-android builder modules for receivers, services and pages. It inherits the provision
 * methods of ApiComponent, DbComponent and RepositoryComponent and adds its own, and these are the
 * only parts of its graph that PresentersComponent, which depends on it, can reach.
 */
package com.brarobex.di.component

import android.content.Context
import android.content.SharedPreferences

import com.brarobex.NamazApplication
import com.brarobex.di.builders.AlarmReceiverBuilder
import com.brarobex.di.builders.AlarmServiceBuilder
import com.brarobex.di.builders.AppUpdateReceiverBuilder
import com.brarobex.di.builders.DuhaSnoozeServiceBuilder
import com.brarobex.di.builders.FavouritesPageBuilder
import com.brarobex.di.builders.PlayAdhanForegroundBuilder
import com.brarobex.di.builders.SalatAlDuhaReceiverBuilder
import com.brarobex.di.builders.TurnClockReceiverBuilder
import com.brarobex.di.module.ApiModule
import com.brarobex.di.module.AppModule
import com.brarobex.di.module.DbModule
import com.brarobex.di.module.hadithMainActivity.HadithMainActivityBindsModule
import com.brarobex.notifications.namaz.AlarmHelper
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaHelper
import com.brarobex.presenter.alarmPresenter.AlarmPresenter

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import java.util.concurrent.Executor

import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class,
    AppModule::class,
    ApiModule::class,
    DbModule::class,
    HadithMainActivityBindsModule::class,
    FavouritesPageBuilder::class,
    TurnClockReceiverBuilder::class,
    AlarmReceiverBuilder::class,
    PlayAdhanForegroundBuilder::class,
    AlarmServiceBuilder::class,
    SalatAlDuhaReceiverBuilder::class,
    AppUpdateReceiverBuilder::class,
    DuhaSnoozeServiceBuilder::class])
interface AppComponent : AndroidInjector<NamazApplication>,
    ApiComponent,
    DbComponent, RepositoryComponent {

    override fun inject(application: NamazApplication)
    /**
     * Adding a binding to a module is not enough for PresentersComponent to use it; it also needs
     * a provision method here or in an inherited interface.
     */
    fun context(): Context
    fun executor(): Executor
    fun preferences(): SharedPreferences
    fun alarmPresenter(): AlarmPresenter
    fun alarmHelper(): AlarmHelper
    fun salatAlDuhaHelper(): SalatAlDuhaHelper

    /**
     * build() needs the application bound first. AppModule and ApiModule may be passed in;
     * otherwise Dagger creates them itself, provided they have a usable no-argument constructor.
     */
    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        @BindsInstance
        fun applicationBind(application: NamazApplication): Builder

        fun appModule(appModule: AppModule): Builder

        fun apiModule(apiModule: ApiModule): Builder

    }
}
