package com.tencent.tws.phoneside.notification.management;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.utils.Settings;

/**
 * Notification management settings that travel with each relayed message.
 */
public class NotifyManagementHelper {

    /**
     * Whether relayed messages are private: 0 a plain message, 1 a managed private message (the
     * watch hides its content).
     */
    public static class PrivacyStatus {
        public static final String KEY_PRIVACY_STATUS = "key_privacy_status";
        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_PRIVATE = 1;

        public static int getStatus() {
            return Settings.getInstance(GlobalObj.g_appContext).getValueInt(KEY_PRIVACY_STATUS);
        }
    }
}
