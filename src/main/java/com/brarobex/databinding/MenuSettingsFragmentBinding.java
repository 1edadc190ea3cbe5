/*
 * Gives typed, final access to the views of the menu_settings_fragment layout: text rows, two row
 * containers, a seek bar, image views and a view stub. It also holds a bindable single-click
 * listener and a MenuSettingsViewModel. As with the Qibla settings binding, instances come only
 * from the static inflate and bind factories, which pass the layout id to the data binding
 * library. The concrete subclass implements the two setters and decides how the variables reach
 * the views. Until a setter runs, the matching getter returns null.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.DraggableScrollView;

/**
 * Every view field is final and set once in the constructor, so an instance stays tied to the view
 * tree it was built from. The fields differ from the Qibla binding, but the factory and accessor
 * pattern is the same.
 */
public abstract class MenuSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView calculationMethodInfo;

  /**
   * Typed only as View, so callers get no widget-specific methods on this divider.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView headerAdhan;

  @NonNull
  public final AppCompatTextView headerTimeCalculation;

  @NonNull
  public final AppCompatTextView menuAdhanSound;

  @NonNull
  public final AppCompatTextView menuAdhanVolume;

  @NonNull
  public final AppCompatTextView menuAdhanVolumePercent;

  /**
   * The only seek bar here; this class binds nothing to it, so its progress and listeners are up
   * to the subclass or the caller.
   */
  @NonNull
  public final AppCompatSeekBar menuAdhanVolumeSlider;

  @NonNull
  public final AppCompatTextView menuAsrCalculationMethod;

  @NonNull
  public final AppCompatImageView menuBackground;

  /**
   * Unlike most menu rows, this is a LinearLayoutCompat container rather than a text view, as is
   * menuWhiteList.
   */
  @NonNull
  public final LinearLayoutCompat menuCalculationMethod;

  @NonNull
  public final AppCompatTextView menuContactUs;

  @NonNull
  public final AppCompatTextView menuHadithOfTheDay;

  @NonNull
  public final AppCompatTextView menuHighLatitudeAdjustments;

  @NonNull
  public final AppCompatTextView menuInAppPurchases;

  @NonNull
  public final AppCompatTextView menuMonthlyTimetable;

  @NonNull
  public final AppCompatTextView menuMosquesNearby;

  @NonNull
  public final AppCompatTextView menuQuranOnline;

  @NonNull
  public final AppCompatTextView menuRateApp;

  @NonNull
  public final AppCompatTextView menuSettings;

  @NonNull
  public final ConstraintLayout menuSettingsRoot;

  /**
   * This DraggableScrollView comes from com.brarobex.view.custom, as FragmentQiblaSettingsBinding's
   * does.
   */
  @NonNull
  public final DraggableScrollView menuSettingsScrollview;

  @NonNull
  public final AppCompatTextView menuUpdateTimetable;

  @NonNull
  public final LinearLayoutCompat menuWhiteList;

  @NonNull
  public final AppCompatImageButton settingsBackBtn;

  /**
   * A ViewStubProxy rather than a view: the field is non-null from the start, but the layout
   * behind the stub exists only after the stub is inflated, which the proxy reports through
   * isInflated.
   */
  @NonNull
  public final ViewStubProxy settingsViewstub;

  @NonNull
  public final AppCompatTextView summaryAsrCalculationMethod;

  @NonNull
  public final AppCompatTextView summaryCalculationMethod;

  @NonNull
  public final AppCompatTextView summaryHighLatitudeAdjustments;

  @NonNull
  public final AppCompatTextView titleCalculationMethod;

  /**
   * Set through the abstract setSingleClickListener. This class only stores and returns it; the
   * subclass decides which views receive it.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  /**
   * Set through the abstract setViewmodel. This class itself reads nothing from it.
   */
  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * The subclass passes _localFieldCount and then thirty view references in this exact order,
   * which follows the field order. Many arguments share the AppCompatTextView type, so swapping
   * two of them compiles but binds the wrong view.
   */
  protected MenuSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView calculationMethodInfo, View divider2, AppCompatTextView headerAdhan,
      AppCompatTextView headerTimeCalculation, AppCompatTextView menuAdhanSound,
      AppCompatTextView menuAdhanVolume, AppCompatTextView menuAdhanVolumePercent,
      AppCompatSeekBar menuAdhanVolumeSlider, AppCompatTextView menuAsrCalculationMethod,
      AppCompatImageView menuBackground, LinearLayoutCompat menuCalculationMethod,
      AppCompatTextView menuContactUs, AppCompatTextView menuHadithOfTheDay,
      AppCompatTextView menuHighLatitudeAdjustments, AppCompatTextView menuInAppPurchases,
      AppCompatTextView menuMonthlyTimetable, AppCompatTextView menuMosquesNearby,
      AppCompatTextView menuQuranOnline, AppCompatTextView menuRateApp,
      AppCompatTextView menuSettings, ConstraintLayout menuSettingsRoot,
      DraggableScrollView menuSettingsScrollview, AppCompatTextView menuUpdateTimetable,
      LinearLayoutCompat menuWhiteList, AppCompatImageButton settingsBackBtn,
      ViewStubProxy settingsViewstub, AppCompatTextView summaryAsrCalculationMethod,
      AppCompatTextView summaryCalculationMethod, AppCompatTextView summaryHighLatitudeAdjustments,
      AppCompatTextView titleCalculationMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calculationMethodInfo = calculationMethodInfo;
    this.divider2 = divider2;
    this.headerAdhan = headerAdhan;
    this.headerTimeCalculation = headerTimeCalculation;
    this.menuAdhanSound = menuAdhanSound;
    this.menuAdhanVolume = menuAdhanVolume;
    this.menuAdhanVolumePercent = menuAdhanVolumePercent;
    this.menuAdhanVolumeSlider = menuAdhanVolumeSlider;
    this.menuAsrCalculationMethod = menuAsrCalculationMethod;
    this.menuBackground = menuBackground;
    this.menuCalculationMethod = menuCalculationMethod;
    this.menuContactUs = menuContactUs;
    this.menuHadithOfTheDay = menuHadithOfTheDay;
    this.menuHighLatitudeAdjustments = menuHighLatitudeAdjustments;
    this.menuInAppPurchases = menuInAppPurchases;
    this.menuMonthlyTimetable = menuMonthlyTimetable;
    this.menuMosquesNearby = menuMosquesNearby;
    this.menuQuranOnline = menuQuranOnline;
    this.menuRateApp = menuRateApp;
    this.menuSettings = menuSettings;
    this.menuSettingsRoot = menuSettingsRoot;
    this.menuSettingsScrollview = menuSettingsScrollview;
    this.menuUpdateTimetable = menuUpdateTimetable;
    this.menuWhiteList = menuWhiteList;
    this.settingsBackBtn = settingsBackBtn;
    this.settingsViewstub = settingsViewstub;
    this.summaryAsrCalculationMethod = summaryAsrCalculationMethod;
    this.summaryCalculationMethod = summaryCalculationMethod;
    this.summaryHighLatitudeAdjustments = summaryHighLatitudeAdjustments;
    this.titleCalculationMethod = titleCalculationMethod;
  }

  /**
   * The implementation is expected to store the value in mSingleClickListener;
   * getSingleClickListener reads only that field.
   */
  public abstract void setSingleClickListener(@Nullable OnSingleClickListener singleClickListener);

  @Nullable
  public OnSingleClickListener getSingleClickListener() {
    return mSingleClickListener;
  }

  /**
   * The implementation is expected to store the value in mViewmodel, which getViewmodel returns.
   */
  public abstract void setViewmodel(@Nullable MenuSettingsViewModel viewmodel);

  @Nullable
  public MenuSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the inflated tree is added to
    // root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload with an explicit component; the non-deprecated forms reach it by passing
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<MenuSettingsFragmentBinding>inflateInternal(inflater, R.layout.menu_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new tree is attached to nothing and gets no parent layout
    // parameters.
    return ViewDataBinding.<MenuSettingsFragmentBinding>inflateInternal(inflater, R.layout.menu_settings_fragment, null, false, component);
  }

  public static MenuSettingsFragmentBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from menu_settings_fragment instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // binding type.
    return (MenuSettingsFragmentBinding)bind(component, view, R.layout.menu_settings_fragment);
  }
}
