/*
 * Sets a DebugDialog's debugSettings field directly to the given AzanPreferences instance.
 */
package dialogs;

import app.settings.AzanPreferences;

public final class FieldInjector {

    public static void injectField(DebugDialog target, AzanPreferences arg) {
        target.debugSettings = arg;
    }

}
