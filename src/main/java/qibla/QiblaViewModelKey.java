package qibla;

import dagger.internal.Preconditions;

public final class QiblaViewModelKey {
    /**
     * The key of QiblaViewModel among the activity's Hilt view models: its class name.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides("com.brarobex.page.qibla.QiblaViewModel");
    }
}
