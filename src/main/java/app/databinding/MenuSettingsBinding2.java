/*
 * Binds a settings screen's views to a MenuSettingsViewModel and a ClickDebouncer. The constructor
 * collects the views from the inflated layout into the parent class's fields and then calls
 * invalidateAll to schedule a first pass. Each of 33 LiveData slots is observed separately. A
 * LiveData change, a new view model or a new click sound sets one bit in the shared dirtyFlags
 * mask. executeBindings later copies and clears that mask under a lock, reloads only the values
 * whose masks are hit, and pushes them into switches, settings cells, summary texts and
 * visibilities. setVariable and onFieldChange send incoming variables and LiveData changes to the
 * matching setter or dirty bit.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import click.BindingAdapters;
import click.ClickDebouncer;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.SettingsCellExtensionsKt;
import com.brarobex.view.custom.SwitchSettingsCell;
import com.brarobex.view.custom.SwitchSettingsProCell;
import com.brarobex.view.custom.TextSettingsCell;

/**
 * The view fields and the viewModel and sound variables written here are declared in
 * SettingsFragmentBinding; the only view reference this class adds is rootLayout.
 */
public class MenuSettingsBinding2 extends SettingsFragmentBinding {

    /**
     * Maps the ids of views that carry no binding expression to their slot in the array filled by
     * mapBindings; the constructor reads slots 43 to 55 by these same numbers and passes them to
     * the parent without binding them.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit layout: bits 0 to 32 are one per LiveData slot (bit n is 1L << n), bit 33 is the view
     * model, bit 34 is the click sound and bit 35 forces a full pass. It starts at -1, with every
     * bit set, so the binding counts as pending until the constructor's invalidateAll replaces it
     * with bit 35 alone. Every read and write happens inside synchronized (this).
     */
    private long dirtyFlags = -1;
    /**
     * Root view from slot 0 of the mapped array; it is not passed to the parent, so this field is
     * what lets the constructor clear its tag.
     */
    private final ConstraintLayout rootLayout;

    static {
        // Each number is an index into the mapped array, so it must match the os[...] index used
        // for the same view in the private constructor; for example push_info goes to 43 and is
        // read back as os[43].
        viewIds.put(R.id.push_info, 43);
        viewIds.put(R.id.divider7, 44);
        viewIds.put(R.id.divider3, 45);
        viewIds.put(R.id.priority_info, 46);
        viewIds.put(R.id.header_notifications, 47);
        viewIds.put(R.id.divider8, 48);
        viewIds.put(R.id.space_screen_managment, 49);
        viewIds.put(R.id.header_screen_management, 50);
        viewIds.put(R.id.divider9, 51);
        viewIds.put(R.id.space5, 52);
        viewIds.put(R.id.header_other_settings, 53);
        viewIds.put(R.id.divider6, 54);
        viewIds.put(R.id.view, 55);
    }

