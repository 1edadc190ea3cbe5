package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.DraggableScrollView;
import click.ClickDebouncer;

/**
 * Abstract holder for the menu settings layout. Each public final field is one view of that
 * layout. The two protected variables feed the expressions that the subclass evaluates.
 */
public abstract class MenuSettingsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView headerAdhan;

  @NonNull
  public final LinearLayoutCompat toggleRow;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final DraggableScrollView lazyScrollView;

  @NonNull
  public final LinearLayoutCompat footerRow;

  @NonNull
  public final AppCompatImageButton backButton;

  protected ClickDebouncer clickHandler;

  protected MenuSettingsViewModel viewModel;

  @NonNull
  public final AppCompatTextView sectionHeader;

  @NonNull
  public final AppCompatTextView sectionLabel;

  @NonNull
  public final AppCompatTextView optionOne;

  @NonNull
  public final AppCompatTextView optionTwo;

  @NonNull
  public final AppCompatTextView calculationMethodValue;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatTextView itemOne;

  @NonNull
  public final AppCompatTextView itemTwo;

  @NonNull
  public final AppCompatTextView itemThree;

  @NonNull
  public final AppCompatTextView itemFour;

  @NonNull
  public final AppCompatTextView itemFive;

  @NonNull
  public final AppCompatTextView itemSix;

  @NonNull
  public final AppCompatTextView itemSeven;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView itemEight;

  @NonNull
  public final AppCompatTextView itemNine;

  @NonNull
  public final AppCompatTextView itemTen;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView titleCalculation;

  /**
   * Views are matched by position, not by name, and this order differs from the field
   * declarations. A subclass passing views out of its bindings array must follow exactly this
   * order, or views land in the wrong fields. _localFieldCount is the number of observable slots
   * the subclass registers.
   */
  protected MenuSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sectionHeader, View divider, AppCompatTextView headerAdhan,
      AppCompatTextView sectionLabel, AppCompatTextView optionOne, AppCompatTextView optionTwo,
      AppCompatTextView calculationMethodValue, AppCompatSeekBar seekBar, LinearLayout row1,
      LinearLayoutCompat toggleRow, AppCompatImageView backgroundImage, AppCompatImageView iconOne,
      LinearLayout row3, AppCompatTextView itemOne, AppCompatTextView itemTwo, LinearLayout row4,
      AppCompatTextView itemThree, AppCompatTextView itemFour, AppCompatTextView itemFive,
      AppCompatTextView itemSix, AppCompatTextView itemSeven, ConstraintLayout rootLayout,
      DraggableScrollView lazyScrollView, AppCompatTextView itemEight, AppCompatTextView itemNine,
      AppCompatTextView itemTen, LinearLayoutCompat footerRow, AppCompatImageButton backButton,
      FrameLayout container, AppCompatTextView titleCalculation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionHeader = sectionHeader;
    this.divider = divider;
    this.headerAdhan = headerAdhan;
    this.sectionLabel = sectionLabel;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.calculationMethodValue = calculationMethodValue;
    this.seekBar = seekBar;
    this.row1 = row1;
    this.toggleRow = toggleRow;
    this.backgroundImage = backgroundImage;
    this.iconOne = iconOne;
    this.row3 = row3;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.row4 = row4;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.rootLayout = rootLayout;
    this.lazyScrollView = lazyScrollView;
    this.itemEight = itemEight;
    this.itemNine = itemNine;
    this.itemTen = itemTen;
    this.footerRow = footerRow;
    this.backButton = backButton;
    this.container = container;
    this.titleCalculation = titleCalculation;
  }

  /**
   * A null handler or view model is accepted. The subclass only records it and schedules a rebind,
   * so views change on the next bindings pass.
   */
  public abstract void setClickHandler(@Nullable ClickDebouncer clickHandler);

  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself.
   * Uses the app-wide default binding component.
   */
  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through to inflateInternal unchanged and may be null.
   */
  @Deprecated
  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MenuSettingsFragmentBinding>inflateInternal(inflater, R.layout.menu_settings_fragment, null, false, component);
  }
}
