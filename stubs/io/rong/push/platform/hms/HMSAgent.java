// Stand-in for the Huawei agent bundled with RongCloud push (needs Huawei Mobile Services, absent here): a token
// request always ends with RESULT_HMS_UNAVAILABLE.
package io.rong.push.platform.hms;

import android.app.Application;

import io.rong.push.platform.hms.push.handler.GetTokenHandler;

public class HMSAgent {
    public static final int RESULT_HMS_UNAVAILABLE = -1005;

    /** false: there is no HMS to start on this device. */
    public static boolean init(Application app) {
        return false;
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(RESULT_HMS_UNAVAILABLE);
        }
    }
}
