/*
 * One page of chat exposure entries with the number of the next page.
 */
package com.melnetro.timi.data;

import java.util.List;

/**
 * 我发起聊天页的被曝光 数据的集合
 */
public class ChatExposureWrapInfo {

    /**
     * nextPage : 1
     */

    public int nextPage;
    public List<ChatExposureInfo> exposureDatas;
}
