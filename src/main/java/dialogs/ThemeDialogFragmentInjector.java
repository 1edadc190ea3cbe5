package dialogs;

/**
 * HiltThemeDialogFragment casts its component to this type to inject members.
 */
public interface ThemeDialogFragmentInjector {
    void inject(ThemeDialogFragment fragment);

}
