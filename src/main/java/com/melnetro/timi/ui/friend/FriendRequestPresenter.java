/*
 * Sends a friend request built from a UserInfo through ApiClient's API, running the network call
 * on the io scheduler and delivering the result to the caller's ApiObserver on the Android main
 * thread; the returned Disposable lets the caller cancel it.
 */
package com.melnetro.timi.ui.friend;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.base.BaseModel;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.retrofit.ApiClient;

import io.reactivex.disposables.Disposable;

public class FriendRequestPresenter extends BaseModel<JSONObject> {

    public Disposable sendFriendRequest(UserInfo userInfo, ApiObserver<Void> observer) {

        return ApiClient.getApi().sendFriendRequest(userInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

}
