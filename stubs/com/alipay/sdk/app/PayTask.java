// Stand-in for the Alipay SDK (the served 15.8.12 starts its payment screen and blocks until that screen
// answers, which never happens under Robolectric). Billing ends unpaid here: every payment answers
// resultStatus 6001, "the user left the payment".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Keys resultStatus, memo, result, as Alipay answers. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "payment cancelled");
        answer.put("result", "");
        return answer;
    }
}
