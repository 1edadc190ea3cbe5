/*
 * Concrete binding for dialog_fajr_alarm_sound. It copies a LiveData<boolean[]> from the view
 * model into the checked state of four radio buttons and attaches one click listener to all four
 * play buttons. The setters, the LiveData callback and invalidateAll set bits in a dirty mask and
 * request a rebind. executeBindings takes and clears that mask and rewrites only the group of
 * views whose inputs are flagged.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public class DialogFajrAlarmSoundBindingImpl extends DialogFajrAlarmSoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone, so every entry of the bindings array comes from
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogFajrAlarmSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has nine entries. Index 0 is the root; odd indices 1 to 7 hold radio buttons 1
        // to 4 and even indices 2 to 8 hold play buttons 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFajrAlarmSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, localFieldId 0, is reserved for the checked-state array.
        super(bindingComponent, root, 1
            , (com.brarobex.view.custom.PlayerButton) bindings[2]
            , (com.brarobex.view.custom.PlayerButton) bindings[4]
            , (com.brarobex.view.custom.PlayerButton) bindings[6]
            , (com.brarobex.view.custom.PlayerButton) bindings[8]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
            );
        this.btnPlaySound1.setTag(null);
        this.btnPlaySound2.setTag(null);
        this.btnPlaySound3.setTag(null);
        this.btnPlaySound4.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sound1.setTag(null);
        this.sound2.setTag(null);
        this.sound3.setTag(null);
        this.sound4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and appears in both masks used by executeBindings,
                // so the next pass rewrites every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the listener and id 2 is the view model. Any other id returns false
        // because this layout does not declare it.
        if (1 == variableId) {
            setSingleClickListener((OnSingleClickListener) variable);
        }
        else if (2 == variableId) {
            setViewmodel((MenuSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSingleClickListener(@Nullable OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            // 0x2 is only in mask 0xa, so a new listener rebinds the four play buttons without
            // re-reading the array.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 is only in mask 0xd, so a new view model re-reads the array and re-registers its
            // observer while the listener stays untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFajrAlarmSoundRadioBtns((androidx.lifecycle.LiveData<boolean[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFajrAlarmSoundRadioBtns(androidx.lifecycle.LiveData<boolean[]> ViewmodelFajrAlarmSoundRadioBtns, int fieldId) {
        // Only fieldId 0 marks the array dirty. Returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelFajrAlarmSoundRadioBtnsGetValue3 = false;
        boolean viewmodelFajrAlarmSoundRadioBtnsGetValue1 = false;
        boolean viewmodelFajrAlarmSoundRadioBtnsGetValue = false;
        OnSingleClickListener singleClickListener = mSingleClickListener;
        MenuSettingsViewModel viewmodel = mViewmodel;
        boolean viewmodelFajrAlarmSoundRadioBtnsGetValue2 = false;
        boolean[] viewmodelFajrAlarmSoundRadioBtnsValues = null;
        androidx.lifecycle.LiveData<boolean[]> viewmodelFajrAlarmSoundRadioBtns = null;

        // 0xa is the listener bit 0x2 plus full refresh 0x8. 0xd is the LiveData bit 0x1, the
        // view-model bit 0x4 and full refresh 0x8. For example, an array update alone gives 0x1,
        // which passes 0xd but not 0xa, so only the radio buttons change.
        long dirtyFlagsLa = dirtyFlags & 0xaL;
        long dirtyFlagsLb = dirtyFlags & 0xdL;

        if (dirtyFlagsLb != 0) {



                if (viewmodel != null) {
                    // read viewmodel.fajrAlarmSoundRadioBtns
                    viewmodelFajrAlarmSoundRadioBtns = viewmodel.getFajrAlarmSoundChecks();
                }
                // A null LiveData from a missing view model still goes through registration, which
                // drops any observer left on the previous array.
                updateLiveDataRegistration(0, viewmodelFajrAlarmSoundRadioBtns);


            if (viewmodelFajrAlarmSoundRadioBtns != null) {
                // read viewmodel.fajrAlarmSoundRadioBtns.getValue()
                viewmodelFajrAlarmSoundRadioBtnsValues = viewmodelFajrAlarmSoundRadioBtns.getValue();
            }


                // When the LiveData or its array is null, all four flags stay false, so every
                // radio button ends up unchecked. getFromArray also returns false for an index
                // past the end of a shorter array.
                if (viewmodelFajrAlarmSoundRadioBtnsValues != null) {
                    // read the checked state of each sound from viewmodel.fajrAlarmSoundRadioBtns.getValue()
                    viewmodelFajrAlarmSoundRadioBtnsGetValue1 = getFromArray(viewmodelFajrAlarmSoundRadioBtnsValues, 0);
                    viewmodelFajrAlarmSoundRadioBtnsGetValue3 = getFromArray(viewmodelFajrAlarmSoundRadioBtnsValues, 3);
                    viewmodelFajrAlarmSoundRadioBtnsGetValue = getFromArray(viewmodelFajrAlarmSoundRadioBtnsValues, 1);
                    viewmodelFajrAlarmSoundRadioBtnsGetValue2 = getFromArray(viewmodelFajrAlarmSoundRadioBtnsValues, 2);
                }
        }
        if ((dirtyFlagsLa) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound1, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound2, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound3, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound4, singleClickListener);
        }
        if ((dirtyFlagsLb) != 0) {

            // The radio buttons take array indices 0 to 3 in order, so [false, true, false, false]
            // checks only sound2.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound1, viewmodelFajrAlarmSoundRadioBtnsGetValue1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound2, viewmodelFajrAlarmSoundRadioBtnsGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound3, viewmodelFajrAlarmSoundRadioBtnsGetValue2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound4, viewmodelFajrAlarmSoundRadioBtnsGetValue3);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.fajrAlarmSoundRadioBtns
        flag 1 (0x2L): singleClickListener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
      flag mapping end*/
}
