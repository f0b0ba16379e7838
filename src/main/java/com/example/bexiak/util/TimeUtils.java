/*
 * Formats the current moment as year-month-day with 24-hour time, in the default time zone.
 */
package com.example.bexiak.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
