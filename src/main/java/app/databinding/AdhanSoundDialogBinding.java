/*
 * Declares the binding base for the adhan sound dialog layout. It holds typed references to ten
 * text views and two dividers, plus a click handler and a settings view model that a concrete
 * subclass stores and applies. Callers get an instance from inflate, then pass the handler and
 * view model through the two abstract setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.brarobex.page.menusettings.MenuSettingsViewModel;

import click.ClickDebouncer;

public abstract class AdhanSoundDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textThree;
    @NonNull
    public final AppCompatTextView textFour;
    @NonNull
    public final AppCompatTextView textFive;
    @NonNull
    public final AppCompatTextView textSix;
    @NonNull
    public final AppCompatTextView textSeven;
    @NonNull
    public final AppCompatTextView textEight;
    @NonNull
    public final AppCompatTextView textNine;
    @NonNull
    public final AppCompatTextView textTen;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    /**
     * Read by the concrete subclass when it binds. Being protected, it is reachable only from
     * subclasses and from this package.
     */
    protected ClickDebouncer settingsHandler;
    protected MenuSettingsViewModel viewModel;

    /**
     * The views arrive already located by the subclass. localFieldCount goes on to the base class,
     * which sizes its table of observed fields from it.
     */
    protected AdhanSoundDialogBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView textOne
        , AppCompatTextView textTwo
        , AppCompatTextView textThree
        , AppCompatTextView textFour
        , AppCompatTextView textFive
        , AppCompatTextView textSix
        , AppCompatTextView textSeven
        , AppCompatTextView textEight
        , AppCompatTextView textNine
        , AppCompatTextView textTen
        , View dividerOne
        , View dividerTwo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    public abstract void setSettingsHandler(@Nullable ClickDebouncer settingsHandler);

    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    @NonNull
    public static AdhanSoundDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component from DataBindingUtil, which is null
        // unless one was installed.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdhanSoundDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflateInternal(inflater, com.brarobex.R.layout.dialog_settings_adhan_sound, null, false, component);
    }
}
