/*
 * Declares the typed view references and the two bindable variables for the settings layout, plus
 * the static entry points that inflate or bind that layout. The constructor receives every view
 * already resolved and stores each in a public final field, so callers read views directly instead
 * of looking them up. The click listener and view model live in protected fields. Their setters
 * are abstract, so a concrete subclass decides how a new value is stored and pushed into the
 * layout, while the getters here just return what was stored. Every inflate and bind overload ends
 * in a ViewDataBinding call with R.layout.settings.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.TextSettingsCell;

/**
 * Abstract, so no instance can be created from this class alone. The inflate and bind factories
 * are the way to obtain one, and what they return is a concrete subclass.
 */
public abstract class SettingsBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  /**
   * fajrAlarmOffset and fajrAlarmSound are the only fields of the custom TextSettingsCell type, so
   * code that treats them as plain text views must go through that class's own API.
   */
  @NonNull
  public final TextSettingsCell fajrAlarmOffset;

  @NonNull
  public final TextSettingsCell fajrAlarmSound;

  @NonNull
  public final AppCompatTextView headerNotifications;

  @NonNull
  public final AppCompatTextView headerOtherSettings;

  @NonNull
  public final AppCompatTextView headerScreenManagement;

  @NonNull
  public final LinearLayout menuAlertOnDuhaPrayer;

  @NonNull
  public final LinearLayout menuFajrAlarm;

  @NonNull
  public final AppCompatTextView menuLanguage;

  @NonNull
  public final LinearLayout menuLockScreenWidget;

  @NonNull
  public final LinearLayout menuPostAdhanReminder;

  @NonNull
  public final LinearLayout menuPrayerTracking;

  @NonNull
  public final LinearLayout menuPreAdhanReminder;

  @NonNull
  public final LinearLayout menuSalawatReminder;

  @NonNull
  public final LinearLayout menuShowHijriDate;

  @NonNull
  public final AppCompatTextView menuShowHolidaysAndDaysOfNote;

  @NonNull
  public final LinearLayout menuShowMidnight;

  @NonNull
  public final AppCompatTextView menuTheme;

  @NonNull
  public final LinearLayout menuVibrateWithAdhan;

  @NonNull
  public final AppCompatTextView muteInfo;

  @NonNull
  public final AppCompatTextView priorityInfo;

  @NonNull
  public final View spaceScreenManagment;

  @NonNull
  public final AppCompatTextView summaryLanguage;

  @NonNull
  public final AppCompatTextView summarySalawatReminder;

  @NonNull
  public final AppCompatTextView summaryShowHijriDate;

  @NonNull
  public final AppCompatTextView summaryShowLockScreenWidget;

  @NonNull
  public final AppCompatTextView summaryShowMidnight;

  @NonNull
  public final AppCompatTextView summaryTheme;

  @NonNull
  public final AppCompatTextView summaryVibrateWithAdhan;

  @NonNull
  public final SwitchMaterial switchAlertOnDuhaPrayer;

  @NonNull
  public final SwitchMaterial switchAlertOnSunrise;

  @NonNull
  public final SwitchMaterial switchAlkahfReminderOnFriday;

  @NonNull
  public final SwitchMaterial switchFajr;

  /**
   * Typed as FrameLayout, not SwitchMaterial like the other switch fields, so it offers no
   * setChecked or checked state of its own.
   */
  @NonNull
  public final FrameLayout switchFajrAlarm;

  @NonNull
  public final SwitchMaterial switchHadithOfTheDay;

  @NonNull
  public final SwitchMaterial switchMuteAdhanWhenScreenOn;

  @NonNull
  public final SwitchMaterial switchMuteTasbihClicks;

  @NonNull
  public final SwitchMaterial switchPostAdhanReminder;

  @NonNull
  public final SwitchMaterial switchPrayerTracking;

  @NonNull
  public final SwitchMaterial switchPreAdhanReminder;

  @NonNull
  public final SwitchMaterial switchSalawatReminder;

  @NonNull
  public final SwitchMaterial switchShowFavouriteCities;

  @NonNull
  public final SwitchMaterial switchShowHijriDate;

  @NonNull
  public final SwitchMaterial switchShowLockScreenWidget;

  @NonNull
  public final SwitchMaterial switchShowMidnight;

  @NonNull
  public final SwitchMaterial switchShowNOfRakaatsInNotification;

  @NonNull
  public final SwitchMaterial switchSilenceDhuhrOnFriday;

  @NonNull
  public final SwitchMaterial switchUseAlarmMode;

  @NonNull
  public final SwitchMaterial switchVibrateWithAdhan;

  /**
   * A plain View field; its name is unrelated to the view parameter of the bind methods below.
   */
  @NonNull
  public final View view;

  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  /**
   * Null until setViewmodel stores a value; getViewmodel returns whatever was last stored, so
   * callers must expect null before binding.
   */
  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * subclass may register. The view arguments follow the alphabetical order of the field names, so
   * a subclass must pass views in exactly that order. Swapping two arguments of the same type
   * still compiles but binds the wrong view to a field.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appVersion, View divider3, View divider5, View divider6, View divider7,
      View divider8, TextSettingsCell fajrAlarmOffset, TextSettingsCell fajrAlarmSound,
      AppCompatTextView headerNotifications, AppCompatTextView headerOtherSettings,
      AppCompatTextView headerScreenManagement, LinearLayout menuAlertOnDuhaPrayer,
      LinearLayout menuFajrAlarm, AppCompatTextView menuLanguage, LinearLayout menuLockScreenWidget,
      LinearLayout menuPostAdhanReminder, LinearLayout menuPrayerTracking,
      LinearLayout menuPreAdhanReminder, LinearLayout menuSalawatReminder,
      LinearLayout menuShowHijriDate, AppCompatTextView menuShowHolidaysAndDaysOfNote,
      LinearLayout menuShowMidnight, AppCompatTextView menuTheme,
      LinearLayout menuVibrateWithAdhan, AppCompatTextView muteInfo, AppCompatTextView priorityInfo,
      View spaceScreenManagment, AppCompatTextView summaryLanguage,
      AppCompatTextView summarySalawatReminder, AppCompatTextView summaryShowHijriDate,
      AppCompatTextView summaryShowLockScreenWidget, AppCompatTextView summaryShowMidnight,
      AppCompatTextView summaryTheme, AppCompatTextView summaryVibrateWithAdhan,
      SwitchMaterial switchAlertOnDuhaPrayer, SwitchMaterial switchAlertOnSunrise,
      SwitchMaterial switchAlkahfReminderOnFriday, SwitchMaterial switchFajr,
      FrameLayout switchFajrAlarm, SwitchMaterial switchHadithOfTheDay,
      SwitchMaterial switchMuteAdhanWhenScreenOn, SwitchMaterial switchMuteTasbihClicks,
      SwitchMaterial switchPostAdhanReminder, SwitchMaterial switchPrayerTracking,
      SwitchMaterial switchPreAdhanReminder, SwitchMaterial switchSalawatReminder,
      SwitchMaterial switchShowFavouriteCities, SwitchMaterial switchShowHijriDate,
      SwitchMaterial switchShowLockScreenWidget, SwitchMaterial switchShowMidnight,
      SwitchMaterial switchShowNOfRakaatsInNotification, SwitchMaterial switchSilenceDhuhrOnFriday,
      SwitchMaterial switchUseAlarmMode, SwitchMaterial switchVibrateWithAdhan, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once here and is final, so the references stay fixed for the life of
    // the binding.
    this.appVersion = appVersion;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.fajrAlarmOffset = fajrAlarmOffset;
    this.fajrAlarmSound = fajrAlarmSound;
    this.headerNotifications = headerNotifications;
    this.headerOtherSettings = headerOtherSettings;
    this.headerScreenManagement = headerScreenManagement;
    this.menuAlertOnDuhaPrayer = menuAlertOnDuhaPrayer;
    this.menuFajrAlarm = menuFajrAlarm;
    this.menuLanguage = menuLanguage;
    this.menuLockScreenWidget = menuLockScreenWidget;
    this.menuPostAdhanReminder = menuPostAdhanReminder;
    this.menuPrayerTracking = menuPrayerTracking;
    this.menuPreAdhanReminder = menuPreAdhanReminder;
    this.menuSalawatReminder = menuSalawatReminder;
    this.menuShowHijriDate = menuShowHijriDate;
    this.menuShowHolidaysAndDaysOfNote = menuShowHolidaysAndDaysOfNote;
    this.menuShowMidnight = menuShowMidnight;
    this.menuTheme = menuTheme;
    this.menuVibrateWithAdhan = menuVibrateWithAdhan;
    this.muteInfo = muteInfo;
    this.priorityInfo = priorityInfo;
    this.spaceScreenManagment = spaceScreenManagment;
    this.summaryLanguage = summaryLanguage;
    this.summarySalawatReminder = summarySalawatReminder;
    this.summaryShowHijriDate = summaryShowHijriDate;
    this.summaryShowLockScreenWidget = summaryShowLockScreenWidget;
    this.summaryShowMidnight = summaryShowMidnight;
    this.summaryTheme = summaryTheme;
    this.summaryVibrateWithAdhan = summaryVibrateWithAdhan;
    this.switchAlertOnDuhaPrayer = switchAlertOnDuhaPrayer;
    this.switchAlertOnSunrise = switchAlertOnSunrise;
    this.switchAlkahfReminderOnFriday = switchAlkahfReminderOnFriday;
    this.switchFajr = switchFajr;
    this.switchFajrAlarm = switchFajrAlarm;
    this.switchHadithOfTheDay = switchHadithOfTheDay;
    this.switchMuteAdhanWhenScreenOn = switchMuteAdhanWhenScreenOn;
    this.switchMuteTasbihClicks = switchMuteTasbihClicks;
    this.switchPostAdhanReminder = switchPostAdhanReminder;
    this.switchPrayerTracking = switchPrayerTracking;
    this.switchPreAdhanReminder = switchPreAdhanReminder;
    this.switchSalawatReminder = switchSalawatReminder;
    this.switchShowFavouriteCities = switchShowFavouriteCities;
    this.switchShowHijriDate = switchShowHijriDate;
    this.switchShowLockScreenWidget = switchShowLockScreenWidget;
    this.switchShowMidnight = switchShowMidnight;
    this.switchShowNOfRakaatsInNotification = switchShowNOfRakaatsInNotification;
    this.switchSilenceDhuhrOnFriday = switchSilenceDhuhrOnFriday;
    this.switchUseAlarmMode = switchUseAlarmMode;
    this.switchVibrateWithAdhan = switchVibrateWithAdhan;
    this.view = view;
  }

  /**
   * Abstract, so the subclass stores the value in mSingleClickListener and decides how the layout
   * is refreshed. A null argument is allowed by the annotation.
   */
  public abstract void setSingleClickListener(@Nullable OnSingleClickListener singleClickListener);

  @Nullable
  public OnSingleClickListener getSingleClickListener() {
    return mSingleClickListener;
  }

  /**
   * Abstract like setSingleClickListener: the subclass stores the value in mViewmodel and handles
   * any rebinding that follows. Null is allowed.
   */
  public abstract void setViewmodel(@Nullable MenuSettingsViewModel viewmodel);

  @Nullable
  public MenuSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so this is the deprecated four-argument overload
    // with that component filled in. With attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.settings and returns it typed as SettingsBinding. root
    // still supplies parent layout parameters when attachToRoot is false, as with LayoutInflater.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view has no parent layout parameters and is not attached
    // anywhere. The caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null as parent and false for attachToRoot, which makes the one- and two-argument
    // inflate overloads behave the same apart from the component.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, null, false, component);
  }

  public static SettingsBinding bind(@NonNull View view) {
    // For a view already inflated from the settings layout; supplies the default component the
    // same way the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a general binding for the layout id, and this cast to
    // SettingsBinding holds only when the view was inflated from R.layout.settings.
    return (SettingsBinding)bind(component, view, R.layout.settings);
  }
}
