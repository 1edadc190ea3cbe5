/*
 * IntentService that ignores each intent it receives and stops itself right away.
 */
package com.brarobex.notifications.services;

import android.app.IntentService;
import android.content.Intent;

public class StubService extends IntentService {
    public StubService() {
        super("StubService");
    }

    public StubService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        stopSelf();
    }
}
