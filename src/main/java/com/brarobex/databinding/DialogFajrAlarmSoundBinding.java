/*
 * Abstract data-binding class for the dialog_fajr_alarm_sound layout. It exposes four radio
 * buttons paired with four PlayerButton widgets, plus a bindable click listener and a
 * MenuSettingsViewModel. The static inflate and bind methods resolve the layout through
 * ViewDataBinding, which returns the concrete subclass. That subclass implements the setters and
 * pushes view-model state into the radio buttons. Callers set the variables after inflating, and
 * the views update on the next binding pass.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.PlayerButton;

public abstract class DialogFajrAlarmSoundBinding extends ViewDataBinding {
  @NonNull
  public final PlayerButton btnPlaySound1;

  @NonNull
  public final PlayerButton btnPlaySound2;

  @NonNull
  public final PlayerButton btnPlaySound3;

  @NonNull
  public final PlayerButton btnPlaySound4;

  @NonNull
  public final MaterialRadioButton sound1;

  @NonNull
  public final MaterialRadioButton sound2;

  @NonNull
  public final MaterialRadioButton sound3;

  @NonNull
  public final MaterialRadioButton sound4;

  /**
   * Changing this through setSingleClickListener also flags the play buttons for rebinding;
   * writing the field alone does not.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  /**
   * Change it through setViewmodel so that the radio buttons re-read the checked-state array.
   */
  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many LiveData slots to allocate. The play buttons
   * come first, numbered 1 to 4, and the radio buttons follow in the same order.
   */
  protected DialogFajrAlarmSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerButton btnPlaySound1, PlayerButton btnPlaySound2, PlayerButton btnPlaySound3,
      PlayerButton btnPlaySound4, MaterialRadioButton sound1, MaterialRadioButton sound2,
      MaterialRadioButton sound3, MaterialRadioButton sound4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlaySound1 = btnPlaySound1;
    this.btnPlaySound2 = btnPlaySound2;
    this.btnPlaySound3 = btnPlaySound3;
    this.btnPlaySound4 = btnPlaySound4;
    this.sound1 = sound1;
    this.sound2 = sound2;
    this.sound3 = sound3;
    this.sound4 = sound4;
  }

  public OnSingleClickListener getSingleClickListener() {
    return mSingleClickListener;
  }

  public MenuSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setSingleClickListener(OnSingleClickListener singleClickListener);

  public abstract void setViewmodel(MenuSettingsViewModel viewmodel);

  @NonNull
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default DataBindingComponent, which is null unless one was installed
    // through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout params and the root is not added to
    // it.
    return ViewDataBinding.<DialogFajrAlarmSoundBinding>inflateInternal(inflater, R.layout.dialog_fajr_alarm_sound, parent, attachToParent, component);
  }

  @NonNull
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container.
    return ViewDataBinding.<DialogFajrAlarmSoundBinding>inflateInternal(inflater, R.layout.dialog_fajr_alarm_sound, null, false, component);
  }

  public static DialogFajrAlarmSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFajrAlarmSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a root inflated from dialog_fajr_alarm_sound for the result to be this
    // binding type.
    return (DialogFajrAlarmSoundBinding)bind(component, view, R.layout.dialog_fajr_alarm_sound);
  }
}
