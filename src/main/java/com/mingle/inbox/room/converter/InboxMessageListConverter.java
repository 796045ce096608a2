/*
 * Converts a list of inbox messages to a JSON string with Gson and back. A null value maps to null
 * in both directions, and encode and decode only forward to the two named methods.
 */
package com.mingle.inbox.room.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

public class InboxMessageListConverter {

    public ArrayList<InboxMessage> toInboxMessageList(String value) {
        if (value != null) {
            // The anonymous TypeToken keeps the element type, so Gson builds InboxMessage objects
            // instead of generic maps.
            return new Gson().fromJson(value, new TypeToken<ArrayList<InboxMessage>>() {}.getType());
        }
        return null;
    }

    public String fromInboxMessageList(ArrayList<InboxMessage> list) {
        if (list != null) {
            return new Gson().toJson(list);
        }
        return null;
    }

    public String encode(ArrayList<InboxMessage> list) {
        return fromInboxMessageList(list);
    }

    public ArrayList<InboxMessage> decode(String value) {
        return toInboxMessageList(value);
    }
}
