package com.melnetro.timi.event;

public class CopyableItem implements Cloneable {

    public String value;
    public int kind;

    public String name;
    public int width;
    public int height;

    public CopyableItem(String value) {
        this.value = value;
        // The value-only constructor sets kind to 0, and the four-argument one sets it to 1.
        this.kind = 0;
    }

    public CopyableItem(String name, String value, int width, int height) {
        this.name = name;
        this.value = value;
        this.kind = 1;
        this.width = width;
        this.height = height;
    }

    public static CopyableItem copy(CopyableItem origin) {
        // The copy always has kind 1, even when the source has kind 0. A null origin throws.
        return new CopyableItem(origin.name, origin.value, origin.width, origin.height);
    }
}
