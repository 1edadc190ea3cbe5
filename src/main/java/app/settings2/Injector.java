package app.settings2;

/**
 * The object returned by generatedComponent() must implement this, or injectOnce throws
 * ClassCastException.
 */
public interface Injector {
    void inject(MenuSettingsFragment fragment);
}
