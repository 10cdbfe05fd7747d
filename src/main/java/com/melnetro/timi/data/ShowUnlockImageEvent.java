/*
 * Event naming the image, its owner and its post for an unlock prompt, built either from an
 * ImageInfo or from the three ids directly.
 */
package com.melnetro.timi.data;

public class ShowUnlockImageEvent
{
    public Long imageID;
    public String TimiId;
    public Long dynamicId;

    /**
     * Copies the ids out of imageInfo, so imageInfo must not be null.
     */
    public ShowUnlockImageEvent(ImageInfo imageInfo)
    {
        this(imageInfo.getId(), imageInfo.getTimiId(), imageInfo.getDynamicId());
    }

    public ShowUnlockImageEvent(Long imageID, String timiId, Long dynamicId)
    {
        this.imageID = imageID;
        TimiId = timiId;
        this.dynamicId = dynamicId;
    }
}
