package com.selvatec.festivalsandroid.program.feedback;

/**
 * Row of the ratings screen: a schedule with its rating. The rating bar writes here what
 * the user chooses.
 */
public class FeedbackContainerObject {

    /** Row title*/
    public String title;

    /** Rated schedule's _id*/
    public String modelID;

    /** Rating, 0 if not yet rated*/
    public float rating;
}
