package com.e.jiajie.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] WEEK_DAYS = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /**
     * Turns "begin-end" Unix seconds into "yyyy-MM-dd HH:mm-HH:mm", for example
     * "1462233600-1462240800" gives "2016-05-03 08:00-10:00" in Beijing time. Text that is not two
     * numbers joined by '-' is returned as it is.
     */
    public static String getOrderTime(String time) {
        // Null becomes an empty array, so null input is returned unchanged below.
        String[] times = time == null ? new String[0] : time.split("-");
        // trim allows spaces around each number, as in "1462233600 - 1462240800".
        if (times.length != 2 || !times[0].trim().matches("\\d+") || !times[1].trim().matches("\\d+")) {
            return time;
        }
        // Seconds to milliseconds, in long arithmetic so large values do not overflow an int.
        Date begin = new Date(Long.valueOf(times[0].trim()) * 1000L);
        Date end = new Date(Long.valueOf(times[1].trim()) * 1000L);
        // Both formats use the device's time zone. The end shows only its time, so a span past
        // midnight keeps the begin date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(begin) + "-"
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(end);
    }

    /**
     * Formats milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; returns null when the text does not match.
     */
    public static Date StrToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Weekday label of the date, "周日" through "周六".
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Formats a duration in seconds: under an hour as "N分钟", otherwise "H小时M分钟" ("H小时" when
     * the minutes are zero).
     */
    public static String secondToMinuteOrHour(int second) {
        // Integer division drops leftover seconds: 3599 gives "59分钟", and 5400 gives "1小时30分钟".
        int minute = second / 60;
        if (minute < 60) {
            return minute + "分钟";
        }
        int hour = minute / 60;
        minute = minute % 60;
        return minute == 0 ? hour + "小时" : hour + "小时" + minute + "分钟";
    }
}
