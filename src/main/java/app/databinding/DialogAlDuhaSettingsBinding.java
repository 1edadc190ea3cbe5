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

/**
 * Abstract. A concrete subclass implements the two setters and applies their values to the views
 * below.
 */
public abstract class DialogAlDuhaSettingsBinding extends ViewDataBinding {
  /**
   * Layout variables. This constructor does not assign them.
   */
  protected ClickDebouncer mSettings;

  protected MenuSettingsViewModel mViewModel;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvMethod;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatSeekBar seekBarOffset;

  @NonNull
  public final AppCompatTextView tvOffset;

  @NonNull
  public final AppCompatSpinner spinnerMethod;

  @NonNull
  public final AppCompatTextView titleText;

  protected DialogAlDuhaSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDescription, AppCompatTextView tvMethod, AppCompatButton btnSave,
      AppCompatSeekBar seekBarOffset, AppCompatTextView tvOffset, AppCompatSpinner spinnerMethod,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvMethod = tvMethod;
    this.btnSave = btnSave;
    this.seekBarOffset = seekBarOffset;
    this.tvOffset = tvOffset;
    this.spinnerMethod = spinnerMethod;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogAlDuhaSettingsBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlDuhaSettingsBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is detached. Layout
    // params from the XML root are not applied until a caller adds it to a container, such as a
    // dialog's content view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_al_duha_settings, null, false, component);
  }

  public abstract void setSettings(@Nullable ClickDebouncer settings);

  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);
}
