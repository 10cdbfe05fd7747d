/*
 * Event carrying the post id and the image id of an unlocked image, as primitive longs.
 */
package com.melnetro.timi.data;

public class UnlockImageSuccessEvent
{
    public long dynamicID, imageID;

    public UnlockImageSuccessEvent(long dynamicID, long imageID)
    {
        this.dynamicID = dynamicID;
        this.imageID = imageID;
    }
}
