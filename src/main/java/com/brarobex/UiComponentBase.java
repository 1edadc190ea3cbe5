/*
 * Declares the abstract Hilt fragment component. It implements the injector interfaces for the
 * calendar fragment, the qibla screen and the favorites fragment. It also covers the paywall,
 * debug, midnight method, fajr alarm sound, pre-adhan sound, adhan sound, theme, adhan sound
 * settings and salawat dialogs. CounterFragmentListener, PrayerFragmentListener,
 * AutodetectCityListener, SelectionListener, FragmentBindListener, HadithFragmentListener,
 * Injector and FragmentInjector are included too, plus the default ViewModel factory entry point.
 */
package com.brarobex;

import com.brarobex.page.calendar.CalendarFragmentInjector;
import com.brarobex.ui.fragments.AutodetectCityListener;
import com.brarobex.ui.fragments.CounterFragmentListener;
import com.brarobex.ui.fragments.PrayerFragmentListener;
import com.brarobex.ui.fragments.FragmentBindListener;
import com.brarobex.ui.fragments.SelectionListener;
import com.brarobex.ui.fragments.allHadithFragment.HadithFragmentListener;

import dialogs.AdhanSoundDialogInjector;
import dialogs.AdhanSoundSettingsDialogInjector;
import dialogs.DebugDialogInjector;
import dialogs.FajrAlarmSoundDialogInjector;
import dialogs.FavoritesFragmentInjector;
import dialogs.FragmentInjector;
import dialogs.MidnightMethodDialogInjector;
import dialogs.PaywallBotDialogInjector;
import dialogs.PreAdhanSoundDialogInjector;
import dialogs.SalawatDialogFragmentInjector;
import dialogs.ThemeDialogFragmentInjector;

import qibla.QiblaInjector;

import app.settings2.Injector;

/**
 * One component value can be cast to any interface listed here.
 */
public abstract class UiComponentBase implements
    CalendarFragmentInjector,
    PaywallBotDialogInjector,
    Injector,
    QiblaInjector,
    DebugDialogInjector,
    FragmentInjector,
    MidnightMethodDialogInjector,
    FajrAlarmSoundDialogInjector,
    PreAdhanSoundDialogInjector,
    AdhanSoundDialogInjector,
    ThemeDialogFragmentInjector,
    AdhanSoundSettingsDialogInjector,
    FavoritesFragmentInjector,
    SalawatDialogFragmentInjector,
    AutodetectCityListener,
    CounterFragmentListener,
    PrayerFragmentListener,
    SelectionListener,
    FragmentBindListener,
    HadithFragmentListener,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
