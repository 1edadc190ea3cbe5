/*
 * Fills the five sound text views of the adhan-sound dialog from a single LiveData string array in
 * MenuSettingsViewModel, and puts one click listener on the five name views. Setters and the
 * LiveData callback OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock. It re-reads the array only when the LiveData, viewmodel or
 * full-rebind bit is set, and rewires the listener only when the listener or full-rebind bit is
 * set.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class DialogSettingsAdhanSoundBindingImpl extends DialogSettingsAdhanSoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view3 and view2 are found by id and placed in slots 11 and 12; slots 1 to 10 hold the
        // tagged text views and slot 0 the root.
        sViewsWithIds.put(com.brarobex.R.id.view3, 11);
        sViewsWithIds.put(com.brarobex.R.id.view2, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSettingsAdhanSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogSettingsAdhanSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observer slot (0), for the sound-name LiveData. Slot 12 goes to view2 and
        // slot 11 to view3, matching the id map above.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Once the views have been mapped, their binding tags are cleared.
        this.namaz1Name.setTag(null);
        this.namaz1Sound.setTag(null);
        this.namaz2Name.setTag(null);
        this.namaz2Sound.setTag(null);
        this.namaz3Name.setTag(null);
        this.namaz3Sound.setTag(null);
        this.namaz4Name.setTag(null);
        this.namaz4Sound.setTag(null);
        this.namaz5Name.setTag(null);
        this.namaz5Sound.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, included in both masks that executeBindings tests
                // (0xd and 0xa).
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

    // variable ids: 1 = singleClickListener, 2 = viewmodel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 2 route to the typed setters; any other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setSingleClickListener((com.brarobex.listener.OnSingleClickListener) variable);
        }
        else if (2 == variableId) {
            setViewmodel((com.brarobex.page.menusettings.MenuSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener singleClickListener) {
        this.mSingleClickListener = singleClickListener;
        synchronized(this) {
            // Bit 0x2 is tested only by the listener mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Bit 0x4 falls within mask 0xd, so a new viewmodel makes the sound names be re-read
            // and re-registered while the listener is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed LiveData; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSoundNameForNamaz((androidx.lifecycle.LiveData<java.lang.String[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSoundNameForNamaz(androidx.lifecycle.LiveData<java.lang.String[]> ViewmodelSoundNameForNamaz, int fieldId) {
        // fieldId 0 is the whole-value change: it sets bit 0x1 and returns true, so a rebind
        // follows.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSoundNameForNamazGetFromArray0 = null;
        java.lang.String viewmodelSoundNameForNamazGetFromArray4 = null;
        androidx.lifecycle.LiveData<java.lang.String[]> viewmodelSoundNameForNamaz = null;
        java.lang.String viewmodelSoundNameForNamazGetFromArray1 = null;
        java.lang.String viewmodelSoundNameForNamazGetFromArray2 = null;
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        java.lang.String viewmodelSoundNameForNamazGetFromArray3 = null;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        java.lang.String[] viewmodelSoundNameForNamazGet = null;

        // 0xd = 0x8 | 0x4 | 0x1, so this block runs on a full rebind, a viewmodel change or an
        // array change.
        if ((dirtyFlags & 0xdL) != 0) {


                // A null viewmodel leaves the LiveData null. Slot 0 then loses its observer and
                // all five strings stay null.
                if (viewmodel != null) {
                    // read viewmodel.getAdhanSoundNames()
                    viewmodelSoundNameForNamaz = viewmodel.getAdhanSoundNames();
                }
                updateLiveDataRegistration(0, viewmodelSoundNameForNamaz);


                // getFromArray yields null for a null array or an index past its end. For example,
                // a three-element array fills indices 0 to 2 and leaves indices 3 and 4 null.
                if (viewmodelSoundNameForNamaz != null) {
                    // read viewmodel.getAdhanSoundNames().getValue()
                    viewmodelSoundNameForNamazGet = viewmodelSoundNameForNamaz.getValue();
                }


                // read viewmodel.getAdhanSoundNames().getValue()[0]
                viewmodelSoundNameForNamazGetFromArray0 = getFromArray(viewmodelSoundNameForNamazGet, 0);


                // read viewmodel.getAdhanSoundNames().getValue()[4]
                viewmodelSoundNameForNamazGetFromArray4 = getFromArray(viewmodelSoundNameForNamazGet, 4);


                // read viewmodel.getAdhanSoundNames().getValue()[2]
                viewmodelSoundNameForNamazGetFromArray2 = getFromArray(viewmodelSoundNameForNamazGet, 2);


                // read viewmodel.getAdhanSoundNames().getValue()[3]
                viewmodelSoundNameForNamazGetFromArray3 = getFromArray(viewmodelSoundNameForNamazGet, 3);


                // read viewmodel.getAdhanSoundNames().getValue()[1]
                viewmodelSoundNameForNamazGetFromArray1 = getFromArray(viewmodelSoundNameForNamazGet, 1);
        }
        // 0xa = 0x8 | 0x2, so only a full rebind or a listener change rewires the five name views.
        if ((dirtyFlags & 0xaL) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz1Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz2Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz3Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz4Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz5Name, singleClickListener);
        }
        // Array index i goes to the sound view numbered i + 1 (index 4 goes to namaz5Sound), and
        // null entries set null text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz1Sound, viewmodelSoundNameForNamazGetFromArray0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz2Sound, viewmodelSoundNameForNamazGetFromArray1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz3Sound, viewmodelSoundNameForNamazGetFromArray2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz4Sound, viewmodelSoundNameForNamazGetFromArray3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz5Sound, viewmodelSoundNameForNamazGetFromArray4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.soundNameForNamaz
        flag 1 (0x2L): singleClickListener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
