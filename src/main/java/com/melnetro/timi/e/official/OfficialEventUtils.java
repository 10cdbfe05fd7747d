/*
 * Parses the event list JSON and picks the event, if any, to display for a show type, under daily
 * caps kept per show type. parseEvents reads the "activitys" array and returns an empty list on
 * any failure. findEventByShowType walks that list in order and returns the first event whose show
 * type matches and that passes shouldShow. shouldShow both tests and records: when it returns
 * true, it has already written the updated count and time to AppCache, so each returned event
 * counts as one display. hasActiveEventOfType checks only the time window, by activity type.
 */
package com.melnetro.timi.e.official;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.data.OfficialEventInfo;
import com.melnetro.timi.data.OfficialEventShowInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 官方活动数据处理相关
 */
public class OfficialEventUtils {

    /**活动类型*/
    public static final String TYPE_AT_01 = "at_01";
    public static final String TYPE_AT_02 = "at_02";

    /**显示类型*/
    public static final String SHOW_TYPE_ST_01 = "st_01";
    public static final String SHOW_TYPE_ST_02 = "st_02";
    public static final String SHOW_TYPE_ST_03 = "st_03";

    /**根据showType查找活动并记录信息*/
    public static OfficialEventInfo findEventByShowType(String showType, String json) {
        // A null or empty show type returns null before any JSON is parsed.
        if(showType == null || showType.isEmpty()) {
            return null;
        }

        // parseEvents returns an empty list instead of null on bad JSON, so the loop then runs
        // zero times.
        List<OfficialEventInfo> eventList = parseEvents(json);
        for (int i = 0; i < eventList.size(); i++) {
            OfficialEventInfo event = eventList.get(i);
            // shouldShow is checked last because it records a display. Only the first event that
            // passes is returned, so later events are never checked or counted.
            if (event != null
                    && showType.equals(event.getShowType())
                    && shouldShow(event)) {
                return event;
            }
        }

        return null;
    }

    public static OfficialEventInfo findActiveEvent(String showType) {
        // Passes the JSON stored in AppCache, parsing it again on every call.
        return findEventByShowType(showType, AppCache.getOfficialEventJson());
    }

    /**通过显示频率和时间控制判断活动是否需要显示*/
    private static boolean shouldShow(OfficialEventInfo event) {
        // Events without a show type or image URL are rejected before any stored count is read or
        // written.
        if(event == null
                || TextUtils.isEmpty(event.getShowType())
                || TextUtils.isEmpty(event.getImageUrl())) {
            return false;
        }

        // 排除非活动时间
        long now = System.currentTimeMillis();
        // Both bounds are inclusive: now equal to beginTime or endTime still passes.
        if(now < event.getBeginTime() || now > event.getEndTime()) {
            return false;
        }

        // 校验每天最大次数和间隔
        OfficialEventShowInfo showInfo = AppCache.getShowInfo(event.getShowType());
        // Counts are stored per show type, not per event, so events sharing a show type share one
        // daily count. A missing record, or one last written on an earlier local day, starts a new
        // day with count 1 and the current time, and skips the interval check.
        if(showInfo == null || !isSameDay(showInfo.getLastShowTime())) {
            showInfo = new OfficialEventShowInfo();
            showInfo.setLastShowTime(now);
            showInfo.setLastShowCount(1);
            AppCache.putShowInfo(event.getShowType(), showInfo);
            return true;
        }

        // maxCount caps displays per day: with maxCount 3 and a stored count of 3 this returns
        // false. The first display of a day never reaches this check, so even maxCount 0 allows
        // one.
        if(showInfo.getLastShowCount() >= event.getMaxCount()) {
            return false;
        }

        long minute = 60 * 1000;
        long duration = now - showInfo.getLastShowTime();
        // frequency is the minimum gap in whole minutes, since integer division drops the
        // remainder. With frequency 3, a gap of 179 seconds gives 2 and is refused. A gap of 180
        // seconds gives 3, updates the time and raises the count by one.
        if(duration / minute >= event.getFrequency()) {
            showInfo.setLastShowTime(now);
            showInfo.setLastShowCount(showInfo.getLastShowCount() + 1);
            AppCache.putShowInfo(event.getShowType(), showInfo);
            return true;
        }

        return false;
    }

