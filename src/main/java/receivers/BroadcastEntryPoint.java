/*
 * Declares one method that injects a TahajjudStopReceiver's dependencies.
 */
package receivers;

import com.brarobex.notifications.tahajjud.TahajjudStopReceiver;

public interface BroadcastEntryPoint {
    void inject(TahajjudStopReceiver receiver);
}
