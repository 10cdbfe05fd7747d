// Stand-in for RongCloud push (needs RongCloud's cloud): one push notification, kept as its JSON payload (toString()).
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String json;

    public PushNotificationMessage(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
