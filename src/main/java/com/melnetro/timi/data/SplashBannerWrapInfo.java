/*
 * Groups a list of banners under one id for the splash screen.
 */
package com.melnetro.timi.data;

import java.util.List;

public class SplashBannerWrapInfo
{
    public String id;
    public List<BannerInfo> banners;
}
