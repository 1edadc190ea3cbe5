/*
 * Typed holder for the dialog_select_adhan_sound layout. It keeps final references to twenty-five
 * views and to two bindable variables, a click listener and a MenuSettingsViewModel. The views
 * come in groups by sound number: play buttons for 1 to 7, download buttons and progress bars only
 * for 3 to 7, and radio buttons for 1 to 8. Callers create it through inflate or bind, each ending
 * in a shared ViewDataBinding call with R.layout.dialog_select_adhan_sound, and then pass the
 * listener and viewmodel through the abstract setters.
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
import com.brarobex.view.custom.PlayerButton;

public abstract class DialogSelectAdhanSoundBinding extends ViewDataBinding {
  /**
   * The numeric suffix ties the views for one sound together, so btnPlaySound3, downloadSound3,
   * progressSound3 and sound3 form one row. Sounds 1 and 2 have no download button or progress
   * bar, and sound8 has only its radio button.
   */
  @NonNull
  public final PlayerButton btnPlaySound1;

  @NonNull
  public final PlayerButton btnPlaySound2;

  @NonNull
  public final PlayerButton btnPlaySound3;

  @NonNull
  public final PlayerButton btnPlaySound4;

  @NonNull
  public final PlayerButton btnPlaySound5;

  @NonNull
  public final PlayerButton btnPlaySound6;

  @NonNull
  public final PlayerButton btnPlaySound7;

  /**
   * downloadSound and progressSound fields exist only for suffixes 3 to 7, so a lookup by sound
   * number for 1, 2 or 8 has no field to use.
   */
  @NonNull
  public final MaterialButton downloadSound3;

  @NonNull
  public final MaterialButton downloadSound4;

  @NonNull
  public final MaterialButton downloadSound5;

  @NonNull
  public final MaterialButton downloadSound6;

  @NonNull
  public final MaterialButton downloadSound7;

  @NonNull
  public final ProgressBar progressSound3;

  @NonNull
  public final ProgressBar progressSound4;

  @NonNull
  public final ProgressBar progressSound5;

  @NonNull
  public final ProgressBar progressSound6;

  @NonNull
  public final ProgressBar progressSound7;

  @NonNull
  public final MaterialRadioButton sound1;

  @NonNull
  public final MaterialRadioButton sound2;

  @NonNull
  public final MaterialRadioButton sound3;

  @NonNull
  public final MaterialRadioButton sound4;

  @NonNull
  public final MaterialRadioButton sound5;

  @NonNull
  public final MaterialRadioButton sound6;

  @NonNull
  public final MaterialRadioButton sound7;

  @NonNull
  public final MaterialRadioButton sound8;

  /**
   * These are protected so a subclass setter can store into them directly; each getter returns the
   * stored field, which is null until a value is stored.
   */
  @Bindable
  protected OnSingleClickListener mSingleClickListener;

  @Bindable
  protected MenuSettingsViewModel mViewmodel;

  protected DialogSelectAdhanSoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerButton btnPlaySound1, PlayerButton btnPlaySound2,
      PlayerButton btnPlaySound3, PlayerButton btnPlaySound4, PlayerButton btnPlaySound5,
      PlayerButton btnPlaySound6, PlayerButton btnPlaySound7, MaterialButton downloadSound3,
      MaterialButton downloadSound4, MaterialButton downloadSound5, MaterialButton downloadSound6,
      MaterialButton downloadSound7, ProgressBar progressSound3, ProgressBar progressSound4,
      ProgressBar progressSound5, ProgressBar progressSound6, ProgressBar progressSound7,
      MaterialRadioButton sound1, MaterialRadioButton sound2, MaterialRadioButton sound3,
      MaterialRadioButton sound4, MaterialRadioButton sound5, MaterialRadioButton sound6,
      MaterialRadioButton sound7, MaterialRadioButton sound8) {
    // The subclass passes the views already cast, in the order of these parameters;
    // _localFieldCount tells the base class how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlaySound1 = btnPlaySound1;
    this.btnPlaySound2 = btnPlaySound2;
    this.btnPlaySound3 = btnPlaySound3;
    this.btnPlaySound4 = btnPlaySound4;
    this.btnPlaySound5 = btnPlaySound5;
    this.btnPlaySound6 = btnPlaySound6;
    this.btnPlaySound7 = btnPlaySound7;
    this.downloadSound3 = downloadSound3;
    this.downloadSound4 = downloadSound4;
    this.downloadSound5 = downloadSound5;
    this.downloadSound6 = downloadSound6;
    this.downloadSound7 = downloadSound7;
    this.progressSound3 = progressSound3;
    this.progressSound4 = progressSound4;
    this.progressSound5 = progressSound5;
    this.progressSound6 = progressSound6;
    this.progressSound7 = progressSound7;
    this.sound1 = sound1;
    this.sound2 = sound2;
    this.sound3 = sound3;
    this.sound4 = sound4;
    this.sound5 = sound5;
    this.sound6 = sound6;
    this.sound7 = sound7;
    this.sound8 = sound8;
  }

  /**
   * Abstract, so the concrete binding decides how the listener is stored and when the views pick
   * it up; the same holds for setViewmodel below.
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
  public static DialogSelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component on, so both overloads inflate the same layout through
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; when root is null nothing
    // is attached.
    return ViewDataBinding.<DialogSelectAdhanSoundBinding>inflateInternal(inflater, R.layout.dialog_select_adhan_sound, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and the caller must add
    // it to a view hierarchy.
    return ViewDataBinding.<DialogSelectAdhanSoundBinding>inflateInternal(inflater, R.layout.dialog_select_adhan_sound, null, false, component);
  }

  public static DialogSelectAdhanSoundBinding bind(@NonNull View view) {
    // Uses the default component; view is expected to be the root of a dialog_select_adhan_sound
    // layout, since the layout id in the overload below selects the binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAdhanSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind call builds the binding for this layout id around view, and the result is
    // cast to this type.
    return (DialogSelectAdhanSoundBinding)bind(component, view, R.layout.dialog_select_adhan_sound);
  }
}
