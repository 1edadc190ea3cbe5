/*
 * HiltAdhanSoundDialog casts its component to this and passes itself to inject.
 */
package dialogs;

public interface AdhanSoundDialogInjector {
    void inject(AdhanSoundDialog fragment);

}
