/*
 * The interface the generated component is cast to when BaseSetAdhanService injects itself.
 */
package com.brarobex.notifications.adhan;

public interface SetAdhanServiceInjector {
  void inject(SetAdhanService setAdhanService);
}
