/*
 * Converts a list of seen times to a JSON string with Gson and back. A null value maps to null in
 * both directions, and encode and decode only forward to the two named methods.
 */
package com.mingle.inbox.room.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxSeenTime;

import java.util.ArrayList;

public class InboxSeenTimeListConverter {

    public ArrayList<InboxSeenTime> toInboxSeenTimeList(String value) {
        if (value != null) {
            // The anonymous TypeToken carries the InboxSeenTime element type past erasure, so each
            // JSON object becomes that class.
            return new Gson().fromJson(value, new TypeToken<ArrayList<InboxSeenTime>>() {}.getType());
        }
        return null;
    }

    public String fromInboxSeenTimeList(ArrayList<InboxSeenTime> list) {
        if (list != null) {
            return new Gson().toJson(list);
        }
        return null;
    }

    public String encode(ArrayList<InboxSeenTime> list) {
        return fromInboxSeenTimeList(list);
    }

    public ArrayList<InboxSeenTime> decode(String value) {
        return toInboxSeenTimeList(value);
    }
}
