/*
 * Defines two string keys for the notification permission and notification switch settings.
 */
package com.tencent.tws.notification.constants;

public interface NotificationSystemKeyDef {
    String KEY_SYSTEM_NOTIFICATION_PERMISSION = "system_notification_permission";
    String KEY_SWITCH = "notification_switch";
}
