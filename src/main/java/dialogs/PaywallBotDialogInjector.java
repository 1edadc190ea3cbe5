package dialogs;

/**
 * HiltPaywallBotDialog casts its component to this type to inject members.
 */
public interface PaywallBotDialogInjector {
    void inject(PaywallBotDialog fragment);

}
