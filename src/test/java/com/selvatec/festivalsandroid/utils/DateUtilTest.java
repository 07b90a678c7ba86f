/*
 * Checks DateUtil.isInRange against start times relative to now; the second argument acts as a
 * length in minutes, since 60 gives a window of 3600 seconds.
 */
package com.selvatec.festivalsandroid.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * Shifts the current clock by whole seconds; a negative value gives a time in the past.
     */
    private static Date secondsFromNow(long seconds) {
        return new Date(System.currentTimeMillis() + seconds * 1000);
    }

    @Test
    public void isInRangeFromTheStartToTheEndOfTheSession() {
        // A null start counts as out of range, not as an error.
        assertFalse(DateUtil.isInRange(null, 60));
        assertFalse(DateUtil.isInRange(secondsFromNow(5), 60));      // not started yet
        assertTrue(DateUtil.isInRange(secondsFromNow(-5), 60));      // just started
        // 60 minutes is 3600 s: a start 3595 s ago is 5 s before the end, and 3605 s ago is 5 s
        // past it, so neither case rests on the exact end instant.
        assertTrue(DateUtil.isInRange(secondsFromNow(-3595), 60));   // about to end
        assertFalse(DateUtil.isInRange(secondsFromNow(-3605), 60));  // just ended
        assertFalse(DateUtil.isInRange(secondsFromNow(-5), 0));      // no duration: over at once
    }
}
