/*
 * Binds the theme dialog to a settings view model and a click handler. It observes three LiveData
 * values: an array of theme checks that sets the three radio buttons, and two purchase flags that
 * each hide one image view once true. Setters and LiveData callbacks only raise dirty bits and
 * request a rebind. executeBindings then takes and clears the bits, updates only the views whose
 * masks match, and attaches the handler to all three radio buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import click.BindingAdapters;
import click.ClickDebouncer;

public class ThemeDialogBindingImpl extends ThemeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both progress bars get slots only so the constructor can pass them on; nothing here
        // changes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_sahara, 6);
        sViewsWithIds.put(R.id.progress_serenity, 7);
    }
    // 0x1-0x4: observed LiveData fields, 0x8: click handler, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ThemeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: 0 is the root layout, 1 to 5 the radio buttons and image views, and 6
        // and 7 the progress bars.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ThemeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 is the third radio button and slot 3 the
        // first image view. Each index must therefore follow the layout's numbering, not its
        // position here.
        super(bindingComponent, root, 3
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.firstRadioButton.setTag(null);
        this.secondRadioButton.setTag(null);
        this.thirdRadioButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstImageButton.setTag(null);
        this.secondImageButton.setTag(null);
        setRootTag(root);
        // A full rebind is queued so the first pass applies checks, click handling and image
        // visibility.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable 3 is the settings handler and 4 the view model; other ids return false.
        boolean variableSet = true;
        if (3 == variableId) {
            setSettingsHandler((ClickDebouncer) variable);
        } else if (4 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries an array and slots 1 and 2 carry single Booleans, matching the three
        // registrations in executeBindings. The casts rely on that pairing.
        switch (localFieldId) {
            case 0 :
                return onPrimaryStateChanged((LiveData<boolean[]>) object, fieldId);
            case 1 :
                return onSecondaryStateChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onTertiaryStateChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryStateChanged(LiveData<boolean[]> PrimaryState, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }
    private boolean onSecondaryStateChanged(LiveData<Boolean> SecondaryState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }
    private boolean onTertiaryStateChanged(LiveData<Boolean> TertiaryState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setSettingsHandler(@NonNull ClickDebouncer settingsHandler) {
        // Sets 0x8, which executeBindings reaches only through the 0x28 click mask.
        this.settingsHandler = settingsHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MenuSettingsViewModel viewModel) {
        // Sets 0x10, which every LiveData mask includes, so all three values are refetched from
        // the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change arriving mid-pass raises fresh bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        ClickDebouncer settingsHandler = this.settingsHandler;
        MenuSettingsViewModel viewModel = this.viewModel;
        boolean selected0 = false;
        boolean selected1 = false;
        boolean selected2 = false;
        int firstImageVisibility = 0;
        int secondImageVisibility = 0;

        // For example, a rebind triggered only by the second purchase flag carries 0x2. It matches
        // 0x37 and 0x32, so only secondImageButton is updated.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<boolean[]> PrimaryState = viewModel != null ? viewModel.getThemeChecks() : null;
                updateLiveDataRegistration(0, PrimaryState);
                boolean[] primaryStateValue = PrimaryState != null ? PrimaryState.getValue() : null;
                if (primaryStateValue != null) {
                    selected1 = getFromArray(primaryStateValue, 1);
                    selected2 = getFromArray(primaryStateValue, 2);
                    selected0 = getFromArray(primaryStateValue, 0);
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Boolean> SecondaryState = viewModel != null ? viewModel.getSerenityBought() : null;
                updateLiveDataRegistration(1, SecondaryState);
                // safeUnbox turns a null value, or a missing view model, into false, which leaves
                // the image view VISIBLE.
                boolean secondHidden = safeUnbox(SecondaryState != null ? SecondaryState.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= secondHidden ? 0x200L : 0x100L;
                }
                secondImageVisibility = secondHidden ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> TertiaryState = viewModel != null ? viewModel.getSaharaBought() : null;
                updateLiveDataRegistration(2, TertiaryState);
                // The same rule holds for the first flag: true hides firstImageButton with GONE,
                // while false or null shows it.
                boolean firstHidden = safeUnbox(TertiaryState != null ? TertiaryState.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= firstHidden ? 0x80L : 0x40L;
                }
                firstImageVisibility = firstHidden ? View.GONE : View.VISIBLE;
            }
        }
        // Checks follow entry order: 0 is first, 1 second and 2 third. getFromArray gives false
        // for any entry the array lacks.
        if ((dirtyFlags & 0x31L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstRadioButton, selected0);
            CompoundButtonBindingAdapter.setChecked(this.secondRadioButton, selected1);
            CompoundButtonBindingAdapter.setChecked(this.thirdRadioButton, selected2);
        }
        // All three radio buttons share one handler and are rebound only for a new handler or a
        // full rebind.
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.bindClickDebounce(this.firstRadioButton, settingsHandler);
            BindingAdapters.bindClickDebounce(this.secondRadioButton, settingsHandler);
            BindingAdapters.bindClickDebounce(this.thirdRadioButton, settingsHandler);
        }
        // Each image view has its own mask, so a change in one purchase flag leaves the other view
        // alone.
        if ((dirtyFlags & 0x34L) != 0) {
            this.firstImageButton.setVisibility(firstImageVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.secondImageButton.setVisibility(secondImageVisibility);
        }
    }
}
