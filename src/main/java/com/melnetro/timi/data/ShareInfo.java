/*
 * Carries the title, body text, link and icon of one share action as public strings, all set at
 * once by the constructor.
 */
package com.melnetro.timi.data;

/**
 * 分享信息
 */

public class ShareInfo
{
    /**
     * 分享标题
     */
    public String shareTitle;

    /**
     * 分享内容
     */
    public String shareContent;

    /**
     * 分享url
     */
    public String shareUrl;

    /**
     * 分享icon图片
     */
    public String shareIcon;


    /**
     * Stores the arguments as given and checks none of them for null.
     */
    public ShareInfo(String shareTitle, String shareContent, String shareUrl, String shareIcon)
    {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.shareIcon = shareIcon;
    }
}
