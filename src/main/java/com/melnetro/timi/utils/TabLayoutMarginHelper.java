/*
 * Sets equal left and right margins on every tab view inside a TabLayout, reaching into its first
 * child, the strip holding the tabs, then requests a new layout so the change takes effect.
 */
package com.melnetro.timi.utils;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutMarginHelper {

    public static void setTabMargins(TabLayout tabLayout, int margin) {
        View mTabStrip = tabLayout.getChildAt(0);
        if (mTabStrip instanceof ViewGroup) {
            ViewGroup ll_tab = (ViewGroup) mTabStrip;
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Tabs whose layout params carry no margins are skipped; the margin is in pixels.
                if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).rightMargin = margin;
                }
            }
            tabLayout.requestLayout();
        }
    }
}
