// Stand-in for RongCloud push (needs RongCloud's cloud): reads a push payload (JSON text) into a PushNotificationMessage.
package io.rong.push.core;

import io.rong.push.notification.PushNotificationMessage;

public class PushUtils {

    public static PushNotificationMessage transformToPushMessage(String json) {
        return json == null || json.isEmpty() ? null : new PushNotificationMessage(json);
    }
}
