/*
 * BaseSetAlKahfService casts its generated component to this interface to inject itself.
 */
package com.brarobex.notifications.alkahf;

public interface SetAlKahfServiceInjector {
  void inject(SetAlKahfService setAlKahfService);
}
