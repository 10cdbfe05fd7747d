/*
 * Models the extra JSON of a video file message: a type marker, thumbnail address, frame size and
 * duration, each with a getter and setter.
 */
package com.melnetro.timi.data;

/**
 * Extra JSON of a FileMessage that carries a video (fileType "video").
 */
public class VideoMessageExtra {
    /**
     * Nothing here checks this value, so a reader must compare fileType itself before treating the
     * message as a video.
     */
    private String fileType;
    private String thumbUrl;
    /**
     * Width and height stay 0 when absent, so guard against division by zero when computing an
     * aspect ratio.
     */
    private int width;
    private int height;
    private int duration;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
