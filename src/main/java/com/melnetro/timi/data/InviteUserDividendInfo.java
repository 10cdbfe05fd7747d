/*
 * Represents one dividend row for display: who was invited (portrait and nickname), when, at what
 * ratio and how much in CNY. Each field has a plain getter and setter.
 */
package com.melnetro.timi.data;

/**
 * One dividend earned from an invited user (list key inviterDividends).
 */
public class InviteUserDividendInfo {
    private String headPortrait;
    private String nickName;
    private long createTime;
    /**
     * The ratio is kept as text, so it is shown as given and never parsed into a number here.
     */
    private String dividendRatio;
    /**
     * This is a float, so cent amounts are held only approximately; format the value before
     * showing it.
     */
    private float dividendCny;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDividendRatio() {
        return dividendRatio;
    }

    public void setDividendRatio(String dividendRatio) {
        this.dividendRatio = dividendRatio;
    }

    public float getDividendCny() {
        return dividendCny;
    }

    public void setDividendCny(float dividendCny) {
        this.dividendCny = dividendCny;
    }
}
