package com.melnetro.timi.greendao.gen.data;

/**
 * Entry of the "app live" list of a buried-point upload (BuriedPointRequestWrapData.appLiveInfos);
 * no collector fills it yet.
 */
public class AppLiveInfo {
}
