/*
 * Declares the binding base for the app theme dialog. It holds typed references to three theme
 * radio buttons, two image views and two progress bars, plus a click handler and a settings view
 * model kept for the concrete subclass. A caller inflates it, then supplies the handler and view
 * model through the abstract setters, which the subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.brarobex.page.menusettings.MenuSettingsViewModel;

import click.ClickDebouncer;

public abstract class ThemeDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialRadioButton firstRadioButton;
    @NonNull
    public final MaterialRadioButton secondRadioButton;
    @NonNull
    public final MaterialRadioButton thirdRadioButton;
    @NonNull
    public final AppCompatImageView firstImageButton;
    @NonNull
    public final AppCompatImageView secondImageButton;
    @NonNull
    public final ProgressBar firstProgressBar;
    @NonNull
    public final ProgressBar secondProgressBar;
    protected ClickDebouncer settingsHandler;
    protected MenuSettingsViewModel viewModel;

    /**
     * The views come already located by the subclass. localFieldCount goes to the base class,
     * which sizes its table of observed fields from it.
     */
    protected ThemeDialogBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialRadioButton firstRadioButton
        , MaterialRadioButton secondRadioButton
        , MaterialRadioButton thirdRadioButton
        , AppCompatImageView firstImageButton
        , AppCompatImageView secondImageButton
        , ProgressBar firstProgressBar
        , ProgressBar secondProgressBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
    }

    public abstract void setSettingsHandler(@Nullable ClickDebouncer settingsHandler);

    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    @NonNull
    public static ThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component, which is null unless the app
        // installed one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, leaving the caller to add getRoot() to a
        // container.
        return inflateInternal(inflater, com.brarobex.R.layout.dialog_select_app_theme, null, false, component);
    }
}
