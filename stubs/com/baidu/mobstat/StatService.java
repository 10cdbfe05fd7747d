// Stand-in for the Baidu Mobile Statistics SDK (served as mtj-sdk, but it reports to Baidu's servers, and
// no test here may send traffic off this machine): page visits and events are counted in memory only.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatService {
    private static final Map<String, Long> PAGE_STARTS = new ConcurrentHashMap<>();
    private static final Map<String, Long> PAGE_TIME_MS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> EVENTS = new ConcurrentHashMap<>();
    private static volatile String channel;

    private StatService() {
    }

    public static void onPageStart(Context context, String pageName) {
        PAGE_STARTS.put(pageName, System.currentTimeMillis());
    }

    /** Adds the time since the matching onPageStart to the page's total. */
    public static void onPageEnd(Context context, String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        if (start != null) PAGE_TIME_MS.merge(pageName, System.currentTimeMillis() - start, Long::sum);
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannelWithCode) {
        channel = appChannel;
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.merge(eventId + "/" + label, 1, Integer::sum);
    }
}
