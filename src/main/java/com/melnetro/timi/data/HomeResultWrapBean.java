package com.melnetro.timi.data;

import java.util.List;

/**
 * One page of query_home_page_list; statisticalWeight is the cursor of the next page.
 */
public class HomeResultWrapBean {
    public List<UserInfo> users;
    public long statisticalWeight;
}
