/*
 * HiltMidnightMethodDialog casts its component to this and passes itself to inject.
 */
package dialogs;

public interface MidnightMethodDialogInjector {
    void inject(MidnightMethodDialog fragment);

}
