/*
 * Two counts read by getters; each is 0 when its field was never filled.
 */
package com.mingle.twine.models.response;

public class NewsFromLastLogin {
    private int new_viewed_me_count;
    private int new_fans_count;

    public int getNewFansCount() {
        return new_fans_count;
    }

    public int getNewViewedMeCount() {
        return new_viewed_me_count;
    }
}
