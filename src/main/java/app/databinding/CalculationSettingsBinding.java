/*
 * Keeps three text views of the calculation-settings layout in step with three LiveData<String>
 * values of a FavoritesViewModel. setViewModel or a LiveData change sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, re-reads only the affected
 * LiveData, re-registers it in its observer slot and writes its value to the matching text. The
 * five views listed in sViewsWithIds go to CalculationMethodsBinding and are not bound to data.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brarobex.R;
import com.brarobex.page.favorites.FavoritesViewModel;

public class CalculationSettingsBinding extends CalculationMethodsBinding {

  /**
   * Maps the ids of views that have no binding expression to their index in the mapBindings array;
   * the constructor reads indexes 4 to 8 back out for the superclass.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.city_calculation_method, 4);
    sViewsWithIds.put(R.id.title_calculation_method, 5);
    sViewsWithIds.put(R.id.city_asr_calculation_method, 6);
    sViewsWithIds.put(R.id.city_high_latitude_adjustments, 7);
    sViewsWithIds.put(R.id.calculation_method_info, 8);
  }

  /**
   * Bits follow the flag mapping at the end of the class; the constructor's invalidateAll replaces
   * this all-ones start with 0x10.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final AppCompatTextView calculationMethodText;
  private final AppCompatTextView cityAsrCalculationMethodText;
  private final AppCompatTextView titleCalculationMethodText;

  public CalculationSettingsBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private CalculationSettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 matches the three LiveData observer slots, 0 to 2, that executeBindings registers.
    super(bindingComponent, root, 3
        , (AppCompatTextView) bindings[8]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[7]
        , (AppCompatTextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.calculationMethodText = (AppCompatTextView) bindings[1];
    this.calculationMethodText.setTag(null);
    this.cityAsrCalculationMethodText = (AppCompatTextView) bindings[2];
    this.cityAsrCalculationMethodText.setTag(null);
    this.titleCalculationMethodText = (AppCompatTextView) bindings[3];
    this.titleCalculationMethodText.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind sees every view already captured; it only sets 0x10 and
    // requests the rebind.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 4 is taken, as a FavoritesViewModel; any other id returns false and changes
    // nothing.
    if (4 == variableId) {
      setViewModel((FavoritesViewModel) variable);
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
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 0 reaches
        // onChangeNameData, slot 1 onChangeMethodData and slot 2 onChangeTimeData.
        return onChangeNameData((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeMethodData((androidx.lifecycle.LiveData<String>) object, fieldId);
      case 2 :
        return onChangeTimeData((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNameData(LiveData<String> NameData, int fieldId) {
    // fieldId 0 is a change of the whole LiveData value; any other id returns false, so no rebind
    // is requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMethodData(androidx.lifecycle.LiveData<String> MethodData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTimeData(LiveData<String> TimeData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(FavoritesViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 matches all three masks in executeBindings, so a new view model refreshes every
      // text.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during this pass sets
      // fresh bits for another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String nameDataGet = null;
    LiveData<String> timeData = null;
    String timeDataGet = null;
    String methodDataGet = null;
    FavoritesViewModel viewModel = this.viewModel;
    LiveData<String> nameData = null;
    LiveData<String> methodData = null;

    // 0x19 is 0x1 | 0x8 | 0x10. If only AsrMethodName changes, dirtyFlags is 0x4, which fails this
    // test and the 0x1a test, so only the 0x1c branches run.
    if ((dirtyFlags & 0x19L) != 0) {


        if (viewModel != null) {
          // read viewModel.AdjustingMethodName
          nameData = viewModel.getAdjustingMethodName();
        }
        // Registers the current LiveData in slot 0 so its later changes arrive through
        // onChangeNameData.
        updateLiveDataRegistration(0, nameData);


        if (nameData != null) {
          // read viewModel.AdjustingMethodName.getValue()
          nameDataGet = nameData.getValue();
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {


        if (viewModel != null) {
          // read viewModel.SelectedCalculationName
          methodData = viewModel.getSelectedCalculationName();
        }
        updateLiveDataRegistration(1, methodData);


        if (methodData != null) {
          // read viewModel.SelectedCalculationName.getValue()
          methodDataGet = methodData.getValue();
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {


        if (viewModel != null) {
          // read viewModel.AsrMethodName
          timeData = viewModel.getAsrMethodName();
        }
        updateLiveDataRegistration(2, timeData);


        if (timeData != null) {
          // read viewModel.AsrMethodName.getValue()
          timeDataGet = timeData.getValue();
        }
    }
    // A null view model or a LiveData with no value leaves the string null, and that null is what
    // is passed to setText.
    if ((dirtyFlags & 0x1aL) != 0) {

      TextViewBindingAdapter.setText(this.calculationMethodText, methodDataGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      TextViewBindingAdapter.setText(this.cityAsrCalculationMethodText, timeDataGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.titleCalculationMethodText, nameDataGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.AdjustingMethodName
      flag 1 (0x2L): viewModel.SelectedCalculationName
      flag 2 (0x4L): viewModel.AsrMethodName
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidate all
  */

}
