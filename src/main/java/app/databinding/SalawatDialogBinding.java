/*
 * Declares the view references and the view-model slot for the salawat dialog layout, plus two
 * factories that inflate it. A concrete subclass supplies the views through the constructor and
 * implements setViewModel. inflate returns an instance through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class SalawatDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final NumberPicker intervalPicker;

  @NonNull
  public final AppBarLayout salawatAppbarLayout;

  @NonNull
  public final SwitchMaterial salawatFridaysSwitch;

  @NonNull
  public final MaterialCardView intervalCard;

  @NonNull
  public final RangeBar periodRangeBar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout salawatRoot;

  @NonNull
  public final AppCompatTextView subtextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Starts null and is never assigned in this class; SalawatDialogBindingImpl assigns it in
   * setViewModel.
   */
  protected MenuSettingsViewModel viewModel;

  /**
   * The arguments are positional and several share a type. The three AppCompatTextView ones are
   * summaryText, subtitleText and subtextView, and swapping any two still compiles but binds the
   * wrong view.
   */
  protected SalawatDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView summaryText, View divider, NumberPicker intervalPicker,
      AppBarLayout salawatAppbarLayout, SwitchMaterial salawatFridaysSwitch, MaterialCardView intervalCard,
      RangeBar periodRangeBar, AppCompatTextView subtitleText, ConstraintLayout salawatRoot,
      AppCompatTextView subtextView, Toolbar toolbar) {
    // _localFieldCount sizes the observer slots; SalawatDialogBindingImpl passes 2, one for each
    // of its LiveData fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryText = summaryText;
    this.divider = divider;
    this.intervalPicker = intervalPicker;
    this.salawatAppbarLayout = salawatAppbarLayout;
    this.salawatFridaysSwitch = salawatFridaysSwitch;
    this.intervalCard = intervalCard;
    this.periodRangeBar = periodRangeBar;
    this.subtitleText = subtitleText;
    this.salawatRoot = salawatRoot;
    this.subtextView = subtextView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

  @NonNull
  public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns a detached root, so the caller must add
    // getRoot() to a parent or window itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.salawat_dialog, null, false, component);
  }
}
