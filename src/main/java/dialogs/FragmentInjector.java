/*
 * Declares one inject call, which receives a DuhaSoundDialog instance.
 */
package dialogs;

public interface FragmentInjector {
    void inject(DuhaSoundDialog fragment);

}
