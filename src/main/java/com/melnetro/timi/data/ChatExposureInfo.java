/*
 * Extends a user record with a pending new avatar and VIP value, a flag for animating the change,
 * and a weight the server computes.
 */
package com.melnetro.timi.data;

/**
 * 我发起聊天页的被曝光 信息
 */
public class ChatExposureInfo extends UserInfo{

    public boolean shouldShowAnim;
    public String iconNew;
    public int vipNew;

    /**
     * Copies the given entry's head portrait, id and VIP into this entry through the
     * three-argument overload; a null argument throws.
     */
    public void setNewIcon(ChatExposureInfo chatExposureInfo) {
        setNewIcon(chatExposureInfo.getHeadPortrait(), chatExposureInfo.getTimiId(), chatExposureInfo.getVip());
    }
    /**
     * Sets shouldShowAnim and keeps the new icon and VIP in separate fields, but overwrites the
     * inherited TimiId at once, so the old head portrait is still readable while the id already
     * belongs to the new user.
     */
    public void setNewIcon(String  iconNew, String timiId,int vip) {
        shouldShowAnim = true;
        this.iconNew = iconNew;
        this.vipNew = vip;
        setTimiId(timiId);
    }

    /**
    * 服务器计算出来的权重,以后接口返回的数据
    * */
    public long statisticalWeight;
}
