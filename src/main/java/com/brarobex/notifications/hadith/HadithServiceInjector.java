/*
 * Injects dependencies into a SetHadithService; HadithServiceBase casts its component to this.
 */
package com.brarobex.notifications.hadith;

public interface HadithServiceInjector {
    void inject(SetHadithService service);
}
