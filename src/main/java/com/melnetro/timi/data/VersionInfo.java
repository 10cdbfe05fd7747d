package com.melnetro.timi.data;

/**
 * The newest version as query_system_version answers it. upgradeType: "1" small, "2" middle,
 * "3" major (forced) update.
 */
public class VersionInfo {
    public String currentVersionCode;
    public String upgradeType;
    public String downloadUrl;
    public String content;

    public String getCurrentVersionCode() {
        return currentVersionCode;
    }
}
