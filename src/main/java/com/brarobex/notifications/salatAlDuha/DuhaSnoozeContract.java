/*
 * Groups two nested interfaces, Presenter and Service, neither of which declares any methods.
 */
package com.brarobex.notifications.salatAlDuha;

public interface DuhaSnoozeContract {

	interface Presenter {

	}

	interface Service {

	}

}
