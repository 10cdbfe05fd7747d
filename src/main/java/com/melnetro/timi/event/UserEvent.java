/*
 * Wraps one user record in a public field set by the constructor.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.UserInfo;

/**
 *  用户
 */
public class UserEvent {
    public UserInfo user;

    public UserEvent(UserInfo user) {
        this.user = user;
    }
}
