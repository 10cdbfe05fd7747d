/*
 * Carries one album picture's identifiers, address, size and ordering values as plain fields with
 * paired accessors. Nothing here validates or derives them, so width and height stay 0 until they
 * are set.
 */
package com.melnetro.timi.data;

/**
 * A picture of a user's album.
 */
public class ImageInfo {
    /**
     * The boxed Long ids (id and dynamicId) stay null when not set, while the int fields below
     * default to 0.
     */
    private Long id;
    private String timiId;
    private Long dynamicId;
    private String url;
    private int width;
    private int height;
    private int type;
    private int sort;
    private int browse;

    /**
     * Returns null rather than 0 when no id was set, and unboxing that into a long would throw.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTimiId() {
        return timiId;
    }

    public void setTimiId(String timiId) {
        this.timiId = timiId;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }
}
