package com.selvatec.festivalsandroid.program;

import com.selvatec.festivalsandroid.models.Schedule;

/**
 * Interface to learn that the location button of a schedule has been tapped.
 */
public interface OnScheduleLocationInteractionListener {

    /**
     * The location button was tapped.
     *
     * @param schedule schedule whose stage is to be shown on the map
     */
    void onLocationButtonClick(Schedule schedule);
}
