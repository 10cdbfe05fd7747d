/*
 * Extends i_2 and passes it the argument, true by default, ANDed with network availability sampled
 * once when constructed.
 */
package com.melnetro.timi.network;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.NetworkUtils;

import io.c.i_2;

/**
 * 检测网络状态
 */

public class NetworkAwareInterceptor extends i_2 {
    public NetworkAwareInterceptor() {
        this(true);
    }

    public NetworkAwareInterceptor(boolean forceCacheWhenApolloException) {
        super(forceCacheWhenApolloException && NetworkUtils.isNetworkAvailable(MyApp.getInstance()));
    }
}
