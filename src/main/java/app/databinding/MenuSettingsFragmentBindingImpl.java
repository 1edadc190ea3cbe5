/*
 * Connects the menu settings layout to its view model and click handler: nine LiveData values from
 * the view model drive visibility, text and seek bar progress, and the click handler is attached
 * to the tappable rows. Each change source sets one bit in mDirtyFlags: LiveData slots 0 to 8 set
 * bits 0x1 to 0x100, setViewModel sets 0x200, setClickHandler sets 0x400 and invalidateAll sets
 * 0x800. Setters and invalidateAll call requestRebind, and executeBindings later takes and clears
 * the bits, re-reads only the LiveData whose own bit, the view model bit or the full-invalidate
 * bit is set, re-registers their observers, and then pushes the values to the affected views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import click.BindingAdapters;
import click.ClickDebouncer;

public class MenuSettingsFragmentBindingImpl extends MenuSettingsFragmentBinding {

  /**
   * Views found by id rather than by binding tag, mapped to their slot in the bindings array. For
   * example, menu_settings_root goes to slot 28, which becomes menuSettingsRoot.
   */
  private static final android.util.SparseIntArray sViewIds;

  static {
    sViewIds = new android.util.SparseIntArray();
    sViewIds.put(R.id.menu_settings_root, 28);
    sViewIds.put(R.id.menu_background, 29);
    sViewIds.put(R.id.title_calculation_method, 30);
    sViewIds.put(R.id.header_adhan, 31);
    sViewIds.put(R.id.settings_lazy_root, 32);
  }

  /**
   * Tagged text views with no public field: mboundView14 shows getCalcMethodLabel, mboundView16
   * shows getAsrMethodName and mboundView18 shows getAdjustingMethodName.
   */
  private final androidx.appcompat.widget.AppCompatTextView mboundView14;

  private final androidx.appcompat.widget.AppCompatTextView mboundView16;

  private final androidx.appcompat.widget.AppCompatTextView mboundView18;

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x800; each
   * later read and write happens inside synchronized(this).
   */
  private long mDirtyFlags = -1L;

  public MenuSettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the views into an array of 33 slots: tagged views fill their numbered
    // slots and the views listed in sViewIds fill slots 28 to 32.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, sViewIds));
  }

  private MenuSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent constructor's parameter order, not slot order; for example
    // slot 0 is passed as menuSettingsScrollview and slot 2 as settingsBackBtn. The 9 matches the
    // LiveData slots 0 to 8 used by onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 9
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (android.view.View) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[26]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
        , (com.brarobex.view.custom.DraggableScrollView) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (android.widget.FrameLayout) bindings[32]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        );
    // Clears the tag of every view in slots 0 to 27 once mapped; the five views reached through
    // sViewIds are not in this list.
    this.divider2.setTag(null);
    this.menuAdhanSound.setTag(null);
    this.menuAdhanVolume.setTag(null);
    this.menuAdhanVolumePercent.setTag(null);
    this.menuButtonPlayAdhan.setTag(null);
    this.menuHadithOfTheDay.setTag(null);
    this.menuSettingsScrollview.setTag(null);
    this.calculationMethodInfo.setTag(null);
    this.headerTimeCalculation.setTag(null);
    this.mboundView14 = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView16 = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView18 = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
    this.mboundView18.setTag(null);
    this.menuAsrCalculationMethod.setTag(null);
    this.menuCalculationMethod.setTag(null);
    this.menuHighLatitudeAdjustments.setTag(null);
    this.menuAdhanVolumeSlider.setTag(null);
    this.menuAutostart.setTag(null);
    this.menuSubscription.setTag(null);
    this.menuQuranOnline.setTag(null);
    this.menuMosquesNearby.setTag(null);
    this.menuTracking.setTag(null);
    this.menuContactUs.setTag(null);
    this.menuSettings.setTag(null);
    this.menuRateApp.setTag(null);
    this.menuUpdateTimetable.setTag(null);
    this.menuMonthlyTimetable.setTag(null);
    this.menuWhiteList.setTag(null);
    this.settingsBackBtn.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Sets only 0x800, which every mask in executeBindings includes, so the first pass reads all
    // nine LiveData values and binds the click handler.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIntegerDataA((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeBooleanDataA((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeStringDataC((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeStringDataB((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeBooleanDataC((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeStringDataA((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeBooleanDataB((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 7 :
        return onChangeIntegerDataB((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 8 :
        return onChangeIntegerDataC((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler marks its bit only for fieldId 0, the id the base class passes when a LiveData
   * value changes, and returns true to ask for a rebind. Bit 0x1 pairs with mask 0xa01, which sets
   * the seek bar progress.
   */
  private boolean onChangeIntegerDataA(androidx.lifecycle.LiveData<java.lang.Integer> IntegerDataA, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 pairs with mask 0xa02, the header visibility from getShowCalculationHeader.
   */
  private boolean onChangeBooleanDataA(androidx.lifecycle.LiveData<java.lang.Boolean> BooleanDataA, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 pairs with mask 0xa04, the text of mboundView14.
   */
  private boolean onChangeStringDataC(androidx.lifecycle.LiveData<java.lang.String> StringDataC, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 pairs with mask 0xa08, the text of mboundView16.
   */
  private boolean onChangeStringDataB(androidx.lifecycle.LiveData<java.lang.String> StringDataB, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 pairs with mask 0xa10, the visibility of menuAutostart.
   */
  private boolean onChangeBooleanDataC(androidx.lifecycle.LiveData<java.lang.Boolean> BooleanDataC, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x20 pairs with mask 0xa20, the text of mboundView18.
   */
  private boolean onChangeStringDataA(androidx.lifecycle.LiveData<java.lang.String> StringDataA, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x40 pairs with mask 0xa40, the visibility of menuWhiteList.
   */
  private boolean onChangeBooleanDataB(androidx.lifecycle.LiveData<java.lang.Boolean> BooleanDataB, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x80 pairs with mask 0xa80, the text of menuAdhanVolumePercent.
   */
  private boolean onChangeIntegerDataB(androidx.lifecycle.LiveData<java.lang.Integer> IntegerDataB, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x100 pairs with mask 0xb00, the visibility of menuSubscription.
   */
  private boolean onChangeIntegerDataC(androidx.lifecycle.LiveData<java.lang.Integer> IntegerDataC, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable MenuSettingsViewModel Viewmodel) {
    this.viewModel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    // Variable id 1 is the same id that setVariable maps to the view model.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable ClickDebouncer ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    // Variable id 3 is the same id that setVariable maps to the click handler.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, dropping pending bits, which loses nothing because 0x800 is in
        // every mask.
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((MenuSettingsViewModel) variable);
    } else if (3 == variableId) {
      setClickHandler((ClickDebouncer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the lock; a change arriving during the pass sets a fresh bit
    // and requests another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local copies keep the whole pass on one view model and one handler even if a setter runs
    // meanwhile.
    MenuSettingsViewModel viewModel = this.viewModel;
    ClickDebouncer clickHandler = this.clickHandler;
    // Each default is read only when its matching mask block ran, so an unassigned zero or null
    // never reaches a view.
    int seekBarProgress = 0;
    int headerVisibility = 0;
    java.lang.String rowThreeText = null;
    java.lang.String rowOneText = null;
    int toggleRowVisibility = 0;
    java.lang.String rowFourText = null;
    int footerVisibility = 0;
    java.lang.String calculationMethodText = null;
    int itemEightVisibility = 0;

    // 0xc00 is the handler bit plus full invalidate; 0xbff is every bit except the handler's, so a
    // handler-only change skips all LiveData reads.
    long clickHandlerDirtyFlags = dirtyFlags & 0xc00L;
    if ((dirtyFlags & 0xbffL) != 0) {
        // A slot is re-read when its own bit, 0x200 or 0x800 is set. Example: dirtyFlags 0x80
        // alone matches only 0xa80, so just the percent label is recomputed and updated.
        if ((dirtyFlags & 0xa01L) != 0) {
            LiveData<java.lang.Integer> viewModelSeekBarProgress = null;
            if (viewModel != null) {
                viewModelSeekBarProgress = viewModel.getSavedAdhanVolume();
            }
            // Moves slot 0's observer to the current LiveData, or drops it when null, so later
            // changes come back through onFieldChange(0).
            updateLiveDataRegistration(0, viewModelSeekBarProgress);
            // safeUnbox turns a null value into 0, so a missing view model or unset value puts the
            // slider at 0.
            seekBarProgress = ViewDataBinding.safeUnbox(viewModelSeekBarProgress != null ? viewModelSeekBarProgress.getValue() : null);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            LiveData<java.lang.Boolean> viewModelHeaderVisible = null;
            if (viewModel != null) {
                viewModelHeaderVisible = viewModel.getShowCalculationHeader();
            }
            updateLiveDataRegistration(1, viewModelHeaderVisible);
            // A null Boolean unboxes to false, which hides the six header views.
            boolean headerVisible = ViewDataBinding.safeUnbox(viewModelHeaderVisible != null ? viewModelHeaderVisible.getValue() : null);
            if ((dirtyFlags & 0xa02L) != 0) {
                // records which branch of the visibility expression was taken
                dirtyFlags |= headerVisible ? 0x20000L : 0x10000L;
            }
            headerVisibility = headerVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            LiveData<java.lang.String> viewModelRowThreeText = null;
            if (viewModel != null) {
                viewModelRowThreeText = viewModel.getCalcMethodLabel();
            }
            updateLiveDataRegistration(2, viewModelRowThreeText);
            // With a null LiveData or value, rowThreeText stays null and is passed to setText as
            // is.
            if (viewModelRowThreeText != null) {
                rowThreeText = viewModelRowThreeText.getValue();
            }
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            LiveData<java.lang.String> viewModelRowOneText = null;
            if (viewModel != null) {
                viewModelRowOneText = viewModel.getAsrMethodName();
            }
            updateLiveDataRegistration(3, viewModelRowOneText);
            if (viewModelRowOneText != null) {
                rowOneText = viewModelRowOneText.getValue();
            }
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            LiveData<java.lang.Boolean> viewModelToggleRowVisible = null;
            if (viewModel != null) {
                viewModelToggleRowVisible = viewModel.getAutostartEnabled();
            }
            updateLiveDataRegistration(4, viewModelToggleRowVisible);
            // A null or false value hides menuAutostart.
            boolean toggleRowVisible = ViewDataBinding.safeUnbox(viewModelToggleRowVisible != null ? viewModelToggleRowVisible.getValue() : null);
            if ((dirtyFlags & 0xa10L) != 0) {
                dirtyFlags |= toggleRowVisible ? 0x2000L : 0x1000L;
            }
            toggleRowVisibility = toggleRowVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            LiveData<java.lang.String> viewModelRowFourText = null;
            if (viewModel != null) {
                viewModelRowFourText = viewModel.getAdjustingMethodName();
            }
            updateLiveDataRegistration(5, viewModelRowFourText);
            if (viewModelRowFourText != null) {
                rowFourText = viewModelRowFourText.getValue();
            }
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            LiveData<java.lang.Boolean> viewModelFooterVisible = null;
            if (viewModel != null) {
                viewModelFooterVisible = viewModel.getBatteryWarning();
            }
            updateLiveDataRegistration(6, viewModelFooterVisible);
            // A null or false value hides menuWhiteList.
            boolean footerVisible = ViewDataBinding.safeUnbox(viewModelFooterVisible != null ? viewModelFooterVisible.getValue() : null);
            if ((dirtyFlags & 0xa40L) != 0) {
                dirtyFlags |= footerVisible ? 0x8000L : 0x4000L;
            }
            footerVisibility = footerVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            LiveData<java.lang.Integer> viewModelCalculationMethodValue = null;
            if (viewModel != null) {
                viewModelCalculationMethodValue = viewModel.getAdhanVolume();
            }
            updateLiveDataRegistration(7, viewModelCalculationMethodValue);
            java.lang.Integer calculationMethodNumber = null;
            if (viewModelCalculationMethodValue != null) {
                calculationMethodNumber = viewModelCalculationMethodValue.getValue();
            }
            // Converts the Integer with toString, for example 75 becomes "75"; a null value skips
            // conversion and null is passed on.
            if (calculationMethodNumber != null) {
                calculationMethodText = calculationMethodNumber.toString();
            }
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            LiveData<java.lang.Integer> viewModelItemEightVisibility = null;
            if (viewModel != null) {
                viewModelItemEightVisibility = viewModel.getProVisibility();
            }
            updateLiveDataRegistration(8, viewModelItemEightVisibility);
            // The Integer is used directly as a View visibility constant; a null value unboxes to
            // 0, which equals View.VISIBLE.
            itemEightVisibility = ViewDataBinding.safeUnbox(viewModelItemEightVisibility != null ? viewModelItemEightVisibility.getValue() : null);
        }
    }
    // One flag drives six views: divider2, menuAsrCalculationMethod, menuCalculationMethod, menuHighLatitudeAdjustments, calculationMethodInfo and headerTimeCalculation.
    if ((dirtyFlags & 0xa02L) != 0) {
        this.divider2.setVisibility(headerVisibility);
        this.menuAsrCalculationMethod.setVisibility(headerVisibility);
        this.menuCalculationMethod.setVisibility(headerVisibility);
        this.menuHighLatitudeAdjustments.setVisibility(headerVisibility);
        this.calculationMethodInfo.setVisibility(headerVisibility);
        this.headerTimeCalculation.setVisibility(headerVisibility);
    }
    // Writes run only after every read and use the same masks, so a view is touched only when its
    // source may have changed.
    if ((dirtyFlags & 0xa04L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView14, rowThreeText);
    }
    if ((dirtyFlags & 0xa08L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView16, rowOneText);
    }
    if ((dirtyFlags & 0xa20L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView18, rowFourText);
    }
    // Runs only for bit 0x400 or 0x800 and attaches the same handler to each listed row; a null
    // handler is passed to bindClick as well.
    if (clickHandlerDirtyFlags != 0) {
        BindingAdapters.bindClick(this.settingsBackBtn, clickHandler);
        BindingAdapters.bindClick(this.menuWhiteList, clickHandler);
        BindingAdapters.bindClick(this.menuButtonPlayAdhan, clickHandler);
        BindingAdapters.bindClick(this.menuSubscription, clickHandler);
        BindingAdapters.bindClick(this.menuQuranOnline, clickHandler);
        BindingAdapters.bindClick(this.menuMosquesNearby, clickHandler);
        BindingAdapters.bindClick(this.menuTracking, clickHandler);
        BindingAdapters.bindClick(this.menuContactUs, clickHandler);
        BindingAdapters.bindClick(this.menuSettings, clickHandler);
        BindingAdapters.bindClick(this.menuRateApp, clickHandler);
        BindingAdapters.bindClick(this.menuUpdateTimetable, clickHandler);
        BindingAdapters.bindClick(this.menuMonthlyTimetable, clickHandler);
        BindingAdapters.bindClick(this.menuHadithOfTheDay, clickHandler);
        BindingAdapters.bindClick(this.menuAdhanSound, clickHandler);
        BindingAdapters.bindClick(this.menuAdhanVolume, clickHandler);
        BindingAdapters.bindClick(this.menuAsrCalculationMethod, clickHandler);
        BindingAdapters.bindClick(this.menuCalculationMethod, clickHandler);
        BindingAdapters.bindClick(this.menuHighLatitudeAdjustments, clickHandler);
        BindingAdapters.bindClick(this.menuAutostart, clickHandler);
    }
    if ((dirtyFlags & 0xa80L) != 0) {
        // The percent label follows getAdhanVolume while the slider below follows
        // getSavedAdhanVolume, so the two update independently.
        TextViewBindingAdapter.setText(this.menuAdhanVolumePercent, calculationMethodText);
    }
    if ((dirtyFlags & 0xa01L) != 0) {
        SeekBarBindingAdapter.setProgress(this.menuAdhanVolumeSlider, seekBarProgress);
    }
    if ((dirtyFlags & 0xa10L) != 0) {
        this.menuAutostart.setVisibility(toggleRowVisibility);
    }
    // Subscription row visibility comes straight from the Integer supplied by getProVisibility.
    if ((dirtyFlags & 0xb00L) != 0) {
        this.menuSubscription.setVisibility(itemEightVisibility);
    }
    // The footer row shows only while getBatteryWarning holds true.
    if ((dirtyFlags & 0xa40L) != 0) {
        this.menuWhiteList.setVisibility(footerVisibility);
    }
  }
}
