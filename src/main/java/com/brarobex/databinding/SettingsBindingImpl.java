/*
 * Binds a settings screen's views to a MenuSettingsViewModel and an OnSingleClickListener on top
 * of the AndroidX data binding class ViewDataBinding. The constructor gathers 57 view slots from
 * the inflated root, passes most of them to SettingsBinding, clears their binding tags and
 * schedules a first bind. Each of the view model's 24 observed LiveData values owns one bit in
 * mDirtyFlags. The view model, the listener and a full refresh own three more bits. Setters and
 * observer callbacks only set bits under the object's lock; executeBindings later takes and clears
 * them, re-reads only what is marked, re-registers observers, and pushes text, checked state,
 * visibility and click listeners to the affected views.
 */
package com.brarobex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;

/**
 * Concrete binding for the settings layout. The casts on the mapped view array are unchecked
 * against the layout, so each slot's view type must match the type the super constructor expects,
 * or construction fails with a ClassCastException.
 */
@SuppressWarnings("unchecked")
public class SettingsBindingImpl extends SettingsBinding  {

    /**
     * Stays null because the layout maps no included layouts; mapBindings receives it unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the array that mapBindings fills. Views that only need to
     * be found by id, and not updated here, are placed at these slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so nothing beyond the id table below shapes how mapBindings lays
        // out the slots.
        sIncludes = null;
        // Filled once per class load and shared by every instance. Its entries occupy slots 40
        // through 56, leaving slots 0 through 39 for the views mapBindings finds in the layout by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_post_adhan_reminder, 40);
        sViewsWithIds.put(R.id.switch_post_adhan_reminder, 41);
        sViewsWithIds.put(R.id.mute_info, 42);
        sViewsWithIds.put(R.id.divider7, 43);
        sViewsWithIds.put(R.id.divider3, 44);
        sViewsWithIds.put(R.id.header_notifications, 45);
        sViewsWithIds.put(R.id.header_screen_management_widget_secondary, 46);
        sViewsWithIds.put(R.id.divider8, 47);
        sViewsWithIds.put(R.id.space_screen_managment, 48);
        sViewsWithIds.put(R.id.header_screen_management, 49);
        sViewsWithIds.put(R.id.switch_prayer_tracking, 50);
        sViewsWithIds.put(R.id.summary_show_midnight, 51);
        sViewsWithIds.put(R.id.switch_show_midnight, 52);
        sViewsWithIds.put(R.id.divider5, 53);
        sViewsWithIds.put(R.id.header_other_settings, 54);
        sViewsWithIds.put(R.id.divider6, 55);
        // Slot 56 is the highest index used, which is why the constructor asks mapBindings for 57
        // slots (0 through 56).
        sViewsWithIds.put(R.id.view, 56);
    }
    /**
     * The ConstraintLayout taken from slot 0. It is kept only so its binding tag can be cleared in
     * the constructor; no binding expression updates it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * View from slot 20. It is held here because executeBindings toggles its visibility together
     * with fajrAlarmOffset and fajrAlarmSound whenever the Fajr alarm enabled value changes.
     */
    @NonNull
    private final android.view.View boundView20;

