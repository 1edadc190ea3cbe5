package dialogs;

/**
 * HiltThemeDialogFragment casts its component to this type; UiComponentBase implements it.
 */
public interface ThemeDialogFragmentInjector {
    void inject(ThemeDialogFragment fragment);
}
