/*
 * Mutable bean for one withdrawal record: each private field has a plain getter and setter. No
 * setter validates, converts or copies its input, so every value reads back exactly as it was
 * stored.
 */
package com.melnetro.timi.data;

public class WithdrawRecordInfo {

    //姓名
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //提现平台
    private String withdrawalPlatform;

    public String getWithdrawalPlatform() {
        return withdrawalPlatform;
    }

    public void setWithdrawalPlatform(String withdrawalPlatform) {
        this.withdrawalPlatform = withdrawalPlatform;
    }

    //提现账号
    private String withdrawalAccount;

    public String getWithdrawalAccount() {
        return withdrawalAccount;
    }

    public void setWithdrawalAccount(String withdrawalAccount) {
        this.withdrawalAccount = withdrawalAccount;
    }

    //提现钻石
    private float withdrawalMoney;

    /**
     * The amount is kept as a float and returned unchanged; any rounding or formatting for display
     * is up to the caller.
     */
    public float getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public void setWithdrawalMoney(float withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    //Timi号
    private String timiId;

    public String getTimiId() {
        return timiId;
    }

    public void setTimiId(String timiId) {
        this.timiId = timiId;
    }

    //提现时间
    private long createTime;

    /**
     * Returns the raw long passed to setCreateTime. This class does not fix its unit and does no
     * date formatting.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    //提现状态
    private int status;

    /**
     * Status is a bare int, and no status codes are defined in this class.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
