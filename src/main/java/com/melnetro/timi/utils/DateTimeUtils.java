/*
 * Turns epoch-millisecond timestamps into display strings for feeds and chat. Each method picks a
 * wording by comparing the timestamp with the current clock, using the default time zone and
 * locale. Labels such as today or yesterday come from the app's string resources through MyApp.
 * Calendar boundaries (midnight, week of year, day of week) are worked out fresh on each call, so
 * results depend on when the call happens. The class also formats second counts as clock durations
 * and reads a server's Date header as a remote time, and it keeps no state besides constants.
 */
package com.melnetro.timi.utils;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import melnetro.basecode.ui.Logger;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * Interval lengths that formatRelativeTime uses to turn an elapsed-millisecond difference into
     * whole minutes and hours.
     */
    public static final long ONE_MINUTE_MS = 1*60*1000;
    public static final long ONE_HOUR_MS = 60*60*1000;

    /**
     * 格式化 时间戳, 非本年、今天、其他日期分别使用不同的格式
     */
    public static String formatSmartDate(Long timestamp) {
        // Null, zero or negative timestamps give an empty string before any calendar work.
        if (timestamp == null || timestamp <= 0) {
            return "";
        }

        String smartDate = "";

        Date mDate = new Date(timestamp);

        Calendar todayCalendar = Calendar.getInstance();

        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(timestamp);

        String otherYearStr = "";
        String otherMonthStr = "";

        String thisYearStr = "";

        // Year, month and day are compared as decimal strings; Calendar.MONTH is zero-based, hence
        // the +1 on both sides.
        String yearNumberStr = otherCalendar.get(Calendar.YEAR) + "";

        String monthNumberStr = (otherCalendar.get(Calendar.MONTH)+ 1 ) + "";

        String dayNumberStr = otherCalendar.get(Calendar.DAY_OF_MONTH) + "";

        // The branches are a different year, then the same month and day of this year (that is,
        // today), then any other day this year; each branch hands mDate to its own pattern string.
        if (!yearNumberStr.equals(todayCalendar.get(Calendar.YEAR) + "")) {//非 本年
            smartDate = String.format(Locale.getDefault(), otherYearStr, mDate);
        } else if (monthNumberStr.equals((todayCalendar.get(Calendar.MONTH)+1) + "") && dayNumberStr.equals(todayCalendar.get(Calendar.DAY_OF_MONTH) + "")) {
            smartDate = String.format(Locale.getDefault(), otherMonthStr, mDate);
        } else {
            smartDate = String.format(Locale.getDefault(), thisYearStr, mDate, mDate);
        }
        return smartDate;
    }

    public static String formatRelative(Long timeMillis) {
        return formatRelativeTime(timeMillis, false);
    }

    /**
     * 格式化为相对时间：刚刚、X分钟前、X小时前，超过24小时显示年月日
     * @param useWeek 未使用
     */
    public static String formatRelativeTime(Long timeMills, boolean useWeek) {

        String publish_time = "";

        // Only null and zero are rejected; a future timestamp gives negative differences and falls
        // into the just-now branch.
        if(timeMills ==null || timeMills ==0){
            return publish_time;
        }

        // Both counts truncate toward zero: 90 minutes ago gives 1 hour and 90 minutes, so the
        // hours message with 1 is shown.
        int xiaoshi = (int)((System.currentTimeMillis()-timeMills) / ONE_HOUR_MS);
        int fenzhong = (int)((System.currentTimeMillis()-timeMills) / ONE_MINUTE_MS);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMills);
        Date date = cal.getTime();

        // The test is inclusive, so anything under 25 whole hours still reads as hours ago; from
        // 25 hours on, a plain yyyy-MM-dd date is shown.
        if(xiaoshi <=24){
            if(xiaoshi<=0){
                // Under one full minute, future times included, shows the new label.
                if(fenzhong <=0){
                    publish_time = MyApp.getInstance().getString(R.string.moments_new);
                }else{
                    publish_time = MyApp.getInstance().getString(R.string.other_minute_ago,fenzhong);
                }
            }else{
                publish_time = MyApp.getInstance().getString(R.string.other_hour_ago,xiaoshi);
            }
        }else{
            // The date uses the default locale and time zone.
            publish_time = new SimpleDateFormat("yyyy-MM-dd").format(date);
        }

        return publish_time;
    }

    /**
     * 格式化 聊天详情 中的日期显示
     *
     * 规则如下：
     今天、昨天、本年内各自使用对应的格式
     不在本年内：显示为"2013-03-03 13:23"
     */
    public static String formatChatTime(long timestamp) {

        // Only exactly zero counts as missing; negative values are still formatted as dates.
        if (timestamp == 0) {
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Date time = cal.getTime();

        // This one calendar is moved step by step: to today's midnight, back one day, then to
        // January 1. Each check compares against its value at that point.
        Calendar today = Calendar.getInstance();

        //今天零点
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        //我们计算当前时间是否在今天的 0.0.0.000时间之后

        if (today.before(cal)) {//如果是今天
            // Reached for anything after today's midnight, future times included; a timestamp
            // exactly at midnight fails the strict before test and is labelled yesterday instead.
            return new SimpleDateFormat("").format(time);
        }

        //说明不在今天
        today.add(Calendar.DAY_OF_MONTH, -1);//今天-1天=昨天
        // After the step back the calendar holds yesterday's midnight, so this matches from then
        // up to and including today's midnight.
        if (today.before(cal)) {//说明在昨天内
            SimpleDateFormat sdf = new SimpleDateFormat("");
            return MyApp.getInstance().getResources().getString(R.string.chat_time_yesterday) + " " + sdf.format(time);//返回：昨天 + 时间
        }


        //设为本年1月1日零点
        today.set(Calendar.DAY_OF_MONTH, 1);
        // Only the day and month are reset; the year and the midnight time are those left by the
        // step back.
        today.set(Calendar.MONTH, 0);

        if (today.before(cal)) {//说明在本年内
            return new SimpleDateFormat("").format(time);
        }

        //据以上，说明不在本年内
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //返回 年月日 时分
        return sdf.format(time);
    }

    /**
     * 聊天会话列表时间显示
     * 今天
     * 昨天
     * 本周的具体星期
     * 其他显示年月日
     */
    public static String formatConversationTime(long timestamp,boolean isToday) {
        //1：判断是否为今天
        //2：不是今天的话，判断是否为昨天
        Date inputDate = new Date(timestamp);
        Date currentDate = new Date();

        // 获取当前日期的日历对象
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        // Midnight of today in the default time zone; the checks below go from newest to oldest
        // and stop at the first match.
        Date todayDate = currentCalendar.getTime();

        // The start of yesterday is taken as exactly 24 hours before today's midnight.
        Date yesterdayDate = new Date(todayDate.getTime() - 24 * 60 * 60 * 1000); // 昨天的日期

        String dateStr = "";
        // Means not before today's midnight, so future timestamps also count as today.
        if (!inputDate.before(todayDate)) { // 是否为今天
            dateStr = MyApp.getInstance().getString(R.string.chat_time_today);

        }else if(!inputDate.before(yesterdayDate)) { // 是否为昨天
            dateStr = MyApp.getInstance().getString(R.string.chat_time_yesterday);

        } else if (isSameWeek(inputDate,currentDate)){
            // 是否为本周
            dateStr = formatWeekdayName(inputDate);

        } else {
            // Older than yesterday and outside the current week: dotted year-month-day.
            dateStr = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(inputDate);
        }
        // 时间格式化
        String timeStr = new SimpleDateFormat("", Locale.getDefault()).format(inputDate);
        // With isToday set, only today's entries are rewritten to a period label plus time, and
        // other days keep their date label with no time; without it, every label gets the time
        // appended after a space.
        if(isToday) {
            if((!inputDate.before(todayDate))) {
                dateStr = formatDayPeriodTime(inputDate);
            }
        } else {
            dateStr += " " + timeStr;
        }
        return dateStr;
    }
    /**
     * 今天的时间划分
     * 凌晨（0：0：0 ～ 4：59：59）
     * 上午（5：0：0 ～ 11：59：59）
     * 下午（12：0：0 ～ 17：59：59）
     * 晚上（18：0：0 ～ 23：59：59）
     */
    public static String formatDayPeriodTime(Date inputDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);
        SimpleDateFormat amSdf = new SimpleDateFormat("", Locale.getDefault());
        SimpleDateFormat pmSdf = new SimpleDateFormat("", Locale.getDefault());
        // HOUR_OF_DAY runs from 0 to 23; e.g. 14:05 lands in the afternoon bucket and is formatted
        // with pmSdf after the afternoon label, while the two earlier buckets use amSdf.
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 获取小时(24小时制)

        if (hour >= 0 && hour < 5) { // 凌晨
           return MyApp.getInstance().getString(R.string.chat_time_early_morning) + amSdf.format(inputDate);
        } else if (hour >= 5 && hour < 12) { // 上午
            return MyApp.getInstance().getString(R.string.chat_time_morning) + amSdf.format(inputDate);
        } else if (hour >= 12 && hour < 18) { // 下午
            return MyApp.getInstance().getString(R.string.chat_time_afternoon) + pmSdf.format(inputDate);
        } else if (hour >= 18 && hour < 24) { // 晚上
            return MyApp.getInstance().getString(R.string.chat_time_night) + pmSdf.format(inputDate);
        }
        return "";
    }

    /**
     * 获取日期对应的星期几
     */
    public static String formatWeekdayName(Date date) {

        // The array order follows Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
        // Saturday; the labels are re-read from resources on every call.
        String[] weekDays = {MyApp.getInstance().getString(R.string.chat_time_sun), MyApp.getInstance().getString(R.string.chat_time_mon),
                MyApp.getInstance().getString(R.string.chat_time_tues), MyApp.getInstance().getString(R.string.chat_time_wed),
                MyApp.getInstance().getString(R.string.chat_time_thur), MyApp.getInstance().getString(R.string.chat_time_fri),
                MyApp.getInstance().getString(R.string.chat_time_sat)};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // E.g. a Wednesday gives 4, index 3, the Wednesday label.
        return weekDays[dayOfWeek - 1];
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for now, 1 for Sunday through 7 for Saturday, and logs it.
     */
    public static int getDayOfWeek() {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Logger.log("" + dayOfWeek);
        return dayOfWeek;
    }

    /**
     * The day of a timestamp, "yyyy-MM-dd".
     */
    public static String formatDate(long timestamp) {
        return format(timestamp, "yyyy-MM-dd");
    }

    /**
     * Makes a new formatter on each call, because SimpleDateFormat holds mutable state and must
     * not be shared across threads; the default locale and time zone apply.
     */
    public static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Opens a connection to webUrl and returns its Date response header in epoch milliseconds; the
     * network I/O blocks, so this must run off Android's main thread.
     */
    public static long getRemoteTime(String webUrl) {
        long expiration = 0;
        try {
            URL url = new URL(webUrl);// 取得资源对象
            URLConnection uc = url.openConnection();
            uc.connect(); // 发出连接
            // getDate gives 0 when the header is absent, and any exception also leaves 0, so
            // callers cannot tell these cases apart.
            Date date = new Date(uc.getDate());
            expiration = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expiration;
    }

    /**
     * True when both dates share a WEEK_OF_YEAR under the default locale's week rules and their
     * years differ by at most one.
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        boolean flag = false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);

        // subYear==0,说明是同一年
        if(cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR) == 0){
            if(cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                flag = true;
            }
        } else if(1 == cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR)){
            // 如果cal2的月=12月，subYear=1，差值为1 ，说明差一年
            if(11 == cal2.get(Calendar.MONTH)){
                if(cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                    flag = true;
                }

            }
        } else if(-1 == cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR)) {
            // 如果cal1的月=12月
            if(11 == cal1.get(Calendar.MONTH)){
                if(cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                    flag = true;
                }
            }
        }

        return flag;
    }


    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60*60;

    /**
     * Formats seconds as zero-padded H:MM:SS with no cap on hours; e.g. 3725 gives 01:02:05 and
     * 360000 gives 100:00:00, while zero or negative gives an empty string.
     */
    public static String formatDuration(int seconds) {
        if(seconds <= 0){
            return "";
        }

        StringBuilder mFormatBuilder = new StringBuilder();
        String duration = "";

        int tempSum = seconds;
        int hours = tempSum/ SECONDS_PER_HOUR;
        if(hours  > 0) {
            tempSum = tempSum - (hours * SECONDS_PER_HOUR);
        }

        // tempSum now holds the seconds under an hour, so minutes is 0 to 59 and what is left
        // after it is 0 to 59 seconds.
        int minutes = tempSum/ SECONDS_PER_MINUTE;
        if(minutes  > 0) {
            tempSum = tempSum - (minutes * SECONDS_PER_MINUTE);
        }

        if(hours >= 10) {
            duration = hours+":";
        }else {
            duration = "0"+hours+":";
        }
            if (minutes >= 10) {
                duration += minutes + "";
            } else {
                duration += "0" + minutes;
            }

            duration += ":";
            if (tempSum >= 10) {
                duration += tempSum + "";
            } else {
                duration += "0" + tempSum;
            }

        return duration;
    }

}
