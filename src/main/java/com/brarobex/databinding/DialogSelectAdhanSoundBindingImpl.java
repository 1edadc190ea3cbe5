/*
 * Keeps a dialog of eight sound radio buttons, seven play buttons and five download buttons in
 * step with a MenuSettingsViewModel and a click listener. The constructor collects 26 views from
 * the inflated layout, hands them to the superclass and calls invalidateAll, so the first
 * executeBindings pass writes every bound view. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the groups of views whose bits are set, reading three LiveData boolean arrays
 * indexed by sound position.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSelectAdhanSoundBindingImpl extends DialogSelectAdhanSoundBinding  {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views listed here have no binding expressions, so mapBindings finds them by view id and
     * stores them at the given slots of its 26-slot array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brarobex.R.id.progressSound1, 21);
        sViewsWithIds.put(com.brarobex.R.id.progressSound2, 22);
        sViewsWithIds.put(com.brarobex.R.id.progressSound3, 23);
        sViewsWithIds.put(com.brarobex.R.id.progressSound4, 24);
        sViewsWithIds.put(com.brarobex.R.id.progressSound5, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and fills a 26-slot array: slots 0 to 20 for tagged
     * views, 21 to 25 for the progress bars.
     */
    public DialogSelectAdhanSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogSelectAdhanSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed LiveData fields, matching local ids 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type at that
        // slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 3
            , (com.brarobex.view.custom.PlayerButton) bindings[2]
            , (com.brarobex.view.custom.PlayerButton) bindings[4]
            , (com.brarobex.view.custom.PlayerButton) bindings[7]
            , (com.brarobex.view.custom.PlayerButton) bindings[10]
            , (com.brarobex.view.custom.PlayerButton) bindings[13]
            , (com.brarobex.view.custom.PlayerButton) bindings[16]
            , (com.brarobex.view.custom.PlayerButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[25]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[8]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[11]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[14]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[17]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[20]
            );
        // Clears the tags mapBindings used to locate views, so the views keep no leftover binding
        // tags.
        this.btnPlaySound1.setTag(null);
        this.btnPlaySound2.setTag(null);
        this.btnPlaySound3.setTag(null);
        this.btnPlaySound4.setTag(null);
        this.btnPlaySound5.setTag(null);
        this.btnPlaySound6.setTag(null);
        this.btnPlaySound7.setTag(null);
        this.downloadSound3.setTag(null);
        this.downloadSound4.setTag(null);
        this.downloadSound5.setTag(null);
        this.downloadSound6.setTag(null);
        this.downloadSound7.setTag(null);
        // The root ScrollView is held only so its tag can be cleared; no binding writes to it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sound1.setTag(null);
        this.sound2.setTag(null);
        this.sound3.setTag(null);
        this.sound4.setTag(null);
        this.sound5.setTag(null);
        this.sound6.setTag(null);
        this.sound7.setTag(null);
        this.sound8.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full pass; until it runs, no view reflects the viewmodel or the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 belongs to every mask in executeBindings (0x37,
                // 0x31, 0x32, 0x34, 0x28), so this single bit forces every view group to refresh.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidation bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 routes to the listener setter and id 2 to the viewmodel setter. Any other id
        // returns false so the caller learns this binding has no such variable. A value of the
        // wrong type throws ClassCastException from the cast.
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

    /**
     * Bit 0x8 appears only in mask 0x28, so setting the listener reruns just the click-listener
     * block and leaves visibility and checked states alone.
     */
    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears in masks 0x31, 0x32 and 0x34, so a new viewmodel makes all three LiveData
     * be fetched again and re-registered. Bit 0x10 is not in mask 0x28, so the listener block is
     * not rerun.
     */
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true tells the
        // base class to request a rebind; unknown slots return false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsSoundOnDevice((androidx.lifecycle.MediatorLiveData<boolean[]>) object, fieldId);
            case 1 :
                return onChangeViewmodelRadioForEditingNamaz((androidx.lifecycle.MediatorLiveData<boolean[]>) object, fieldId);
            case 2 :
                return onChangeViewmodelIsCanDownloadSound((androidx.lifecycle.MediatorLiveData<boolean[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsSoundOnDevice(androidx.lifecycle.MediatorLiveData<boolean[]> ViewmodelIsSoundOnDevice, int fieldId) {
        // A LiveData reports its change with field id 0. Bit 0x1 selects mask 0x31, refreshing the
        // play buttons and radio enabled states.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRadioForEditingNamaz(androidx.lifecycle.MediatorLiveData<boolean[]> ViewmodelRadioForEditingNamaz, int fieldId) {
        // Bit 0x2 selects mask 0x32, refreshing only the checked states of the eight radios.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsCanDownloadSound(androidx.lifecycle.MediatorLiveData<boolean[]> ViewmodelIsCanDownloadSound, int fieldId) {
        // Bit 0x4 selects mask 0x34, refreshing only the download buttons' visibility.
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
        // Taking and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData<boolean[]> viewmodelIsSoundOnDevice = null;
        boolean[] viewmodelIsSoundOnDeviceGetValue = null;
        boolean viewmodelIsSoundOnDevice2 = false;
        boolean viewmodelIsSoundOnDevice3 = false;
        boolean viewmodelIsSoundOnDevice4 = false;
        boolean viewmodelIsSoundOnDevice5 = false;
        boolean viewmodelIsSoundOnDevice6 = false;
        int viewmodelIsSoundOnDevice2ViewVISIBLEViewGONE = 0;
        int viewmodelIsSoundOnDevice3ViewVISIBLEViewGONE = 0;
        int viewmodelIsSoundOnDevice4ViewVISIBLEViewGONE = 0;
        int viewmodelIsSoundOnDevice5ViewVISIBLEViewGONE = 0;
        int viewmodelIsSoundOnDevice6ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MediatorLiveData<boolean[]> viewmodelRadioForEditingNamaz = null;
        boolean[] viewmodelRadioForEditingNamazGetValue = null;
        boolean viewmodelRadioForEditingNamaz0 = false;
        boolean viewmodelRadioForEditingNamaz1 = false;
        boolean viewmodelRadioForEditingNamaz2 = false;
        boolean viewmodelRadioForEditingNamaz3 = false;
        boolean viewmodelRadioForEditingNamaz4 = false;
        boolean viewmodelRadioForEditingNamaz5 = false;
        boolean viewmodelRadioForEditingNamaz6 = false;
        boolean viewmodelRadioForEditingNamaz7 = false;
        androidx.lifecycle.MediatorLiveData<boolean[]> viewmodelIsCanDownloadSound = null;
        boolean[] viewmodelIsCanDownloadSoundGetValue = null;
        boolean viewmodelIsCanDownloadSound2 = false;
        boolean viewmodelIsCanDownloadSound3 = false;
        boolean viewmodelIsCanDownloadSound4 = false;
        boolean viewmodelIsCanDownloadSound5 = false;
        boolean viewmodelIsCanDownloadSound6 = false;
        int viewmodelIsCanDownloadSound2ViewVISIBLEViewGONE = 0;
        int viewmodelIsCanDownloadSound3ViewVISIBLEViewGONE = 0;
        int viewmodelIsCanDownloadSound4ViewVISIBLEViewGONE = 0;
        int viewmodelIsCanDownloadSound5ViewVISIBLEViewGONE = 0;
        int viewmodelIsCanDownloadSound6ViewVISIBLEViewGONE = 0;
        // Both variables are read once, so a setter call during the pass cannot mix old and new
        // values within it.
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;

        // Skips all LiveData reads when only the listener changed (bit 0x8 alone).
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getDownloadedSounds()
                        viewmodelIsSoundOnDevice = viewmodel.getDownloadedSounds();
                    }
                    // Moves the slot-0 observer to the current LiveData. With a null viewmodel the
                    // LiveData stays null, and the old observer is dropped. LiveData is only
                    // observed once a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewmodelIsSoundOnDevice);


                    if (viewmodelIsSoundOnDevice != null) {
                        // read viewmodel.getDownloadedSounds().getValue()
                        viewmodelIsSoundOnDeviceGetValue = viewmodelIsSoundOnDevice.getValue();
                    }


                    // read viewmodel.getDownloadedSounds().getValue()[2..6]
                    viewmodelIsSoundOnDevice4 = getFromArray(viewmodelIsSoundOnDeviceGetValue, 4);
                    // getFromArray returns false for a null array or an out-of-range index. A null
                    // value therefore makes indexes 2 to 6 all false, and an array of length 4
                    // leaves indexes 4 to 6 false. Indexes 0 and 1 of this array are never read.
                    viewmodelIsSoundOnDevice3 = getFromArray(viewmodelIsSoundOnDeviceGetValue, 3);
                    viewmodelIsSoundOnDevice6 = getFromArray(viewmodelIsSoundOnDeviceGetValue, 6);
                    viewmodelIsSoundOnDevice2 = getFromArray(viewmodelIsSoundOnDeviceGetValue, 2);
                    viewmodelIsSoundOnDevice5 = getFromArray(viewmodelIsSoundOnDeviceGetValue, 5);
                // These high bits go only into the local dirtyFlags copy, marking which branch
                // each visibility choice took; they never reach mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewmodelIsSoundOnDevice4) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewmodelIsSoundOnDevice3) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewmodelIsSoundOnDevice6) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewmodelIsSoundOnDevice2) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewmodelIsSoundOnDevice5) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // soundOnDevice[i] ? View.VISIBLE : View.GONE
                    viewmodelIsSoundOnDevice4ViewVISIBLEViewGONE = ((viewmodelIsSoundOnDevice4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // Example: downloaded = {true, true, false, true, true, true, true} gives
                    // index 2 false, so btnPlaySound3 becomes GONE and sound3 is disabled, while
                    // btnPlaySound4 to btnPlaySound7 become VISIBLE.
                    viewmodelIsSoundOnDevice3ViewVISIBLEViewGONE = ((viewmodelIsSoundOnDevice3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsSoundOnDevice6ViewVISIBLEViewGONE = ((viewmodelIsSoundOnDevice6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsSoundOnDevice2ViewVISIBLEViewGONE = ((viewmodelIsSoundOnDevice2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsSoundOnDevice5ViewVISIBLEViewGONE = ((viewmodelIsSoundOnDevice5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Runs when selected checks changed, the viewmodel changed, or everything was
            // invalidated.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getSelectedSoundChecks()
                        viewmodelRadioForEditingNamaz = viewmodel.getSelectedSoundChecks();
                    }
                    // Slot 1 holds the selected-checks LiveData; a later change to it reaches
                    // onFieldChange with localFieldId 1.
                    updateLiveDataRegistration(1, viewmodelRadioForEditingNamaz);


                    if (viewmodelRadioForEditingNamaz != null) {
                        // read viewmodel.getSelectedSoundChecks().getValue()
                        viewmodelRadioForEditingNamazGetValue = viewmodelRadioForEditingNamaz.getValue();
                    }


                    // read viewmodel.getSelectedSoundChecks().getValue()[0..7]
                    viewmodelRadioForEditingNamaz6 = getFromArray(viewmodelRadioForEditingNamazGetValue, 6);
                    // Indexes 0 to 7 drive sound1 to sound8. A null or shorter array leaves the
                    // missing radios unchecked.
                    viewmodelRadioForEditingNamaz2 = getFromArray(viewmodelRadioForEditingNamazGetValue, 2);
                    viewmodelRadioForEditingNamaz1 = getFromArray(viewmodelRadioForEditingNamazGetValue, 1);
                    viewmodelRadioForEditingNamaz5 = getFromArray(viewmodelRadioForEditingNamazGetValue, 5);
                    viewmodelRadioForEditingNamaz4 = getFromArray(viewmodelRadioForEditingNamazGetValue, 4);
                    viewmodelRadioForEditingNamaz0 = getFromArray(viewmodelRadioForEditingNamazGetValue, 0);
                    viewmodelRadioForEditingNamaz7 = getFromArray(viewmodelRadioForEditingNamazGetValue, 7);
                    viewmodelRadioForEditingNamaz3 = getFromArray(viewmodelRadioForEditingNamazGetValue, 3);
            }


            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getDownloadableSounds()
                        viewmodelIsCanDownloadSound = viewmodel.getDownloadableSounds();
                    }
                    // Slot 2 holds the downloadable-sounds LiveData and is released the same way
                    // when the viewmodel is null.
                    updateLiveDataRegistration(2, viewmodelIsCanDownloadSound);


                    if (viewmodelIsCanDownloadSound != null) {
                        // read viewmodel.getDownloadableSounds().getValue()
                        viewmodelIsCanDownloadSoundGetValue = viewmodelIsCanDownloadSound.getValue();
                    }


                    // read viewmodel.getDownloadableSounds().getValue()[2..6]
                    viewmodelIsCanDownloadSound6 = getFromArray(viewmodelIsCanDownloadSoundGetValue, 6);
                    // As with the downloaded array, only indexes 2 to 6 are read; out-of-range or
                    // null gives false.
                    viewmodelIsCanDownloadSound2 = getFromArray(viewmodelIsCanDownloadSoundGetValue, 2);
                    viewmodelIsCanDownloadSound5 = getFromArray(viewmodelIsCanDownloadSoundGetValue, 5);
                    viewmodelIsCanDownloadSound4 = getFromArray(viewmodelIsCanDownloadSoundGetValue, 4);
                    viewmodelIsCanDownloadSound3 = getFromArray(viewmodelIsCanDownloadSoundGetValue, 3);
                // Branch bits again land only in the local copy, in ranges distinct from the
                // downloaded-sound bits.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelIsCanDownloadSound6) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelIsCanDownloadSound2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelIsCanDownloadSound5) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelIsCanDownloadSound4) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelIsCanDownloadSound3) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // canDownloadSound[i] ? View.VISIBLE : View.GONE
                    viewmodelIsCanDownloadSound6ViewVISIBLEViewGONE = ((viewmodelIsCanDownloadSound6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // Example: downloadable = {false, false, true, false, false, false, true}
                    // shows downloadSound3 and downloadSound7 and hides downloadSound4 to
                    // downloadSound6.
                    viewmodelIsCanDownloadSound4ViewVISIBLEViewGONE = ((viewmodelIsCanDownloadSound4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsCanDownloadSound5ViewVISIBLEViewGONE = ((viewmodelIsCanDownloadSound5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsCanDownloadSound2ViewVISIBLEViewGONE = ((viewmodelIsCanDownloadSound2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewmodelIsCanDownloadSound3ViewVISIBLEViewGONE = ((viewmodelIsCanDownloadSound3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Runs on a listener change or a full invalidation. The same listener object goes to
        // thirteen views: seven play buttons, five download buttons and sound8. A null listener is
        // passed on as is.
        if ((dirtyFlags & 0x28L) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound1, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound2, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound3, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound4, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound5, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound6, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.btnPlaySound7, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.downloadSound3, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.downloadSound4, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.downloadSound5, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.downloadSound6, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.downloadSound7, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.sound8, singleClickListener);
        }
        // Array index i drives btnPlaySound(i+1) and sound(i+1) for i = 2 to 6. btnPlaySound1,
        // btnPlaySound2, sound1, sound2 and sound8 keep their layout visibility and enabled state.
        if ((dirtyFlags & 0x31L) != 0) {

            this.btnPlaySound3.setVisibility(viewmodelIsSoundOnDevice2ViewVISIBLEViewGONE);
            this.btnPlaySound4.setVisibility(viewmodelIsSoundOnDevice3ViewVISIBLEViewGONE);
            this.btnPlaySound5.setVisibility(viewmodelIsSoundOnDevice4ViewVISIBLEViewGONE);
            this.btnPlaySound6.setVisibility(viewmodelIsSoundOnDevice5ViewVISIBLEViewGONE);
            this.btnPlaySound7.setVisibility(viewmodelIsSoundOnDevice6ViewVISIBLEViewGONE);
            this.sound3.setEnabled(viewmodelIsSoundOnDevice2);
            this.sound4.setEnabled(viewmodelIsSoundOnDevice3);
            this.sound5.setEnabled(viewmodelIsSoundOnDevice4);
            this.sound6.setEnabled(viewmodelIsSoundOnDevice5);
            this.sound7.setEnabled(viewmodelIsSoundOnDevice6);
        }
        // Downloadable index i drives downloadSound(i+1), covering downloadSound3 to
        // downloadSound7.
        if ((dirtyFlags & 0x34L) != 0) {

            this.downloadSound3.setVisibility(viewmodelIsCanDownloadSound2ViewVISIBLEViewGONE);
            this.downloadSound4.setVisibility(viewmodelIsCanDownloadSound3ViewVISIBLEViewGONE);
            this.downloadSound5.setVisibility(viewmodelIsCanDownloadSound4ViewVISIBLEViewGONE);
            this.downloadSound6.setVisibility(viewmodelIsCanDownloadSound5ViewVISIBLEViewGONE);
            this.downloadSound7.setVisibility(viewmodelIsCanDownloadSound6ViewVISIBLEViewGONE);
        }
        // The library adapter only calls setChecked when the state differs, so a rebind does not
        // re-fire change listeners on radios whose state is unchanged.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound1, viewmodelRadioForEditingNamaz0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound2, viewmodelRadioForEditingNamaz1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound3, viewmodelRadioForEditingNamaz2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound4, viewmodelRadioForEditingNamaz3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound5, viewmodelRadioForEditingNamaz4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound6, viewmodelRadioForEditingNamaz5);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound7, viewmodelRadioForEditingNamaz6);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sound8, viewmodelRadioForEditingNamaz7);
        }
    }
}
