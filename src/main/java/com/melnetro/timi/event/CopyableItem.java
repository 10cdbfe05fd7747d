/*
 * Describes a media item either by image path alone or by video path plus image path, width and
 * height.
 */
package com.melnetro.timi.event;

public class CopyableItem implements Cloneable {

    public String imagePath;
    public int kind;

    public String videoPath;
    public int width;
    public int height;

    public CopyableItem(String imagePath) {
        this.imagePath = imagePath;
        // The image-only constructor sets kind to 0, and the four-argument one sets it to 1.
        this.kind = 0;
    }

    public CopyableItem(String videoPath, String imagePath, int width, int height) {
        this.videoPath = videoPath;
        this.imagePath = imagePath;
        this.kind = 1;
        this.width = width;
        this.height = height;
    }

    public static CopyableItem copy(CopyableItem origin) {
        // Built with the four-argument constructor from all four path and size fields, giving a
        // new instance that refers to the same strings.
        return new CopyableItem(origin.videoPath, origin.imagePath, origin.width, origin.height);
    }
}
