/*
 * Wraps a user's photo album entries in one list of AvatarInfo.
 */
package com.melnetro.timi.data;

import java.util.List;

public class AllAvatarInfo {
    public List<AvatarInfo> photoAlbums;
}
