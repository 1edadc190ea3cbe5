/*
 * Implements the Qibla settings binding by recording pending work as bits in mDirtyFlags and
 * applying it in executeBindings. The constructor maps fifteen views into an array and hands them
 * to the base class, then calls invalidateAll so that the first pass binds everything. Three
 * events each set one flag and request a rebind: setting the listener, setting the view model, or
 * a change in the view model's tutorialVisibility LiveData. executeBindings then pushes the
 * listener onto six clickable views and the visibility value onto the settingsExitTutorial group.
 * All flag reads and writes synchronize on the binding itself.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarobex.R;

public class FragmentQiblaSettingsBindingImpl extends FragmentQiblaSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the views that are only looked up, not bound, to slots 8 to 14 of the
     * bindings array. Slots 0 to 7 hold the bound views, whose tags are reset below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qibla_settings_appbar_layout, 8);
        sViewsWithIds.put(R.id.qibla_settings_toolbar, 9);
        sViewsWithIds.put(R.id.panorama_quality_title, 10);
        sViewsWithIds.put(R.id.group_quality, 11);
        sViewsWithIds.put(R.id.panorama_info, 12);
        sViewsWithIds.put(R.id.animation_swipe_up, 13);
        sViewsWithIds.put(R.id.description_swipe_up, 14);
    }

    public FragmentQiblaSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: the eight bound views in slots 0 to 7 plus the
        // seven id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentQiblaSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count for the tutorialVisibility LiveData. Each cast picks a
        // view by its slot; for example, slot 0 is the root scroll view and slots 1, 2 and 3 are
        // the low, medium and high quality buttons.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.brarobex.view.custom.DraggableScrollView) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.buttonQualityHigh.setTag(null);
        this.buttonQualityLow.setTag(null);
        this.buttonQualityMedium.setTag(null);
        this.privacyPolicy.setTag(null);
        this.rateApp.setTag(null);
        this.rootScrollview.setTag(null);
        this.settingsExitTutorial.setTag(null);
        this.shareApp.setTag(null);
        setRootTag(root);
        // Queues the first full pass; without it, the listener and visibility would stay unapplied
        // until a variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone falls in both the 0xd and 0xa
                // masks and so already covers every other flag.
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
        // Any id other than 1 or 2 returns false, so the caller can tell the variable is not part
        // of this layout. A value of the wrong type for id 1 or 2 fails the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setSingleClickListener((com.brarobex.listener.OnSingleClickListener) variable);
        }
        else if (2 == variableId) {
            setViewmodel((com.brarobex.page.qibla.dialog.settings.QiblaSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            // 0x2 falls only in the 0xa mask, so the next pass rebinds the click listeners and
            // leaves the visibility alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.brarobex.page.qibla.dialog.settings.QiblaSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 falls in the 0xd mask, so the next pass re-reads tutorialVisibility from the new
            // view model and moves the LiveData observation to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field: the tutorialVisibility LiveData registered in
        // executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTutorialVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTutorialVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelTutorialVisibility, int fieldId) {
        // 0 is the "all properties" field id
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
            // Flags are copied and cleared under the lock, so a change that arrives mid-pass sets
            // fresh flags and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        com.brarobex.page.qibla.dialog.settings.QiblaSettingsViewModel viewmodel = mViewmodel;
        java.lang.Integer viewmodelTutorialVisibility = null;
        int viewmodelTutorialVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelTutorialVisibility_ = null;

        if ((dirtyFlags & 0xdL) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.tutorialVisibility
                    viewmodelTutorialVisibility_ = viewmodel.getTutorialVisibility();
                }
                // This runs even when viewmodel is null; registering null drops the observation of
                // any earlier LiveData.
                updateLiveDataRegistration(0, viewmodelTutorialVisibility_);


                if (viewmodelTutorialVisibility_ != null) {
                    // read viewmodel.tutorialVisibility.getValue()
                    viewmodelTutorialVisibility = viewmodelTutorialVisibility_.getValue();
                }


                // read safeUnbox(viewmodel.tutorialVisibility.getValue())
                viewmodelTutorialVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelTutorialVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.buttonQualityHigh, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.buttonQualityLow, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.buttonQualityMedium, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.privacyPolicy, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.rateApp, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.shareApp, singleClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.settingsExitTutorial.setVisibility(viewmodelTutorialVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.tutorialVisibility
        flag 1 (0x2L): singleClickListener
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
