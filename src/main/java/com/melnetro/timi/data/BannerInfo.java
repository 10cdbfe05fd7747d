package com.melnetro.timi.data;

/**
 * Banner entry. beginTime, endTime, createTime and updateTime are boxed Longs and may be null, so
 * unboxing them unchecked can throw.
 */
public class BannerInfo {


    /**
     * id : 1
     * name : 超值加油包
     * title : 800 Times Boosts·$15.99
     * sex : 1
     * ageRange : 0~26
     * countrys : ~
     * systemType : 1
     * showTime : 5
     * actionType : 0
     * beginTime : 1528876800000
     * endTime : 4093017600000
     * sort : 0
     * createTime : 1533105670000
     * updateTime : 1533105670000
     */

    public long id;
    public String name;
    public String title;
    public String imageUrl;
    public int sex;
    public String ageRange;
    public String countrys;
    public int systemType;
    public String showTime;
    public int frequency;
    public int actionType;
    public String actionUrl;
    public Long beginTime;
    public Long endTime;
    public int sort;
    public Long createTime;
    public Long updateTime;

    public static final String COUNTRY_NO_CN = "NOCN";
}
