package app.settings2;

/**
 * The object returned by o() must implement this, or injectOnce throws ClassCastException.
 */
public interface Injector {
    void inject(MenuSettingsFragment fragment);
}
