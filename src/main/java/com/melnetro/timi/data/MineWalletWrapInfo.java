package com.melnetro.timi.data;

/**
 * Answer of get_wallet.
 */
public class MineWalletWrapInfo {
    public MineWalletInfo wallet;
}
