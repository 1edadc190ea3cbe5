/*
 * Declares typed handles to the views of the menu settings layout and two bindable variables, a
 * click debouncer and a view model, for the data binding library. A subclass constructor hands
 * every view to the protected constructor, which stores them in final fields. The abstract setters
 * let the concrete subclass store each variable and schedule a rebind. The static inflate methods
 * build the layout with no parent and unattached, so callers attach the root themselves.
 */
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
 * Abstract so the code that reacts to variable changes lives in a subclass; callers hold this type
 * and reach views only through its public fields.
 */
public abstract class MenuSettingsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView headerAdhan;

  @NonNull
  public final LinearLayoutCompat menuAutostart;

  @NonNull
  public final LinearLayout menuCalculationMethod;

  @NonNull
  public final LinearLayout menuHighLatitudeAdjustments;

  @NonNull
  public final DraggableScrollView menuSettingsScrollview;

  @NonNull
  public final LinearLayoutCompat menuWhiteList;

  @NonNull
  public final AppCompatImageButton settingsBackBtn;

  /**
   * Last handler passed to setClickHandler; null until then, and null again if the setter receives
   * null.
   */
  protected ClickDebouncer clickHandler;

  /**
   * Last view model passed to setViewModel; null until set, in which case the subclass binds
   * default values.
   */
  protected MenuSettingsViewModel viewModel;

  @NonNull
  public final AppCompatTextView calculationMethodInfo;

  @NonNull
  public final AppCompatTextView headerTimeCalculation;

  @NonNull
  public final AppCompatTextView menuAdhanSound;

  @NonNull
  public final AppCompatTextView menuAdhanVolume;

  @NonNull
  public final AppCompatTextView menuAdhanVolumePercent;

  @NonNull
  public final AppCompatSeekBar menuAdhanVolumeSlider;

  @NonNull
  public final LinearLayout menuAsrCalculationMethod;

  @NonNull
  public final AppCompatImageView menuBackground;

  @NonNull
  public final AppCompatImageView menuButtonPlayAdhan;

  @NonNull
  public final AppCompatTextView menuContactUs;

  @NonNull
  public final AppCompatTextView menuHadithOfTheDay;

  @NonNull
  public final AppCompatTextView menuMonthlyTimetable;

  @NonNull
  public final AppCompatTextView menuMosquesNearby;

  @NonNull
  public final AppCompatTextView menuQuranOnline;

  @NonNull
  public final AppCompatTextView menuRateApp;

  @NonNull
  public final AppCompatTextView menuSettings;

  @NonNull
  public final ConstraintLayout menuSettingsRoot;

  @NonNull
  public final AppCompatTextView menuSubscription;

  @NonNull
  public final AppCompatTextView menuTracking;

  @NonNull
  public final AppCompatTextView menuUpdateTimetable;

  @NonNull
  public final FrameLayout settingsLazyRoot;

  @NonNull
  public final AppCompatTextView titleCalculationMethod;

  /**
   * Arguments are positional and many share a type, so a subclass that swaps two AppCompatTextView
   * arguments still compiles but binds the wrong views; keep the order exactly as declared here.
   */
  protected MenuSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView calculationMethodInfo, View divider2, AppCompatTextView headerAdhan,
      AppCompatTextView headerTimeCalculation, AppCompatTextView menuAdhanSound, AppCompatTextView menuAdhanVolume,
      AppCompatTextView menuAdhanVolumePercent, AppCompatSeekBar menuAdhanVolumeSlider, LinearLayout menuAsrCalculationMethod,
      LinearLayoutCompat menuAutostart, AppCompatImageView menuBackground, AppCompatImageView menuButtonPlayAdhan,
      LinearLayout menuCalculationMethod, AppCompatTextView menuContactUs, AppCompatTextView menuHadithOfTheDay, LinearLayout menuHighLatitudeAdjustments,
      AppCompatTextView menuMonthlyTimetable, AppCompatTextView menuMosquesNearby, AppCompatTextView menuQuranOnline,
      AppCompatTextView menuRateApp, AppCompatTextView menuSettings, ConstraintLayout menuSettingsRoot,
      DraggableScrollView menuSettingsScrollview, AppCompatTextView menuSubscription, AppCompatTextView menuTracking,
      AppCompatTextView menuUpdateTimetable, LinearLayoutCompat menuWhiteList, AppCompatImageButton settingsBackBtn,
      FrameLayout settingsLazyRoot, AppCompatTextView titleCalculationMethod) {
    // _localFieldCount tells the base class how many observed-field slots to reserve; it must
    // cover every slot id the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.calculationMethodInfo = calculationMethodInfo;
    this.divider2 = divider2;
    this.headerAdhan = headerAdhan;
    this.headerTimeCalculation = headerTimeCalculation;
    this.menuAdhanSound = menuAdhanSound;
    this.menuAdhanVolume = menuAdhanVolume;
    this.menuAdhanVolumePercent = menuAdhanVolumePercent;
    this.menuAdhanVolumeSlider = menuAdhanVolumeSlider;
    this.menuAsrCalculationMethod = menuAsrCalculationMethod;
    this.menuAutostart = menuAutostart;
    this.menuBackground = menuBackground;
    this.menuButtonPlayAdhan = menuButtonPlayAdhan;
    this.menuCalculationMethod = menuCalculationMethod;
    this.menuContactUs = menuContactUs;
    this.menuHadithOfTheDay = menuHadithOfTheDay;
    this.menuHighLatitudeAdjustments = menuHighLatitudeAdjustments;
    this.menuMonthlyTimetable = menuMonthlyTimetable;
    this.menuMosquesNearby = menuMosquesNearby;
    this.menuQuranOnline = menuQuranOnline;
    this.menuRateApp = menuRateApp;
    this.menuSettings = menuSettings;
    this.menuSettingsRoot = menuSettingsRoot;
    this.menuSettingsScrollview = menuSettingsScrollview;
    this.menuSubscription = menuSubscription;
    this.menuTracking = menuTracking;
    this.menuUpdateTimetable = menuUpdateTimetable;
    this.menuWhiteList = menuWhiteList;
    this.settingsBackBtn = settingsBackBtn;
    this.settingsLazyRoot = settingsLazyRoot;
    this.titleCalculationMethod = titleCalculationMethod;
  }

  /**
   * The subclass stores the handler and triggers a rebind, so the new handler reaches the views on
   * the next binding pass, not at once.
   */
  public abstract void setClickHandler(@Nullable ClickDebouncer clickHandler);

  /**
   * Same contract as setClickHandler: the view model is stored here and read on the next binding
   * pass.
   */
  public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

  /**
   * Uses the process-wide default binding component, which is what most callers want.
   */
  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component; prefer the single-argument overload.
   */
  @Deprecated
  @NonNull
  public static MenuSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no layout parent until
    // the caller adds it.
    return ViewDataBinding.<MenuSettingsFragmentBinding>inflateInternal(inflater, R.layout.menu_settings_fragment, null, false, component);
  }
}
