package com.melnetro.timi.ui.friend;

import com.a.a.e_2;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.base.BaseModel;
import com.melnetro.timi.net.ApiObserver;
import com.melnetro.timi.retrofit.ApiClient;

import io.b.c.c_2;

public class FriendRequestPresenter extends BaseModel<e_2> {

    public c_2 sendFriendRequest(UserInfo userInfo, ApiObserver<Void> observer) {

        // The call is subscribed at once and results go to observer; the returned handle is for
        // the caller.
        return ApiClient.getApi().sendFriendRequest(userInfo)
                .c(io.b.m.b_2.b())
                .a(io.b.a.b.a_2.a())
                .g(observer);
    }

}
