package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.PlayerButton;
import click.ClickDebouncer;

/**
 * Holds the views of the adhan sound picker layout and the two variables bound into them. The
 * views are ten radio buttons, nine play buttons, five image buttons and five progress bars, each
 * final and set once.
 */
public abstract class SelectAdhanSoundBinding extends ViewDataBinding {
    @NonNull
    public final MaterialRadioButton adhanRadioButton1;

    @NonNull
    public final MaterialRadioButton adhanRadioButton2;

    @NonNull
    public final MaterialRadioButton adhanRadioButton3;

    @NonNull
    public final MaterialRadioButton adhanRadioButton4;

    @NonNull
    public final MaterialRadioButton adhanRadioButton5;

    @NonNull
    public final MaterialRadioButton adhanRadioButton6;

    @NonNull
    public final MaterialRadioButton adhanRadioButton7;

    @NonNull
    public final MaterialRadioButton adhanRadioButton8;

    @NonNull
    public final MaterialRadioButton adhanRadioButton9;

    @NonNull
    public final PlayerButton adhanPlayButton1;

    @NonNull
    public final PlayerButton adhanPlayButton2;

    @NonNull
    public final PlayerButton adhanPlayButton3;

    @NonNull
    public final PlayerButton adhanPlayButton4;

    @NonNull
    public final PlayerButton adhanPlayButton5;

    @NonNull
    public final PlayerButton adhanPlayButton6;

    @NonNull
    public final PlayerButton adhanPlayButton7;

    @NonNull
    public final PlayerButton adhanPlayButton8;

    @NonNull
    public final PlayerButton adhanPlayButton9;

    @NonNull
    public final MaterialRadioButton adhanRadioButton10;

    @NonNull
    public final AppCompatImageButton adhanImageButton1;

    @NonNull
    public final AppCompatImageButton adhanImageButton2;

    @NonNull
    public final AppCompatImageButton adhanImageButton3;

    @NonNull
    public final AppCompatImageButton adhanImageButton4;

    @NonNull
    public final AppCompatImageButton adhanImageButton5;

    @NonNull
    public final ProgressBar adhanProgressBar1;

    @NonNull
    public final ProgressBar adhanProgressBar2;

    @NonNull
    public final ProgressBar adhanProgressBar3;

    @NonNull
    public final ProgressBar adhanProgressBar4;

    @NonNull
    public final ProgressBar adhanProgressBar5;

    /**
     * Click handler variable; set through setSound and may be null.
     */
    protected ClickDebouncer adhanSound;

    /**
     * Set through setViewModel; may be null.
     */
    protected MenuSettingsViewModel viewModel;

    /**
     * Arguments are positional and many share a type, so the subclass must pass the views in
     * exactly this order. Swapping two radio buttons or two progress bars still compiles but binds
     * the wrong view. adhanRadioButton10 comes after the ninth play button, not after the ninth
     * radio button.
     */
    protected SelectAdhanSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaterialRadioButton adhanRadioButton1, MaterialRadioButton adhanRadioButton2,
                                      MaterialRadioButton adhanRadioButton3, MaterialRadioButton adhanRadioButton4,
                                      MaterialRadioButton adhanRadioButton5, MaterialRadioButton adhanRadioButton6,
                                      MaterialRadioButton adhanRadioButton7, MaterialRadioButton adhanRadioButton8,
                                      MaterialRadioButton adhanRadioButton9, PlayerButton adhanPlayButton1,
                                      PlayerButton adhanPlayButton2, PlayerButton adhanPlayButton3,
                                      PlayerButton adhanPlayButton4, PlayerButton adhanPlayButton5,
                                      PlayerButton adhanPlayButton6, PlayerButton adhanPlayButton7,
                                      PlayerButton adhanPlayButton8, PlayerButton adhanPlayButton9,
                                      MaterialRadioButton adhanRadioButton10, AppCompatImageButton adhanImageButton1,
                                      AppCompatImageButton adhanImageButton2, AppCompatImageButton adhanImageButton3,
                                      AppCompatImageButton adhanImageButton4, AppCompatImageButton adhanImageButton5,
                                      ProgressBar adhanProgressBar1, ProgressBar adhanProgressBar2,
                                      ProgressBar adhanProgressBar3, ProgressBar adhanProgressBar4,
                                      ProgressBar adhanProgressBar5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adhanRadioButton1 = adhanRadioButton1;
        this.adhanRadioButton2 = adhanRadioButton2;
        this.adhanRadioButton3 = adhanRadioButton3;
        this.adhanRadioButton4 = adhanRadioButton4;
        this.adhanRadioButton5 = adhanRadioButton5;
        this.adhanRadioButton6 = adhanRadioButton6;
        this.adhanRadioButton7 = adhanRadioButton7;
        this.adhanRadioButton8 = adhanRadioButton8;
        this.adhanRadioButton9 = adhanRadioButton9;
        this.adhanPlayButton1 = adhanPlayButton1;
        this.adhanPlayButton2 = adhanPlayButton2;
        this.adhanPlayButton3 = adhanPlayButton3;
        this.adhanPlayButton4 = adhanPlayButton4;
        this.adhanPlayButton5 = adhanPlayButton5;
        this.adhanPlayButton6 = adhanPlayButton6;
        this.adhanPlayButton7 = adhanPlayButton7;
        this.adhanPlayButton8 = adhanPlayButton8;
        this.adhanPlayButton9 = adhanPlayButton9;
        this.adhanRadioButton10 = adhanRadioButton10;
        this.adhanImageButton1 = adhanImageButton1;
        this.adhanImageButton2 = adhanImageButton2;
        this.adhanImageButton3 = adhanImageButton3;
        this.adhanImageButton4 = adhanImageButton4;
        this.adhanImageButton5 = adhanImageButton5;
        this.adhanProgressBar1 = adhanProgressBar1;
        this.adhanProgressBar2 = adhanProgressBar2;
        this.adhanProgressBar3 = adhanProgressBar3;
        this.adhanProgressBar4 = adhanProgressBar4;
        this.adhanProgressBar5 = adhanProgressBar5;
    }

    /**
     * Implementations store the handler and schedule a rebind; null is accepted.
     */
    public abstract void setSound(@Nullable ClickDebouncer adhanSound);

    /**
     * Same contract as setSound, applied to the view model.
     */
    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    @NonNull
    public static SelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component; this is the usual entry point.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent with attach false gives an unattached root, which the caller must add to
        // its container.
        return ViewDataBinding.inflateInternal(inflater, com.brarobex.R.layout.dialog_select_adhan_sound,
                null, false, component);
    }
}
