/*
 * Keeps the pre-adhan dialog's views in step with two variables through a dirty-bit scheme.
 * setVariable and the two setters store a value, set a bit in mDirtyFlags and request a rebind,
 * and onFieldChange sets bit 0x1 when the observed labels LiveData changes. executeBindings later
 * takes and clears the flags in one locked step. It then uses mask 0xd to decide whether to
 * re-read the labels and refresh the five sound texts, and mask 0xa to decide whether to re-attach
 * the click listener. The constructor maps fifteen views, clears their tags and calls
 * invalidateAll, whose bit 0x8 passes both masks so the first pass fills everything.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarobex.R;

/**
 * Binds five name texts to one click listener, and five summary texts to entries 0 to 4 of
 * viewmodel.preAdhanOffsetLabels.
 */
public class DialogPreAdhanSettingsBindingImpl extends DialogPreAdhanSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id through this table, and each id maps to
        // a slot after the eleven tagged views, so view3 lands in bindings[11] and
        // notification_sound in bindings[14].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view3, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.notification_sound_summary, 13);
        sViewsWithIds.put(R.id.notification_sound, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogPreAdhanSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 10 hold the root and the ten namaz
        // views, and slots 11 to 14 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogPreAdhanSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: only the preAdhanOffsetLabels LiveData, at local
        // field id 0.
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
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            );
        // The tags used to locate these views during mapping are cleared once the references are
        // held.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag lets the static bind and getBinding calls find this binding again from its
        // root view.
        setRootTag(root);
        // Sets bit 0x8 and schedules the first pass. Both 0x8 & 0xd and 0x8 & 0xa equal 0x8, so
        // texts and listeners are applied even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x8, which on
                // its own already selects every block in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 2 are the binding ids of singleClickListener and viewmodel. Any other id
        // returns false so the caller can tell this layout has no such variable, and a value of
        // the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        // 1: singleClickListener, 2: viewmodel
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

    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            // 0x2 & 0xa is nonzero but 0x2 & 0xd is zero, so a new listener re-attaches the five
            // click handlers without re-reading the labels.
            mDirtyFlags |= 0x2L;
        }
        // Observers of property id 1 are told first and the rebind is then scheduled, so the views
        // change only at the next pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 reruns the text block (mask 0xd). That block re-reads preAdhanOffsetLabels
            // and moves the LiveData observation to the new viewmodel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only observed field; any other id returns false, which tells
            // the caller no rebind is needed.
            case 0 :
                return onChangeViewmodelPreAdhanOffsetLabels((androidx.lifecycle.LiveData<java.lang.String[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelPreAdhanOffsetLabels(androidx.lifecycle.LiveData<java.lang.String[]> ViewmodelPreAdhanOffsetLabels, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 passes mask 0xd but not 0xa, so a new labels array refreshes only
                    // the five sound texts.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared inside one lock, so a setter call or LiveData change that
        // arrives during this pass sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        java.lang.String namaz3TimeViewmodelPreAdhanOffsetLabelsNamaz2Namaz4TimeViewmodelPreAdhanOffsetLabelsNamaz5TimeViewmodelPreAdhanOffsetLabelsNamaz1TimeViewmodelPreAdhanOffsetLabels = null;
        java.lang.String namaz3TimeViewmodelPreAdhanOffsetLabels = null;
        java.lang.String namaz2TimeViewmodelPreAdhanOffsetLabels = null;
        java.lang.String namaz4TimeViewmodelPreAdhanOffsetLabels = null;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        java.lang.String namaz5TimeViewmodelPreAdhanOffsetLabels = null;
        java.lang.String namaz1TimeViewmodelPreAdhanOffsetLabels = null;
        androidx.lifecycle.LiveData<java.lang.String[]> viewmodelPreAdhanOffsetLabels = null;
        java.lang.String[] viewmodelPreAdhanOffsetLabelsGetValue = null;

        // This block runs for bit 0x1 (labels changed), 0x4 (new viewmodel) or 0x8 (full
        // invalidate).
        if ((dirtyFlags & 0xdL) != 0) {


                // A null viewmodel leaves the LiveData null, which drops the observation on slot 0
                // below and ends with all five texts set to null.
                if (viewmodel != null) {
                    // read viewmodel.preAdhanOffsetLabels
                    viewmodelPreAdhanOffsetLabels = viewmodel.getPreAdhanOffsetLabels();
                }
                // Registration runs on every pass of this block, moving or dropping the
                // observation on slot 0 to match the LiveData just read.
                updateLiveDataRegistration(0, viewmodelPreAdhanOffsetLabels);


                if (viewmodelPreAdhanOffsetLabels != null) {
                    // read viewmodel.preAdhanOffsetLabels.getValue()
                    viewmodelPreAdhanOffsetLabelsGetValue = viewmodelPreAdhanOffsetLabels.getValue();
                }


                // getFromArray returns null for an index past the end of the array. So an array of
                // three labels fills namaz1Sound to namaz3Sound and sets namaz4Sound and
                // namaz5Sound to null.
                if (viewmodelPreAdhanOffsetLabelsGetValue != null) {
                    // read getFromArray(viewmodel.preAdhanOffsetLabels.getValue(),4)
                    namaz5TimeViewmodelPreAdhanOffsetLabels = getFromArray(viewmodelPreAdhanOffsetLabelsGetValue, 4);
                    // read getFromArray(viewmodel.preAdhanOffsetLabels.getValue(),0)
                    namaz1TimeViewmodelPreAdhanOffsetLabels = getFromArray(viewmodelPreAdhanOffsetLabelsGetValue, 0);
                    // read getFromArray(viewmodel.preAdhanOffsetLabels.getValue(),2)
                    namaz3TimeViewmodelPreAdhanOffsetLabels = getFromArray(viewmodelPreAdhanOffsetLabelsGetValue, 2);
                    // read getFromArray(viewmodel.preAdhanOffsetLabels.getValue(),3)
                    namaz4TimeViewmodelPreAdhanOffsetLabels = getFromArray(viewmodelPreAdhanOffsetLabelsGetValue, 3);
                    // read getFromArray(viewmodel.preAdhanOffsetLabels.getValue(),1)
                    namaz2TimeViewmodelPreAdhanOffsetLabels = getFromArray(viewmodelPreAdhanOffsetLabelsGetValue, 1);
                }
                // Holds the same entry-2 value read above; namaz3Sound is set from this copy.
                namaz3TimeViewmodelPreAdhanOffsetLabelsNamaz2Namaz4TimeViewmodelPreAdhanOffsetLabelsNamaz5TimeViewmodelPreAdhanOffsetLabelsNamaz1TimeViewmodelPreAdhanOffsetLabels = namaz3TimeViewmodelPreAdhanOffsetLabels;
            
        }
        // This block runs for bit 0x2 (new listener) or 0x8. The same listener object goes to all
        // five name views, and a null listener is passed on as it is.
        if ((dirtyFlags & 0xaL) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz1Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz2Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz3Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz4Name, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.namaz5Name, singleClickListener);
        }
        // Uses the same mask as the read block, so the texts are set exactly when their values
        // were just recomputed, and they stay null whenever no array was available.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz1Sound, namaz1TimeViewmodelPreAdhanOffsetLabels);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz2Sound, namaz2TimeViewmodelPreAdhanOffsetLabels);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz3Sound, namaz3TimeViewmodelPreAdhanOffsetLabelsNamaz2Namaz4TimeViewmodelPreAdhanOffsetLabelsNamaz5TimeViewmodelPreAdhanOffsetLabelsNamaz1TimeViewmodelPreAdhanOffsetLabels);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz4Sound, namaz4TimeViewmodelPreAdhanOffsetLabels);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namaz5Sound, namaz5TimeViewmodelPreAdhanOffsetLabels);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.preAdhanOffsetLabels
        flag 1 (0x2L): singleClickListener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
