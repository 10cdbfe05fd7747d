/*
 * Holds the key name of the custom profile tag field.
 */
package com.melnetro.timi.im;

public class ProfileTagConstants {
    //资料自定义标签
    public static final String CUSTOM_TAG   = "Tag_Profile_Custom_ext";
}
