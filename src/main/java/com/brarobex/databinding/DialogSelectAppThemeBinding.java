/*
 * Declares the binding type for the app theme dialog layout: three theme radio buttons, two buy
 * buttons and two progress bars as public final fields, plus a click listener and a
 * MenuSettingsViewModel as bindable variables. The static inflate and bind methods create or
 * attach a binding for R.layout.dialog_select_app_theme. A subclass supplies the setters.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class DialogSelectAppThemeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buySahara;

  @NonNull
  public final MaterialButton buySerenity;

  @NonNull
  public final MaterialRadioButton itemThemeDefault;

  @NonNull
  public final MaterialRadioButton itemThemeSahara;

  @NonNull
  public final MaterialRadioButton itemThemeSerenity;

  @NonNull
  public final ProgressBar progressSahara;

  @NonNull
  public final ProgressBar progressSerenity;

  /**
   * Bindable variable filled in only through the subclass's setSingleClickListener; the getter
   * returns it unchanged, or null before it is set.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are stored as given, in the order the subclass passes them.
   */
  protected DialogSelectAppThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buySahara, MaterialButton buySerenity,
      MaterialRadioButton itemThemeDefault, MaterialRadioButton itemThemeSahara,
      MaterialRadioButton itemThemeSerenity, ProgressBar progressSahara,
      ProgressBar progressSerenity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buySahara = buySahara;
    this.buySerenity = buySerenity;
    this.itemThemeDefault = itemThemeDefault;
    this.itemThemeSahara = itemThemeSahara;
    this.itemThemeSerenity = itemThemeSerenity;
    this.progressSahara = progressSahara;
    this.progressSerenity = progressSerenity;
  }

  /**
   * Abstract so the subclass decides how a new listener reaches the views.
   */
  public abstract void setSingleClickListener(@Nullable OnSingleClickListener SingleClickListener);

  @Nullable
  public OnSingleClickListener getSingleClickListener() {
    return mSingleClickListener;
  }

  public abstract void setViewmodel(@Nullable MenuSettingsViewModel Viewmodel);

  @Nullable
  public MenuSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogSelectAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectAppThemeBinding>inflateInternal(inflater, R.layout.dialog_select_app_theme, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectAppThemeBinding>inflateInternal(inflater, R.layout.dialog_select_app_theme, null, false, component);
  }

  /**
   * The view must be the root of a dialog_select_app_theme layout for the cast to succeed.
   */
  public static DialogSelectAppThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAppThemeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectAppThemeBinding)bind(component, view, R.layout.dialog_select_app_theme);
  }
}
