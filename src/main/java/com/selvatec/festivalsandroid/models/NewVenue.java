/*
 * Serializable group of venues for an event, readable only through the event and venue-list
 * getters.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.util.List;

public class NewVenue implements Serializable
{

    private Boolean archived;

    private String createdAt;

    private String event;

    private Picture icon;

    private String id;

    private Integer order;

    private String subschema;

    private String t;

    private String title;

    private String updateAt;

    private Integer v;

    /**
     * Starts null, so getVenues returns null on an unfilled instance.
     */
    private List<Venue> venues = null;

    public String getEvent() {
        return event;
    }

    public List<Venue> getVenues() {
        return venues;
    }



}
