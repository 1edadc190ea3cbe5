/*
 * Injects dependencies into a SetSunriseService; SunriseServiceBase casts its component to this.
 */
package com.brarobex.notifications.sunrise;

public interface SunriseServiceInjector {

    void inject(SetSunriseService setSunriseService);
}
