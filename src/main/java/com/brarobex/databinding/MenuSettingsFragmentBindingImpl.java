/*
 * Binds the menu-settings layout's thirty views to a MenuSettingsViewModel and an
 * OnSingleClickListener, and refreshes only the parts whose inputs changed. Setting either
 * variable, a change in one of eight observed LiveData sources, or invalidateAll sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits, re-reads
 * and re-registers each affected LiveData, then pushes texts, visibilities, seek-bar progress and
 * click listeners to the views. mDirtyFlags is the one piece of state shared by the setters, the
 * change callbacks and executeBindings, and every access to it is synchronized on this. Bits 0x1
 * to 0x80 stand for LiveData slots 0 to 7, 0x100 for the listener, 0x200 for the viewmodel and
 * 0x400 for a full refresh.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarobex.R;

/**
 * Fills the view fields declared by MenuSettingsFragmentBinding and holds the update logic that
 * keeps them in step with the two bound variables.
 */
public class MenuSettingsFragmentBindingImpl extends MenuSettingsFragmentBinding  {

    /**
     * Stays null because this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; only slots 25 to 29 are listed, so those
     * five views are located by their id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.footer_timetable_report, 25);
        sViewsWithIds.put(R.id.image_view, 26);
        sViewsWithIds.put(R.id.title_calculation_method, 27);
        sViewsWithIds.put(R.id.close_btn_calc_summary, 28);
        sViewsWithIds.put(R.id.settings_viewstub, 29);
    }

    /**
     * mapBindings walks the view tree under root and returns an Object[30], one slot per view with
     * indices 0 to 29, which the private constructor then unpacks.
     */
    public MenuSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type and hands it to the superclass, with 8 as the number of
     * observed LiveData slots, matching cases 0 to 7 in onFieldChange; slot 29 is wrapped in a
     * ViewStubProxy because the stub's content does not exist until it is inflated.
     */
    private MenuSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.brarobex.view.custom.DraggableScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[29])
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            );
        // Each located view has its tag reset to null now that mapBindings has used it to fill the
        // bindings array.
        this.calculationMethodInfo.setTag(null);
        this.divider2.setTag(null);
        this.headerTimeCalculation.setTag(null);
        this.menuAdhanSound.setTag(null);
        this.menuAdhanVolume.setTag(null);
        this.menuAdhanVolumePercent.setTag(null);
        this.menuAdhanVolumeSlider.setTag(null);
        this.menuAsrCalculationMethod.setTag(null);
        this.menuCalculationMethod.setTag(null);
        this.menuContactUs.setTag(null);
        this.menuHadithOfTheDay.setTag(null);
        this.menuHighLatitudeAdjustments.setTag(null);
        this.menuInAppPurchases.setTag(null);
        this.menuMonthlyTimetable.setTag(null);
        this.menuMosquesNearby.setTag(null);
        this.menuQuranOnline.setTag(null);
        this.menuRateApp.setTag(null);
        this.menuSettings.setTag(null);
        this.menuSettingsScrollview.setTag(null);
        this.menuUpdateTimetable.setTag(null);
        this.menuWhiteList.setTag(null);
        this.settingsBackBtn.setTag(null);
        // Links the stub proxy to this binding, so a binding created when the stub inflates
        // belongs to this one; executeBindings runs it at the end of each pass.
        this.settingsViewstub.setContainingBinding(this);
        this.summaryAsrCalculationMethod.setTag(null);
        this.summaryCalculationMethod.setTag(null);
        this.summaryHighLatitudeAdjustments.setTag(null);
        // Marks root with this binding so the binding can be found again from the root view.
        setRootTag(root);
        // Must come last in the constructor: it replaces the all-ones starting value of
        // mDirtyFlags with 0x400 and asks for the first rebind, so every block in executeBindings
        // runs once with all views assigned.
        invalidateAll();
    }

    /**
     * Assigns 0x400 instead of OR-ing it in. Any pending bits can be dropped because 0x400 is part
     * of every mask executeBindings checks (0x6ff, 0x601 to 0x680 and 0x500), so the next pass
     * recomputes everything anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; the bits are cleared only at the start of
     * executeBindings, so this stays true until that pass begins.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 1 goes to the click listener and 2 to the viewmodel. An object of the
     * wrong type fails with a ClassCastException at the cast. Any other id returns false, so the
     * caller learns that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
     * Sets bit 0x100. Only the 0x500 block in executeBindings reads the listener, so swapping it
     * re-attaches it to the sixteen clickable views and leaves every LiveData read untouched.
     */
    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x200. That bit is in every LiveData mask (0x601 to 0x680) but not in 0x500, so a
     * new viewmodel makes the next pass re-read and re-register all eight LiveData sources, while
     * the click listeners stay as they are.
     */
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
     * so each case must stay paired with the registration that uses the same number; an unknown
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsIAPAvailable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelAdhanVolume((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelAsrCalculationMethodSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelCalculationMethodSummary((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelIsCalculationEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelAddToWhiteListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelAdhanVolumeChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewmodelHighLatitudeAdjustmentsSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets bit 1 << slot, for example slot 0 gives 0x1 and slot 3 gives 0x8. Only
     * fieldId 0, a change of the LiveData value itself, counts, and true reports the change as
     * relevant.
     */
    private boolean onChangeViewmodelIsIAPAvailable(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelIsIAPAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAdhanVolume(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelAdhanVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAsrCalculationMethodSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAsrCalculationMethodSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCalculationMethodSummary(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewmodelCalculationMethodSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsCalculationEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelIsCalculationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAddToWhiteListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelAddToWhiteListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 observes the same getAdhanVolume() source as slot 1, so one volume change sets both
     * 0x2 (seek bar) and 0x40 (percent text).
     */
    private boolean onChangeViewmodelAdhanVolumeChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelAdhanVolumeChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelHighLatitudeAdjustmentsSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelHighLatitudeAdjustmentsSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside one synchronized block. A change that arrives during
     * the pass then sets fresh bits for a later pass instead of being wiped out when the pass
     * ends.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener and viewmodel are read once into locals, so the whole pass works with one
        // consistent pair even if a setter runs meanwhile.
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        // These defaults are what the views receive when the viewmodel or a LiveData is null: null
        // strings, 0 for integers and false for booleans.
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelIsIAPAvailable = null;
        int viewmodelIsIAPAvailableValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelAdhanVolume = null;
        int viewmodelAdhanVolumeValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAsrCalculationMethodSummary1 = null;
        java.lang.String viewmodelAsrCalculationMethodSummary = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewmodelCalculationMethodSummary = null;
        java.lang.String viewmodelCalculationMethodSummaryValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIsCalculationEnabled = null;
        boolean viewmodelIsCalculationEnabledValue = false;
        int viewmodelIsCalculationEnabledViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelAddToWhiteListVisible = null;
        boolean viewmodelAddToWhiteListVisibleValue = false;
        int viewmodelAddToWhiteListVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelAdhanVolumeChanged = null;
        java.lang.Integer viewmodelAdhanVolumeChangedValue = null;
        java.lang.String viewmodelAdhanVolumeChangedPercentage = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelHighLatitudeAdjustmentsSummary1 = null;
        java.lang.String viewmodelHighLatitudeAdjustmentsSummary2 = null;

        // 0x6ff is 0x400 | 0x200 | 0xff, so a pass triggered only by a new listener (0x100) skips
        // all LiveData reads.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // Each block's mask is its own slot bit plus 0x200 and 0x400. For example, 0x601 runs
            // when slot 0's value changed, the viewmodel was replaced, or a full refresh was
            // requested.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getProVisibility()
                    viewmodelIsIAPAvailable = viewmodel.getProVisibility();
                }
                // Registration happens even when viewmodel is null, so slot 0 always follows
                // whatever LiveData the current viewmodel supplies, or nothing at all.
                updateLiveDataRegistration(0, viewmodelIsIAPAvailable);
                // read ViewModel.isIAPAvailable().getValue()
                viewmodelIsIAPAvailableValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsIAPAvailable != null ? viewmodelIsIAPAvailable.getValue() : null);
            }
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getAdhanVolume()
                    viewmodelAdhanVolume = viewmodel.getAdhanVolume();
                }
                // Slot 1 feeds only the seek bar; a null source or value yields progress 0.
                updateLiveDataRegistration(1, viewmodelAdhanVolume);

                    // read ViewModel.getAdhanVolume().getValue()
                    viewmodelAdhanVolumeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAdhanVolume != null ? viewmodelAdhanVolume.getValue() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getAsrMethodName()
                    viewmodelAsrCalculationMethodSummary1 = viewmodel.getAsrMethodName();
                }
                // With no LiveData or no value, the string stays null and the summary text is set
                // to null.
                updateLiveDataRegistration(2, viewmodelAsrCalculationMethodSummary1);

                if (viewmodelAsrCalculationMethodSummary1 != null) {
                    // read ViewModel.getAsrCalculationMethodSummary().getValue()
                    viewmodelAsrCalculationMethodSummary = viewmodelAsrCalculationMethodSummary1.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getCalcMethodLabel()
                    viewmodelCalculationMethodSummary = viewmodel.getCalcMethodLabel();
                }
                // Registered under slot 3, so a later value change reaches
                // onChangeViewmodelCalculationMethodSummary and sets 0x8.
                updateLiveDataRegistration(3, viewmodelCalculationMethodSummary);

                if (viewmodelCalculationMethodSummary != null) {
                    // read ViewModel.getCalculationMethodSummary().getValue()
                    viewmodelCalculationMethodSummaryValue = viewmodelCalculationMethodSummary.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getShowCalculationHeader()
                    viewmodelIsCalculationEnabled = viewmodel.getShowCalculationHeader();
                }
                // A null source or value unboxes to false, which hides the whole calculation
                // section below.
                updateLiveDataRegistration(4, viewmodelIsCalculationEnabled);

                    // read ViewModel.isCalculationEnabled().getValue()
                    viewmodelIsCalculationEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsCalculationEnabled != null ? viewmodelIsCalculationEnabled.getValue() : null);
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewmodelIsCalculationEnabledValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read ViewModel.isCalculationEnabled().getValue() ? View.VISIBLE : View.GONE
                viewmodelIsCalculationEnabledViewVISIBLEViewGONE = ((viewmodelIsCalculationEnabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x620L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getBatteryWarning()
                    viewmodelAddToWhiteListVisible = viewmodel.getBatteryWarning();
                }
                // Slot 5 drives only menuWhiteList; a missing value unboxes to false and hides it.
                updateLiveDataRegistration(5, viewmodelAddToWhiteListVisible);

                    // read ViewModel.getAddToWhiteListVisible().getValue()
                    viewmodelAddToWhiteListVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAddToWhiteListVisible != null ? viewmodelAddToWhiteListVisible.getValue() : null);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewmodelAddToWhiteListVisibleValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read ViewModel.getAddToWhiteListVisible().getValue() ? View.VISIBLE : View.GONE
                viewmodelAddToWhiteListVisibleViewVISIBLEViewGONE = ((viewmodelAddToWhiteListVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getAdhanVolume()
                    viewmodelAdhanVolumeChanged = viewmodel.getAdhanVolume();
                }
                // The same LiveData from getAdhanVolume() is registered a second time here under
                // slot 6, separate from slot 1's registration.
                updateLiveDataRegistration(6, viewmodelAdhanVolumeChanged);

                    // read ViewModel.getAdhanVolumeChanged().getValue()
                    viewmodelAdhanVolumeChangedValue = viewmodelAdhanVolumeChanged != null ? viewmodelAdhanVolumeChanged.getValue() : null;


                    // read (ViewModel.getAdhanVolumeChanged().getValue()) + ("%")
                    viewmodelAdhanVolumeChangedPercentage = java.lang.String.valueOf(viewmodelAdhanVolumeChangedValue) + "%";
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getAdjustingMethodName()
                    viewmodelHighLatitudeAdjustmentsSummary1 = viewmodel.getAdjustingMethodName();
                }
                // Slot 7 supplies the high-latitude summary text; a null source leaves the text
                // null.
                updateLiveDataRegistration(7, viewmodelHighLatitudeAdjustmentsSummary1);

                if (viewmodelHighLatitudeAdjustmentsSummary1 != null) {
                    // read ViewModel.getHighLatitudeAdjustmentsSummary().getValue()
                    viewmodelHighLatitudeAdjustmentsSummary2 = viewmodelHighLatitudeAdjustmentsSummary1.getValue();
                }
            }
        }
        // The calculation section's visibility is applied as a group, so all eight views appear or
        // vanish together.
        if ((dirtyFlags & 0x610L) != 0) {

            this.calculationMethodInfo.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.divider2.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.headerTimeCalculation.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.menuAsrCalculationMethod.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.menuCalculationMethod.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.menuHighLatitudeAdjustments.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.summaryAsrCalculationMethod.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
            this.summaryHighLatitudeAdjustments.setVisibility(viewmodelIsCalculationEnabledViewVISIBLEViewGONE);
        }
        // 0x500 is 0x400 | 0x100: listeners are re-attached on a full refresh or a listener
        // change, but not when only the viewmodel changes; a null listener is passed on as-is.
        if ((dirtyFlags & 0x500L) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuAdhanSound, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuAdhanVolume, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuAsrCalculationMethod, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuCalculationMethod, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuContactUs, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuHadithOfTheDay, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuHighLatitudeAdjustments, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuInAppPurchases, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuMonthlyTimetable, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuMosquesNearby, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuQuranOnline, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuRateApp, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuSettings, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuUpdateTimetable, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuWhiteList, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.settingsBackBtn, singleClickListener);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Runs under 0x640, the slot 6 mask, so the percent text follows slot 6 and not slot
            // 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuAdhanVolumePercent, viewmodelAdhanVolumeChangedPercentage);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Runs under 0x602, the slot 1 mask, so the seek bar follows slot 1.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.menuAdhanVolumeSlider, viewmodelAdhanVolumeValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The Integer from slot 0 is used directly as the visibility code, for example 0 is
            // View.VISIBLE and 8 is View.GONE.
            this.menuInAppPurchases.setVisibility(viewmodelIsIAPAvailableValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.menuWhiteList.setVisibility(viewmodelAddToWhiteListVisibleViewVISIBLEViewGONE);
        }
        // Each text update runs only under its own slot's mask, so changing one summary leaves the
        // other two untouched.
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryAsrCalculationMethod, viewmodelAsrCalculationMethodSummary);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryCalculationMethod, viewmodelCalculationMethodSummaryValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryHighLatitudeAdjustments, viewmodelHighLatitudeAdjustmentsSummary2);
        }
        // The stub has no binding until it is inflated, so this step is skipped until then; after
        // that, its bindings run in the same pass as this one.
        if (settingsViewstub.getBinding() != null) {
            executeBindingsOn(settingsViewstub.getBinding());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
