package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.util.List;

/**
 * Clase que denota una entrada de información del evento. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class EventInfo implements Serializable {

    /** Título de la entrada*/
    public String title;

    /** Tipo de la entrada (venues, benefits, faq, cashless, commodities, webcontent, event, sponsors...)*/
    public String subschema;

    /** Enlace de la entrada*/
    public String link;

    /** Imagen de la entrada, puede ser nula*/
    public Picture mainImg;

    /** Indica si se muestra la imagen*/
    public boolean infoImgVisible;

    /** Ids de los servicios de la entrada*/
    public List<String> commodities;
}
