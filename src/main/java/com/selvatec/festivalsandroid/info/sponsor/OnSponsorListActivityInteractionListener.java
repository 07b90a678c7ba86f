package com.selvatec.festivalsandroid.info.sponsor;

import com.selvatec.festivalsandroid.models.Sponsor;

/**
 * Interface to learn that a sponsor in the list has been tapped.
 */
public interface OnSponsorListActivityInteractionListener {

    /**
     * A sponsor was tapped.
     *
     * @param item tapped sponsor
     */
    void onSponsorListActivityInteractionListener(Sponsor item);
}
