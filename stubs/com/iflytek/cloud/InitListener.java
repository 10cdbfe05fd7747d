// Stand-in for the iFlytek MSC speech SDK (not served; native code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
