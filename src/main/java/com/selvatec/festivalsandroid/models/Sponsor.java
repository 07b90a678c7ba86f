package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un patrocinador.
 */
public class Sponsor implements Serializable {

    /** Enlace del patrocinador*/
    public String link;

    /** Imagen del patrocinador, puede ser nula*/
    public Picture mainImg;
}
