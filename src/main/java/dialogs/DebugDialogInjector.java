package dialogs;

/**
 * BaseDialogFragment casts its component to this type to inject a DebugDialog.
 */
public interface DebugDialogInjector {
    void inject(DebugDialog fragment);

}
