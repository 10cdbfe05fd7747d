/*
 * Gives its superclass one flag: the argument, true by default, ANDed with network availability
 * checked once at construction.
 */
package com.melnetro.timi.network;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.NetworkUtils;

import io.c.j_2;

/**
 * 检测网络状态
 */

public class NetworkAwareCache extends j_2{
    public NetworkAwareCache() {
        this(true);
    }

    public NetworkAwareCache(boolean forceCacheWhenApolloException) {
        super(forceCacheWhenApolloException && NetworkUtils.isNetworkAvailable(MyApp.getInstance()));
    }
}
