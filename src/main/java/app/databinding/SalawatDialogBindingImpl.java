/*
 * Drives a switch's checked state and a subtitle text from two LiveData values held by a
 * MenuSettingsViewModel. setViewModel and the LiveData callbacks only set bits in dirtyFlags under
 * the lock and then request a rebind. executeBindings takes and clears the bits, re-registers
 * whichever LiveData its bits call for, and writes only the matching view. Local field 0 is the
 * enabled LiveData and field 1 is the subtitle LiveData, and onFieldChange routes each one back to
 * its own bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public class SalawatDialogBindingImpl extends SalawatDialogBinding {
  /**
   * Slots 3 to 11 of the mapped view array hold the views found by id. Slots 0 to 2 are the root
   * and the two views that have binding expressions.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    final var _sViewsWithIds = new SparseIntArray();
    _sViewsWithIds.put(R.id.salawat_root, 3);
    _sViewsWithIds.put(R.id.divider, 4);
    _sViewsWithIds.put(R.id.salawat_period_rangebar, 5);
    _sViewsWithIds.put(R.id.salawat_interval_card, 6);
    _sViewsWithIds.put(R.id.interval_picker, 7);
    _sViewsWithIds.put(R.id.appCompatTextView, 8);
    _sViewsWithIds.put(R.id.salawat_subtext, 9);
    _sViewsWithIds.put(R.id.salawat_appbar_layout, 10);
    _sViewsWithIds.put(R.id.salawat_toolbar, 11);

    sViewsWithIds = _sViewsWithIds;
  }

  @NonNull
  private final FrameLayout rootLayout2;

  // 1: enabled LiveData, 2: subtitle LiveData, 4: view model, 8: rebind all
  private long dirtyFlags;

  public SalawatDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root, the switch, the subtitle text and the nine ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null,
        sViewsWithIds));
  }

  private SalawatDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view,
      @NonNull Object[] materialLabels) {
    // Passes 2 local fields, one per LiveData. Array slot 1 is the switch and slot 2 is the
    // subtitle text; the rest come from sViewsWithIds.
    super(bindingComponent, view, 2, (AppCompatTextView) materialLabels[8],
        (View) materialLabels[4], (NumberPicker) materialLabels[7], (AppBarLayout) materialLabels[10],
        (SwitchMaterial) materialLabels[1], (MaterialCardView) materialLabels[6],
        (RangeBar) materialLabels[5], (AppCompatTextView) materialLabels[2],
        (ConstraintLayout) materialLabels[3], (AppCompatTextView) materialLabels[9],
        (Toolbar) materialLabels[11]);

    // All bits are set here until invalidateAll narrows the value to 8.
    this.dirtyFlags = -1L;
    this.rootLayout2 = (FrameLayout) materialLabels[0];
    this.rootLayout2.setTag(null);

    this.salawatFridaysSwitch.setTag(null);
    this.subtitleText.setTag(null);

    setRootTag(view);

    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable MenuSettingsViewModel viewModel) {
    this.viewModel = viewModel;

    synchronized (this) {
      dirtyFlags |= 4L;
    }

    // 2 is also the only id that setVariable accepts.
    notifyPropertyChanged(2);

    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 8 sits in both 0x0d and 0x0e, so on its own it rebinds both the switch and the
      // subtitle.
      dirtyFlags = 8L;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setViewModel((MenuSettingsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  protected boolean onFieldChange(final int fieldIndex, final Object bindingObject,
      final int fieldId) {
    var changed = false;

    // Index 0 is the enabled LiveData and index 1 the subtitle LiveData, matching the
    // updateLiveDataRegistration slots in executeBindings. Any other index returns false.
    switch (fieldIndex) {
    case 0: {
      changed |= onEnabledChanged((LiveData) bindingObject, fieldId);

      return changed;
    }
    case 1: {
      changed |= onSubtitleChanged((LiveData) bindingObject, fieldId);

      return changed;
    }
    }

    return false;
  }

  private boolean onEnabledChanged(LiveData<Boolean> enabled, int id) {
    switch (id) {
    // Only id 0, the whole-value change, sets bit 1; other ids cause no rebind.
    case 0: {
      synchronized (this) {
        dirtyFlags |= 1L;
      }

      return true;
    }
    }

    return false;
  }

  private boolean onSubtitleChanged(LiveData<String> subtitle, int id) {
    switch (id) {
    case 0: {
      synchronized (this) {
        // Bit 2 reaches only the subtitle path, because 0x0d & 2 is 0.
        dirtyFlags |= 2L;
      }

      return true;
    }
    }

    return false;
  }

  @Override
  protected void executeBindings() {
    var dirty = 0L;

    // Taking and clearing the bits together means a change that lands during this pass is kept for
    // the next one.
    synchronized (this) {
      long pending = dirtyFlags;
      dirtyFlags = 0L;

      dirty = pending;
    }

    var model = viewModel;

    // Any of the four bits. This guards the lookups, so an empty pass reads nothing from the
    // model.
    long anyChange = 0x0fL & dirty;

    // These defaults apply when the model or its LiveData is null: the switch goes unchecked and
    // the subtitle is cleared.
    var enabled = false;

    String subtitle = null;

    if (anyChange != 0L) {
      // Bits 1, 4 and 8. Example: a subtitle change alone gives dirty = 2, so 0x0d & 2 = 0 skips
      // this block, while 0x0e & 2 = 2 runs the next one.
      if ((0x0dL & dirty) != 0L) {
        LiveData<Boolean> enabledData;
        if (model != null) {
          enabledData = model.getSalawatEnabled();
        } else {
          enabledData = null;
        }

        updateLiveDataRegistration(0, enabledData);

        // safeUnbox turns a null Boolean into false, so an unset LiveData leaves the switch
        // unchecked rather than throwing.
        enabled = safeUnbox(enabledData != null ? enabledData.getValue() : null);
      }

      // Bits 2, 4 and 8.
      if ((0x0eL & dirty) != 0L) {
        LiveData<String> subtitleData;
        if (model != null) {
          subtitleData = model.getSalawatSummary();
        } else {
          subtitleData = null;
        }

        updateLiveDataRegistration(1, subtitleData);

        if (subtitleData != null) {
          subtitle = subtitleData.getValue();
        }
      }
    }

    // Uses the same mask as the lookup above, so the switch is written only when enabled was
    // recomputed.
    if ((0x0dL & dirty) != 0L) {
      CompoundButtonBindingAdapter.setChecked(this.salawatFridaysSwitch, enabled);
    }

    if ((0x0eL & dirty) != 0L) {
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
  }
}
