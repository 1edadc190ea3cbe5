/*
 * Declares the data-binding base for the pre-adhan settings dialog: fourteen view fields, namely
 * title and subtitle texts, seven time labels, a description, a spinner, a confirm text and two
 * divider views. Like the Fajr sound dialog, it binds a ClickDebouncer player and a
 * MenuSettingsViewModel through abstract setters, but this base gives no getters, so the protected
 * fields are read only by subclasses. inflate resolves the concrete binding through
 * ViewDataBinding.inflateInternal with no parent and no attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

import click.ClickDebouncer;

public abstract class DialogPreAdhanSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView fajrLabel;

  @NonNull
  public final AppCompatTextView zuhrLabel;

  @NonNull
  public final AppCompatTextView asrLabel;

  @NonNull
  public final AppCompatTextView maghribLabel;

  @NonNull
  public final AppCompatTextView ishaLabel;

  @NonNull
  public final AppCompatTextView sunriseLabel;

  @NonNull
  public final AppCompatTextView midnightLabel;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatSpinner adhanSpinner;

  @NonNull
  public final AppCompatTextView confirmText;

  /**
   * Typed as plain View, so only generic View calls are available on the dividers.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Set by the subclass's setPlayer; null until a player is bound.
   */
  protected ClickDebouncer mPlayer;

  protected MenuSettingsViewModel mViewModel;

  /**
   * _localFieldCount sizes the superclass's observed-field slots; the subclass decides the value.
   */
  protected DialogPreAdhanSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView fajrLabel,
      AppCompatTextView zuhrLabel, AppCompatTextView asrLabel, AppCompatTextView maghribLabel,
      AppCompatTextView ishaLabel, AppCompatTextView sunriseLabel, AppCompatTextView midnightLabel,
      AppCompatTextView descriptionText, AppCompatSpinner adhanSpinner,
      AppCompatTextView confirmText, View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.fajrLabel = fajrLabel;
    this.zuhrLabel = zuhrLabel;
    this.asrLabel = asrLabel;
    this.maghribLabel = maghribLabel;
    this.ishaLabel = ishaLabel;
    this.sunriseLabel = sunriseLabel;
    this.midnightLabel = midnightLabel;
    this.descriptionText = descriptionText;
    this.adhanSpinner = adhanSpinner;
    this.confirmText = confirmText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Implementations store the value and schedule a rebind instead of updating the views here.
   */
  public abstract void setPlayer(@Nullable ClickDebouncer player);

  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

  @NonNull
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component, which is null unless the application installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component; the result is cast to this base type.
   */
  @Deprecated
  @NonNull
  public static DialogPreAdhanSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pre_adhan_settings, null, false, component);
  }
}
