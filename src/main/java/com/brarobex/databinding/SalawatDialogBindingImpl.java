/*
 * Connects the salawat dialog layout to a MenuSettingsViewModel and keeps the Fridays switch and
 * the period text view in step with two LiveData values the view model exposes. The constructor
 * resolves the layout's views once. After that, setting the view model or a change reported by
 * either LiveData sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. Every access to mDirtyFlags
 * synchronizes on this, so changes can be recorded from any thread while a binding pass works on a
 * consistent snapshot.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;

public class SalawatDialogBindingImpl extends SalawatDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.rangeBar, 5);
        sViewsWithIds.put(R.id.salawat_interval_card, 6);
        sViewsWithIds.put(R.id.number_picker, 7);
        sViewsWithIds.put(R.id.appCompatTextView, 8);
        sViewsWithIds.put(R.id.salawat_subtext, 9);
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SalawatDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the highest index used, 11, plus one. The resulting array goes to the
        // private constructor, which casts each slot to the view type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SalawatDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the two LiveData registrations numbered 0
        // and 1 in executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.NumberPicker) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.appyvet.materialrangebar.RangeBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.salawatFridaysSwitch.setTag(null);
        this.salawatPeriodTextview.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every view field is in place, so the first binding pass
        // refreshes both bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because the single 0x8 bit already stands for
                // everything: it is part of both masks 0xd and 0xe in executeBindings, so earlier
                // partial bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is recognised, the same id setViewmodel passes to notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false.
        if (2 == variableId) {
            setViewmodel((com.brarobex.page.menusettings.MenuSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model makes the next pass re-read
            // and re-register both LiveData values and refresh both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the indexes given to updateLiveDataRegistration: 0 for the
        // period text, 1 for the Fridays flag. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSalawatPeriodText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSalawatOnlyFridays((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSalawatPeriodText(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSalawatPeriodText, int fieldId) {
        // Only a fieldId of 0 marks the text bit and returns true. Other ids leave the flags alone
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSalawatOnlyFridays(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelSalawatOnlyFridays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change that arrives while the
            // views are being written therefore sets its bit again and triggers a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSalawatPeriodText = null;
        java.lang.String viewmodelSalawatPeriodTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelSalawatOnlyFridays = null;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        boolean viewmodelSalawatOnlyFridaysGetValueBoolean = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the period text bit, the view model bit and the invalidate-all bit.
            // Example: if only the Fridays LiveData changed, dirtyFlags is 0x2, 0x2 & 0xd is 0,
            // and this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.salawatPeriodText
                        viewmodelSalawatPeriodText = viewmodel.getSalawatPeriodText();
                    }
                    // Called even when the LiveData is null, so the registration at slot 0 always
                    // follows the current view model's LiveData, null included.
                    updateLiveDataRegistration(0, viewmodelSalawatPeriodText);


                    if (viewmodelSalawatPeriodText != null) {
                        // read viewmodel.salawatPeriodText.getValue()
                        viewmodelSalawatPeriodTextGetValue = viewmodelSalawatPeriodText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.salawatOnlyFridays
                        viewmodelSalawatOnlyFridays = viewmodel.getSalawatOnlyFridays();
                    }
                    updateLiveDataRegistration(1, viewmodelSalawatOnlyFridays);


                    if (viewmodelSalawatOnlyFridays != null) {
                        // read viewmodel.salawatOnlyFridays.getValue()
                        viewmodelSalawatOnlyFridaysGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSalawatOnlyFridays.getValue());
                    }
            }
        }
        // The view writes re-test the same masks, so each view is touched only when a bit relevant
        // to it was set. In the Fridays-only example, 0x2 & 0xe is 0x2, so only the switch is
        // updated and the text view keeps its old text.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.salawatFridaysSwitch, viewmodelSalawatOnlyFridaysGetValueBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salawatPeriodTextview, viewmodelSalawatPeriodTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.salawatPeriodText
        flag 1 (0x2L): viewmodel.salawatOnlyFridays
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
