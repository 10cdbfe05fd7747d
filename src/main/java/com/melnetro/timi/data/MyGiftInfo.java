package com.melnetro.timi.data;

/**
 * A received gift ("gift01".."gift08") and how many; res is filled locally with its picture.
 */
public class MyGiftInfo {
    public String code;
    public int num;
    public int res;
}
