/*
 * Stores one account name, picked at random from a string array resource, through SettingsManager,
 * but only when none is saved yet.
 */
package com.brarobex.data.manager;

import android.content.Context;

import com.brarobex.BuildConfig;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;

public class GeonamesUtils {
    public final static String BASE_URL = BuildConfig.SERVER_URL + "geonames/";

    public static void setGeonamesAccount(Context context) {
        SettingsManager settingsManager = new SettingsManager(context);
        if (settingsManager.getGeonamesAccount() == null) {
            String[] accounts = context.getResources().getStringArray(R.array.geonames_accounts);
            // Math.random() is below 1, so with 4 accounts the product is below 4 and the cast
            // gives 0 to 3.
            int index = (int) (Math.random() * accounts.length);
            if (index > (accounts.length - 1))
                index = 0;
            settingsManager.setGeonamesAccount(accounts[index]);
        }
    }
}
