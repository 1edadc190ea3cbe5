/*
 * HiltPreAdhanSoundDialog casts its component to this and passes itself to inject.
 */
package dialogs;

public interface PreAdhanSoundDialogInjector {
    void inject(PreAdhanSoundDialog fragment);

}