    /**
     * mapBindings walks the view tree into a 56-entry array (indices 0 to 55); tagged views land
     * at their tag number and the views listed in viewIds land at the index given there.
     */
    public MenuSettingsBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 56, null, viewIds));
    }

    /**
     * The 33 passed to the parent is the number of LiveData observer slots, matching cases 0 to 32
     * in onFieldChange. Each os index must point at a view of the cast type, or the cast fails
     * with a ClassCastException when the binding is created.
     */
    private MenuSettingsBinding2(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 33, (AppCompatTextView) os[42], (View) os[45], (View) os[54], (View) os[44], (View) os[48],
                (View) os[51], (TextSettingsCell) os[26], (TextSettingsCell) os[25], (AppCompatTextView) os[47],
                (AppCompatTextView) os[53], (AppCompatTextView) os[50], (SwitchSettingsCell) os[18],
                (LinearLayout) os[23], (SwitchSettingsProCell) os[22], (AppCompatTextView) os[39],
                (LinearLayout) os[36], (LinearLayout) os[8], (SwitchSettingsProCell) os[4], (LinearLayout) os[2],
                (AppCompatTextView) os[41], (LinearLayout) os[19], (LinearLayout) os[27], (AppCompatTextView) os[33],
                (SwitchSettingsProCell) os[30], (AppCompatTextView) os[34], (LinearLayout) os[5],
                (AppCompatTextView) os[46], (AppCompatTextView) os[43], (View) os[52], (View) os[49],
                (AppCompatTextView) os[40], (AppCompatTextView) os[9], (AppCompatTextView) os[20],
                (AppCompatTextView) os[28], (AppCompatTextView) os[37], (AppCompatTextView) os[35],
                (AppCompatTextView) os[6], (SwitchMaterial) os[14], (SwitchSettingsProCell) os[24],
                (SwitchSettingsCell) os[17], (SwitchMaterial) os[1], (SwitchSettingsProCell) os[16],
                (SwitchMaterial) os[10], (SwitchMaterial) os[31], (SwitchMaterial) os[3], (SwitchMaterial) os[21],
                (SwitchMaterial) os[32], (SwitchMaterial) os[29], (SwitchMaterial) os[38], (SwitchMaterial) os[13],
                (SwitchSettingsProCell) os[15], (SwitchMaterial) os[11], (SwitchSettingsProCell) os[12],
                (SwitchMaterial) os[7], (View) os[55]);
        // Clears the layout tags that mapBindings used to find these views, now that they are held
        // in fields.
        this.appVersion.setTag(null);
        this.fajrAlarmOffset.setTag(null);
        this.fajrAlarmSound.setTag(null);

        // The root is cast here and not handed to the parent, so it must be read from slot 0
        // before its tag is cleared below.
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);

        this.menuAlertOnDuhaPrayer.setTag(null);
        this.menuFajrAlarm.setTag(null);
        this.menuFridaySilence.setTag(null);
        this.menuLanguage.setTag(null);
        this.menuLockScreenWidget.setTag(null);
        this.menuMuteAdhanWhenScreenOn.setTag(null);
        this.menuPostAdhanNotification.setTag(null);
        this.menuPreAdhanNotification.setTag(null);
        this.menuPrivacyPolicy.setTag(null);
        this.menuSalawatReminder.setTag(null);
        this.menuShowHijriDate.setTag(null);
        this.menuShowHolidaysAndDaysOfNote.setTag(null);
        this.menuSwitchMidnight.setTag(null);
        this.menuTheme.setTag(null);
        this.menuVibrateWithAdhan.setTag(null);
        this.summaryLanguage.setTag(null);
        this.summaryMuteAdhanWhenScreenOn.setTag(null);
        this.summarySalawatReminder.setTag(null);
        this.summaryShowHijriDate.setTag(null);
        this.summaryShowLockScreenWidget.setTag(null);
        this.summaryTheme.setTag(null);
        this.summaryVibrateWithAdhan.setTag(null);
        this.switchAlkahfReminderOnFriday.setTag(null);
        this.switchFajrAlarm.setTag(null);
        this.switchHadithOfTheDay.setTag(null);
        this.switchIgnoreSilenceMode.setTag(null);
        this.switchMidnightNotification.setTag(null);
        this.switchMuteAdhanWhenScreenOn.setTag(null);
        this.switchMuteTasbihClicks.setTag(null);
        this.switchPreAdhanReminder.setTag(null);
        this.switchSalawatReminder.setTag(null);
        this.switchShowFavouriteCities.setTag(null);
        this.switchShowHijriDate.setTag(null);
        this.switchShowLockScreenWidget.setTag(null);
        this.switchShowNOfRakaatsInNotification.setTag(null);
        this.switchSunriseNotification.setTag(null);
        this.switchUseAlarmMode.setTag(null);
        this.switchUsePush.setTag(null);
        this.switchVibrateWithAdhan.setTag(null);

        // Links this binding to its root view so the binding can later be found from the view.
        setRootTag(view);

        // Runs last, after every view field is assigned, so the first executeBindings pass can
        // touch every view without meeting an unset field.
        invalidateAll();
    }

    // Each observed LiveData marks its own dirty bit (1L << local field index).
    private boolean onFieldChanged0(LiveData<Boolean> observable, int fieldId) {
        // LiveData changes arrive with field id 0. Any other id returns false, which schedules no
        // rebind. Slot 0 is registered from getPreAdhanNotification, and its bit reaches only the
        // switchPreAdhanReminder checked state.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 observes getLockScreenWidget for the switchShowLockScreenWidget checked state. The
     * same LiveData is registered again at slot 28, so one change can set both bit 1 and bit 28.
     */
    private boolean onFieldChanged1(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 observes getSunriseEnabled; bit 4L refreshes only the checked state of
     * switchSunriseNotification.
     */
    private boolean onFieldChanged2(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 observes getVibrateWithAdhan; bit 8L refreshes switchVibrateWithAdhan and the
     * visibility of summaryVibrateWithAdhan together.
     */
    private boolean onFieldChanged3(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 observes getFajrAlarmSoundName, a String; bit 0x10L refreshes the value shown in
     * fajrAlarmSound.
     */
    private boolean onFieldChanged4(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 observes getMidnightEnabled; bit 0x20L refreshes menuSwitchMidnight and whether
     * switchMidnightNotification is shown.
     */
    private boolean onFieldChanged5(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 observes getWidgetThemeText; bit 0x40L refreshes only the text of
     * summaryShowLockScreenWidget, while its visibility hangs on slot 28.
     */
    private boolean onFieldChanged6(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 observes getFajrAlarmOffsetName; bit 0x80L refreshes the value shown in
     * fajrAlarmOffset.
     */
    private boolean onFieldChanged7(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 observes getPostAdhanNotification; bit 0x100L refreshes the checked state of
     * menuPostAdhanNotification.
     */
    private boolean onFieldChanged8(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 observes getSalawatEnabled; bit 0x200L refreshes switchSalawatReminder and the
     * visibility of summarySalawatReminder, whose text comes from slot 19.
     */
    private boolean onFieldChanged9(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 observes getMuteTasbihClicks; bit 0x400L refreshes switchMuteTasbihClicks.
     */
    private boolean onFieldChanged10(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11 observes getThemeName; bit 0x800L refreshes the text of summaryTheme.
     */
    private boolean onFieldChanged11(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12 observes getVersionText; bit 0x1000L refreshes the text of appVersion.
     */
    private boolean onFieldChanged12(androidx.lifecycle.LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 observes getMuteAdhanWhenScreenOn; bit 0x2000L refreshes the switch and the
     * visibility of its summary together.
     */
    private boolean onFieldChanged13(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14 observes getShowRakaats; bit 0x4000L refreshes switchShowNOfRakaatsInNotification.
     */
    private boolean onFieldChanged14(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 observes getHijriCorrectionText; bit 0x8000L refreshes the text of
     * summaryShowHijriDate.
     */
    private boolean onFieldChanged15(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16 observes getFajrAlarm; bit 0x10000L refreshes the checked and active states of
     * switchFajrAlarm and shows or hides both fajrAlarmOffset and fajrAlarmSound.
     */
    private boolean onFieldChanged16(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 17 observes getHadithNotification; bit 0x20000L refreshes switchHadithOfTheDay.
     */
    private boolean onFieldChanged17(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18 observes getAdhanOnSilent; bit 0x40000L refreshes switchIgnoreSilenceMode.
     */
    private boolean onFieldChanged18(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 19 observes getSalawatSummary; bit 0x80000L refreshes the text of
     * summarySalawatReminder.
     */
    private boolean onFieldChanged19(androidx.lifecycle.LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 20 observes getAlKahfEnabled; bit 0x100000L refreshes switchAlkahfReminderOnFriday.
     */
    private boolean onFieldChanged20(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 21 observes getMidnightNotification; bit 0x200000L refreshes the checked state of
     * switchMidnightNotification, whose visibility is driven by slot 5.
     */
    private boolean onFieldChanged21(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 22 observes getDuhaEnabled; bit 0x400000L refreshes menuAlertOnDuhaPrayer.
     */
    private boolean onFieldChanged22(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 23 observes getUseAlarmMode; bit 0x800000L refreshes switchUseAlarmMode.
     */
    private boolean onFieldChanged23(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 24 observes getPushEnabled; bit 0x1000000L refreshes the checked state of
     * switchUsePush.
     */
    private boolean onFieldChanged24(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 25 observes getLanguageName; bit 0x2000000L refreshes the text of summaryLanguage.
     */
    private boolean onFieldChanged25(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 26 observes getShowHijriDate; bit 0x4000000L refreshes switchShowHijriDate and the
     * visibility of summaryShowHijriDate.
     */
    private boolean onFieldChanged26(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 27 observes getShowFavoriteCities; bit 0x8000000L refreshes switchShowFavouriteCities.
     */
    private boolean onFieldChanged27(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 28 observes getLockScreenWidget a second time; bit 0x10000000L refreshes only the
     * visibility of summaryShowLockScreenWidget.
     */
    private boolean onFieldChanged28(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 29 observes getSubscriptionState; bit 0x20000000L recomputes the locked flag applied to
     * seven pro cells at once.
     */
    private boolean onFieldChanged29(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 30 observes getProVisibility, an Integer; bit 0x40000000L refreshes the visibility of
     * menuTheme and summaryTheme.
     */
    private boolean onFieldChanged30(LiveData<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 31 observes getVibrationDurationName. The literal keeps its L suffix: as an int,
     * 0x80000000 is negative and would sign-extend when ORed into the long, setting every bit from
     * 31 upward.
     */
    private boolean onFieldChanged31(LiveData<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 32 observes getFridaySilence. Its bit 2^32 does not fit in an int, so the literal must
     * be a long.
     */
    private boolean onFieldChanged32(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model and sets bit 33. Every LiveData block's mask contains bit 33, so the next
     * pass reloads all 33 slots from the new model. If the model is null, each slot is registered
     * with null and every value falls back to false, null or 0. Id 2 is the same id setVariable
     * maps to this setter.
     */
    @Override
    public void setViewModel(MenuSettingsViewModel viewModel) {
        // The field is written before the dirty bit and the rebind request, so the pass that runs
        // reads the new model and never the old one.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stores the debouncer and sets bit 34. Only the soundDirty check in executeBindings tests bit
     * 34, so this reapplies click sounds without reloading any LiveData. Id 3 matches setVariable.
     */
    @Override
    public void setSound(ClickDebouncer clickSound) {
        this.sound = clickSound;
        synchronized (this) {
            dirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Used by the constructor for the first pass.
     */
    @Override
    public void invalidateAll() {
        // Bit 35 is part of every binding mask, so all bindings run again.
        synchronized (this) {
            // Plain assignment, not OR, drops any pending per-slot bits, which is harmless because
            // bit 35 alone selects every block.
            dirtyFlags = 0x800000000L;
        }
        super.requestRebind();
    }

    /**
     * Runs after requestRebind. It computes new values in a first phase and writes views in a
     * second. Each value is computed and applied under the same mask, so a view changes only when
     * one of its inputs is dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlagsSnapshot;
        // Copying and zeroing the mask in one locked step means a LiveData change that arrives
        // during this pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsSnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The variables are read once into locals so the whole pass uses one model and one
        // debouncer even if a setter runs meanwhile.
        MenuSettingsViewModel model = viewModel;
        ClickDebouncer clickSound = sound;

        // The values assigned in the else branches never reach a view. Each apply block below
        // tests exactly the mask that produced its value, so a default is only seen when that
        // block is skipped.
        boolean proCell30Checked;
        int proCell16Visibility;
        boolean proCell4Checked;
        String row5Summary;
        boolean proCell15Checked;
        boolean row36Checked;
        int row5SummaryVisibility;
        String textCell25Value;
        boolean row5Checked;
        boolean proLocked;
        String row36Summary;
        boolean row19Checked;
        int row36SummaryVisibility;
        String textCell26Value;
        int row19SummaryVisibility;
        boolean switch31Checked;
        String summary35Text;
        String label42Text;
        boolean row2Checked;
        boolean row8Checked;
        boolean switch13Checked;
        String row27Summary;
        int row8SummaryVisibility;
        boolean switchCell17Checked;
        boolean switch1Checked;
        String row19Summary;
        boolean switch14Checked;
        boolean proCell16Checked;
        boolean switchCell18Checked;
        boolean switch11Checked;
        boolean proCell12Checked;
        String label40Text;
        int textCellsVisibility;
        boolean row27Checked;
        boolean switch32Checked;
        int row27SummaryVisibility;
        boolean proCell22Checked;
        boolean proCell24Checked;
        int label34Visibility;

        // The outer mask covers bits 0 to 33 and 35 but not bit 34. For example, after setSound
        // alone the snapshot is 0x400000000, this test fails, the defaults below are assigned, and
        // only the click-sound block runs.
        if ((dirtyFlagsSnapshot & 0xbffffffffL) != 0L) {

            // Each mask is bit 35 plus bit 33 plus the slot's own bit: 0xa00000001 = 0x800000000 +
            // 0x200000000 + 1. The value reloads on a full pass, on a new model or when slot 0
            // changes.
            if ((dirtyFlagsSnapshot & 0xa00000001L) != 0L) {
                // With a null model the slot is registered with null, and safeUnbox turns the
                // missing Boolean into false, so the switch shows unchecked.
                LiveData<Boolean> row2CheckedData = model != null ? model.getPreAdhanNotification() : null;
                updateLiveDataRegistration(0, row2CheckedData);
                row2Checked = ViewDataBinding.safeUnbox(row2CheckedData != null ? row2CheckedData.getValue() : null);
            } else {
                row2Checked = false;
            }

            // Bit 1 alone, after a LiveData change, reloads only this value; other slots keep
            // their views untouched this pass.
            if ((dirtyFlagsSnapshot & 0xa00000002L) != 0L) {
                LiveData<Boolean> row36CheckedData = model != null ? model.getLockScreenWidget() : null;
                updateLiveDataRegistration(1, row36CheckedData);
                row36Checked = ViewDataBinding.safeUnbox(row36CheckedData != null ? row36CheckedData.getValue() : null);
            } else {
                row36Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00000004L) != 0L) {
                LiveData<Boolean> proCell15CheckedData = model != null ? model.getSunriseEnabled() : null;
                updateLiveDataRegistration(2, proCell15CheckedData);
                proCell15Checked = ViewDataBinding.safeUnbox(proCell15CheckedData != null ? proCell15CheckedData.getValue() : null);
            } else {
                proCell15Checked = false;
            }

            // Slot 3 drives two views, the switch and the visibility of its summary, so both come
            // from the one boolean read here.
            if ((dirtyFlagsSnapshot & 0xa00000008L) != 0L) {
                LiveData<Boolean> row5CheckedData = model != null ? model.getVibrateWithAdhan() : null;
                updateLiveDataRegistration(3, row5CheckedData);
                row5Checked = ViewDataBinding.safeUnbox(row5CheckedData != null ? row5CheckedData.getValue() : null);

                if ((dirtyFlagsSnapshot & 0xa00000008L) != 0L) {
                    dirtyFlagsSnapshot |= (row5Checked) ? 0x2000000000000L : 0x1000000000000L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. A true value shows the vibration
                // summary, while false or a null value (unboxed to false) removes it from the
                // layout.
                if (row5Checked)
                    row5SummaryVisibility = 0;
                else
                    row5SummaryVisibility = 8;
            } else {
                row5SummaryVisibility = 0;
                row5Checked = false;
            }

            // String values are not unboxed; a null LiveData or a null value leaves the text null,
            // and that null is what the cell receives.
            if ((dirtyFlagsSnapshot & 0xa00000010L) != 0L) {
                LiveData<String> textCell25ValueData = model != null ? model.getFajrAlarmSoundName() : null;
                updateLiveDataRegistration(4, textCell25ValueData);
                textCell25Value = null;
                if (textCell25ValueData != null) {
                    textCell25Value = textCell25ValueData.getValue();
                }
            } else {
                textCell25Value = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00000020L) != 0L) {
                LiveData<Boolean> proCell30CheckedData = model != null ? model.getMidnightEnabled() : null;
                updateLiveDataRegistration(5, proCell30CheckedData);
                proCell30Checked = ViewDataBinding.safeUnbox(proCell30CheckedData != null ? proCell30CheckedData.getValue() : null);
                if ((dirtyFlagsSnapshot & 0xa00000020L) != 0L) {
                    dirtyFlagsSnapshot |= (proCell30Checked) ? 0x2000000000L : 0x1000000000L;
                }
                // Example: a false midnight setting gives 8, so switchMidnightNotification is
                // hidden; true gives 0 and shows it.
                proCell16Visibility = proCell30Checked ? 0 : 8;
            } else {
                proCell16Visibility = 0;
                proCell30Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00000040L) != 0L) {
                LiveData<String> row36SummaryData = model != null ? model.getWidgetThemeText() : null;
                updateLiveDataRegistration(6, row36SummaryData);
                row36Summary = null;
                if (row36SummaryData != null) {
                    row36Summary = row36SummaryData.getValue();
                }
            } else {
                row36Summary = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00000080L) != 0L) {
                LiveData<String> textCell26ValueData = model != null ? model.getFajrAlarmOffsetName() : null;
                updateLiveDataRegistration(7, textCell26ValueData);
                textCell26Value = null;
                if (textCell26ValueData != null) {
                    textCell26Value = textCell26ValueData.getValue();
                }
            } else {
                textCell26Value = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00000100L) != 0L) {
                LiveData<Boolean> proCell4CheckedData = model != null ? model.getPostAdhanNotification() : null;
                updateLiveDataRegistration(8, proCell4CheckedData);
                proCell4Checked = ViewDataBinding.safeUnbox(proCell4CheckedData != null ? proCell4CheckedData.getValue() : null);
            } else {
                proCell4Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00000200L) != 0L) {
                LiveData<Boolean> row19CheckedData = model != null ? model.getSalawatEnabled() : null;
                updateLiveDataRegistration(9, row19CheckedData);
                row19Checked = ViewDataBinding.safeUnbox(row19CheckedData != null ? row19CheckedData.getValue() : null);

                if ((dirtyFlagsSnapshot & 0xa00000200L) != 0L) {
                    dirtyFlagsSnapshot |= (row19Checked) ? 0x200000000000L : 0x100000000000L;
                }
                // Same rule as the vibration summary: the salawat summary is GONE whenever the
                // switch value is false or null.
                row19SummaryVisibility = row19Checked ? 0 : 8;
            } else {
                row19Checked = false;
                row19SummaryVisibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa00000400L) != 0L) {
                LiveData<Boolean> switch31CheckedData = model != null ? model.getMuteTasbihClicks() : null;
                updateLiveDataRegistration(10, switch31CheckedData);
                switch31Checked = ViewDataBinding.safeUnbox(switch31CheckedData != null ? switch31CheckedData.getValue() : null);
            } else {
                switch31Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00000800L) != 0L) {
                LiveData<String> summary35TextData = model != null ? model.getThemeName() : null;
                updateLiveDataRegistration(11, summary35TextData);
                summary35Text = null;
                if (summary35TextData != null) {
                    summary35Text = summary35TextData.getValue();
                }
            } else {
                summary35Text = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00001000L) != 0L) {
                // Declared as a raw LiveData, so the value needs an explicit cast to String. A
                // value of any other type would fail here with a ClassCastException.
                LiveData label42TextData = model != null ? model.getVersionText() : null;
                updateLiveDataRegistration(12, label42TextData);
                label42Text = null;
                if (label42TextData != null) {
                    label42Text = (String) label42TextData.getValue();
                }
            } else {
                label42Text = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00002000L) != 0L) {
                LiveData<Boolean> row8CheckedData = model != null ? model.getMuteAdhanWhenScreenOn() : null;
                updateLiveDataRegistration(13, row8CheckedData);
                row8Checked = ViewDataBinding.safeUnbox(row8CheckedData != null ? row8CheckedData.getValue() : null);
                if ((dirtyFlagsSnapshot & 0xa00002000L) != 0L) {
                    dirtyFlagsSnapshot |= (row8Checked) ? 0x8000000000L : 0x4000000000L;
                }
                // The mute-when-screen-on summary is shown only while the switch value is true.
                row8SummaryVisibility = row8Checked ? 0 : 8;
            } else {
                row8Checked = false;
                row8SummaryVisibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa00004000L) != 0L) {
                LiveData<Boolean> switch13CheckedData = model != null ? model.getShowRakaats() : null;
                updateLiveDataRegistration(14, switch13CheckedData);
                switch13Checked = ViewDataBinding.safeUnbox(switch13CheckedData != null ? switch13CheckedData.getValue() : null);
            } else {
                switch13Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00008000L) != 0L) {
                LiveData<String> row27SummaryData = model != null ? model.getHijriCorrectionText() : null;
                updateLiveDataRegistration(15, row27SummaryData);
                row27Summary = null;
                if (row27SummaryData != null) {
                    row27Summary = row27SummaryData.getValue();
                }
            } else {
                row27Summary = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00010000L) != 0L) {
                LiveData<Boolean> proCell24CheckedData = model != null ? model.getFajrAlarm() : null;
                updateLiveDataRegistration(16, proCell24CheckedData);
                proCell24Checked = ViewDataBinding.safeUnbox(proCell24CheckedData != null ? proCell24CheckedData.getValue() : null);
                if ((dirtyFlagsSnapshot & 0xa00010000L) != 0L) {
                    dirtyFlagsSnapshot |= (proCell24Checked) ? 0x80000000000L : 0x40000000000L;
                }
                // One boolean from getFajrAlarm controls four things: the switch's checked and
                // active states and the visibility of both text cells. Example: false gives 8,
                // hiding the offset and sound cells.
                textCellsVisibility = proCell24Checked ? 0 : 8;
            } else {
                proCell24Checked = false;
                textCellsVisibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa00020000L) != 0L) {
                LiveData<Boolean> switchCell17CheckedData = model != null ? model.getHadithNotification() : null;
                updateLiveDataRegistration(17, switchCell17CheckedData);
                switchCell17Checked = ViewDataBinding.safeUnbox(switchCell17CheckedData != null ? switchCell17CheckedData.getValue() : null);
            } else {
                switchCell17Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00040000L) != 0L) {
                LiveData<Boolean> switch1CheckedData = model != null ? model.getAdhanOnSilent() : null;
                updateLiveDataRegistration(18, switch1CheckedData);
                switch1Checked = ViewDataBinding.safeUnbox(switch1CheckedData != null ? switch1CheckedData.getValue() : null);
            } else {
                switch1Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00080000L) != 0L) {
                // Also a raw LiveData, cast to String on read like the version text.
                LiveData row19SummaryData = model != null ? model.getSalawatSummary() : null;
                updateLiveDataRegistration(19, row19SummaryData);
                row19Summary = null;
                if (row19SummaryData != null) {
                    row19Summary = (String) row19SummaryData.getValue();
                }
            } else {
                row19Summary = null;
            }

            if ((dirtyFlagsSnapshot & 0xa00100000L) != 0L) {
                LiveData<Boolean> switch14CheckedData = model != null ? model.getAlKahfEnabled() : null;
                updateLiveDataRegistration(20, switch14CheckedData);
                switch14Checked = ViewDataBinding.safeUnbox(switch14CheckedData != null ? switch14CheckedData.getValue() : null);
            } else {
                switch14Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00200000L) != 0L) {
                LiveData<Boolean> proCell16CheckedData = model != null ? model.getMidnightNotification() : null;
                updateLiveDataRegistration(21, proCell16CheckedData);
                proCell16Checked = ViewDataBinding.safeUnbox(proCell16CheckedData != null ? proCell16CheckedData.getValue() : null);
            } else {
                proCell16Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00400000L) != 0L) {
                LiveData<Boolean> switchCell18CheckedData = model != null ? model.getDuhaEnabled() : null;
                updateLiveDataRegistration(22, switchCell18CheckedData);
                switchCell18Checked = ViewDataBinding.safeUnbox(switchCell18CheckedData != null ? switchCell18CheckedData.getValue() : null);
            } else {
                switchCell18Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa00800000L) != 0L) {
                LiveData<Boolean> switch11CheckedData = model != null ? model.getUseAlarmMode() : null;
                updateLiveDataRegistration(23, switch11CheckedData);
                switch11Checked = ViewDataBinding.safeUnbox(switch11CheckedData != null ? switch11CheckedData.getValue() : null);
            } else {
                switch11Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa01000000L) != 0L) {
                LiveData<Boolean> proCell12CheckedData = model != null ? model.getPushEnabled() : null;
                updateLiveDataRegistration(24, proCell12CheckedData);
                proCell12Checked = ViewDataBinding.safeUnbox(proCell12CheckedData != null ? proCell12CheckedData.getValue() : null);
            } else {
                proCell12Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa02000000L) != 0L) {
                LiveData<String> label40TextData = model != null ? model.getLanguageName() : null;
                updateLiveDataRegistration(25, label40TextData);
                label40Text = null;
                if (label40TextData != null) {
                    label40Text = label40TextData.getValue();
                }
            } else {
                label40Text = null;
            }

            if ((dirtyFlagsSnapshot & 0xa04000000L) != 0L) {
                LiveData<Boolean> row27CheckedData = model != null ? model.getShowHijriDate() : null;
                updateLiveDataRegistration(26, row27CheckedData);
                row27Checked = ViewDataBinding.safeUnbox(row27CheckedData != null ? row27CheckedData.getValue() : null);
                if ((dirtyFlagsSnapshot & 0xa04000000L) != 0L) {
                    dirtyFlagsSnapshot |= (row27Checked) ? 0x800000000000L : 0x400000000000L;
                }
                row27SummaryVisibility = row27Checked ? 0 : 8;
            } else {
                row27Checked = false;
                row27SummaryVisibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa08000000L) != 0L) {
                LiveData<Boolean> switch32CheckedData = model != null ? model.getShowFavoriteCities() : null;
                updateLiveDataRegistration(27, switch32CheckedData);
                switch32Checked = ViewDataBinding.safeUnbox(switch32CheckedData != null ? switch32CheckedData.getValue() : null);
            } else {
                switch32Checked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa10000000L) != 0L) {
                // Same getter as slot 1, registered under its own slot so this visibility reloads
                // on bit 28 while the switch reloads on bit 1.
                LiveData<Boolean> row36SummaryVisibleData = model != null ? model.getLockScreenWidget() : null;
                updateLiveDataRegistration(28, row36SummaryVisibleData);
                boolean row36SummaryVisible = ViewDataBinding.safeUnbox(row36SummaryVisibleData != null ? row36SummaryVisibleData.getValue() : null);
                if ((dirtyFlagsSnapshot & 0xa10000000L) != 0L) {
                    dirtyFlagsSnapshot |= (row36SummaryVisible) ? 0x20000000000L : 0x10000000000L;
                }
                row36SummaryVisibility = row36SummaryVisible ? 0 : 8;
            } else {
                row36SummaryVisibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa20000000L) != 0L) {
                LiveData<Boolean> proUnlockedData = model != null ? model.getSubscriptionState() : null;
                updateLiveDataRegistration(29, proUnlockedData);

                // negation
                proLocked = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(proUnlockedData != null ? proUnlockedData.getValue() : null));
            } else {
                proLocked = false;
            }

            if ((dirtyFlagsSnapshot & 0xa40000000L) != 0L) {
                LiveData<Integer> label34VisibilityData = model != null ? model.getProVisibility() : null;
                updateLiveDataRegistration(30, label34VisibilityData);
                // A null Integer unboxes to 0, which as a visibility is View.VISIBLE, so the theme
                // row shows when the value is missing.
                label34Visibility = ViewDataBinding.safeUnbox(label34VisibilityData != null ? label34VisibilityData.getValue() : null);
            } else {
                label34Visibility = 0;
            }

            if ((dirtyFlagsSnapshot & 0xa80000000L) != 0L) {
                LiveData<String> row5SummaryData = model != null ? model.getVibrationDurationName() : null;
                updateLiveDataRegistration(31, row5SummaryData);
                row5Summary = null;
                if (row5SummaryData != null) {
                    row5Summary = row5SummaryData.getValue();
                }
            } else {
                row5Summary = null;
            }

            // Slot 32's mask is 0xb00000000, that is bit 35 plus bit 33 plus bit 32 (0x100000000).
            if ((dirtyFlagsSnapshot & 0xb00000000L) != 0L) {
                LiveData<Boolean> proCell22CheckedData = model != null ? model.getFridaySilence() : null;
                updateLiveDataRegistration(32, proCell22CheckedData);
                proCell22Checked = ViewDataBinding.safeUnbox(proCell22CheckedData != null ? proCell22CheckedData.getValue() : null);
            } else {
                proCell22Checked = false;
            }
        } else {
            proCell24Checked = false;
            switchCell18Checked = false;
            proCell22Checked = false;
            proLocked = false;
            textCellsVisibility = 0;
            label34Visibility = 0;
            textCell25Value = null;
            textCell26Value = null;
            label42Text = null;
            proCell16Visibility = 0;
            proCell30Checked = false;
            proCell4Checked = false;
            row19SummaryVisibility = 0;
            row8Checked = false;
            row8SummaryVisibility = 0;
            row19Checked = false;
            row27SummaryVisibility = 0;
            row27Checked = false;
            row36SummaryVisibility = 0;
            row5SummaryVisibility = 0;
            row5Checked = false;
            switch14Checked = false;
            switchCell17Checked = false;
            switch1Checked = false;
            proCell16Checked = false;
            switch31Checked = false;
            row2Checked = false;
            switch32Checked = false;
            row36Checked = false;
            switch13Checked = false;
            proCell15Checked = false;
            switch11Checked = false;
            proCell12Checked = false;
            label40Text = null;
            row19Summary = null;
            row27Summary = null;
            row36Summary = null;
            summary35Text = null;
            row5Summary = null;
        }

        // Bits 34 and 35: a new debouncer or a full pass. A new view model alone does not reapply
        // click sounds.
        long soundDirty = dirtyFlagsSnapshot & 0xc00000000L;
        if ((dirtyFlagsSnapshot & 0xa00001000L) != 0L) {
            TextViewBindingAdapter.setText(this.appVersion, label42Text);
        }
        if (soundDirty != 0L) {
            // The same debouncer goes to every clickable row and switch cell listed here. Views
            // outside this list, such as the plain SwitchMaterial toggles, get no click sound from
            // this binding.
            BindingAdapters.setClickSound(this.appVersion, clickSound);
            BindingAdapters.setClickSound(this.fajrAlarmOffset, clickSound);
            BindingAdapters.setClickSound(this.fajrAlarmSound, clickSound);
            BindingAdapters.setClickSound(this.menuFajrAlarm, clickSound);
            BindingAdapters.setClickSound(this.menuFridaySilence, clickSound);
            BindingAdapters.setClickSound(this.menuLanguage, clickSound);
            BindingAdapters.setClickSound(this.menuLockScreenWidget, clickSound);
            BindingAdapters.setClickSound(this.menuMuteAdhanWhenScreenOn, clickSound);
            BindingAdapters.setClickSound(this.menuPostAdhanNotification, clickSound);
            BindingAdapters.setClickSound(this.menuPreAdhanNotification, clickSound);
            BindingAdapters.setClickSound(this.menuPrivacyPolicy, clickSound);
            BindingAdapters.setClickSound(this.menuSalawatReminder, clickSound);
            BindingAdapters.setClickSound(this.menuShowHijriDate, clickSound);
            BindingAdapters.setClickSound(this.menuShowHolidaysAndDaysOfNote, clickSound);
            BindingAdapters.setClickSound(this.menuTheme, clickSound);
            BindingAdapters.setClickSound(this.menuVibrateWithAdhan, clickSound);
            BindingAdapters.setClickSound(this.switchFajrAlarm, clickSound);
            BindingAdapters.setClickSound(this.switchHadithOfTheDay, clickSound);
            BindingAdapters.setClickSound(this.switchMidnightNotification, clickSound);
            BindingAdapters.setClickSound(this.switchSunriseNotification, clickSound);
            BindingAdapters.setClickSound(this.switchUsePush, clickSound);
        }
        // Mask matches the getFajrAlarm block, so textCellsVisibility and proCell24Checked here
        // are freshly computed values.
        if ((dirtyFlagsSnapshot & 0xa00010000L) != 0L) {
            this.fajrAlarmOffset.setVisibility(textCellsVisibility);
            this.fajrAlarmSound.setVisibility(textCellsVisibility);
            SettingsCellExtensionsKt.setChecked(this.switchFajrAlarm, proCell24Checked);
            SettingsCellExtensionsKt.setActive(this.switchFajrAlarm, proCell24Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000080L) != 0L) {
            SettingsCellExtensionsKt.setValue(this.fajrAlarmOffset, textCell26Value);
        }
        if ((dirtyFlagsSnapshot & 0xa00000010L) != 0L) {
            SettingsCellExtensionsKt.setValue(this.fajrAlarmSound, textCell25Value);
        }
        if ((dirtyFlagsSnapshot & 0xa00400000L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.menuAlertOnDuhaPrayer, switchCell18Checked);
        }
        if ((dirtyFlagsSnapshot & 0xb00000000L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.menuFridaySilence, proCell22Checked);
        }
        // The subscription state locks or unlocks seven cells together; this block is the only
        // place their locked flag is set.
        if ((dirtyFlagsSnapshot & 0xa20000000L) != 0L) {
            SettingsCellExtensionsKt.setLocked(this.menuFridaySilence, proLocked);
            SettingsCellExtensionsKt.setLocked(this.menuPostAdhanNotification, proLocked);
            SettingsCellExtensionsKt.setLocked(this.menuSwitchMidnight, proLocked);
            SettingsCellExtensionsKt.setLocked(this.switchFajrAlarm, proLocked);
            SettingsCellExtensionsKt.setLocked(this.switchMidnightNotification, proLocked);
            SettingsCellExtensionsKt.setLocked(this.switchSunriseNotification, proLocked);
            SettingsCellExtensionsKt.setLocked(this.switchUsePush, proLocked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000100L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.menuPostAdhanNotification, proCell4Checked);
        }
        // Shares slot 5's mask because both writes come from getMidnightEnabled.
        if ((dirtyFlagsSnapshot & 0xa00000020L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.menuSwitchMidnight, proCell30Checked);
            this.switchMidnightNotification.setVisibility(proCell16Visibility);
        }
        // Applies slot 30's visibility to both the theme row and its summary.
        if ((dirtyFlagsSnapshot & 0xa40000000L) != 0L) {
            this.menuTheme.setVisibility(label34Visibility);
            this.summaryTheme.setVisibility(label34Visibility);
        }
        if ((dirtyFlagsSnapshot & 0xa02000000L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryLanguage, label40Text);
        }
        // Visibility and switch state are written together because both derive from row8Checked.
        if ((dirtyFlagsSnapshot & 0xa00002000L) != 0L) {
            this.summaryMuteAdhanWhenScreenOn.setVisibility(row8SummaryVisibility);
            CompoundButtonBindingAdapter.setChecked(this.switchMuteAdhanWhenScreenOn, row8Checked);
        }
        // Text and visibility of summarySalawatReminder come from different slots, 19 and 9, so
        // each is written under its own mask.
        if ((dirtyFlagsSnapshot & 0xa00080000L) != 0L) {
            TextViewBindingAdapter.setText(this.summarySalawatReminder, row19Summary);
        }
        if ((dirtyFlagsSnapshot & 0xa00000200L) != 0L) {
            this.summarySalawatReminder.setVisibility(row19SummaryVisibility);
            CompoundButtonBindingAdapter.setChecked(this.switchSalawatReminder, row19Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00008000L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryShowHijriDate, row27Summary);
        }
        if ((dirtyFlagsSnapshot & 0xa04000000L) != 0L) {
            this.summaryShowHijriDate.setVisibility(row27SummaryVisibility);
            CompoundButtonBindingAdapter.setChecked(this.switchShowHijriDate, row27Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000040L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryShowLockScreenWidget, row36Summary);
        }
        // This visibility uses slot 28's mask, while the matching switch below uses slot 1's mask.
        if ((dirtyFlagsSnapshot & 0xa10000000L) != 0L) {
            this.summaryShowLockScreenWidget.setVisibility(row36SummaryVisibility);
        }
        if ((dirtyFlagsSnapshot & 0xa00000800L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryTheme, summary35Text);
        }
        if ((dirtyFlagsSnapshot & 0xa80000000L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryVibrateWithAdhan, row5Summary);
        }
        if ((dirtyFlagsSnapshot & 0xa00000008L) != 0L) {
            this.summaryVibrateWithAdhan.setVisibility(row5SummaryVisibility);
            CompoundButtonBindingAdapter.setChecked(this.switchVibrateWithAdhan, row5Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00100000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchAlkahfReminderOnFriday, switch14Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00020000L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.switchHadithOfTheDay, switchCell17Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00040000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchIgnoreSilenceMode, switch1Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00200000L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.switchMidnightNotification, proCell16Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000400L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchMuteTasbihClicks, switch31Checked);
        }
        // Slot 0's mask; the pre-adhan switch is written only when that slot or the model changes,
        // or on a full pass.
        if ((dirtyFlagsSnapshot & 0xa00000001L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchPreAdhanReminder, row2Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa08000000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchShowFavouriteCities, switch32Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000002L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchShowLockScreenWidget, row36Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00004000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchShowNOfRakaatsInNotification, switch13Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00000004L) != 0L) {
            SettingsCellExtensionsKt.setChecked(this.switchSunriseNotification, proCell15Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa00800000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchUseAlarmMode, switch11Checked);
        }
        if ((dirtyFlagsSnapshot & 0xa01000000L) != 0L) {
            // Last write of the pass. Views not written in a pass keep whatever they showed
            // before.
            SettingsCellExtensionsKt.setChecked(this.switchUsePush, proCell12Checked);
        }
    }

    /**
     * Ids 2 and 3 are the same ids the setters pass to notifyPropertyChanged. Any other id returns
     * false so the caller can tell the variable is not used by this layout. A variable of the
     * wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else if (3 == variableId) {
            setSound((ClickDebouncer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * True when any dirty bit is still set. That includes the all-ones starting value before the
     * constructor's invalidateAll and any bit set after the last executeBindings copied the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Routes a LiveData change to the handler for its slot. The index is the one given to
     * updateLiveDataRegistration in executeBindings, so each case must stay in line with that
     * slot's registration. Returning true lets the framework schedule a rebind. An index outside 0
     * to 32 returns false.
     */
    @Override
    protected boolean onFieldChange(int index, Object observable, int fieldId) {
        switch (index) {
            case 0:
                return onFieldChanged0((LiveData<Boolean>) observable, fieldId);
            case 1:
                return onFieldChanged1((LiveData<Boolean>) observable, fieldId);
            case 2:
                return onFieldChanged2((LiveData<Boolean>) observable, fieldId);
            case 3:
                return onFieldChanged3((LiveData<Boolean>) observable, fieldId);
            case 4:
                return onFieldChanged4((LiveData<String>) observable, fieldId);
            case 5:
                return onFieldChanged5((LiveData<Boolean>) observable, fieldId);
            case 6:
                return onFieldChanged6((LiveData<String>) observable, fieldId);
            case 7:
                return onFieldChanged7((LiveData<String>) observable, fieldId);
            case 8:
                return onFieldChanged8((LiveData<Boolean>) observable, fieldId);
            case 9:
                return onFieldChanged9((LiveData<Boolean>) observable, fieldId);
            case 10:
                return onFieldChanged10((LiveData<Boolean>) observable, fieldId);
            case 11:
                return onFieldChanged11((LiveData<String>) observable, fieldId);
            case 12:
                return onFieldChanged12((androidx.lifecycle.LiveData<String>) observable, fieldId);
            case 13:
                return onFieldChanged13((LiveData<Boolean>) observable, fieldId);
            case 14:
                return onFieldChanged14((LiveData<Boolean>) observable, fieldId);
            case 15:
                return onFieldChanged15((LiveData<String>) observable, fieldId);
            case 16:
                return onFieldChanged16((LiveData<Boolean>) observable, fieldId);
            case 17:
                return onFieldChanged17((LiveData<Boolean>) observable, fieldId);
            case 18:
                return onFieldChanged18((LiveData<Boolean>) observable, fieldId);
            case 19:
                return onFieldChanged19((androidx.lifecycle.LiveData<String>) observable, fieldId);
            case 20:
                return onFieldChanged20((LiveData<Boolean>) observable, fieldId);
            case 21:
                return onFieldChanged21((LiveData<Boolean>) observable, fieldId);
            case 22:
                return onFieldChanged22((LiveData<Boolean>) observable, fieldId);
            case 23:
                return onFieldChanged23((LiveData<Boolean>) observable, fieldId);
            case 24:
                return onFieldChanged24((LiveData<Boolean>) observable, fieldId);
            case 25:
                return onFieldChanged25((LiveData<String>) observable, fieldId);
            case 26:
                return onFieldChanged26((LiveData<Boolean>) observable, fieldId);
            case 27:
                return onFieldChanged27((LiveData<Boolean>) observable, fieldId);
            case 28:
                return onFieldChanged28((LiveData<Boolean>) observable, fieldId);
            case 29:
                return onFieldChanged29((LiveData<Boolean>) observable, fieldId);
            case 30:
                return onFieldChanged30((LiveData<Integer>) observable, fieldId);
            case 31:
                return onFieldChanged31((LiveData<String>) observable, fieldId);
            case 32:
                return onFieldChanged32((LiveData<Boolean>) observable, fieldId);
            default:
                return false;
        }
    }
}
