package com.selvatec.festivalsandroid.profile;

/**
 * Interface implemented by the activity holding the profile, to learn that an option of
 * its menu has been chosen.
 */
public interface OnProfileMenuInteractionListener {

    /**
     * An option of the profile menu was chosen.
     *
     * @param item option: 1 log out, 2 choose event
     */
    void onProfileMenuInteraction(int item);
}
