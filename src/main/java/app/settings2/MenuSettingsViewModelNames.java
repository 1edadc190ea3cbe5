/*
 * Supplies the fully qualified class name of the menu settings view model.
 */
package app.settings2;

public final class MenuSettingsViewModelNames {

    public static String viewModelClassName() {
        return "com.brarobex.page.menusettings.MenuSettingsViewModel";
    }
}
