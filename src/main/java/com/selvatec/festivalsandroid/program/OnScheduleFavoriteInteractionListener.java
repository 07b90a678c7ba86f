package com.selvatec.festivalsandroid.program;

import com.selvatec.festivalsandroid.models.Schedule;

/**
 * Interface to learn that a schedule has been marked or unmarked as favorite.
 */
public interface OnScheduleFavoriteInteractionListener {

    /**
     * The schedule was marked as favorite.
     *
     * @param item marked schedule
     */
    void onFavoriteButtonSet(Schedule item);

    /**
     * The schedule was unmarked as favorite.
     *
     * @param item unmarked schedule
     */
    void onFavoriteButtonUnset(Schedule item);
}
