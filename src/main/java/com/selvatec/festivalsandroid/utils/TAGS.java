package com.selvatec.festivalsandroid.utils;

/**
 * Etiquetas compartidas entre pantallas.
 */
public class TAGS {

    /**
     * Tipo de elemento en el que se centra el mapa: COMMODITY busca el servicio por su id (o su
     * categoría) y STAGE el escenario por su nombre.
     */
    public enum Feature {
        COMMODITY,
        STAGE
    }
}
