package app.settings2;

import keys.KeyProvider;
import viewmodelkeys.ViewModelKeyEncoder;

public final class MenuSettingsViewModelProvider implements KeyProvider {

    /**
     * The fixed name is encoded again on every call, and nothing is cached.
     */
    public static String resolveName() {
        return ViewModelKeyEncoder.encode(
                MenuSettingsViewModelNames.viewModelClassName());
    }
}
