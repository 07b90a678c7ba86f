package com.selvatec.festivalsandroid.utils;

import java.util.Date;

/**
 * Date utilities.
 */
public class DateUtil {

    /**
     * Returns whether now falls between start and start plus duration, both inclusive.
     *
     * @param start    schedule start; null gives false
     * @param duration duration in minutes
     */
    public static boolean isInRange(Date start, int duration) {
        if (start == null) return false;
        long now = System.currentTimeMillis();
        long begin = start.getTime();
        long end = begin + duration * 60L * 1000L;
        return now >= begin && now <= end;
    }
}
