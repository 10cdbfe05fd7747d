/*
 * Declares two Observable calls for a library to implement; each method's annotation carries a
 * duration.
 */
package com.melnetro.timi.network;

import io.reactivex.Observable;
import io.c.f_2;
import io.c.n;
import io.c.q_2;
import io.c.v;

import java.util.concurrent.TimeUnit;

public interface ApiService {
    /**
     * 180000 milliseconds is three minutes; getHomeList's annotation uses one day.
     */
    @n(a = 180000L, b = TimeUnit.MILLISECONDS)
    Observable<v> queryChatExposure(Observable<String> cacheKey, f_2 cacheMode, NetworkAwareCache networkAwareCache);

    @n(a = 1L, b = TimeUnit.DAYS)
    Observable<v> getHomeList(Observable<String> cacheKey, f_2 cacheMode, NetworkAwareCache networkAwareCache, q_2 conflictStrategy);
}