    /**json数据解析*/
    public static List<OfficialEventInfo> parseEvents(String json) {
        try {
            // Unparsable text or a missing "activitys" array throws within this chain and ends in
            // the catch below.
            List<OfficialEventInfo> list =  JSON.parseObject(json).getJSONArray("activitys").toJavaList(OfficialEventInfo.class);
            // A null result becomes an empty list, so callers never receive null.
            return list == null ? new ArrayList<>() : list;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**读取活动数据并解析*/
    public static List<OfficialEventInfo> loadEvents() {
        return parseEvents(AppCache.getOfficialEventJson());
    }

    /**是否为当天*/
    public static boolean isSameDay(long timestamp) {
        // Both calendars use the device's default time zone, so a day ends at local midnight.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar eventCalendar = Calendar.getInstance();
        eventCalendar.setTimeInMillis(timestamp);

        return eventCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                && eventCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)
                && eventCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否存在当前时间内有效的指定类型活动
     */
    public static boolean hasActiveEventOfType(String type) {
        // Matches on the activity type rather than the show type, uses strict time bounds and
        // records nothing. A null type throws once a non-null event is reached, since equals is
        // called on it.
        List<OfficialEventInfo> eventList = loadEvents();
        OfficialEventInfo activeEvent = null;
        long now = System.currentTimeMillis();
        OfficialEventInfo eventInfo;
        for (Iterator<OfficialEventInfo> iterator = eventList.iterator(); iterator.hasNext(); ) {
            eventInfo = iterator.next();
            if(eventInfo != null
                    && type.equals(eventInfo.getType())
                    && eventInfo.getBeginTime() < now
                    && eventInfo.getEndTime() > now) {

                activeEvent = eventInfo;
                break;
            }
        }

        return activeEvent != null;
    }


    /**构造数据*/
    private String buildPromotionJson() {
        // Serializes one populated event with fastjson and wraps it in the same activitys array
        // that parseEvents reads.
        OfficialEventInfo event = new OfficialEventInfo();
        event.setImageUrl("http://cdn.example/img/1551317860113.jpg");
        event.setBeginTime(1551430595000L);
        event.setEndTime(1551434435000L);
        event.setMinCount(0);
        event.setMaxCount(3);
        event.setFrequency(1);
        event.setLanguage("ru");
        event.setType(OfficialEventUtils.TYPE_AT_01);
        event.setShowType(OfficialEventUtils.SHOW_TYPE_ST_02);
        event.setActivityName("促销活动");

        String str = JSON.toJSONString(event);
        return "{\"activitys\":[" + str + "]}";
    }

    /**示例活动数据*/
    public String sampleEventsJson() {
        // Hand-written list in the shape parseEvents reads. It has four events: two with show type
        // st_02 and activity type at_01, and two with st_03 and at_02. Each carries the time
        // window, frequency and count fields that shouldShow checks.
        return "{\"activitys\":[" +
                    "{" +
                        "\"activityName\":\"女神节来啦！\"," +
                        "\"beginTime\":1548086400000," +
                        "\"createTime\":1548214575210," +
                        "\"endTime\":1551783184000," +
                        "\"frequency\":3," +
                        "\"imageUrl\":\"http://cdn.example/activity-image/537596334941667328.png\"," +
                        "\"language\":\"universal\"," +
                        "\"maxCount\":5," +
                        "\"minCount\":1," +
                        "\"showType\":\"st_02\"," +
                        "\"type\":\"at_01\"" +
                    "}," +
                    "{" +
                        "\"activityName\":\"勋章达人！\"," +
                        "\"beginTime\":1551668333000," +
                        "\"createTime\":1551668386818," +
                        "\"endTime\":1551715200000," +
                        "\"frequency\":3," +
                        "\"imageUrl\":\"http://cdn.example/activity-image/552082389363326976.png\"," +
                        "\"language\":\"universal\"," +
                        "\"maxCount\":5," +
                        "\"minCount\":0," +
                        "\"showType\":\"st_03\"," +
                        "\"type\":\"at_02\"" +
                    "}," +
                    "{" +
                        "\"activityName\":\"勋章测试\"," +
                        "\"beginTime\":1551715200000," +
                        "\"createTime\":1551840327482," +
                        "\"endTime\":1552924800000," +
                        "\"frequency\":2," +
                        "\"imageUrl\":\"http://cdn.example/activity-image/552803731679215616.png\"," +
                        "\"language\":\"universal\"," +
                        "\"maxCount\":50," +
                        "\"minCount\":1," +
                        "\"showType\":\"st_03\"," +
                        "\"type\":\"at_02\"" +
                    "}," +
                    "{" +
                        "\"activityName\":\"女神节\"," +
                        "\"beginTime\":1551801600000," +
                        "\"createTime\":1551864338088," +
                        "\"endTime\":1551888000000," +
                        "\"frequency\":1," +
                        "\"imageUrl\":\"http://cdn.example/activity-image/552904482661335040.png\"," +
                        "\"language\":\"universal\"," +
                        "\"maxCount\":50," +
                        "\"minCount\":1," +
                        "\"showType\":\"st_02\"," +
                        "\"type\":\"at_01\"" +
                    "}" +
                "]}";
    }

}
