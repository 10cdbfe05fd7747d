/*
 * One withdrawal option in a list: a count, a money text, a selection flag and a product id.
 */
package com.melnetro.timi.data;

public class WithDrawSortInfo
{
    public String count;

    public String money;

    /**
     * 选择
     */
    public boolean selected;

    public String sortID;   // 提现商品id


    /**
     * Does not set sortID, which stays null until it is assigned.
     */
    public WithDrawSortInfo(String count, String money, boolean selected)
    {
        this.count = count;
        this.money = money;
        this.selected = selected;
    }
}
