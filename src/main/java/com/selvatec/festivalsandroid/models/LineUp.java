package com.selvatec.festivalsandroid.models;

/**
 * Clase line-up para el schema.
 *
 */

public class LineUp {

    /**
     * Unlike Artist, LineUp does not implement Serializable.
     */
    public Artist artist ;
}
