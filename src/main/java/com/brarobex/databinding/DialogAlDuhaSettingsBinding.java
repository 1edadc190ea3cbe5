/*
 * Abstract data-binding class for the dialog_al_duha_settings layout. It holds typed references to
 * the layout's seven widgets and to two bindable variables, a single-click listener and a
 * MenuSettingsViewModel. Every static inflate and bind method funnels into ViewDataBinding, which
 * builds the concrete subclass for that layout id. That subclass implements the two setters and
 * performs the actual view updates. Callers inflate or bind first and then set the variables; the
 * views refresh on the next binding pass.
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

import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class DialogAlDuhaSettingsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView alDuhaMax;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView alDuhaMin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton alDuhaReset;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSeekBar alDuhaSlider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView alDuhaTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner notificationSound;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView notificationSoundSummary;

  /**
   * The subclass setter writes this field and also schedules a rebind, so assigning the field
   * alone refreshes nothing.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  /**
   * Change it through setViewmodel so that the three text views re-read their LiveData.
   */
  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots that the subclass registers LiveData in.
   * The widgets arrive already resolved from the inflated view tree.
   */
  protected DialogAlDuhaSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView alDuhaMax,
      androidx.appcompat.widget.AppCompatTextView alDuhaMin,
      androidx.appcompat.widget.AppCompatButton alDuhaReset,
      androidx.appcompat.widget.AppCompatSeekBar alDuhaSlider,
      androidx.appcompat.widget.AppCompatTextView alDuhaTime,
      androidx.appcompat.widget.AppCompatSpinner notificationSound,
      androidx.appcompat.widget.AppCompatTextView notificationSoundSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alDuhaMax = alDuhaMax;
    this.alDuhaMin = alDuhaMin;
    this.alDuhaReset = alDuhaReset;
    this.alDuhaSlider = alDuhaSlider;
    this.alDuhaTime = alDuhaTime;
    this.notificationSound = notificationSound;
    this.notificationSoundSummary = notificationSoundSummary;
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
  public static DialogAlDuhaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default DataBindingComponent, which is null unless one was installed
    // through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlDuhaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout params and the returned root is not
    // added to it.
    return ViewDataBinding.<DialogAlDuhaSettingsBinding>inflateInternal(inflater, R.layout.dialog_al_duha_settings, parent, attachToParent, component);
  }

  @NonNull
  public static DialogAlDuhaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlDuhaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container.
    return ViewDataBinding.<DialogAlDuhaSettingsBinding>inflateInternal(inflater, R.layout.dialog_al_duha_settings, null, false, component);
  }

  public static DialogAlDuhaSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlDuhaSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a root inflated from dialog_al_duha_settings for the result to be this
    // binding type.
    return (DialogAlDuhaSettingsBinding)bind(component, view, R.layout.dialog_al_duha_settings);
  }
}
