package com.melnetro.timi.res;

import com.melnetro.timi.R;

/**
 * Attribute arrays of the custom views, read by index; each index order is the one its
 * declare-styleable in res/values gives R.styleable.
 */
public final class Styleable {

    /** 0 border color, 1 border width, 2 round-rect radius, 3 shape type. */
    public static final int[] ImageViewPlus = R.styleable.ImageViewPlus;

    /** 0 tabs visible per screen. */
    public static final int[] ViewPagerIndicator = R.styleable.ViewPagerIndicator;

    /** 0 collapsed top offset. */
    public static final int[] CTTourHeaderScrollView = R.styleable.CTTourHeaderScrollView;

    /** 0 display-only (suspend) mode. */
    public static final int[] ChatSearchBar = R.styleable.ChatSearchBar;

    /**
     * 0 text color, 1 indicator color, 2 selected text color, 3 corner radius, 4 indicator height,
     * 5 indicator scale, 6 padding top, 7 padding left, 8 padding right, 9 tab spacing,
     * 10 text size, 11 selected text size.
     */
    public static final int[] CustomerTabLayout = R.styleable.CustomerTabLayout;

    /** 0 animating color, 1 spinner style, 2 normal color. */
    public static final int[] BallPulseFooter = R.styleable.BallPulseFooter;

    private Styleable() {
    }
}
