/*
 * Gives typed, final access to the views of the fragment_qibla_settings layout and holds two
 * bindable variables: a single-click listener and a QiblaSettingsViewModel. Callers get an
 * instance only through an inflate or bind factory. Each factory hands the layout id to the data
 * binding library, which builds the concrete subclass. Callers then set the two variables through
 * the abstract setters. The subclass stores each value, marks it dirty and schedules a rebind, and
 * the getters here return whatever was last stored.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.qibla.dialog.settings.QiblaSettingsViewModel;
import com.brarobex.view.custom.DraggableScrollView;

/**
 * Every view field is final and set once in the constructor, so an instance stays tied to the one
 * view tree it was built from.
 */
public abstract class FragmentQiblaSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationSwipeUp;

  @NonNull
  public final MaterialButton buttonQualityHigh;

  @NonNull
  public final MaterialButton buttonQualityLow;

  @NonNull
  public final MaterialButton buttonQualityMedium;

  @NonNull
  public final AppCompatTextView descriptionSwipeUp;

  @NonNull
  public final MaterialButtonToggleGroup groupQuality;

  @NonNull
  public final AppCompatTextView panoramaInfo;

  @NonNull
  public final AppCompatTextView panoramaQualityTitle;

  @NonNull
  public final AppCompatTextView privacyPolicy;

  @NonNull
  public final AppBarLayout qiblaSettingsAppbarLayout;

  @NonNull
  public final MaterialToolbar qiblaSettingsToolbar;

  @NonNull
  public final AppCompatTextView rateApp;

  @NonNull
  public final DraggableScrollView rootScrollview;

  @NonNull
  public final Group settingsExitTutorial;

  @NonNull
  public final AppCompatTextView shareApp;

  /**
   * The subclass reads this when rebinding and attaches it to the three quality buttons and to the
   * privacy, rate and share text views. It is protected so that the subclass can store it
   * directly.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  /**
   * Supplies the tutorialVisibility LiveData that the subclass observes to show or hide
   * settingsExitTutorial.
   */
  @Bindable
  protected QiblaSettingsViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 1, for the tutorial visibility LiveData. The view arguments must arrive in the same
   * order as the fields they fill, because several share a type and a swap would still compile.
   */
  protected FragmentQiblaSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationSwipeUp, MaterialButton buttonQualityHigh,
      MaterialButton buttonQualityLow, MaterialButton buttonQualityMedium,
      AppCompatTextView descriptionSwipeUp, MaterialButtonToggleGroup groupQuality,
      AppCompatTextView panoramaInfo, AppCompatTextView panoramaQualityTitle,
      AppCompatTextView privacyPolicy, AppBarLayout qiblaSettingsAppbarLayout,
      MaterialToolbar qiblaSettingsToolbar, AppCompatTextView rateApp,
      DraggableScrollView rootScrollview, Group settingsExitTutorial, AppCompatTextView shareApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationSwipeUp = animationSwipeUp;
    this.buttonQualityHigh = buttonQualityHigh;
    this.buttonQualityLow = buttonQualityLow;
    this.buttonQualityMedium = buttonQualityMedium;
    this.descriptionSwipeUp = descriptionSwipeUp;
    this.groupQuality = groupQuality;
    this.panoramaInfo = panoramaInfo;
    this.panoramaQualityTitle = panoramaQualityTitle;
    this.privacyPolicy = privacyPolicy;
    this.qiblaSettingsAppbarLayout = qiblaSettingsAppbarLayout;
    this.qiblaSettingsToolbar = qiblaSettingsToolbar;
    this.rateApp = rateApp;
    this.rootScrollview = rootScrollview;
    this.settingsExitTutorial = settingsExitTutorial;
    this.shareApp = shareApp;
  }

  public abstract void setSingleClickListener(@Nullable OnSingleClickListener singleClickListener);

  @Nullable
  public OnSingleClickListener getSingleClickListener() {
    // Null until setSingleClickListener has run, or after it was called with null.
    return mSingleClickListener;
  }

  public abstract void setViewmodel(@Nullable QiblaSettingsViewModel viewmodel);

  @Nullable
  public QiblaSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentQiblaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the inflated tree is added to
    // root; otherwise root only supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQiblaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQiblaSettingsBinding>inflateInternal(inflater, R.layout.fragment_qibla_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQiblaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQiblaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters are applied.
    return ViewDataBinding.<FragmentQiblaSettingsBinding>inflateInternal(inflater, R.layout.fragment_qibla_settings, null, false, component);
  }

  public static FragmentQiblaSettingsBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_qibla_settings instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQiblaSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQiblaSettingsBinding)bind(component, view, R.layout.fragment_qibla_settings);
  }
}
