/*
 * BaseSetFajrAlarmService casts its generated component to this interface to inject itself.
 */
package com.brarobex.notifications.fajrAlarm;

public interface SetFajrAlarmServiceInjector {
  void inject(SetFajrAlarmService setFajrAlarmService);
}
