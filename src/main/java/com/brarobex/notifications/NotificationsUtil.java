/*
 * Declares no fields or methods, so it offers nothing to call.
 */
package com.brarobex.notifications;

public final class NotificationsUtil {}
