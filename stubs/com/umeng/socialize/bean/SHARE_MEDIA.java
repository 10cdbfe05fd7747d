// Stand-in for the Umeng share/login SDK (not served): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA, FACEBOOK, TWITTER
}
