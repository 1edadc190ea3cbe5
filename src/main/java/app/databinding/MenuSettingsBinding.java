/*
 * Keeps four views declared in DialogAlDuhaSettingsBinding in step with three LiveData strings
 * from a MenuSettingsViewModel and with a ClickDebouncer. Setters and LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits in one locked step and updates just the views whose bits are set. Setting a new view model
 * re-registers all three LiveData sources, while a single LiveData change refreshes only its own
 * text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import click.BindingAdapters;
import click.ClickDebouncer;

public class MenuSettingsBinding extends DialogAlDuhaSettingsBinding {

    /**
     * Maps views that have an ID but no bound expression to binding array slots 5 to 7, so
     * mapBindings returns them too. Slots 0 to 4 are found through their binding tags.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.al_duha_slider, 5);
        sViewsWithIds.put(R.id.notification_sound_summary, 6);
        sViewsWithIds.put(R.id.notification_sound, 7);
    }

    /**
     * Held here because the superclass constructor call is not given bindings[0].
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    // Dirty bits: 1, 2, 4 for the LiveData fields, 8 for settings, 16 for the view model, 32 for a full rebind.
    private long mDirtyFlags = -1L;

    public MenuSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Asks mapBindings for an 8-slot array: the root, four tagged views and three ID-only
        // views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private MenuSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the superclass how many local observable fields to track. This matches the
        // LiveData slots 0 to 2 used in onFieldChange and executeBindings.
        super(bindingComponent, root, 3, (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3],
                (AppCompatButton) bindings[2], (AppCompatSeekBar) bindings[5], (AppCompatTextView) bindings[1],
                (AppCompatSpinner) bindings[7], (AppCompatTextView) bindings[6]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.saveButton.setTag(null);
        this.offsetValueText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable IDs 3 and 4 are accepted. Any other ID leaves state unchanged and returns
        // false.
        if (3 == variableId) {
            setSettings((ClickDebouncer) variable);
        } else if (4 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, including the 32 from the constructor
        // until the first pass runs.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // Assigns rather than ORs. Bit 32 alone satisfies every mask tested in
            // executeBindings, so keeping earlier bits would add nothing.
            this.mDirtyFlags = 32;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds the
            // description LiveData, slot 1 the title and slot 2 the offset value, whatever the
            // handler names suggest.
            case 0 :
                return onChangeViewModelPrimary((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondary((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> liveData, int fieldId) {
        // fieldId 0 marks a change to the whole value, which is how LiveData updates arrive.
        // Returning true lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrimary(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondary(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(@Nullable ClickDebouncer debouncer) {
        // Bit 8 reaches only the 0x28 mask, so only the save button's debouncer is reapplied.
        // notifyPropertyChanged(3) uses the same ID that setVariable maps to this setter.
        this.mSettings = debouncer;
        synchronized (this) {

            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MenuSettingsViewModel viewModelEntity) {
        // Bit 16 is part of masks 0x31, 0x32 and 0x34, so the next pass re-registers and reads all
        // three LiveData sources. Mask 0x28 excludes it, so the debouncer is left untouched.
        this.mViewModel = viewModelEntity;
        synchronized (this) {

            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String descriptionTextDescriptionValue = null;
        long dirtyFlags;
        String titleTextTitleValue = null;
        // Copies and clears the flags in one locked step. A change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClickDebouncer settings = this.mSettings;
        MenuSettingsViewModel viewModel = this.mViewModel;
        String offsetValueTextDisplayIntervalOffsetValue = null;
        // 0x37 covers the three LiveData bits, the view model bit and the full-rebind bit. Only a
        // settings change on its own, bit 8, skips this block.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<String> descriptionLiveData = null;
                if (viewModel != null) {
                    descriptionLiveData = viewModel.getDescription();
                }
                // With no view model, null is registered, which drops the previous observation and
                // leaves the text to be set to null.
                updateLiveDataRegistration(0, descriptionLiveData);
                if (descriptionLiveData != null) {
                    descriptionTextDescriptionValue = descriptionLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> titleLiveData = null;
                if (viewModel != null) {
                    titleLiveData = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, titleLiveData);
                if (titleLiveData != null) {
                    titleTextTitleValue = titleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> offsetLiveData = null;
                if (viewModel != null) {
                    offsetLiveData = viewModel.getOffsetValue();
                }
                updateLiveDataRegistration(2, offsetLiveData);
                if (offsetLiveData != null) {
                    offsetValueTextDisplayIntervalOffsetValue = offsetLiveData.getValue();
                }
            }
        }
        // Example: after the title LiveData changes, dirtyFlags is 0x2. Only 0x32 matches, so
        // titleText is updated and the other three views are left alone.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextTitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionTextDescriptionValue);
        }
        // 0x28 is bit 8 or the full-rebind bit. settings may be null and is passed on as it is.
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.setClickDebouncer(this.saveButton, settings);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.offsetValueText, offsetValueTextDisplayIntervalOffsetValue);
        }
    }
}
