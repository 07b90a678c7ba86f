/*
 * Serializable record of one artist's profile: texts, skills, images, social links, country and
 * schedule entries, held in public fields with no behaviour.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

/**
 *
 * Clase artist para el schema.
 *
 */

public final class Artist implements Serializable{

    public String _id;

    public String name;

    public String brief;

    public String description;

    public String[] skills;

    public Picture mainImg;

    public Picture[] pictures;

    public SocialNetwork[] socialNetworks;

    public int order;

    public String country;

    public Schedule[] schedule;


}
