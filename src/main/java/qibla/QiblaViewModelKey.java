package qibla;

/**
 * The key of QiblaViewModel in the Hilt view-model map: the class name.
 */
public final class QiblaViewModelKey {
    public static String getViewModelKey() {
        return "com.brarobex.page.qibla.QiblaViewModel";
    }
}
