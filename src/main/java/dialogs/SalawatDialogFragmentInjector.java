/*
 * HiltSalawatDialogFragment casts its component to this and passes itself to inject.
 */
package dialogs;

public interface SalawatDialogFragmentInjector {
    void inject(SalawatDialogFragment fragment);

}
