/*
 * Wraps a list of avatar records in a public field for delivery.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.AvatarInfo;

import java.util.List;

public class AvatarListEvent {

    public List<AvatarInfo> avatars;

    public AvatarListEvent(List<AvatarInfo> avatars) {
        this.avatars = avatars;
    }
}
