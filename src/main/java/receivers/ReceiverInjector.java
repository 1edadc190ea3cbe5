/*
 * Declares one method that injects a TahajjudAlarmReceiver's dependencies.
 */
package receivers;

import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver;

public interface ReceiverInjector {
    void inject(TahajjudAlarmReceiver receiver);
}
