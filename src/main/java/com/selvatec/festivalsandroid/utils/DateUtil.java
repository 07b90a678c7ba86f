package com.selvatec.festivalsandroid.utils;

import java.util.Date;

/**
 * Utilidades de fechas.
 */
public class DateUtil {

    /**
     * Indica si ahora está entre el inicio y el inicio más la duración, ambos incluidos.
     *
     * @param start    inicio de la sesión; null da false
     * @param duration duración en minutos
     */
    public static boolean isInRange(Date start, int duration) {
        if (start == null) return false;
        long now = System.currentTimeMillis();
        long begin = start.getTime();
        long end = begin + duration * 60L * 1000L;
        return now >= begin && now <= end;
    }
}
