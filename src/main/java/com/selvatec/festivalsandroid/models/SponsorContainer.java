package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 * Clase que denota un grupo de patrocinadores.
 */
public class SponsorContainer implements Serializable {

    /** Patrocinadores del grupo*/
    public Sponsor[] sponsors = new Sponsor[0];
}
