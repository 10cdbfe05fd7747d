package com.melnetro.timi.rong;

import io.rong.message.RecallNotificationMessage;

/**
 * EventBus payloads about IM messages and contacts.
 */
public class RongEvents {

    /**
     * A message was recalled; isSelf tells whether this user recalled it.
     */
    public static class RecallEvent {
        public final int messageId;
        public final RecallNotificationMessage notification;
        public final boolean isSelf;

        public RecallEvent(int messageId, RecallNotificationMessage notification, boolean isSelf) {
            this.messageId = messageId;
            this.notification = notification;
            this.isSelf = isSelf;
        }
    }

    /**
     * A contact was put on (blacklisted true) or taken off this user's blacklist.
     */
    public static class ContactChangeEvent {
        private final String targetId;
        public final boolean blacklisted;

        public ContactChangeEvent(String targetId, boolean blacklisted) {
            this.targetId = targetId;
            this.blacklisted = blacklisted;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /**
     * A change of the IM state, with its status code.
     */
    public static class StatusEvent {
        public final int status;

        public StatusEvent(int status) {
            this.status = status;
        }
    }
}
