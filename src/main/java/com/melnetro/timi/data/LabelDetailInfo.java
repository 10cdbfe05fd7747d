package com.melnetro.timi.data;

/**
 * A label given to a user in call ratings (query_labels), with how often it was given.
 */
public class LabelDetailInfo {
    public String labelCode;
    public String labelName;
    public int num;
}
