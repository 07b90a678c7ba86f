package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota una pregunta frecuente. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class FAQ implements Serializable {

    /** Pregunta*/
    public String title;

    /** Respuesta*/
    public String desc;

    /**
     * Imprime en formato String la pregunta.
     */
    @Override
    public String toString() {
        return "FAQ{title='" + title + "'}";
    }
}
