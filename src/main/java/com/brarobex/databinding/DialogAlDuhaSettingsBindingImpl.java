/*
 * Concrete binding for dialog_al_duha_settings. It shows three LiveData strings from the view
 * model in the maximum, minimum and current-time text views, and it attaches the single-click
 * listener to the reset button. A dirty bitmask records which inputs changed. The setters, the
 * LiveData callbacks and invalidateAll set bits and request a rebind. executeBindings then takes
 * and clears the mask and updates only the views whose inputs are flagged. The slider, spinner and
 * summary text are only resolved by id and receive no bound values.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarobex.R;
import com.brarobex.listener.OnSingleClickListener;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public class DialogAlDuhaSettingsBindingImpl extends DialogAlDuhaSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag. Index 5 is the slider, 6 the
        // summary and 7 the spinner, all placed after the root and the four tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.al_duha_slider, 5);
        sViewsWithIds.put(R.id.notification_sound_summary, 6);
        sViewsWithIds.put(R.id.notification_sound, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogAlDuhaSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of eight views. Index 0 is
        // the root, 1 to 4 are the tagged views, and 5 to 7 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogAlDuhaSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData slots match localFieldIds 0 to 2 in onFieldChange. The casts fix the view
        // order as time=1, reset=2, min=3, max=4.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags that located these views during mapping; setRootTag then stores this
        // binding on the root.
        this.alDuhaMax.setTag(null);
        this.alDuhaMin.setTag(null);
        this.alDuhaReset.setTag(null);
        this.alDuhaTime.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so that every bound view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 stands for a full refresh. Every mask tested in executeBindings
                // includes it, so the next pass rewrites all bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The field starts with all bits set until the
            // constructor's invalidateAll narrows it to 0x20.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the single-click listener and id 2 is the view model. Any other id
        // returns false, which tells the caller that this layout does not declare that variable.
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
            // Bit 0x8 is only in mask 0x28, so a new listener rebinds the reset button and leaves
            // the texts alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x10 is in all three text masks but not in 0x28. A new view model therefore
            // re-reads all three LiveData objects and re-registers their observers without
            // touching the listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the minimum text, 1
        // the maximum and 2 the current time. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelAlDuhaMinString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelAlDuhaMaxString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelAlDuhaTimeString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelAlDuhaMinString(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAlDuhaMinString, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlDuhaMaxString(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAlDuhaMaxString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlDuhaTimeString(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAlDuhaTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelAlDuhaMinStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAlDuhaTimeString = null;
        java.lang.String viewmodelAlDuhaMaxStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAlDuhaMinString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAlDuhaMaxString = null;
        OnSingleClickListener singleClickListener = mSingleClickListener;
        MenuSettingsViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelAlDuhaTimeStringGetValue = null;

        // 0x28 combines the listener bit 0x8 with the full-refresh bit 0x20.
        long dirtyFlagsLa = dirtyFlags & 0x28L;

        // 0x37 is the union of the three text masks. For example, a change to only the maximum
        // LiveData gives dirtyFlags 0x2. That passes here and matches only 0x32, so alDuhaMax is
        // the only text rewritten.
        if ((dirtyFlags & 0x37L) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.alDuhaMinString
                            viewmodelAlDuhaMinString = viewmodel.getDuhaMinTimeText();
                        }
                        // Registering even a null LiveData drops the observer on whatever held
                        // slot 0 before, so an old view model stops triggering updates. With no
                        // view model, the text ends up null.
                        updateLiveDataRegistration(0, viewmodelAlDuhaMinString);


                    // A LiveData with no value yet yields null, which clears the text view.
                    if (viewmodelAlDuhaMinString != null) {
                        // read viewmodel.alDuhaMinString.getValue()
                        viewmodelAlDuhaMinStringGetValue = viewmodelAlDuhaMinString.getValue();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.alDuhaMaxString
                            viewmodelAlDuhaMaxString = viewmodel.getDuhaMaxTimeText();
                        }
                        updateLiveDataRegistration(1, viewmodelAlDuhaMaxString);


                    if (viewmodelAlDuhaMaxString != null) {
                        // read viewmodel.alDuhaMaxString.getValue()
                        viewmodelAlDuhaMaxStringGetValue = viewmodelAlDuhaMaxString.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.alDuhaTimeString
                            viewmodelAlDuhaTimeString = viewmodel.getDuhaTimeText();
                        }
                        updateLiveDataRegistration(2, viewmodelAlDuhaTimeString);


                    if (viewmodelAlDuhaTimeString != null) {
                        // read viewmodel.alDuhaTimeString.getValue()
                        viewmodelAlDuhaTimeStringGetValue = viewmodelAlDuhaTimeString.getValue();
                    }
                }
        }
        // The write phase reuses the masks from the read phase, so each view is written exactly
        // when its value was just read.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alDuhaMax, viewmodelAlDuhaMaxStringGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alDuhaMin, viewmodelAlDuhaMinStringGetValue);
        }
        if ((dirtyFlagsLa) != 0) {

            // This runs on the first pass and after setSingleClickListener, never on LiveData or
            // view-model changes.
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.alDuhaReset, singleClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alDuhaTime, viewmodelAlDuhaTimeStringGetValue);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.alDuhaMinString
        flag 1 (0x2L): viewmodel.alDuhaMaxString
        flag 2 (0x4L): viewmodel.alDuhaTimeString
        flag 3 (0x8L): singleClickListener
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
      flag mapping end*/
}
