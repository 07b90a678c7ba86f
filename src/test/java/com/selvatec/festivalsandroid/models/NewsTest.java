/*
 * Robolectric tests of News date formatting: getDaysAgo from a publication time set relative to
 * now, and getHour and getDayMonth in the device zone, each giving an empty string for a null
 * date.
 */
package com.selvatec.festivalsandroid.models;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static News publishedAt(Date date) {
        News news = new News();
        news.publicationDate = date;
        return news;
    }

    private static News hoursAgo(long hours) {
        // Hours become milliseconds at 3,600,000 each; a negative count yields a future date.
        return publishedAt(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    @Test
    public void daysAgoCountsWholeDays() {
        // Whole days are floored: 23 hours is still today, 47 hours one day, 73 hours three; a
        // future date or none gives an empty string.
        assertEquals("Hoy", hoursAgo(0).getDaysAgo());
        assertEquals("Hoy", hoursAgo(23).getDaysAgo());
        assertEquals("Hace 1 día", hoursAgo(47).getDaysAgo());
        assertEquals("Hace 3 días", hoursAgo(73).getDaysAgo());
        assertEquals("", hoursAgo(-48).getDaysAgo());
        assertEquals("", publishedAt(null).getDaysAgo());
    }

    @Test
    public void hourAndDayMonthInTheDeviceZone() {
        // The tests' device is in the festival's zone, six hours behind GMT.
        assertEquals(-6 * 3600000, TimeZone.getDefault().getRawOffset());
        Calendar local = Calendar.getInstance();
        // 21:07 on 5 March formats as a 24-hour time and a zero-padded day/month.
        local.set(2027, Calendar.MARCH, 5, 21, 7, 0);
        assertEquals("21:07", publishedAt(local.getTime()).getHour());
        assertEquals("05/03", publishedAt(local.getTime()).getDayMonth());

        assertEquals("", publishedAt(null).getHour());
        assertEquals("", publishedAt(null).getDayMonth());
    }
}
