/*
 * Event naming the chat target whose unread status is to be cleared.
 */
package com.melnetro.timi.data;

public class ClearUnreadMessageStatusEvent {
    public String targetID;

    public ClearUnreadMessageStatusEvent( String targetID) {

        this.targetID = targetID;
    }
}
