/*
 * Carries a boxed user id and a notify flag; the one-argument constructor sets the flag true.
 */
package com.melnetro.timi.event;

public class UserIdEvent {

    public Long userId;
    private boolean notifyEnabled;

    public UserIdEvent(Long userId) {
        this(userId, true);
    }

    public UserIdEvent(Long userId, boolean notifyEnabled) {
        this.userId = userId;
        this.notifyEnabled = notifyEnabled;
    }
}
