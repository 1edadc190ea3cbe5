/*
 * Declares the view fields and two bindable variables for the adhan-sound settings dialog binding,
 * plus static factories that inflate R.layout.dialog_settings_adhan_sound or bind an existing view
 * of that layout. The setters are abstract; DialogSettingsAdhanSoundBindingImpl stores the values
 * and schedules the view updates. Each factory without a component argument passes
 * DataBindingUtil's default component to its deprecated overload.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

/**
 * Holds ten text views, a name and a sound for each of five entries, plus two plain views. All of
 * them are final and assigned once in the constructor.
 */
public abstract class DialogSettingsAdhanSoundBinding extends ViewDataBinding {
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

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Written by the subclass setters and returned as stored by the getters, so they may be null.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size the observer slots.
   * The views arrive already located, in the order of the parameters.
   */
  protected DialogSettingsAdhanSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView namaz1Name, AppCompatTextView namaz1Sound, AppCompatTextView namaz2Name,
      AppCompatTextView namaz2Sound, AppCompatTextView namaz3Name, AppCompatTextView namaz3Sound,
      AppCompatTextView namaz4Name, AppCompatTextView namaz4Sound, AppCompatTextView namaz5Name,
      AppCompatTextView namaz5Sound, View view2, View view3) {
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
    this.view2 = view2;
    this.view3 = view3;
  }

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

  /**
   * Inflates with the default component. When attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static DialogSettingsAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingsAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSettingsAdhanSoundBinding>inflateInternal(inflater, R.layout.dialog_settings_adhan_sound, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the view is not attached to anything.
   */
  @NonNull
  public static DialogSettingsAdhanSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingsAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSettingsAdhanSoundBinding>inflateInternal(inflater, R.layout.dialog_settings_adhan_sound, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogSettingsAdhanSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingsAdhanSoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogSettingsAdhanSoundBinding)bind(component, view, R.layout.dialog_settings_adhan_sound);
  }
}
