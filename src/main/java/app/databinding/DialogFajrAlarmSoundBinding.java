/*
 * Declares the data-binding base for a dialog with four radio buttons, each paired with a
 * PlayerButton, plus two bound variables: a ClickDebouncer player and a MenuSettingsViewModel. A
 * subclass implements the setters and writes the protected fields, which the getters here simply
 * return. The inflate methods hand the layout id to ViewDataBinding.inflateInternal with no parent
 * and no attaching, so the caller must add the root to a container itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.PlayerButton;

import click.ClickDebouncer;

public abstract class DialogFajrAlarmSoundBinding extends ViewDataBinding {
  @NonNull
  public final MaterialRadioButton radioButtonOne;

  @NonNull
  public final MaterialRadioButton radioButtonTwo;

  @NonNull
  public final MaterialRadioButton radioButtonThree;

  @NonNull
  public final MaterialRadioButton radioButtonFour;

  @NonNull
  public final PlayerButton playerButtonOne;

  @NonNull
  public final PlayerButton playerButtonTwo;

  @NonNull
  public final PlayerButton playerButtonThree;

  @NonNull
  public final PlayerButton playerButtonFour;

  /**
   * Written only by the subclass setter; it stays null until setPlayer runs.
   */
  protected ClickDebouncer mPlayer;

  protected MenuSettingsViewModel mViewModel;

  /**
   * _localFieldCount is passed to the superclass to size its slots for observed fields such as
   * LiveData.
   */
  protected DialogFajrAlarmSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialRadioButton radioButtonOne, MaterialRadioButton radioButtonTwo,
      MaterialRadioButton radioButtonThree, MaterialRadioButton radioButtonFour,
      PlayerButton playerButtonOne, PlayerButton playerButtonTwo, PlayerButton playerButtonThree,
      PlayerButton playerButtonFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.radioButtonThree = radioButtonThree;
    this.radioButtonFour = radioButtonFour;
    this.playerButtonOne = playerButtonOne;
    this.playerButtonTwo = playerButtonTwo;
    this.playerButtonThree = playerButtonThree;
    this.playerButtonFour = playerButtonFour;
  }

  /**
   * Implementations must store the value in mPlayer and schedule a rebind; the views change only
   * on the next binding pass.
   */
  public abstract void setPlayer(@Nullable ClickDebouncer player);

  @Nullable
  public ClickDebouncer getPlayer() {
    return mPlayer;
  }

  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

  @Nullable
  public MenuSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which is null unless the application has
    // set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component; the result is the concrete subclass, cast to
   * this base type.
   */
  @Deprecated
  @NonNull
  public static DialogFajrAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fajr_alarm_sound, null, false, component);
  }
}
