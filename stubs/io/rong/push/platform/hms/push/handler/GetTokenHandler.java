// Stand-in for the Huawei agent bundled with RongCloud push (needs Huawei Mobile Services): token request result.
package io.rong.push.platform.hms.push.handler;

public interface GetTokenHandler {
    void onResult(int rcode);
}
