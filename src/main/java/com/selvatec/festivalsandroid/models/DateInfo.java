package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Clase que denota un día del festival. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class DateInfo implements Serializable {

    /** Fecha del día*/
    public Date date;

    /** Título del día, se muestra en las pestañas*/
    public String title;

    /** Etiqueta del día, la comparten los horarios de ese día*/
    public String dayTag;

    /**
     * Imprime en formato String los datos del día.
     */
    @Override
    public String toString() {
        return "DateInfo{date=" + date + ", title='" + title + "', dayTag='" + dayTag + "'}";
    }
}
