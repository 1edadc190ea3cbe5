/*
 * Connects a theme-selection dialog layout to a MenuSettingsViewModel and a click listener. Three
 * radio buttons mirror a boolean array, and two buy buttons show price text and disappear once
 * their theme is bought. The Sahara and Serenity radio buttons are enabled only after purchase.
 * Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits, re-reads only the LiveData whose bits are
 * set, re-registers their observers and writes only the affected views. Every read and write of
 * mDirtyFlags happens under the instance lock, so bits set by setters and callbacks are not lost
 * while a rebind pass runs.
 */
package com.brarobex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class DialogSelectAppThemeBindingImpl extends DialogSelectAppThemeBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag, mapped to their slot in the bindings
        // array. The two progress bars take slots 6 and 7; the root is slot 0 and the five bound
        // controls are slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brarobex.R.id.saharaProgressBar, 6);
        sViewsWithIds.put(com.brarobex.R.id.seprenityProgressBar, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and fills an array of 8 slots (indices 0 to 7), which the private
     * constructor unpacks by index.
     */
    public DialogSelectAppThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogSelectAppThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots (0 to 6) that updateLiveDataRegistration and
        // onFieldChange index. Each cast expects the listed view type in that slot and fails with
        // ClassCastException otherwise.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        // Once the views have been mapped, the binding tags on them are no longer needed and are
        // cleared.
        this.buySahara.setTag(null);
        this.buySerenity.setTag(null);
        this.itemThemeDefault.setTag(null);
        this.itemThemeSahara.setTag(null);
        this.itemThemeSerenity.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-rebind bit, and every mask that executeBindings tests includes
                // it, so the next pass reads every LiveData and writes every view. Assigning
                // rather than OR-ing also replaces the all-ones start value.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or LiveData change until the next executeBindings zeroes
            // the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = singleClickListener, 2 = viewmodel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 2 route to the typed setters. Any other id returns false and changes nothing,
        // and a value of the wrong type throws ClassCastException at the cast.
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
        // Bit 0x80 is tested only by the listener block in executeBindings (mask 0x280). A new
        // listener therefore rewires the five click targets without re-reading the viewmodel.
        this.mSingleClickListener = singleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel) {
        // Bit 0x100 is in all six LiveData masks (0x301 through 0x340), so a new viewmodel, or
        // null, makes executeBindings re-read and re-register every LiveData. Example: dirty bits
        // 0x100 skip only the listener block, because 0x100 & 0x280 is 0.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and each case sets
        // bit 1 << slot. Slots 0 and 1 both read isSerenityBought, and slots 4 and 6 both read
        // isSaharaBought; within each pair, one slot feeds a visibility write and the other an
        // enabled write. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsSerenityBought((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsSerenityBought1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelThemeRadioButtons((androidx.lifecycle.LiveData<boolean[]>) object, fieldId);
            case 3 :
                return onChangeViewmodelSerenityPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelIsSaharaBought((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelSaharaPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelIsSaharaBought1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change id, marks the slot dirty. Returning true asks the
     * base class to schedule a rebind; the six sibling handlers below differ only in the bit they
     * set.
     */
    private boolean onChangeViewmodelIsSerenityBought(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsSerenityBought, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSerenityBought1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsSerenityBought1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelThemeRadioButtons(androidx.lifecycle.LiveData<boolean[]> ViewmodelThemeRadioButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSerenityPrice(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSerenityPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSaharaBought(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsSaharaBought, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSaharaPrice(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSaharaPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSaharaBought1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsSaharaBought1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. Changes that arrive during this pass set
        // fresh bits in the field and are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null viewmodel or null LiveData: unboxed flags are false, visibilities
        // are 0 (View.VISIBLE), and strings and arrays are null.
        java.lang.Boolean viewmodelIsSerenityBoughtGet = false;
        int viewmodelIsSerenityBoughtGetViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewmodelIsSerenityBoughtGet1 = false;
        boolean viewmodelThemeRadioButtonsGetFromArray1 = false;
        boolean viewmodelThemeRadioButtonsGetFromArray2 = false;
        java.lang.String viewmodelSerenityPriceGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsSerenityBought = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsSerenityBought1 = null;
        java.lang.Boolean viewmodelIsSaharaBoughtGet = false;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSerenityPrice = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSaharaPrice = null;
        androidx.lifecycle.LiveData<boolean[]> viewmodelThemeRadioButtons = null;
        boolean[] viewmodelThemeRadioButtonsGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsSaharaBought = null;
        // The listener and viewmodel are read once from the fields, so every block in this pass
        // uses the same values.
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        int viewmodelIsSaharaBoughtGetViewGONEViewVISIBLE = 0;
        java.lang.String viewmodelSaharaPriceGet = null;
        boolean viewmodelThemeRadioButtonsGetFromArray0 = false;
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsSaharaBought1 = null;
        java.lang.Boolean viewmodelIsSaharaBoughtGet1 = false;

        // 0x37f covers the seven LiveData bits, the viewmodel bit 0x100 and the full-rebind bit
        // 0x200, but not the listener bit 0x80. A change to the listener alone therefore skips all
        // viewmodel reads.
        if ((dirtyFlags & 0x37fL) != 0) {


            // Each sub-block runs when its own LiveData bit, the viewmodel bit or the full-rebind
            // bit is set, for example 0x301 = 0x200 | 0x100 | 0x1.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isSerenityBought
                        viewmodelIsSerenityBought = viewmodel.isSerenityBought();
                    }
                    // Points slot 0 at the current LiveData before reading it, or drops the slot's
                    // observer when it is null, so that later changes reach onFieldChange with
                    // localFieldId 0.
                    updateLiveDataRegistration(0, viewmodelIsSerenityBought);


                    // A null LiveData or null value unboxes to false, which keeps buySerenity
                    // VISIBLE; a true value makes it GONE.
                    if (viewmodelIsSerenityBought != null) {
                        // read viewmodel.isSerenityBought.getValue()
                        viewmodelIsSerenityBoughtGet = viewmodelIsSerenityBought.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSerenityBought.getValue())
                    viewmodelIsSerenityBoughtGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsSerenityBoughtGet);
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewmodelIsSerenityBoughtGet1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSerenityBought.getValue()) ? View.GONE : View.VISIBLE
                    viewmodelIsSerenityBoughtGetViewGONEViewVISIBLE = ((viewmodelIsSerenityBoughtGet1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Slot 1 reads isSerenityBought a second time, for the enabled state of
            // itemThemeSerenity. The two locals swap roles here: the boxed value goes into ...Get1
            // and the unboxed one into ...Get.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isSerenityBought
                        viewmodelIsSerenityBought1 = viewmodel.isSerenityBought();
                    }
                    updateLiveDataRegistration(1, viewmodelIsSerenityBought1);


                    if (viewmodelIsSerenityBought1 != null) {
                        // read viewmodel.isSerenityBought.getValue()
                        viewmodelIsSerenityBoughtGet1 = viewmodelIsSerenityBought1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSerenityBought.getValue())
                    viewmodelIsSerenityBoughtGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsSerenityBoughtGet1);
            }
            // getFromArray returns false for a null array or an index past its end, so a missing
            // or short array leaves those radio buttons unchecked. Example: {false, true, false}
            // checks only index 1.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getThemeRadioButtons()
                        viewmodelThemeRadioButtons = viewmodel.getThemeRadioButtons();
                    }
                    updateLiveDataRegistration(2, viewmodelThemeRadioButtons);


                    if (viewmodelThemeRadioButtons != null) {
                        // read viewmodel.getThemeRadioButtons().getValue()
                        viewmodelThemeRadioButtonsGet = viewmodelThemeRadioButtons.getValue();
                    }


                    // read viewmodel.getThemeRadioButtons().getValue()[1]
                    viewmodelThemeRadioButtonsGetFromArray1 = getFromArray(viewmodelThemeRadioButtonsGet, 1);


                    // read viewmodel.getThemeRadioButtons().getValue()[2]
                    viewmodelThemeRadioButtonsGetFromArray2 = getFromArray(viewmodelThemeRadioButtonsGet, 2);


                    // read viewmodel.getThemeRadioButtons().getValue()[0]
                    viewmodelThemeRadioButtonsGetFromArray0 = getFromArray(viewmodelThemeRadioButtonsGet, 0);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getSerenityPrice()
                        viewmodelSerenityPrice = viewmodel.getSerenityPrice();
                    }
                    updateLiveDataRegistration(3, viewmodelSerenityPrice);


                    if (viewmodelSerenityPrice != null) {
                        // read viewmodel.getSerenityPrice().getValue()
                        viewmodelSerenityPriceGet = viewmodelSerenityPrice.getValue();
                    }
            }
            // Uses the same rule as the Serenity button, on slot 4: true hides buySahara (GONE),
            // while false or null keeps it VISIBLE.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isSaharaBought
                        viewmodelIsSaharaBought = viewmodel.isSaharaBought();
                    }
                    updateLiveDataRegistration(4, viewmodelIsSaharaBought);


                    if (viewmodelIsSaharaBought != null) {
                        // read viewmodel.isSaharaBought.getValue()
                        viewmodelIsSaharaBoughtGet = viewmodelIsSaharaBought.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSaharaBought.getValue())
                    viewmodelIsSaharaBoughtGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsSaharaBoughtGet);
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewmodelIsSaharaBoughtGet1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSaharaBought.getValue()) ? View.GONE : View.VISIBLE
                    viewmodelIsSaharaBoughtGetViewGONEViewVISIBLE = ((viewmodelIsSaharaBoughtGet1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getSaharaPrice()
                        viewmodelSaharaPrice = viewmodel.getSaharaPrice();
                    }
                    updateLiveDataRegistration(5, viewmodelSaharaPrice);


                    if (viewmodelSaharaPrice != null) {
                        // read viewmodel.getSaharaPrice().getValue()
                        viewmodelSaharaPriceGet = viewmodelSaharaPrice.getValue();
                    }
            }
            // Slot 6 reads isSaharaBought again, for the enabled state of itemThemeSahara, and is
            // registered separately from slot 4.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isSaharaBought
                        viewmodelIsSaharaBought1 = viewmodel.isSaharaBought();
                    }
                    updateLiveDataRegistration(6, viewmodelIsSaharaBought1);


                    if (viewmodelIsSaharaBought1 != null) {
                        // read viewmodel.isSaharaBought.getValue()
                        viewmodelIsSaharaBoughtGet1 = viewmodelIsSaharaBought1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isSaharaBought.getValue())
                    viewmodelIsSaharaBoughtGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsSaharaBoughtGet1);
            }
        }
        // The write phase tests the same masks as the read blocks. Each view is touched only when
        // its own source, the viewmodel bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buySahara, viewmodelSaharaPriceGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.buySahara.setVisibility(viewmodelIsSaharaBoughtGetViewGONEViewVISIBLE);
        }
        // All five clickable controls receive the same listener whenever bit 0x80 or 0x200 is set.
        if ((dirtyFlags & 0x280L) != 0) {

            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.buySahara, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.buySerenity, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.itemThemeDefault, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.itemThemeSahara, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.itemThemeSerenity, singleClickListener);
        }
        // The price string is passed through unchanged; a null price gives buySerenity null text.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buySerenity, viewmodelSerenityPriceGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.buySerenity.setVisibility(viewmodelIsSerenityBoughtGetViewGONEViewVISIBLE);
        }
        // Array index 0 drives the default theme button, index 1 Sahara and index 2 Serenity.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemThemeDefault, viewmodelThemeRadioButtonsGetFromArray0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemThemeSahara, viewmodelThemeRadioButtonsGetFromArray1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemThemeSerenity, viewmodelThemeRadioButtonsGetFromArray2);
        }
        // itemThemeSahara is enabled only when isSaharaBought holds true; a null value unboxes to
        // false and disables it.
        if ((dirtyFlags & 0x340L) != 0) {

            this.itemThemeSahara.setEnabled(viewmodelIsSaharaBoughtGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Same rule for itemThemeSerenity, using the value read through slot 1.
            this.itemThemeSerenity.setEnabled(viewmodelIsSerenityBoughtGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.isSerenityBought
        flag 1 (0x2L): viewmodel.isSerenityBought
        flag 2 (0x4L): viewmodel.themeRadioButtons
        flag 3 (0x8L): viewmodel.serenityPrice
        flag 4 (0x10L): viewmodel.isSaharaBought
        flag 5 (0x20L): viewmodel.saharaPrice
        flag 6 (0x40L): viewmodel.isSaharaBought
        flag 7 (0x80L): singleClickListener
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewmodel.isSaharaBought is false
        flag 11 (0x800L): viewmodel.isSaharaBought is true
        flag 12 (0x1000L): viewmodel.isSerenityBought is false
        flag 13 (0x2000L): viewmodel.isSerenityBought is true
    flag mapping end*/
}
