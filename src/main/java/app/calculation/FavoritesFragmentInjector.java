package app.calculation;

import app.paywall.PaywallPresenter;

/**
 * Sets FavoritesFragment's injected field directly; the argument is stored as given.
 */
public final class FavoritesFragmentInjector {
    public static void injectPaywallPresenter(FavoritesFragment instance, PaywallPresenter paywallPresenter) {
        instance.paywallLauncher = paywallPresenter;
    }
}
