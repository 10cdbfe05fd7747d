/*
 * Posts a new field-less instance to the default EventBus on each call.
 */
package com.melnetro.timi.event;

import org.greenrobot.eventbus.EventBus;

public class AvatarChangedEvent {

    public static void post() {
        EventBus.getDefault().post(new AvatarChangedEvent());
    }
}
