/*
 * Keeps one recharge order's creation time and CNY total as a plain getter and setter bean with no
 * logic.
 */
package com.melnetro.timi.data;

/**
 * One recharge order (list key payOrders).
 */
public class RechargeRecordInfo {
    private long createTime;
    /**
     * This is a float amount, so cent values are only approximate.
     */
    private float totalAmountCny;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getTotalAmountCny() {
        return totalAmountCny;
    }

    public void setTotalAmountCny(float totalAmountCny) {
        this.totalAmountCny = totalAmountCny;
    }
}
