package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clase que denota una actuación (o un descanso) del horario. Implementa interfaz Serializable para poder viajar
 * entre vistas.
 */
public class Schedule implements Serializable {

    /** Días abreviados en español, en el orden de Calendar.DAY_OF_WEEK (domingo = 1)*/
    private static final String[] SHORT_DAYS = {"dom", "lun", "mar", "mié", "jue", "vie", "sáb"};

    /** _id del horario*/
    public String _id;

    /** Artista que actúa, puede ser nulo (descansos)*/
    public Artist artist;

    /** Escenario*/
    public String stage;

    /** Fecha y hora de inicio, puede ser nula*/
    public Date date;

    /** Título de la actuación*/
    public String title;

    /** Tipo de la actuación, "Break" para los descansos. Nunca nulo.*/
    public String type = "";

    /** Etiqueta del día, la misma que DateInfo.dayTag*/
    public String dayTag;

    /** Duración en minutos*/
    public int duration;

    /**
     * Constructor vacío, usado por Gson.
     */
    public Schedule() {
    }

    /**
     * Constructor de una fila informativa de un artista sin horario (por ejemplo "Próximamente").
     * El texto se muestra donde la fila muestra el escenario, y también es el título.
     *
     * @param text texto a mostrar
     * @param artist artista de la fila
     */
    public Schedule(String text, Artist artist) {
        this.stage = text;
        this.title = text;
        this.artist = artist;
    }

    /**
     * Hora de inicio en formato HH:mm.
     *
     * @return hora, vacía si no hay fecha
     */
    public String getHourDate() {
        if (date == null) return "";
        return hourFormat().format(date);
    }

    /**
     * Horas de inicio y fin en formato "HH:mm - HH:mm". El fin es el inicio más la duración.
     *
     * @return horas, vacías si no hay fecha
     */
    public String getStartEndDate() {
        if (date == null) return "";
        SimpleDateFormat format = hourFormat();
        Date end = new Date(date.getTime() + duration * 60L * 1000L);
        return format.format(date) + " - " + format.format(end);
    }

    /**
     * Día abreviado en español, día del mes y hora de inicio en una línea, por ejemplo "sáb 14 18:30".
     *
     * @return fecha corta, vacía si no hay fecha
     */
    public String getShortOneLineDate() {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String day = SHORT_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        return day + " " + calendar.get(Calendar.DAY_OF_MONTH) + " " + hourFormat().format(date);
    }

    /**
     * Un formato nuevo en cada llamada, porque SimpleDateFormat no es seguro entre hilos. Usa la zona del
     * dispositivo, la misma con la que Gson lee las fechas.
     */
    private static SimpleDateFormat hourFormat() {
        return new SimpleDateFormat("HH:mm", Locale.US);
    }

    /**
     * Imprime en formato String los datos del horario.
     */
    @Override
    public String toString() {
        return "Schedule{" +
                "_id='" + _id + '\'' +
                ", title='" + title + '\'' +
                ", stage='" + stage + '\'' +
                ", date=" + date +
                ", duration=" + duration +
                ", type='" + type + '\'' +
                ", dayTag='" + dayTag + '\'' +
                '}';
    }
}
