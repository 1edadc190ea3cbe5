/*
 * Declares the view references for the adhan sound selection dialog: radio buttons and
 * PlayerButton views for the sound choices, plus download buttons and progress bars for some of
 * them. It also holds two binding variables, a ClickDebouncer and a MenuSettingsViewModel. A
 * concrete subclass passes in the views and implements both setters, and inflate builds that
 * subclass from the dialog_select_adhan_sound layout.
 */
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

public abstract class SelectAdhanSoundBinding extends ViewDataBinding {
    /**
     * adhan1 to adhan7, adhanCustom and birds are the first nine radio buttons;
     * languageRadioButton is declared separately, further down.
     */
    @NonNull
    public final MaterialRadioButton adhan1;

    @NonNull
    public final MaterialRadioButton adhan2;

    @NonNull
    public final MaterialRadioButton adhan3;

    @NonNull
    public final MaterialRadioButton adhan4;

    @NonNull
    public final MaterialRadioButton adhan5;

    @NonNull
    public final MaterialRadioButton adhan6;

    @NonNull
    public final MaterialRadioButton adhan7;

    @NonNull
    public final MaterialRadioButton adhanCustom;

    @NonNull
    public final MaterialRadioButton birds;

    /**
     * Play buttons exist for adhan 1 to 7, birds and a default entry.
     */
    @NonNull
    public final PlayerButton btnPlayAdhan1;

    @NonNull
    public final PlayerButton btnPlayAdhan2;

    @NonNull
    public final PlayerButton btnPlayAdhan3;

    @NonNull
    public final PlayerButton btnPlayAdhan4;

    @NonNull
    public final PlayerButton btnPlayAdhan5;

    @NonNull
    public final PlayerButton btnPlayAdhan6;

    @NonNull
    public final PlayerButton btnPlayAdhan7;

    @NonNull
    public final PlayerButton btnPlayBirds;

    @NonNull
    public final PlayerButton btnPlayDefault;

    @NonNull
    public final MaterialRadioButton languageRadioButton;

    /**
     * Download buttons and progress bars exist only for adhan 3 to 7. Code that loops over every
     * sound must not expect them for 1, 2, birds, custom or default.
     */
    @NonNull
    public final AppCompatImageButton downloadAdhan3;

    @NonNull
    public final AppCompatImageButton downloadAdhan4;

    @NonNull
    public final AppCompatImageButton downloadAdhan5;

    @NonNull
    public final AppCompatImageButton downloadAdhan6;

    @NonNull
    public final AppCompatImageButton downloadAdhan7;

    @NonNull
    public final ProgressBar progressSound3;

    @NonNull
    public final ProgressBar progressSound4;

    @NonNull
    public final ProgressBar progressSound5;

    @NonNull
    public final ProgressBar progressSound6;

    @NonNull
    public final ProgressBar progressSound7;

    /**
     * Click handler variable; set through setClickListener and may be null.
     */
    protected ClickDebouncer clickListener;

    /**
     * Starts null and is never assigned in this class.
     */
    protected MenuSettingsViewModel viewModel;

    /**
     * Arguments are positional and many share a type, so the subclass must pass the views in
     * exactly this order. Swapping two radio buttons or two progress bars still compiles but binds
     * the wrong view. languageRadioButton comes after the ninth play button, not after the ninth
     * radio button.
     */
    protected SelectAdhanSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaterialRadioButton adhan1, MaterialRadioButton adhan2,
                                      MaterialRadioButton adhan3, MaterialRadioButton adhan4,
                                      MaterialRadioButton adhan5, MaterialRadioButton adhan6,
                                      MaterialRadioButton adhan7, MaterialRadioButton adhanCustom,
                                      MaterialRadioButton birds, PlayerButton btnPlayAdhan1,
                                      PlayerButton btnPlayAdhan2, PlayerButton btnPlayAdhan3,
                                      PlayerButton btnPlayAdhan4, PlayerButton btnPlayAdhan5,
                                      PlayerButton btnPlayAdhan6, PlayerButton btnPlayAdhan7,
                                      PlayerButton btnPlayBirds, PlayerButton btnPlayDefault,
                                      MaterialRadioButton languageRadioButton, AppCompatImageButton downloadAdhan3,
                                      AppCompatImageButton downloadAdhan4, AppCompatImageButton downloadAdhan5,
                                      AppCompatImageButton downloadAdhan6, AppCompatImageButton downloadAdhan7,
                                      ProgressBar progressSound3, ProgressBar progressSound4,
                                      ProgressBar progressSound5, ProgressBar progressSound6,
                                      ProgressBar progressSound7) {
        // _localFieldCount is forwarded so the base class can size its observer slots. It must
        // equal the number of observable fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.adhan1 = adhan1;
        this.adhan2 = adhan2;
        this.adhan3 = adhan3;
        this.adhan4 = adhan4;
        this.adhan5 = adhan5;
        this.adhan6 = adhan6;
        this.adhan7 = adhan7;
        this.adhanCustom = adhanCustom;
        this.birds = birds;
        this.btnPlayAdhan1 = btnPlayAdhan1;
        this.btnPlayAdhan2 = btnPlayAdhan2;
        this.btnPlayAdhan3 = btnPlayAdhan3;
        this.btnPlayAdhan4 = btnPlayAdhan4;
        this.btnPlayAdhan5 = btnPlayAdhan5;
        this.btnPlayAdhan6 = btnPlayAdhan6;
        this.btnPlayAdhan7 = btnPlayAdhan7;
        this.btnPlayBirds = btnPlayBirds;
        this.btnPlayDefault = btnPlayDefault;
        this.languageRadioButton = languageRadioButton;
        this.downloadAdhan3 = downloadAdhan3;
        this.downloadAdhan4 = downloadAdhan4;
        this.downloadAdhan5 = downloadAdhan5;
        this.downloadAdhan6 = downloadAdhan6;
        this.downloadAdhan7 = downloadAdhan7;
        this.progressSound3 = progressSound3;
        this.progressSound4 = progressSound4;
        this.progressSound5 = progressSound5;
        this.progressSound6 = progressSound6;
        this.progressSound7 = progressSound7;
    }

    /**
     * Accepts null, as its annotation states; the concrete binding decides how the listener
     * reaches the views.
     */
    public abstract void setClickListener(@Nullable ClickDebouncer clickListener);

    /**
     * Same contract as setClickListener, applied to the view model.
     */
    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    @NonNull
    public static SelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SelectAdhanSoundBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent with attachToParent false returns a detached root, which the caller must
        // attach itself.
        return ViewDataBinding.inflateInternal(inflater, com.brarobex.R.layout.dialog_select_adhan_sound,
                null, false, component);
    }
}
