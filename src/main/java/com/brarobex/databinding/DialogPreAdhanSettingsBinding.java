/*
 * Typed holder for the pre-adhan settings dialog's layout. It keeps final references to fourteen
 * views (ten text rows, a spinner, its summary text and two plain views) and to two bindable
 * variables, a click listener and a MenuSettingsViewModel. Callers get an instance through inflate
 * or bind, each of which resolves to R.layout.dialog_pre_adhan_settings, and then pass the
 * listener and viewmodel through the abstract setters. DialogPreAdhanSettingsBindingImpl supplies
 * those setters, fills each namazNSound from the viewmodel's labels and wires the same listener to
 * the five namazNName views.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class DialogPreAdhanSettingsBinding extends ViewDataBinding {
  /**
   * The five namazNName text views are the ones the implementation attaches the single-click
   * listener to. The namazNSound view with the same N shows entry N-1 of preAdhanOffsetLabels, so
   * namaz1Sound shows entry 0.
   */
  @NonNull
  public final AppCompatTextView namaz1Name;

  @NonNull
  public final AppCompatTextView namaz1Sound;

  @NonNull
  public final AppCompatTextView namaz2Name;

  @NonNull
  public final AppCompatTextView namaz2Sound;

  @NonNull
  public final AppCompatTextView namaz3Name;

  @NonNull
  public final AppCompatTextView namaz3Sound;

  @NonNull
  public final AppCompatTextView namaz4Name;

  @NonNull
  public final AppCompatTextView namaz4Sound;

  @NonNull
  public final AppCompatTextView namaz5Name;

  @NonNull
  public final AppCompatTextView namaz5Sound;

  /**
   * notificationSound, notificationSoundSummary, view2 and view3 carry no expressions in the
   * implementation; they are only located by id so callers can reach them.
   */
  @NonNull
  public final AppCompatSpinner notificationSound;

  @NonNull
  public final AppCompatTextView notificationSoundSummary;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Both variables are protected fields so the subclass setter can write them directly; the
   * getters below return whatever was last stored, which is null before the first set.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  protected DialogPreAdhanSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView namaz1Name, AppCompatTextView namaz1Sound, AppCompatTextView namaz2Name,
      AppCompatTextView namaz2Sound, AppCompatTextView namaz3Name, AppCompatTextView namaz3Sound,
      AppCompatTextView namaz4Name, AppCompatTextView namaz4Sound, AppCompatTextView namaz5Name,
      AppCompatTextView namaz5Sound, AppCompatSpinner notificationSound,
      AppCompatTextView notificationSoundSummary, View view2, View view3) {
    // The view references arrive already cast, in the order the subclass constructor takes them
    // from its bindings array; _localFieldCount tells the base class how many observable fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.namaz1Name = namaz1Name;
    this.namaz1Sound = namaz1Sound;
    this.namaz2Name = namaz2Name;
    this.namaz2Sound = namaz2Sound;
    this.namaz3Name = namaz3Name;
    this.namaz3Sound = namaz3Sound;
    this.namaz4Name = namaz4Name;
    this.namaz4Sound = namaz4Sound;
    this.namaz5Name = namaz5Name;
    this.namaz5Sound = namaz5Sound;
    this.notificationSound = notificationSound;
    this.notificationSoundSummary = notificationSoundSummary;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Implemented in DialogPreAdhanSettingsBindingImpl, where it stores the listener, marks the
   * listener bit dirty and schedules a rebind instead of applying the listener at once.
   */
  public abstract void setSingleClickListener(@Nullable OnSingleClickListener singleClickListener);

  @Nullable
  public OnSingleClickListener getSingleClickListener() {
    return mSingleClickListener;
  }

  public abstract void setViewmodel(@Nullable MenuSettingsViewModel viewmodel);

  @Nullable
  public MenuSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload, so both paths end in
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPreAdhanSettingsBinding>inflateInternal(inflater, R.layout.dialog_pre_adhan_settings, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a container itself.
    return ViewDataBinding.<DialogPreAdhanSettingsBinding>inflateInternal(inflater, R.layout.dialog_pre_adhan_settings, null, false, component);
  }

  public static DialogPreAdhanSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPreAdhanSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed to the shared bind call selects which binding is built around view; the
    // result is then cast to this type.
    return (DialogPreAdhanSettingsBinding)bind(component, view, R.layout.dialog_pre_adhan_settings);
  }
}
