package com.mingle.inbox.model.response;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON keys permit and reasons. If a key is absent, permit stays false
 * and reasons stays null.
 */
public class CanSendMessageResponse {
    private boolean permit;
    private ArrayList<String> reasons;

    /**
     * Whether user can send new message
     *
     * @param permit whether user can send new message ( true / false )
     */
    public void setPermit(boolean permit) {
        this.permit = permit;
    }

    /**
     * Return status whether user can send new message or not
     * @return true if can send new message
     */
    public boolean isPermit() {
        return this.permit;
    }

    /**
     * Return reasons why user can't send messages
     * @return list of reasons for not eligible user
     */
    public ArrayList<String> getReasons() {
        // Returns the stored list itself, not a copy, and it may be null.
        return this.reasons;
    }

    /**
     * Set the reasons why user can't  send new messages.
     * @param reasons list of reasons for not eligible user
     */
    public void setReasons(ArrayList<String> reasons){
        this.reasons = reasons;
    }
}
