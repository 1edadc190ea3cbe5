package dialogs;

/**
 * BaseDialogFragment casts its component to this type to inject an AdhanSoundDialogFragment.
 */
public interface AdhanSoundSettingsDialogInjector {
    void inject(AdhanSoundDialogFragment fragment);

}
