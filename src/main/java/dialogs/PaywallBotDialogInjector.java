package dialogs;

/**
 * HiltPaywallBotDialog casts its component to this type; UiComponentBase implements it.
 */
public interface PaywallBotDialogInjector {
    void inject(PaywallBotDialog dialog);
}
