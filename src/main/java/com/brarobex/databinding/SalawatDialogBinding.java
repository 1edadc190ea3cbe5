/*
 * Declares the view fields and factory methods for the salawat_dialog layout, with a
 * MenuSettingsViewModel as its one bindable variable. The inflate overloads build
 * R.layout.salawat_dialog through ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewmodel is left to a subclass, and getViewmodel
 * returns the protected field that the subclass assigns.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

public abstract class SalawatDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView appCompatTextView;
    @NonNull
    public final View divider;
    @NonNull
    public final NumberPicker intervalPicker;
    @NonNull
    public final AppBarLayout salawatAppbarLayout;
    @NonNull
    public final SwitchMaterial salawatFridaysSwitch;
    @NonNull
    public final MaterialCardView salawatIntervalCard;
    @NonNull
    public final RangeBar salawatPeriodRangebar;
    @NonNull
    public final AppCompatTextView salawatPeriodTextview;
    @NonNull
    public final ConstraintLayout salawatRoot;
    @NonNull
    public final AppCompatTextView salawatSubtext;
    @NonNull
    public final Toolbar salawatToolbar;
    /**
     * Only a subclass writes this, through setViewmodel; getViewmodel returns null until then.
     */
    @Bindable
    protected MenuSettingsViewModel mViewmodel;

    /**
     * Stores the view references the subclass passes in once it has located them; _localFieldCount
     * tells ViewDataBinding how many observed slots to reserve.
     */
    protected SalawatDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView appCompatTextView, View divider, NumberPicker intervalPicker,
        AppBarLayout salawatAppbarLayout, SwitchMaterial salawatFridaysSwitch,
        MaterialCardView salawatIntervalCard, RangeBar salawatPeriodRangebar,
        AppCompatTextView salawatPeriodTextview, ConstraintLayout salawatRoot,
        AppCompatTextView salawatSubtext, Toolbar salawatToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatTextView = appCompatTextView;
        this.divider = divider;
        this.intervalPicker = intervalPicker;
        this.salawatAppbarLayout = salawatAppbarLayout;
        this.salawatFridaysSwitch = salawatFridaysSwitch;
        this.salawatIntervalCard = salawatIntervalCard;
        this.salawatPeriodRangebar = salawatPeriodRangebar;
        this.salawatPeriodTextview = salawatPeriodTextview;
        this.salawatRoot = salawatRoot;
        this.salawatSubtext = salawatSubtext;
        this.salawatToolbar = salawatToolbar;
    }

    public abstract void setViewmodel(@Nullable MenuSettingsViewModel Viewmodel);

    @Nullable
    public MenuSettingsViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SalawatDialogBinding>inflateInternal(inflater, R.layout.salawat_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is created unattached, matching the null root and false
        // attachToRoot used at the call below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SalawatDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the caller must add the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<SalawatDialogBinding>inflateInternal(inflater, R.layout.salawat_dialog, null, false, component);
    }
    @NonNull
    public static SalawatDialogBinding bind(@NonNull View view) {
        // The view must come from R.layout.salawat_dialog, since that layout id is what the
        // binding lookup below is given.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SalawatDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (SalawatDialogBinding) bind(component, view, R.layout.salawat_dialog);
    }
}
