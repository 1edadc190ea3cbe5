/*
 * Static setters that assign a paywall presenter and a battery optimization helper to a
 * MenuSettingsFragment's fields.
 */
package app.settings2;

import app.prayer.schedule.BatteryOptimizationHelper;
import app.paywall.PaywallPresenter;

public final class InjectionHelper {
    /**
     * Assigns the paywallLauncher field, not a factory.
     */
    public static void setFactory(app.settings2.MenuSettingsFragment instance, PaywallPresenter paywallLauncher) {
        instance.paywallLauncher = paywallLauncher;
    }

    public static void setPowerSaverHelper(MenuSettingsFragment instance, BatteryOptimizationHelper powerSaverHelper) {
        instance.powerSaverHelper = powerSaverHelper;
    }
}
