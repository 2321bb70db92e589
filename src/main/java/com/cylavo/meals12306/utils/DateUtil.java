/*
 * Static helpers that turn epoch milliseconds into text: three numeric date patterns and one with
 * Chinese year, month and day markers, all in the device's default zone, plus a weekday name fixed
 * to GMT+8.
 */
package com.cylavo.meals12306.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    public static String getDate(long millisec) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(millisec));
    }

    public static String getDateNo_s(long millisec) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(millisec));
    }

    public static String getDateNoH_M_S(long millisec) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(millisec));
    }

    public static String getCharDate(long millisec) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(millisec));
    }

    public static String weekDays(long millisec) {
        String mWay;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millisec);
        // Setting the zone after the time makes Calendar compute its fields in GMT+8, so the
        // weekday follows that zone and not the device's zone.
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // 指示一个星期中的某天。
        mWay = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        // For example, a value of 2 (Monday) gives 星期 followed by 一.
        return "星期" + mWay;
    }

}
