/*
 * Returns the view model class name after Dagger's provider null check, which throws
 * NullPointerException on null.
 */
package app.settings2;

import dagger.internal.Preconditions;

public final class MenuSettingsViewModelProvider {

    public static String resolveName() {
        return Preconditions.checkNotNullFromProvides(
                MenuSettingsViewModelNames.viewModelClassName());
    }
}
