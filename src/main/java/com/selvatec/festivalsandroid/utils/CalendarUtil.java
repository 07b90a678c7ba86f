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
 * Entradas del calendario del dispositivo para las sesiones favoritas. Cada entrada guarda el id
 * de la sesión como UID, y así se vuelve a encontrar para no duplicarla o para borrarla.
 * Necesita los permisos de calendario; sin ellos no hace nada.
 */
public class CalendarUtil {

    private static final String TAG = "CalendarUtil";

    /**
     * Duración usada cuando la sesión no indica ninguna, en minutos.
     */
    private static final int DEFAULT_DURATION = 60;

    /**
     * Añade la sesión al primer calendario editable, salvo que ya esté. Sin fecha, sin id o sin
     * calendario no añade nada.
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
     * Borra las entradas de la sesión con ese id; si no hay ninguna no hace nada.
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
     * El primer calendario visible en el que se puede escribir; -1 si no hay ninguno.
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
