/*
 * Declares the view references of the settings screen layout and two binding variables: a
 * MenuSettingsViewModel, and a ClickDebouncer held in sound. The class only stores what its
 * constructor receives. Being abstract, it is created through a subclass that supplies every view
 * in order and implements setViewModel and setSound, which decide how the variables reach the
 * views.
 */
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

public abstract class SettingsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView appVersion;

    /**
     * The dividers, the two spaces and the last field, view, are typed as plain View, so using
     * them gives access only to View methods.
     */
    @NonNull
    public final View divider3;

    @NonNull
    public final View divider6;

    @NonNull
    public final View divider7;

    @NonNull
    public final View divider8;

    @NonNull
    public final View divider9;

    /**
     * TextSettingsCell, SwitchSettingsCell and SwitchSettingsProCell are custom views from the
     * app's view package; their behavior is defined there, not in this binding.
     */
    @NonNull
    public final TextSettingsCell fajrAlarmOffset;

    @NonNull
    public final TextSettingsCell fajrAlarmSound;

    /**
     * The three header fields are plain text views.
     */
    @NonNull
    public final AppCompatTextView headerNotifications;

    @NonNull
    public final AppCompatTextView headerOtherSettings;

    @NonNull
    public final AppCompatTextView headerScreenManagement;

    /**
     * The menu prefix does not fix a type. Menu fields here are SwitchSettingsCell,
     * SwitchSettingsProCell, LinearLayout or AppCompatTextView, so check the declared type before
     * calling cell-specific methods.
     */
    @NonNull
    public final SwitchSettingsCell menuAlertOnDuhaPrayer;

    /**
     * LinearLayout rows expose only ViewGroup methods. Widgets that share a name stem with a row
     * are separate fields, and this class links none of them to each other.
     */
    @NonNull
    public final LinearLayout menuFajrAlarm;

    @NonNull
    public final SwitchSettingsProCell menuFridaySilence;

    /**
     * menuLanguage, menuPrivacyPolicy, menuShowHolidaysAndDaysOfNote and menuTheme are
     * AppCompatTextView despite the menu prefix.
     */
    @NonNull
    public final AppCompatTextView menuLanguage;

    @NonNull
    public final LinearLayout menuLockScreenWidget;

    @NonNull
    public final LinearLayout menuMuteAdhanWhenScreenOn;

    @NonNull
    public final SwitchSettingsProCell menuPostAdhanNotification;

    @NonNull
    public final LinearLayout menuPreAdhanNotification;

    @NonNull
    public final AppCompatTextView menuPrivacyPolicy;

    @NonNull
    public final LinearLayout menuSalawatReminder;

    @NonNull
    public final LinearLayout menuShowHijriDate;

    @NonNull
    public final AppCompatTextView menuShowHolidaysAndDaysOfNote;

    @NonNull
    public final SwitchSettingsProCell menuSwitchMidnight;

    @NonNull
    public final AppCompatTextView menuTheme;

    @NonNull
    public final LinearLayout menuVibrateWithAdhan;

    /**
     * priorityInfo and pushInfo are text views, like the summary fields below.
     */
    @NonNull
    public final AppCompatTextView priorityInfo;

    @NonNull
    public final AppCompatTextView pushInfo;

    @NonNull
    public final View space5;

    @NonNull
    public final View spaceScreenManagment;

    /**
     * Every summary field is an AppCompatTextView, and nothing in this class writes their text.
     */
    @NonNull
    public final AppCompatTextView summaryLanguage;

    @NonNull
    public final AppCompatTextView summaryMuteAdhanWhenScreenOn;

    @NonNull
    public final AppCompatTextView summarySalawatReminder;

    @NonNull
    public final AppCompatTextView summaryShowHijriDate;

    @NonNull
    public final AppCompatTextView summaryShowLockScreenWidget;

    @NonNull
    public final AppCompatTextView summaryTheme;

    @NonNull
    public final AppCompatTextView summaryVibrateWithAdhan;

    /**
     * SwitchMaterial fields are CompoundButton subclasses. The cell types that also carry the
     * switch prefix are custom views whose API lives in their own package.
     */
    @NonNull
    public final SwitchMaterial switchAlkahfReminderOnFriday;

    /**
     * switchFajrAlarm, switchMidnightNotification, switchSunriseNotification and switchUsePush are
     * SwitchSettingsProCell, and switchHadithOfTheDay is a SwitchSettingsCell, unlike the
     * SwitchMaterial switches around them.
     */
    @NonNull
    public final SwitchSettingsProCell switchFajrAlarm;

    @NonNull
    public final SwitchSettingsCell switchHadithOfTheDay;

    @NonNull
    public final SwitchMaterial switchIgnoreSilenceMode;

    @NonNull
    public final SwitchSettingsProCell switchMidnightNotification;

    @NonNull
    public final SwitchMaterial switchMuteAdhanWhenScreenOn;

    @NonNull
    public final SwitchMaterial switchMuteTasbihClicks;

    @NonNull
    public final SwitchMaterial switchPreAdhanReminder;

    @NonNull
    public final SwitchMaterial switchSalawatReminder;

    @NonNull
    public final SwitchMaterial switchShowFavouriteCities;

    @NonNull
    public final SwitchMaterial switchShowHijriDate;

    @NonNull
    public final SwitchMaterial switchShowLockScreenWidget;

    @NonNull
    public final SwitchMaterial switchShowNOfRakaatsInNotification;

    @NonNull
    public final SwitchSettingsProCell switchSunriseNotification;

    @NonNull
    public final SwitchMaterial switchUseAlarmMode;

    @NonNull
    public final SwitchSettingsProCell switchUsePush;

    @NonNull
    public final SwitchMaterial switchVibrateWithAdhan;

    /**
     * view is one more layout view. It is separate from the root passed as _root, which
     * ViewDataBinding keeps and returns from getRoot().
     */
    @NonNull
    public final View view;

    /**
     * Both variables start null. This class never assigns them; the abstract setters below are the
     * declared way to set them.
     */
    protected MenuSettingsViewModel viewModel;

    /**
     * Typed ClickDebouncer, the same type the other dialog bindings here use for their player and
     * click-listener variables.
     */
    protected ClickDebouncer sound;

    /**
     * Every argument is positional and most types repeat: View, AppCompatTextView, LinearLayout,
     * SwitchMaterial and the cell types. The caller must keep this exact order, because a swap
     * still compiles and binds the wrong view. The kinds are interleaved; for example,
     * switchFajrAlarm sits between switchAlkahfReminderOnFriday and switchHadithOfTheDay.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull AppCompatTextView appVersion,
                                      @NonNull View divider3, @NonNull View divider6, @NonNull View divider7,
                                      @NonNull View divider8, @NonNull View divider9,
                                      @NonNull TextSettingsCell fajrAlarmOffset, @NonNull TextSettingsCell fajrAlarmSound,
                                      @NonNull AppCompatTextView headerNotifications, @NonNull AppCompatTextView headerOtherSettings,
                                      @NonNull AppCompatTextView headerScreenManagement, @NonNull SwitchSettingsCell menuAlertOnDuhaPrayer,
                                      @NonNull LinearLayout menuFajrAlarm, @NonNull SwitchSettingsProCell menuFridaySilence,
                                      @NonNull AppCompatTextView menuLanguage, @NonNull LinearLayout menuLockScreenWidget,
                                      @NonNull LinearLayout menuMuteAdhanWhenScreenOn, @NonNull SwitchSettingsProCell menuPostAdhanNotification,
                                      @NonNull LinearLayout menuPreAdhanNotification, @NonNull AppCompatTextView menuPrivacyPolicy,
                                      @NonNull LinearLayout menuSalawatReminder, @NonNull LinearLayout menuShowHijriDate,
                                      @NonNull AppCompatTextView menuShowHolidaysAndDaysOfNote, @NonNull SwitchSettingsProCell menuSwitchMidnight,
                                      @NonNull AppCompatTextView menuTheme, @NonNull LinearLayout menuVibrateWithAdhan,
                                      @NonNull AppCompatTextView priorityInfo, @NonNull AppCompatTextView pushInfo,
                                      @NonNull View space5, @NonNull View spaceScreenManagment,
                                      @NonNull AppCompatTextView summaryLanguage, @NonNull AppCompatTextView summaryMuteAdhanWhenScreenOn,
                                      @NonNull AppCompatTextView summarySalawatReminder, @NonNull AppCompatTextView summaryShowHijriDate,
                                      @NonNull AppCompatTextView summaryShowLockScreenWidget, @NonNull AppCompatTextView summaryTheme,
                                      @NonNull AppCompatTextView summaryVibrateWithAdhan, @NonNull SwitchMaterial switchAlkahfReminderOnFriday,
                                      @NonNull SwitchSettingsProCell switchFajrAlarm, @NonNull SwitchSettingsCell switchHadithOfTheDay,
                                      @NonNull SwitchMaterial switchIgnoreSilenceMode, @NonNull SwitchSettingsProCell switchMidnightNotification,
                                      @NonNull SwitchMaterial switchMuteAdhanWhenScreenOn, @NonNull SwitchMaterial switchMuteTasbihClicks,
                                      @NonNull SwitchMaterial switchPreAdhanReminder, @NonNull SwitchMaterial switchSalawatReminder,
                                      @NonNull SwitchMaterial switchShowFavouriteCities, @NonNull SwitchMaterial switchShowHijriDate,
                                      @NonNull SwitchMaterial switchShowLockScreenWidget, @NonNull SwitchMaterial switchShowNOfRakaatsInNotification,
                                      @NonNull SwitchSettingsProCell switchSunriseNotification, @NonNull SwitchMaterial switchUseAlarmMode,
                                      @NonNull SwitchSettingsProCell switchUsePush, @NonNull SwitchMaterial switchVibrateWithAdhan,
                                      @NonNull View view) {
        // Java requires super to run before any field is assigned. It stores the root and forwards
        // _localFieldCount, which must equal the number of observable fields the subclass
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.appVersion = appVersion;
        this.divider3 = divider3;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.fajrAlarmOffset = fajrAlarmOffset;
        this.fajrAlarmSound = fajrAlarmSound;
        this.headerNotifications = headerNotifications;
        this.headerOtherSettings = headerOtherSettings;
        this.headerScreenManagement = headerScreenManagement;
        this.menuAlertOnDuhaPrayer = menuAlertOnDuhaPrayer;
        this.menuFajrAlarm = menuFajrAlarm;
        this.menuFridaySilence = menuFridaySilence;
        this.menuLanguage = menuLanguage;
        this.menuLockScreenWidget = menuLockScreenWidget;
        this.menuMuteAdhanWhenScreenOn = menuMuteAdhanWhenScreenOn;
        this.menuPostAdhanNotification = menuPostAdhanNotification;
        this.menuPreAdhanNotification = menuPreAdhanNotification;
        this.menuPrivacyPolicy = menuPrivacyPolicy;
        this.menuSalawatReminder = menuSalawatReminder;
        this.menuShowHijriDate = menuShowHijriDate;
        this.menuShowHolidaysAndDaysOfNote = menuShowHolidaysAndDaysOfNote;
        this.menuSwitchMidnight = menuSwitchMidnight;
        this.menuTheme = menuTheme;
        this.menuVibrateWithAdhan = menuVibrateWithAdhan;
        this.priorityInfo = priorityInfo;
        this.pushInfo = pushInfo;
        this.space5 = space5;
        this.spaceScreenManagment = spaceScreenManagment;
        this.summaryLanguage = summaryLanguage;
        this.summaryMuteAdhanWhenScreenOn = summaryMuteAdhanWhenScreenOn;
        this.summarySalawatReminder = summarySalawatReminder;
        this.summaryShowHijriDate = summaryShowHijriDate;
        this.summaryShowLockScreenWidget = summaryShowLockScreenWidget;
        this.summaryTheme = summaryTheme;
        this.summaryVibrateWithAdhan = summaryVibrateWithAdhan;
        this.switchAlkahfReminderOnFriday = switchAlkahfReminderOnFriday;
        this.switchFajrAlarm = switchFajrAlarm;
        this.switchHadithOfTheDay = switchHadithOfTheDay;
        this.switchIgnoreSilenceMode = switchIgnoreSilenceMode;
        this.switchMidnightNotification = switchMidnightNotification;
        this.switchMuteAdhanWhenScreenOn = switchMuteAdhanWhenScreenOn;
        this.switchMuteTasbihClicks = switchMuteTasbihClicks;
        this.switchPreAdhanReminder = switchPreAdhanReminder;
        this.switchSalawatReminder = switchSalawatReminder;
        this.switchShowFavouriteCities = switchShowFavouriteCities;
        this.switchShowHijriDate = switchShowHijriDate;
        this.switchShowLockScreenWidget = switchShowLockScreenWidget;
        this.switchShowNOfRakaatsInNotification = switchShowNOfRakaatsInNotification;
        this.switchSunriseNotification = switchSunriseNotification;
        this.switchUseAlarmMode = switchUseAlarmMode;
        this.switchUsePush = switchUsePush;
        this.switchVibrateWithAdhan = switchVibrateWithAdhan;
        this.view = view;
    }

    /**
     * Accepts null, as its annotation states; the subclass decides what a null model does to the
     * views.
     */
    public abstract void setViewModel(@Nullable MenuSettingsViewModel viewModel);

    /**
     * Accepts null like setViewModel. Nothing in this class orders the two setters, so either may
     * be called first.
     */
    public abstract void setSound(@Nullable ClickDebouncer sound);
}
