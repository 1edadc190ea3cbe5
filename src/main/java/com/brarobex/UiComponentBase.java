package com.brarobex;

import com.brarobex.page.calendar.CalendarFragmentInjector;
import com.brarobex.ui.fragments.AutodetectCityListener;
import com.brarobex.ui.fragments.CounterFragmentListener;
import com.brarobex.ui.fragments.PrayerFragmentListener;
import com.brarobex.ui.fragments.FragmentBindListener;
import com.brarobex.ui.fragments.SelectionListener;
import com.brarobex.ui.fragments.allHadithFragment.HadithFragmentListener;

import calculation.CalculationInjector;

import dialogs.AdhanSoundSettingsDialogInjector;
import dialogs.AlDuhaSettingsDialogInjector;
import dialogs.DialogInjector;
import dialogs.FajrAlarmSoundDialogInjector;
import dialogs.FavoritesFragmentInjector;
import dialogs.FragmentInjector;
import dialogs.PreAdhanSettingsDialogInjector;
import dialogs.SalawatDialogInjector;
import dialogs.SelectAdhanSoundDialogInjector;
import dialogs.SelectAppThemeDialogInjector;

import qibla.QiblaInjector;

import app.settings2.Injector;

/**
 * Declares no members of its own; it only lists the fragment and dialog injector and listener
 * interfaces. A cast to any interface not listed here throws ClassCastException, so every new
 * injector needs adding.
 */
public abstract class UiComponentBase implements
    CalendarFragmentInjector,
    CalculationInjector,
    Injector,
    QiblaInjector,
    DialogInjector,
    FragmentInjector,
    AlDuhaSettingsDialogInjector,
    FajrAlarmSoundDialogInjector,
    PreAdhanSettingsDialogInjector,
    SelectAdhanSoundDialogInjector,
    SelectAppThemeDialogInjector,
    AdhanSoundSettingsDialogInjector,
    FavoritesFragmentInjector,
    SalawatDialogInjector,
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
