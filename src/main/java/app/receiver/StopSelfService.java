/*
 * An IntentService that ends itself by calling stopSelf for each intent it receives.
 */
package app.receiver;

import android.app.IntentService;
import android.content.Intent;

public class StopSelfService extends IntentService {

    @Override
    protected void onHandleIntent(Intent intent) {
        stopSelf();
    }

    public StopSelfService() {
        super(null);
    }
}