    /**
     * Public entry point: mapBindings walks the inflated root and returns a 57-element array of
     * views, indexed as described for sViewsWithIds. That array is then handed to the private
     * constructor.
     */
    public SettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegating keeps the mapped array as a constructor argument, so the super constructor
        // can receive the views before any field of this class is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped views and distributes them. The super call must come first, so the base
     * class's view fields exist before the tag clearing below uses them.
     */
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 24 is the number of locally observed fields, matching the localFieldId cases 0
        // through 23 handled by onFieldChange. The view arguments follow the parameter order of
        // SettingsBinding's constructor, and each index picks the slot mapBindings filled for that
        // view.
        super(bindingComponent, root, 24
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[55]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[47]
            , (com.brarobex.views.TextSettingsCell) bindings[23]
            , (com.brarobex.views.TextSettingsCell) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[14]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[46]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[21]
            , (android.widget.FrameLayout) bindings[19]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[25]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[41]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[50]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[17]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[26]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[29]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[36]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[52]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (android.view.View) bindings[56]
            );
        // Binding tags are cleared once mapBindings has used them to locate the views. After this,
        // the views are reached only through the fields.
        this.appVersion.setTag(null);
        this.fajrAlarmOffset.setTag(null);
        this.fajrAlarmSound.setTag(null);
        // Slot 0 is the root of the mapped hierarchy, so the root ConstraintLayout is read from
        // bindings[0].
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 20 is not passed to the super constructor, so this class keeps its own reference
        // for the Fajr alarm visibility update.
        this.boundView20 = (android.view.View) bindings[20];
        this.boundView20.setTag(null);
        this.menuAlertOnDuhaPrayer.setTag(null);
        this.menuFajrAlarm.setTag(null);
        this.menuLanguage.setTag(null);
        this.menuLockScreenWidget.setTag(null);
        this.menuPrayerTracking.setTag(null);
        this.menuPreAdhanReminder.setTag(null);
        this.menuSalawatReminder.setTag(null);
        this.menuShowHijriDate.setTag(null);
        this.menuShowHolidaysAndDaysOfNote.setTag(null);
        this.menuShowMidnight.setTag(null);
        this.menuTheme.setTag(null);
        this.menuVibrateWithAdhan.setTag(null);
        this.priorityInfo.setTag(null);
        this.summaryLanguage.setTag(null);
        this.summarySalawatReminder.setTag(null);
        this.summaryShowHijriDate.setTag(null);
        this.summaryShowLockScreenWidget.setTag(null);
        this.summaryTheme.setTag(null);
        this.summaryVibrateWithAdhan.setTag(null);
        this.switchAlertOnDuhaPrayer.setTag(null);
        this.switchAlkahfReminderOnFriday.setTag(null);
        this.switchFajr.setTag(null);
        this.switchFajrAlarm.setTag(null);
        this.switchHadithOfTheDay.setTag(null);
        this.switchMuteAdhanWhenScreenOn.setTag(null);
        this.switchMuteTasbihClicks.setTag(null);
        this.switchPreAdhanReminder.setTag(null);
        this.switchSalawatReminder.setTag(null);
        this.switchShowFavouriteCities.setTag(null);
        this.switchShowHijriDate.setTag(null);
        this.switchShowLockScreenWidget.setTag(null);
        this.switchShowNOfRakaatsInNotification.setTag(null);
        this.switchSilenceDhuhrOnFriday.setTag(null);
        this.switchUseAlarmMode.setTag(null);
        this.switchVibrateWithAdhan.setTag(null);
        // Attaches this binding to the root view, so the framework can find the binding again from
        // that view.
        setRootTag(root);
        // Queues the first full bind. Without it, no view would show view model values until a
        // setter or LiveData change set a dirty bit.
        invalidateAll();
    }

    /**
     * Marks everything for refresh by replacing the flags with the full-refresh bit 0x4000000
     * alone. Every update mask in executeBindings includes that bit, so the next pass recomputes
     * every value and reapplies every view, listeners included.
     */
    @Override
    public void invalidateAll() {
        // The lock matters because LiveData callbacks and setters may write mDirtyFlags while
        // executeBindings reads and clears it.
        synchronized(this) {
                // Plain assignment rather than OR is enough here, since the full-refresh bit
                // already covers every individual bit that could have been set.
                mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    /**
     * Reports whether any change is waiting to be bound. It stays true from the moment a bit is
     * set until executeBindings takes and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as every writer, so a bit set by another thread is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the framework's variable ids. Id 2 sets the view model and id 1 sets
     * the click listener. Any other id returns false to tell the caller this layout has no such
     * variable. A value of the wrong type throws ClassCastException at the cast, not a false
     * return.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewmodel((com.brarobex.page.menusettings.MenuSettingsViewModel) variable);
        }
        else if (1 == variableId) {
            setSingleClickListener((com.brarobex.listener.OnSingleClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, marks bit 0x1000000 and requests a rebind. A null view model is
     * accepted. The next pass then drops every LiveData observer, leaves booleans false and
     * strings null, sets the visibility of the boolean-driven views to GONE, and passes 0
     * (View.VISIBLE) to menuTheme and summaryTheme.
     */
    public void setViewmodel(@Nullable com.brarobex.page.menusettings.MenuSettingsViewModel Viewmodel) {
        // Assigned before the bit is set. Any pass that sees the bit therefore also sees the new
        // view model, which executeBindings copies into a local once.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1000000 appears in every view model mask (0x5xxxxxx), so every LiveData block
            // re-reads from the new view model and re-registers its observer.
            mDirtyFlags |= 0x1000000L;
        }
        // Notifies property listeners on this binding that variable 2 changed. Binding the views
        // still depends on the rebind requested next.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Stores the click listener and marks bit 0x2000000, which only the listener mask 0x6000000
     * tests. Changing the listener alone therefore touches no LiveData and no text, checked state
     * or visibility.
     */
    public void setSingleClickListener(@Nullable com.brarobex.listener.OnSingleClickListener SingleClickListener) {
        this.mSingleClickListener = SingleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        // Notifies property listeners that variable 1 changed. Binding the views still depends on
        // the rebind requested next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatch point for the observers registered with updateLiveDataRegistration. localFieldId is
     * the slot number given at registration, from 0 to 23, and picks the handler that sets that
     * slot's bit. An unknown slot returns false, so nothing is marked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the LiveData type registered for the slot. Slots 11 and 14 are
                // registered with MediatorLiveData and MutableLiveData, and their casts say so.
                return onChangeViewmodelFajrAlarmSoundText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelPreAdhanEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelFajrAlarmEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelAdhanVibration((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelAdhanUseAlarmMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelLocalizationSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelFajrAlarmOffsetText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelShowFavoriteCities((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelMuteTasbihClick((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewmodelDailyHadith((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewmodelIslamicCalendarEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewmodelSalawatSummary((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewmodelIsIAPAvailable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewmodelAdhanVibrationSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewmodelAppVersionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewmodelSalawatEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewmodelShowRakaatsNumber((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewmodelIslamicCalendarCorrectionSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewmodelWidgetLockScreen((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewmodelThemeSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewmodelAlDuhaEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewmodelAlkahfReminder((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeViewmodelWidgetLockScreenSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewmodelMuteAdhanWithScreenOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Reached only for slot numbers outside 0 through 23, which the registrations in
        // executeBindings never use.
        return false;
    }
    /**
     * Slot 0, bit 0x1. A change reported with fieldId 0 sets the bit, and returning true lets the
     * base class request a rebind. Any other fieldId changes nothing and returns false. The next
     * pass re-reads getFajrAlarmSoundText and sets the value text of fajrAlarmSound.
     */
    private boolean onChangeViewmodelFajrAlarmSoundText(androidx.lifecycle.LiveData<java.lang.String> ViewmodelFajrAlarmSoundText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2. The next pass re-reads getPreAdhanEnabled and updates only the checked
     * state of switchPreAdhanReminder.
     */
    private boolean onChangeViewmodelPreAdhanEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelPreAdhanEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4. The next pass re-reads getFajrAlarmEnabled. That one value sets the
     * visibility of fajrAlarmOffset, fajrAlarmSound and boundView20 and the checked state of
     * switchFajr.
     */
    private boolean onChangeViewmodelFajrAlarmEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelFajrAlarmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8. The next pass re-reads getAdhanVibration, shows or hides
     * summaryVibrateWithAdhan, and sets the checked state of switchVibrateWithAdhan.
     */
    private boolean onChangeViewmodelAdhanVibration(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelAdhanVibration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. The next pass updates the checked state of switchUseAlarmMode. That
     * switch's visibility is driven separately by isApi23orAbove, not by this value.
     */
    private boolean onChangeViewmodelAdhanUseAlarmMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelAdhanUseAlarmMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20. The next pass re-reads getLocalizationSummary and sets it as the text of
     * summaryLanguage; a null value is passed through to setText.
     */
    private boolean onChangeViewmodelLocalizationSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelLocalizationSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. The next pass re-reads getFajrAlarmOffsetText and sets it as the value
     * text of fajrAlarmOffset.
     */
    private boolean onChangeViewmodelFajrAlarmOffsetText(androidx.lifecycle.LiveData<java.lang.String> ViewmodelFajrAlarmOffsetText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80. The next pass updates the checked state of switchShowFavouriteCities from
     * getShowFavoriteCities.
     */
    private boolean onChangeViewmodelShowFavoriteCities(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelShowFavoriteCities, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100. The next pass updates the checked state of switchMuteTasbihClicks from
     * getMuteTasbihClick.
     */
    private boolean onChangeViewmodelMuteTasbihClick(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelMuteTasbihClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200. The next pass updates the checked state of switchHadithOfTheDay from
     * getDailyHadith.
     */
    private boolean onChangeViewmodelDailyHadith(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDailyHadith, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400. The next pass re-reads getIslamicCalendarEnabled, shows or hides
     * summaryShowHijriDate, and sets the checked state of switchShowHijriDate. The text of that
     * summary comes from slot 17.
     */
    private boolean onChangeViewmodelIslamicCalendarEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelIslamicCalendarEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, observed as a MediatorLiveData. The next pass sets the text of
     * summarySalawatReminder; the visibility of the same view follows slot 15.
     */
    private boolean onChangeViewmodelSalawatSummary(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewmodelSalawatSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000. The next pass re-reads isIAPAvailable and applies the integer directly
     * as the visibility of menuTheme and summaryTheme.
     */
    private boolean onChangeViewmodelIsIAPAvailable(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelIsIAPAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000. The next pass sets the text of summaryVibrateWithAdhan; the visibility
     * of that view follows slot 3.
     */
    private boolean onChangeViewmodelAdhanVibrationSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelAdhanVibrationSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000, observed as a MutableLiveData. The next pass sets the text of
     * appVersion from getAppVersionText.
     */
    private boolean onChangeViewmodelAppVersionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelAppVersionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000. The next pass re-reads getSalawatEnabled, shows or hides
     * summarySalawatReminder, and sets the checked state of switchSalawatReminder.
     */
    private boolean onChangeViewmodelSalawatEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelSalawatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000. The next pass updates the checked state of
     * switchShowNOfRakaatsInNotification from getShowRakaatsNumber.
     */
    private boolean onChangeViewmodelShowRakaatsNumber(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelShowRakaatsNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000. The next pass sets the text of summaryShowHijriDate from
     * getIslamicCalendarCorrectionSummary.
     */
    private boolean onChangeViewmodelIslamicCalendarCorrectionSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelIslamicCalendarCorrectionSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000. The next pass re-reads getWidgetLockScreen, shows or hides
     * summaryShowLockScreenWidget, and sets the checked state of switchShowLockScreenWidget.
     */
    private boolean onChangeViewmodelWidgetLockScreen(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelWidgetLockScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000. The next pass sets the text of summaryTheme from getThemeSummary; its
     * visibility follows slot 12.
     */
    private boolean onChangeViewmodelThemeSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelThemeSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000. The next pass updates the checked state of switchAlertOnDuhaPrayer
     * from getAlDuhaEnabled.
     */
    private boolean onChangeViewmodelAlDuhaEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelAlDuhaEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, bit 0x200000. The next pass updates the checked state of
     * switchAlkahfReminderOnFriday from getAlkahfReminder.
     */
    private boolean onChangeViewmodelAlkahfReminder(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelAlkahfReminder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, bit 0x400000. The next pass sets the text of summaryShowLockScreenWidget; its
     * visibility follows slot 18.
     */
    private boolean onChangeViewmodelWidgetLockScreenSummary(androidx.lifecycle.LiveData<java.lang.String> ViewmodelWidgetLockScreenSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, bit 0x800000. The next pass updates the checked state of
     * switchMuteAdhanWhenScreenOn from getMuteAdhanWithScreenOn.
     */
    private boolean onChangeViewmodelMuteAdhanWithScreenOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelMuteAdhanWithScreenOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. It takes the pending bits, computes values only for marked slots,
     * then applies each value with the same mask that computed it, so views whose inputs did not
     * change are left alone. For example, after the Fajr alarm enabled LiveData posts true, the
     * only bit set is 0x4. Only the 0x5000004 compute and apply blocks run: three views turn
     * VISIBLE and switchFajr is checked.
     */
    @Override
    protected void executeBindings() {
        // The pass works on a local copy of the bits. Later lines may add bits to this copy
        // without affecting the shared field.
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets a
        // fresh bit and triggers another pass, instead of being wiped by a late clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are null for strings, false for booleans and 0 for ints. They reach a view only
        // when its block runs with a null view model or a null LiveData, because each apply block
        // tests the same mask as its compute block.
        androidx.lifecycle.LiveData<java.lang.String> viewmodelFajrAlarmSoundText = null;
        java.lang.String viewmodelFajrAlarmSoundTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelPreAdhanEnabled = null;
        boolean viewmodelPreAdhanEnabledGetValue = false;
        // Copied once so every block in this pass reads the same view model, even if setViewmodel
        // runs concurrently.
        com.brarobex.page.menusettings.MenuSettingsViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelFajrAlarmEnabled = null;
        boolean viewmodelFajrAlarmEnabledGetValue = false;
        int viewmodelFajrAlarmEnabledContent = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelAdhanVibration = null;
        boolean viewmodelAdhanVibrationGetValue = false;
        int viewmodelAdhanVibrationContent = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelAdhanUseAlarmMode = null;
        boolean viewmodelAdhanUseAlarmModeGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelLocalizationSummary = null;
        java.lang.String viewmodelLocalizationSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelFajrAlarmOffsetText = null;
        java.lang.String viewmodelFajrAlarmOffsetTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelShowFavoriteCities = null;
        boolean viewmodelShowFavoriteCitiesGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelMuteTasbihClick = null;
        boolean viewmodelMuteTasbihClickGetValue = false;
        // Copied once so all 17 listener assignments in this pass use the same listener.
        com.brarobex.listener.OnSingleClickListener singleClickListener = mSingleClickListener;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDailyHadith = null;
        boolean viewmodelDailyHadithGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIslamicCalendarEnabled = null;
        boolean viewmodelIslamicCalendarEnabledGetValue = false;
        int viewmodelIslamicCalendarEnabledContent = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewmodelSalawatSummary = null;
        java.lang.String viewmodelSalawatSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelIsIAPAvailable = null;
        int viewmodelIsIAPAvailableGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelAdhanVibrationSummary = null;
        java.lang.String viewmodelAdhanVibrationSummaryGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelAppVersionText = null;
        java.lang.String viewmodelAppVersionTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelSalawatEnabled = null;
        boolean viewmodelSalawatEnabledGetValue = false;
        int viewmodelSalawatEnabledContent = 0;
        boolean viewmodelIsApi23orAbove = false;
        int viewmodelIsApi23orAboveContent = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelShowRakaatsNumber = null;
        boolean viewmodelShowRakaatsNumberGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelIslamicCalendarCorrectionSummary = null;
        java.lang.String viewmodelIslamicCalendarCorrectionSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelWidgetLockScreen = null;
        boolean viewmodelWidgetLockScreenGetValue = false;
        int viewmodelWidgetLockScreenContent = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelThemeSummary = null;
        java.lang.String viewmodelThemeSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelAlDuhaEnabled = null;
        boolean viewmodelAlDuhaEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelAlkahfReminder = null;
        boolean viewmodelAlkahfReminderGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelWidgetLockScreenSummary = null;
        java.lang.String viewmodelWidgetLockScreenSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelMuteAdhanWithScreenOn = null;
        boolean viewmodelMuteAdhanWithScreenOnGetValue = false;

        // Mask 0x5FFFFFF covers bits 0 through 24 plus the full-refresh bit 0x4000000, but not the
        // listener bit. A listener-only change (0x2000000 & 0x5FFFFFF = 0) therefore skips every
        // view model read.
        if ((dirtyFlags & 0x5FFFFFFL) != 0) {

            // Mask 0x5000001 is the full-refresh bit 0x4000000, plus the view model bit 0x1000000,
            // plus this slot's bit 0x1. Every LiveData block below follows the same pattern, with
            // its own slot bit.
            if ((dirtyFlags & 0x5000001L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getFajrAlarmSoundText()
                        viewmodelFajrAlarmSoundText = viewmodel.getFajrAlarmSoundText();
                    }
                    // Re-registering on every run moves the slot-0 observer to the current view
                    // model's LiveData. When the view model is null, passing null drops the old
                    // observer, so a replaced view model no longer triggers updates.
                    updateLiveDataRegistration(0, viewmodelFajrAlarmSoundText);


                    // A null LiveData or a null value leaves the string null, and setValueText
                    // then receives null.
                    if (viewmodelFajrAlarmSoundText != null) {
                        // read viewmodel.getFajrAlarmSoundText().getValue()
                        viewmodelFajrAlarmSoundTextGetValue = viewmodelFajrAlarmSoundText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5000002L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getPreAdhanEnabled()
                        viewmodelPreAdhanEnabled = viewmodel.getPreAdhanEnabled();
                    }
                    updateLiveDataRegistration(1, viewmodelPreAdhanEnabled);


                    // safeUnbox turns a null Boolean into false, so an unset value leaves
                    // switchPreAdhanReminder unchecked instead of throwing.
                    if (viewmodelPreAdhanEnabled != null) {
                        // read viewmodel.getPreAdhanEnabled().getValue()
                        viewmodelPreAdhanEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelPreAdhanEnabled.getValue());
                    }
            }
            // Besides the checked state, this value picks a visibility: true gives View.VISIBLE
            // and false or null gives View.GONE. GONE also removes the three Fajr alarm views from
            // layout.
            if ((dirtyFlags & 0x5000004L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getFajrAlarmEnabled()
                        viewmodelFajrAlarmEnabled = viewmodel.getFajrAlarmEnabled();
                    }
                    updateLiveDataRegistration(2, viewmodelFajrAlarmEnabled);


                    if (viewmodelFajrAlarmEnabled != null) {
                        // read viewmodel.getFajrAlarmEnabled().getValue()
                        viewmodelFajrAlarmEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelFajrAlarmEnabled.getValue());
                    }
                if((dirtyFlags & 0x5000004L) != 0) {
                    if(viewmodelFajrAlarmEnabledGetValue) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                // read viewmodel.getFajrAlarmEnabled().getValue() ? View.VISIBLE : View.GONE
                viewmodelFajrAlarmEnabledContent = ((viewmodelFajrAlarmEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern as the Fajr alarm block. The boolean both checks switchVibrateWithAdhan
            // and turns summaryVibrateWithAdhan VISIBLE or GONE.
            if ((dirtyFlags & 0x5000008L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAdhanVibration()
                        viewmodelAdhanVibration = viewmodel.getAdhanVibration();
                    }
                    updateLiveDataRegistration(3, viewmodelAdhanVibration);


                    if (viewmodelAdhanVibration != null) {
                        // read viewmodel.getAdhanVibration().getValue()
                        viewmodelAdhanVibrationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAdhanVibration.getValue());
                    }
                if((dirtyFlags & 0x5000008L) != 0) {
                    if(viewmodelAdhanVibrationGetValue) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                // read viewmodel.getAdhanVibration().getValue() ? View.VISIBLE : View.GONE
                viewmodelAdhanVibrationContent = ((viewmodelAdhanVibrationGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the checked state uses this value. A null LiveData leaves switchUseAlarmMode
            // unchecked.
            if ((dirtyFlags & 0x5000010L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAdhanUseAlarmMode()
                        viewmodelAdhanUseAlarmMode = viewmodel.getAdhanUseAlarmMode();
                    }
                    updateLiveDataRegistration(4, viewmodelAdhanUseAlarmMode);


                    if (viewmodelAdhanUseAlarmMode != null) {
                        // read viewmodel.getAdhanUseAlarmMode().getValue()
                        viewmodelAdhanUseAlarmModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAdhanUseAlarmMode.getValue());
                    }
            }
            // String values are passed to setText as read, null included.
            if ((dirtyFlags & 0x5000020L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getLocalizationSummary()
                        viewmodelLocalizationSummary = viewmodel.getLocalizationSummary();
                    }
                    updateLiveDataRegistration(5, viewmodelLocalizationSummary);


                    if (viewmodelLocalizationSummary != null) {
                        // read viewmodel.getLocalizationSummary().getValue()
                        viewmodelLocalizationSummaryGetValue = viewmodelLocalizationSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x5000040L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getFajrAlarmOffsetText()
                        viewmodelFajrAlarmOffsetText = viewmodel.getFajrAlarmOffsetText();
                    }
                    updateLiveDataRegistration(6, viewmodelFajrAlarmOffsetText);


                    if (viewmodelFajrAlarmOffsetText != null) {
                        // read viewmodel.getFajrAlarmOffsetText().getValue()
                        viewmodelFajrAlarmOffsetTextGetValue = viewmodelFajrAlarmOffsetText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5000080L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getShowFavoriteCities()
                        viewmodelShowFavoriteCities = viewmodel.getShowFavoriteCities();
                    }
                    updateLiveDataRegistration(7, viewmodelShowFavoriteCities);


                    if (viewmodelShowFavoriteCities != null) {
                        // read viewmodel.getShowFavoriteCities().getValue()
                        viewmodelShowFavoriteCitiesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowFavoriteCities.getValue());
                    }
            }
            if ((dirtyFlags & 0x5000100L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getMuteTasbihClick()
                        viewmodelMuteTasbihClick = viewmodel.getMuteTasbihClick();
                    }
                    updateLiveDataRegistration(8, viewmodelMuteTasbihClick);


                    if (viewmodelMuteTasbihClick != null) {
                        // read viewmodel.getMuteTasbihClick().getValue()
                        viewmodelMuteTasbihClickGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMuteTasbihClick.getValue());
                    }
            }
            if ((dirtyFlags & 0x5000200L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getDailyHadith()
                        viewmodelDailyHadith = viewmodel.getDailyHadith();
                    }
                    updateLiveDataRegistration(9, viewmodelDailyHadith);


                    if (viewmodelDailyHadith != null) {
                        // read viewmodel.getDailyHadith().getValue()
                        viewmodelDailyHadithGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDailyHadith.getValue());
                    }
            }
            // The boolean both checks switchShowHijriDate and shows or hides summaryShowHijriDate:
            // true gives VISIBLE, false gives GONE.
            if ((dirtyFlags & 0x5000400L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getIslamicCalendarEnabled()
                        viewmodelIslamicCalendarEnabled = viewmodel.getIslamicCalendarEnabled();
                    }
                    updateLiveDataRegistration(10, viewmodelIslamicCalendarEnabled);


                    if (viewmodelIslamicCalendarEnabled != null) {
                        // read viewmodel.getIslamicCalendarEnabled().getValue()
                        viewmodelIslamicCalendarEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIslamicCalendarEnabled.getValue());
                    }
                if((dirtyFlags & 0x5000400L) != 0) {
                    if(viewmodelIslamicCalendarEnabledGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read viewmodel.getIslamicCalendarEnabled().getValue() ? View.VISIBLE : View.GONE
                viewmodelIslamicCalendarEnabledContent = ((viewmodelIslamicCalendarEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5000800L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getSalawatSummary()
                        viewmodelSalawatSummary = viewmodel.getSalawatSummary();
                    }
                    updateLiveDataRegistration(11, viewmodelSalawatSummary);


                    if (viewmodelSalawatSummary != null) {
                        // read viewmodel.getSalawatSummary().getValue()
                        viewmodelSalawatSummaryGetValue = viewmodelSalawatSummary.getValue();
                    }
            }
            // The integer is not turned into a visibility; it is passed as is. A null view model
            // or value unboxes to 0, which is View.VISIBLE, so the theme views stay shown in that
            // case.
            if ((dirtyFlags & 0x5001000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isIAPAvailable()
                        viewmodelIsIAPAvailable = viewmodel.isIAPAvailable();
                    }
                    updateLiveDataRegistration(12, viewmodelIsIAPAvailable);


                    if (viewmodelIsIAPAvailable != null) {
                        // read viewmodel.isIAPAvailable().getValue(), used directly as a visibility value
                        viewmodelIsIAPAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsIAPAvailable.getValue());
                    }
            }
            if ((dirtyFlags & 0x5002000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAdhanVibrationSummary()
                        viewmodelAdhanVibrationSummary = viewmodel.getAdhanVibrationSummary();
                    }
                    updateLiveDataRegistration(13, viewmodelAdhanVibrationSummary);


                    if (viewmodelAdhanVibrationSummary != null) {
                        // read viewmodel.getAdhanVibrationSummary().getValue()
                        viewmodelAdhanVibrationSummaryGetValue = viewmodelAdhanVibrationSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x5004000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAppVersionText()
                        viewmodelAppVersionText = viewmodel.getAppVersionText();
                    }
                    updateLiveDataRegistration(14, viewmodelAppVersionText);


                    if (viewmodelAppVersionText != null) {
                        // read viewmodel.getAppVersionText().getValue()
                        viewmodelAppVersionTextGetValue = viewmodelAppVersionText.getValue();
                    }
            }
            // The boolean both checks switchSalawatReminder and shows or hides
            // summarySalawatReminder: true gives VISIBLE, false gives GONE.
            if ((dirtyFlags & 0x5008000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getSalawatEnabled()
                        viewmodelSalawatEnabled = viewmodel.getSalawatEnabled();
                    }
                    updateLiveDataRegistration(15, viewmodelSalawatEnabled);


                    if (viewmodelSalawatEnabled != null) {
                        // read viewmodel.getSalawatEnabled().getValue()
                        viewmodelSalawatEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSalawatEnabled.getValue());
                    }
                if((dirtyFlags & 0x5008000L) != 0) {
                    if(viewmodelSalawatEnabledGetValue) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                // read viewmodel.getSalawatEnabled().getValue() ? View.VISIBLE : View.GONE
                viewmodelSalawatEnabledContent = ((viewmodelSalawatEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isApi23orAbove is a plain boolean, not LiveData. It has no slot bit and no observer,
            // so it is re-read only when the view model is set or everything is invalidated. A
            // null view model leaves it false, which hides priorityInfo and switchUseAlarmMode.
            if ((dirtyFlags & 0x5000000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isApi23orAbove()
                        viewmodelIsApi23orAbove = viewmodel.isApi23orAbove();
                    }
                if((dirtyFlags & 0x5000000L) != 0) {
                    if(viewmodelIsApi23orAbove) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read viewmodel.isApi23orAbove() ? View.VISIBLE : View.GONE
                    viewmodelIsApi23orAboveContent = ((viewmodelIsApi23orAbove) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5010000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getShowRakaatsNumber()
                        viewmodelShowRakaatsNumber = viewmodel.getShowRakaatsNumber();
                    }
                    updateLiveDataRegistration(16, viewmodelShowRakaatsNumber);


                    if (viewmodelShowRakaatsNumber != null) {
                        // read viewmodel.getShowRakaatsNumber().getValue()
                        viewmodelShowRakaatsNumberGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowRakaatsNumber.getValue());
                    }
            }
            if ((dirtyFlags & 0x5020000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getIslamicCalendarCorrectionSummary()
                        viewmodelIslamicCalendarCorrectionSummary = viewmodel.getIslamicCalendarCorrectionSummary();
                    }
                    updateLiveDataRegistration(17, viewmodelIslamicCalendarCorrectionSummary);


                    if (viewmodelIslamicCalendarCorrectionSummary != null) {
                        // read viewmodel.getIslamicCalendarCorrectionSummary().getValue()
                        viewmodelIslamicCalendarCorrectionSummaryGetValue = viewmodelIslamicCalendarCorrectionSummary.getValue();
                    }
            }
            // The boolean both checks switchShowLockScreenWidget and shows or hides
            // summaryShowLockScreenWidget: true gives VISIBLE, false gives GONE.
            if ((dirtyFlags & 0x5040000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getWidgetLockScreen()
                        viewmodelWidgetLockScreen = viewmodel.getWidgetLockScreen();
                    }
                    updateLiveDataRegistration(18, viewmodelWidgetLockScreen);


                    if (viewmodelWidgetLockScreen != null) {
                        // read viewmodel.getWidgetLockScreen().getValue()
                        viewmodelWidgetLockScreenGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelWidgetLockScreen.getValue());
                    }
                if((dirtyFlags & 0x5040000L) != 0) {
                    if(viewmodelWidgetLockScreenGetValue) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                // read viewmodel.getWidgetLockScreen().getValue() ? View.VISIBLE : View.GONE
                viewmodelWidgetLockScreenContent = ((viewmodelWidgetLockScreenGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5080000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getThemeSummary()
                        viewmodelThemeSummary = viewmodel.getThemeSummary();
                    }
                    updateLiveDataRegistration(19, viewmodelThemeSummary);


                    if (viewmodelThemeSummary != null) {
                        // read viewmodel.getThemeSummary().getValue()
                        viewmodelThemeSummaryGetValue = viewmodelThemeSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x5100000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAlDuhaEnabled()
                        viewmodelAlDuhaEnabled = viewmodel.getAlDuhaEnabled();
                    }
                    updateLiveDataRegistration(20, viewmodelAlDuhaEnabled);


                    if (viewmodelAlDuhaEnabled != null) {
                        // read viewmodel.getAlDuhaEnabled().getValue()
                        viewmodelAlDuhaEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAlDuhaEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x5200000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getAlkahfReminder()
                        viewmodelAlkahfReminder = viewmodel.getAlkahfReminder();
                    }
                    updateLiveDataRegistration(21, viewmodelAlkahfReminder);


                    if (viewmodelAlkahfReminder != null) {
                        // read viewmodel.getAlkahfReminder().getValue()
                        viewmodelAlkahfReminderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAlkahfReminder.getValue());
                    }
            }
            if ((dirtyFlags & 0x5400000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getWidgetLockScreenSummary()
                        viewmodelWidgetLockScreenSummary = viewmodel.getWidgetLockScreenSummary();
                    }
                    updateLiveDataRegistration(22, viewmodelWidgetLockScreenSummary);


                    if (viewmodelWidgetLockScreenSummary != null) {
                        // read viewmodel.getWidgetLockScreenSummary().getValue()
                        viewmodelWidgetLockScreenSummaryGetValue = viewmodelWidgetLockScreenSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x5800000L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getMuteAdhanWithScreenOn()
                        viewmodelMuteAdhanWithScreenOn = viewmodel.getMuteAdhanWithScreenOn();
                    }
                    updateLiveDataRegistration(23, viewmodelMuteAdhanWithScreenOn);


                    if (viewmodelMuteAdhanWithScreenOn != null) {
                        // read viewmodel.getMuteAdhanWithScreenOn().getValue()
                        viewmodelMuteAdhanWithScreenOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMuteAdhanWithScreenOn.getValue());
                    }
            }
        }
        // Mask 0x6000000 is the listener bit plus the full-refresh bit. Listeners are reattached
        // on the first bind and whenever setSingleClickListener runs, not when the view model
        // changes. For example, flags of 0x1000000 miss this block.
        if ((dirtyFlags & 0x6000000L) != 0) {
            // Each view gets the same listener through the OnSingleClickListenerKt helper.
            // Whatever a null listener does there is decided by that helper.
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.appVersion, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.fajrAlarmOffset, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.fajrAlarmSound, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuAlertOnDuhaPrayer, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuFajrAlarm, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuLanguage, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuLockScreenWidget, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuPrayerTracking, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuPreAdhanReminder, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuSalawatReminder, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuShowHijriDate, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuShowHolidaysAndDaysOfNote, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuShowMidnight, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuTheme, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.menuVibrateWithAdhan, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.switchFajrAlarm, singleClickListener);
            com.brarobex.listener.OnSingleClickListenerKt.setOnSingleClickListener(this.switchSilenceDhuhrOnFriday, singleClickListener);
        }
            
        // From here on, each block applies values computed above under the identical mask, so a
        // view is written only in passes where its value was recomputed.
        if ((dirtyFlags & 0x5004000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersion, viewmodelAppVersionTextGetValue);
        }
        // One boolean drives four views. The offset cell, the sound cell and boundView20 share a
        // single visibility, and switchFajr mirrors the same value.
        if ((dirtyFlags & 0x5000004L) != 0) {
            this.fajrAlarmOffset.setVisibility(viewmodelFajrAlarmEnabledContent);
            this.fajrAlarmSound.setVisibility(viewmodelFajrAlarmEnabledContent);
            this.boundView20.setVisibility(viewmodelFajrAlarmEnabledContent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFajr, viewmodelFajrAlarmEnabledGetValue);
        }
        if ((dirtyFlags & 0x5000040L) != 0) {
            com.brarobex.views.TextSettingsCellKt.setValueText(this.fajrAlarmOffset, viewmodelFajrAlarmOffsetTextGetValue);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {
            com.brarobex.views.TextSettingsCellKt.setValueText(this.fajrAlarmSound, viewmodelFajrAlarmSoundTextGetValue);
        }
        // menuTheme and summaryTheme take the raw integer from isIAPAvailable, so any value the
        // view model emits is used directly as a View visibility constant.
        if ((dirtyFlags & 0x5001000L) != 0) {
            this.menuTheme.setVisibility(viewmodelIsIAPAvailableGetValue);
            this.summaryTheme.setVisibility(viewmodelIsIAPAvailableGetValue);
        }
        // Both views follow isApi23orAbove together, so switchUseAlarmMode's checked state (set
        // below) can change while the switch is hidden.
        if ((dirtyFlags & 0x5000000L) != 0) {
            this.priorityInfo.setVisibility(viewmodelIsApi23orAboveContent);
            this.switchUseAlarmMode.setVisibility(viewmodelIsApi23orAboveContent);
        }
        if ((dirtyFlags & 0x5000020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryLanguage, viewmodelLocalizationSummaryGetValue);
        }
        // summarySalawatReminder is written by two blocks: text from the summary slot here, and
        // visibility from the enabled slot below. Each runs only when its own bit is set.
        if ((dirtyFlags & 0x5000800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summarySalawatReminder, viewmodelSalawatSummaryGetValue);
        }
        if ((dirtyFlags & 0x5008000L) != 0) {
            this.summarySalawatReminder.setVisibility(viewmodelSalawatEnabledContent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSalawatReminder, viewmodelSalawatEnabledGetValue);
        }
        // The Hijri date summary gets its text from the correction summary here and its visibility
        // from the calendar enabled flag in the next block.
        if ((dirtyFlags & 0x5020000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryShowHijriDate, viewmodelIslamicCalendarCorrectionSummaryGetValue);
        }
        if ((dirtyFlags & 0x5000400L) != 0) {
            this.summaryShowHijriDate.setVisibility(viewmodelIslamicCalendarEnabledContent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShowHijriDate, viewmodelIslamicCalendarEnabledGetValue);
        }
        // The lock screen summary text and its visibility come from two different LiveData, with
        // bits 0x400000 and 0x40000.
        if ((dirtyFlags & 0x5400000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryShowLockScreenWidget, viewmodelWidgetLockScreenSummaryGetValue);
        }
        if ((dirtyFlags & 0x5040000L) != 0) {
            this.summaryShowLockScreenWidget.setVisibility(viewmodelWidgetLockScreenContent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShowLockScreenWidget, viewmodelWidgetLockScreenGetValue);
        }
        if ((dirtyFlags & 0x5080000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryTheme, viewmodelThemeSummaryGetValue);
        }
        if ((dirtyFlags & 0x5002000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryVibrateWithAdhan, viewmodelAdhanVibrationSummaryGetValue);
        }
        // The vibration summary's visibility and the switch's checked state come from the same
        // boolean, so they always change together.
        if ((dirtyFlags & 0x5000008L) != 0) {
            this.summaryVibrateWithAdhan.setVisibility(viewmodelAdhanVibrationContent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchVibrateWithAdhan, viewmodelAdhanVibrationGetValue);
        }
        // The remaining blocks each copy one boolean to one switch's checked state. Null or unset
        // values appear as unchecked because of safeUnbox above.
        if ((dirtyFlags & 0x5100000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlertOnDuhaPrayer, viewmodelAlDuhaEnabledGetValue);
        }
        if ((dirtyFlags & 0x5200000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAlkahfReminderOnFriday, viewmodelAlkahfReminderGetValue);
        }
        if ((dirtyFlags & 0x5000200L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchHadithOfTheDay, viewmodelDailyHadithGetValue);
        }
        if ((dirtyFlags & 0x5800000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchMuteAdhanWhenScreenOn, viewmodelMuteAdhanWithScreenOnGetValue);
        }
        if ((dirtyFlags & 0x5000100L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchMuteTasbihClicks, viewmodelMuteTasbihClickGetValue);
        }
        if ((dirtyFlags & 0x5000002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchPreAdhanReminder, viewmodelPreAdhanEnabledGetValue);
        }
        if ((dirtyFlags & 0x5000080L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShowFavouriteCities, viewmodelShowFavoriteCitiesGetValue);
        }
        if ((dirtyFlags & 0x5010000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShowNOfRakaatsInNotification, viewmodelShowRakaatsNumberGetValue);
        }
        // Only the checked state of switchUseAlarmMode is set here; its visibility was already
        // applied from isApi23orAbove.
        if ((dirtyFlags & 0x5000010L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUseAlarmMode, viewmodelAdhanUseAlarmModeGetValue);
        }
    }
    /**
     * Bits 0x1 through 0x800000 stand for LiveData slots 0 through 23, in onFieldChange order.
     * 0x1000000 is the view model, 0x2000000 the listener and 0x4000000 a full refresh. Every read
     * and write shown holds the object's lock. The all-ones start value is replaced by the
     * constructor's invalidateAll call before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
