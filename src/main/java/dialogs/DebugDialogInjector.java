/*
 * Declares injectRecord, a single call that receives a DebugDialog instance.
 */
package dialogs;

public interface DebugDialogInjector {
    void injectRecord(DebugDialog fragment);

}
