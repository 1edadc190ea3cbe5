/*
 * BaseDialogFragment casts its generated component to this type to inject
 * AdhanSoundDialogFragment.
 */
package dialogs;

public interface AdhanSoundSettingsDialogInjector {
    void inject(AdhanSoundDialogFragment fragment);
}
