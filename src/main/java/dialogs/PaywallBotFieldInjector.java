package dialogs;

import app.premium.PremiumApiManager;

/**
 * Sets PaywallBotDialog's injected field directly; the argument is stored as given.
 */
public final class PaywallBotFieldInjector {
    public static void injectApi(PaywallBotDialog instance, PremiumApiManager api) {
        instance.premiumApiManager = api;
    }
}
