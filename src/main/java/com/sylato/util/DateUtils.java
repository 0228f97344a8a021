/*
 * Formats and parses times with SimpleDateFormat in the device locale and time zone. A new
 * formatter is created on every call, so no formatter instance is ever shared between threads.
 */
package com.sylato.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getStringTime(long ms, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(ms));
    }

    public static String getStringTime(long ms) {
        return getStringTime(ms, "yyyy-MM-dd HH:mm:ss");
    }

    //本地日期
    public static String getLocalTime(long ms) {
        return getStringTime(ms, "yyyy-MM-dd");
    }

    //UTC 秒转为本地时刻 HH:mm:ss
    public static String utc_SecToTime(int sec) {
        // Seconds are widened to long before multiplying, so a value such as 2000000000 does not
        // overflow int.
        return getStringTime(sec * 1000L, "HH:mm:ss");
    }

    //当天的秒数转为 HH:mm:ss
    public static String secToTime(int seconds) {
        // Plain arithmetic with no time zone: 3725 gives 01:02:05, and 90000 gives 25:00:00
        // because hours do not wrap.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    //按格式解析时间，失败时返回 0
    public static long getLongTime(String format, String time) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
