package com.selvatec.festivalsandroid.program.schedule;

import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;

/**
 * Interface implemented by the activity holding the schedule, to learn that a schedule or
 * its favorite button was tapped (methods inherited from OnScheduleFavoriteInteractionListener).
 */
public interface OnScheduleListFragmentInteractionListener extends OnScheduleFavoriteInteractionListener {

    /**
     * A schedule was tapped.
     *
     * @param item tapped schedule
     */
    void onScheduleListFragmentInteraction(Schedule item);
}
