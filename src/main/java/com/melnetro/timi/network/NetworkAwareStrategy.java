/*
 * Built like NetworkAwareInterceptor: extends i_2 and passes the argument, true by default, ANDed
 * with network availability at construction.
 */
package com.melnetro.timi.network;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.NetworkUtils;

import io.c.i_2;

/**
 * 检测网络状态
 */

public class NetworkAwareStrategy extends i_2{
    public NetworkAwareStrategy() {
        this(true);
    }

    public NetworkAwareStrategy(boolean forceCacheWhenApolloException) {
        super(forceCacheWhenApolloException && NetworkUtils.isNetworkAvailable(MyApp.getInstance()));
    }
}
