package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.SwitchSettingsCell;
import com.brarobex.view.custom.SwitchSettingsProCell;
import com.brarobex.view.custom.TextSettingsCell;
import click.ClickDebouncer;

/**
 * Holds the views of the settings screen and the two variables bound into them; the subclass
 * supplies the binding logic. Every view field is final and assigned once, in the constructor.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final View separatorThree;

    @NonNull
    public final View separatorFour;

    @NonNull
    public final View separatorFive;

    @NonNull
    public final TextSettingsCell textSettingOne;

    @NonNull
    public final TextSettingsCell textSettingTwo;

    @NonNull
    public final AppCompatTextView summaryOne;

    @NonNull
    public final AppCompatTextView summaryTwo;

    @NonNull
    public final AppCompatTextView summaryThree;

    @NonNull
    public final SwitchSettingsCell switchSettingOne;

    @NonNull
    public final LinearLayout containerOne;

    @NonNull
    public final SwitchSettingsProCell switchProSettingOne;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final LinearLayout containerTwo;

    @NonNull
    public final LinearLayout containerThree;

    @NonNull
    public final SwitchSettingsProCell switchProSettingTwo;

    @NonNull
    public final LinearLayout containerFour;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final LinearLayout containerFive;

    @NonNull
    public final LinearLayout containerSix;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final SwitchSettingsProCell switchProSettingThree;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final LinearLayout containerSeven;

    @NonNull
    public final AppCompatTextView labelFive;

    @NonNull
    public final AppCompatTextView labelSix;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final AppCompatTextView labelSeven;

    @NonNull
    public final AppCompatTextView labelEight;

    @NonNull
    public final AppCompatTextView labelNine;

    @NonNull
    public final AppCompatTextView labelTen;

    @NonNull
    public final AppCompatTextView labelEleven;

    @NonNull
    public final AppCompatTextView labelTwelve;

    @NonNull
    public final AppCompatTextView labelThirteen;

    @NonNull
    public final SwitchMaterial switchOne;

    @NonNull
    public final SwitchSettingsProCell switchProSettingFour;

    @NonNull
    public final SwitchSettingsCell switchSettingTwo;

    @NonNull
    public final SwitchMaterial switchTwo;

    @NonNull
    public final SwitchSettingsProCell switchProSettingFive;

    @NonNull
    public final SwitchMaterial switchThree;

    @NonNull
    public final SwitchMaterial switchFour;

    @NonNull
    public final SwitchMaterial switchFive;

    @NonNull
    public final SwitchMaterial switchSix;

    @NonNull
    public final SwitchMaterial switchSeven;

    @NonNull
    public final SwitchMaterial switchEight;

    @NonNull
    public final SwitchMaterial switchNine;

    @NonNull
    public final SwitchMaterial switchTen;

    @NonNull
    public final SwitchSettingsProCell switchProSettingSix;

    @NonNull
    public final SwitchMaterial switchEleven;

    @NonNull
    public final SwitchSettingsProCell switchProSettingSeven;

    @NonNull
    public final SwitchMaterial switchTwelve;

    @NonNull
    public final View dividerThree;

    /**
     * Set through setViewModel and read by the subclass when it rebinds; may be null.
     */
    protected MenuSettingsViewModel viewModel;

    /**
     * Click handler variable, set through setSound; may be null.
     */
    protected ClickDebouncer sound;

    /**
     * Every argument is positional and most types repeat: View, AppCompatTextView, LinearLayout,
     * SwitchMaterial and the cell types. The caller must keep this exact order, because a swap
     * still compiles and binds the wrong view. The kinds are interleaved; for example,
     * switchProSettingFour sits between switchOne and switchSettingTwo.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull AppCompatTextView titleText,
                                      @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull View separatorThree,
                                      @NonNull View separatorFour, @NonNull View separatorFive,
                                      @NonNull TextSettingsCell textSettingOne, @NonNull TextSettingsCell textSettingTwo,
                                      @NonNull AppCompatTextView summaryOne, @NonNull AppCompatTextView summaryTwo,
                                      @NonNull AppCompatTextView summaryThree, @NonNull SwitchSettingsCell switchSettingOne,
                                      @NonNull LinearLayout containerOne, @NonNull SwitchSettingsProCell switchProSettingOne,
                                      @NonNull AppCompatTextView labelOne, @NonNull LinearLayout containerTwo,
                                      @NonNull LinearLayout containerThree, @NonNull SwitchSettingsProCell switchProSettingTwo,
                                      @NonNull LinearLayout containerFour, @NonNull AppCompatTextView labelTwo,
                                      @NonNull LinearLayout containerFive, @NonNull LinearLayout containerSix,
                                      @NonNull AppCompatTextView labelThree, @NonNull SwitchSettingsProCell switchProSettingThree,
                                      @NonNull AppCompatTextView labelFour, @NonNull LinearLayout containerSeven,
                                      @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix,
                                      @NonNull View dividerOne, @NonNull View dividerTwo,
                                      @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView labelEight,
                                      @NonNull AppCompatTextView labelNine, @NonNull AppCompatTextView labelTen,
                                      @NonNull AppCompatTextView labelEleven, @NonNull AppCompatTextView labelTwelve,
                                      @NonNull AppCompatTextView labelThirteen, @NonNull SwitchMaterial switchOne,
                                      @NonNull SwitchSettingsProCell switchProSettingFour, @NonNull SwitchSettingsCell switchSettingTwo,
                                      @NonNull SwitchMaterial switchTwo, @NonNull SwitchSettingsProCell switchProSettingFive,
                                      @NonNull SwitchMaterial switchThree, @NonNull SwitchMaterial switchFour,
                                      @NonNull SwitchMaterial switchFive, @NonNull SwitchMaterial switchSix,
                                      @NonNull SwitchMaterial switchSeven, @NonNull SwitchMaterial switchEight,
                                      @NonNull SwitchMaterial switchNine, @NonNull SwitchMaterial switchTen,
                                      @NonNull SwitchSettingsProCell switchProSettingSix, @NonNull SwitchMaterial switchEleven,
                                      @NonNull SwitchSettingsProCell switchProSettingSeven, @NonNull SwitchMaterial switchTwelve,
                                      @NonNull View dividerThree) {
        // The local field count sizes the base class's observer slots, one per observable the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.textSettingOne = textSettingOne;
        this.textSettingTwo = textSettingTwo;
        this.summaryOne = summaryOne;
        this.summaryTwo = summaryTwo;
        this.summaryThree = summaryThree;
        this.switchSettingOne = switchSettingOne;
        this.containerOne = containerOne;
        this.switchProSettingOne = switchProSettingOne;
        this.labelOne = labelOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.switchProSettingTwo = switchProSettingTwo;
        this.containerFour = containerFour;
        this.labelTwo = labelTwo;
        this.containerFive = containerFive;
        this.containerSix = containerSix;
        this.labelThree = labelThree;
        this.switchProSettingThree = switchProSettingThree;
        this.labelFour = labelFour;
        this.containerSeven = containerSeven;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.switchOne = switchOne;
        this.switchProSettingFour = switchProSettingFour;
        this.switchSettingTwo = switchSettingTwo;
        this.switchTwo = switchTwo;
        this.switchProSettingFive = switchProSettingFive;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.switchSix = switchSix;
        this.switchSeven = switchSeven;
        this.switchEight = switchEight;
        this.switchNine = switchNine;
        this.switchTen = switchTen;
        this.switchProSettingSix = switchProSettingSix;
        this.switchEleven = switchEleven;
        this.switchProSettingSeven = switchProSettingSeven;
        this.switchTwelve = switchTwelve;
        this.dividerThree = dividerThree;
    }

    /**
     * Implementations store the model and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    /**
     * Same contract as setViewModel, applied to the click handler.
     */
    public abstract void setSound(@Nullable ClickDebouncer sound);
}
