/*
 * Holds one withdrawal record's details as public fields, filled by a single constructor. The
 * arguments follow field order, but the int status comes just before the Alipay account.
 */
package com.melnetro.timi.data;

public class WithdrawRecordDetailInfo {
    /**
     * Copies each argument into its same-named field with no null or format checks. Amounts and
     * counts stay strings, so callers must parse them if they need arithmetic.
     */
    public WithdrawRecordDetailInfo(String createTime, String realName, String bankCard, String withdrawCount,
                                    String withdrawMoney, String orderNum, String failReason, int withDrawType,
                                    String aliPayCount) {
        this.createTime = createTime;
        this.realName = realName;
        this.bankCard = bankCard;
        this.withdrawCount = withdrawCount;
        this.withdrawMoney = withdrawMoney;
        this.orderNum = orderNum;
        this.failReason = failReason;
        this.withDrawType = withDrawType;
        this.aliPayCount = aliPayCount;
    }

    public String createTime; // 申请时间
    public String realName;	  // 姓名
    public String bankCard;   // 银行卡号
    public String withdrawCount;  // 提现数目
    public String withdrawMoney;  // 提现金额
    public String orderNum;       // 单号
    public String failReason;     // 打款失败原因
    public int withDrawType;	  // 提现状态
    public String aliPayCount;    // 支付宝
}
