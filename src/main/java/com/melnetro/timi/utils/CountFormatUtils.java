/*
 * Shortens a count with integer division, by 10000 when Chinese is selected and by 1000 otherwise,
 * dropping the remainder; e.g. 25600 gives "2" or "25".
 */
package com.melnetro.timi.utils;

public class CountFormatUtils {

    public static String formatCount(int amount) {
        if(LocaleHelper.isChineseLanguageSelected()) {
            //中文状态
            if(amount > 10000) {
                return (amount/10000) + "";
            } else {
                return String.valueOf(amount);
            }
        }else {
            //非中文状态（英文）
            if(amount > 1000) {
                return (amount/1000) + "";
            } else {
                return String.valueOf(amount);
            }

        }
    }
}
