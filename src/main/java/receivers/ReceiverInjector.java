package receivers;

import com.brarobex.notification.tahajjud.TahajjudAlarmReceiver;

public interface ReceiverInjector {
    void inject(TahajjudAlarmReceiver receiver);
}
