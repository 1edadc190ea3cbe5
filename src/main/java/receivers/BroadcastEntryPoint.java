package receivers;

import com.brarobex.notification.tahajjud.TahajjudStopReceiver;

public interface BroadcastEntryPoint {
    void inject(TahajjudStopReceiver receiver);
}
