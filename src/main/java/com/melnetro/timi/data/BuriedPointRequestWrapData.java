/*
 * Bundles tracking data for one request: two AppCountInfo lists marked 24H and 1H, a list of
 * AppLiveInfo, a further AppCountInfo list named appLiveData, and the BuriedPointRequestInfo
 * events.
 */
package com.melnetro.timi.data;

import com.melnetro.timi.greendao.gen.data.AppCountInfo;
import com.melnetro.timi.greendao.gen.data.AppLiveInfo;

import java.util.List;

public class BuriedPointRequestWrapData {
    public List<AppCountInfo> appCountInfos24H;
    public List<AppCountInfo> appCountInfos1H;
    public List<AppLiveInfo> appLiveInfos;
    public List<AppCountInfo> appLiveData;
    public List<BuriedPointRequestInfo> buriedPointRequestInfos;

    /**
     * Stores all five lists by reference, with no copy or null check. The fourth argument,
     * appLiveData, holds AppCountInfo and not AppLiveInfo, so it cannot stand in for appLiveInfos.
     */
    public BuriedPointRequestWrapData(List<AppCountInfo> appCountInfos24H,
                                      List<AppCountInfo> appCountInfos1H,
                                      List<AppLiveInfo> appLiveInfos,
                                      List<AppCountInfo> appLiveData,
                                      List<BuriedPointRequestInfo> buriedPointRequestInfos) {
        this.appCountInfos24H = appCountInfos24H;
        this.appCountInfos1H = appCountInfos1H;
        this.appLiveInfos = appLiveInfos;
        this.buriedPointRequestInfos = buriedPointRequestInfos;
        this.appLiveData = appLiveData;
    }
}
