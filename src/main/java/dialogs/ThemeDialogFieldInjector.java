package dialogs;

import app.paywall.PaywallPresenter;
import app.settings.AzanPreferences;

/**
 * Sets ThemeDialogFragment's injected fields directly; arguments are stored as given.
 */
public final class ThemeDialogFieldInjector {
    public static void injectSettings(ThemeDialogFragment instance, AzanPreferences settings) {
        instance.themeManager = settings;
    }

    public static void injectPaywallPresenter(ThemeDialogFragment instance, PaywallPresenter paywallPresenter) {
        instance.paywallLauncher = paywallPresenter;
    }
}
