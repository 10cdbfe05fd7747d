/*
 * Wraps one system message record in a public field for delivery.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.SystemMessageInfo;

public class SystemMessageEvent {

    public SystemMessageInfo message;

    public SystemMessageEvent(SystemMessageInfo message) {
        this.message = message;
    }
}
