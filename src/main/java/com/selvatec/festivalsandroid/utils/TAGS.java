package com.selvatec.festivalsandroid.utils;

/**
 * Tags shared between screens.
 */
public class TAGS {

    /**
     * Kind of item the map centers on: COMMODITY finds the commodity by its id (or its
     * category) and STAGE the stage by its name.
     */
    public enum Feature {
        COMMODITY,
        STAGE
    }
}
