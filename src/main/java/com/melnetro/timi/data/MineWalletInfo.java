package com.melnetro.timi.data;

/**
 * The wallet of get_wallet: the diamond balance and the money figures, each in CNY and USD.
 */
public class MineWalletInfo {
    public int rechargeAmount;
    public float toadyIncomeCny;
    public float toadyIncomeUsd;
    public float dividendCny;
    public float dividendUsd;
    public float incomeVideoCny;
    public float incomeVideoUsd;
    public float withdrawalCny;
    public float withdrawalUsd;

    /**
     * The figures below take a country: "CN" gives the CNY amount, any other the USD one.
     */
    public float getToadyIncome(String country) {
        return "CN".equals(country) ? toadyIncomeCny : toadyIncomeUsd;
    }

    public float getDividend(String country) {
        return "CN".equals(country) ? dividendCny : dividendUsd;
    }

    public float getIncomeVideo(String country) {
        return "CN".equals(country) ? incomeVideoCny : incomeVideoUsd;
    }

    public float getWithDraw(String country) {
        return "CN".equals(country) ? withdrawalCny : withdrawalUsd;
    }
}
