package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un beneficio del evento. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class Benefit implements Serializable {

    /** Título del beneficio, "Concierge" y "Mesas" tienen trato especial*/
    public String title;

    /** Descripción del beneficio*/
    public String description;

    /** Imagen del detalle, puede ser nula*/
    public Picture detailIcon;
}
