package com.selvatec.festivalsandroid.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.selvatec.festivalsandroid.models.Schedule;

import java.util.TimeZone;

/**
 * Device calendar entries for favorite schedules. Each entry stores the schedule id as its
 * UID, so it can be found again to avoid duplicating it or to delete it.
 * Needs the calendar permissions; without them it does nothing.
 */
public class CalendarUtil {

    private static final String TAG = "CalendarUtil";

    /**
     * Duration used when the schedule gives none, in minutes.
     */
    private static final int DEFAULT_DURATION = 60;

    /**
     * Adds the schedule to the first writable calendar if not there yet. Without a date, id
     * or calendar it adds nothing.
     */
    public static void addEvent(Context context, Schedule schedule) {
        if (context == null || schedule == null || schedule.date == null || schedule._id == null) return;

        ContentResolver resolver = context.getContentResolver();
        try {
            if (hasEvent(resolver, schedule._id)) return;

            long calendarId = findCalendarId(resolver);
            if (calendarId < 0) {
                Log.w(TAG, "No hay ningún calendario editable");
                return;
            }

            long start = schedule.date.getTime();
            int duration = schedule.duration > 0 ? schedule.duration : DEFAULT_DURATION;

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, start + duration * 60L * 1000L);
            values.put(CalendarContract.Events.TITLE, getTitle(schedule));
            if (schedule.stage != null) {
                values.put(CalendarContract.Events.EVENT_LOCATION, schedule.stage);
            }
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.UID_2445, schedule._id);

            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                Log.w(TAG, "El calendario no aceptó la sesión " + schedule._id);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Sin permiso de calendario", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "No se pudo añadir la sesión al calendario", e);
        }
    }

    /**
     * Deletes the schedule entries with that id; does nothing if there are none.
     */
    public static void deleteEvent(Context context, String scheduleId) {
        if (context == null || scheduleId == null) return;

        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.UID_2445 + " = ?",
                    new String[]{scheduleId});
        } catch (SecurityException e) {
            Log.e(TAG, "Sin permiso de calendario", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "No se pudo borrar la sesión del calendario", e);
        }
    }

    private static boolean hasEvent(ContentResolver resolver, String scheduleId) {
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.UID_2445 + " = ? AND " + CalendarContract.Events.DELETED + " = ?",
                new String[]{scheduleId, "0"},
                null);
        if (cursor == null) return false;
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The first visible calendar that can be written to; -1 if there is none.
     */
    private static long findCalendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ? AND "
                        + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                CalendarContract.Calendars._ID + " ASC");
        if (cursor == null) return -1;
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static String getTitle(Schedule schedule) {
        if (schedule.artist != null && schedule.artist.name != null) {
            return schedule.artist.name;
        }
        return schedule.title != null ? schedule.title : "";
    }
}
