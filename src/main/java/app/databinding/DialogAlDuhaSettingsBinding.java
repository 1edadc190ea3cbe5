/*
 * Holds typed references to the views of the dialog_al_duha_settings layout, plus two bindable
 * variables: a ClickDebouncer and a MenuSettingsViewModel. Callers create it through inflate,
 * which resolves the layout with the default binding component, and then pass the variables to the
 * abstract setters that a concrete subclass implements. The getters read back whatever those
 * setters stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import click.ClickDebouncer;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class DialogAlDuhaSettingsBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setSettings and null until that runs, so getSettings returns null
   * before then.
   */
  protected ClickDebouncer mSettings;

  /**
   * Filled the same way by setViewModel, and also null until then.
   */
  protected MenuSettingsViewModel mViewModel;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView tvMethod;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatSeekBar offsetSeekBar;

  @NonNull
  public final AppCompatTextView offsetValueText;

  @NonNull
  public final AppCompatSpinner methodSpinner;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Receives the child views already located. The superclass keeps the component and the root, and
   * _localFieldCount sizes its table of observed local fields.
   */
  protected DialogAlDuhaSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView descriptionText, AppCompatTextView tvMethod, AppCompatButton saveButton,
      AppCompatSeekBar offsetSeekBar, AppCompatTextView offsetValueText, AppCompatSpinner methodSpinner,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.tvMethod = tvMethod;
    this.saveButton = saveButton;
    this.offsetSeekBar = offsetSeekBar;
    this.offsetValueText = offsetValueText;
    this.methodSpinner = methodSpinner;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogAlDuhaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlDuhaSettingsBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false for attachToParent return the root detached, so the caller must add
    // getRoot() to a window or container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_al_duha_settings, null, false, component);
  }

  public abstract void setSettings(@Nullable ClickDebouncer settings);

  @Nullable
  public ClickDebouncer getSettings() {
    return mSettings;
  }

  @Nullable
  public MenuSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Paired with setSettings: the concrete subclass decides how the value reaches mViewModel and
   * the views.
   */
  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);
}
