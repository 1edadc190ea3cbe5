/*
 * Injects dependencies into a SetPostAdhanService; PostAdhanServiceBase casts its component to
 * this.
 */
package com.brarobex.notifications.postadhan;

public interface PostAdhanServiceInjector {
    void inject(SetPostAdhanService setPostAdhanService);
}
