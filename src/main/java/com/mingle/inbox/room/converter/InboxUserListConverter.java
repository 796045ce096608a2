/*
 * Converts a list of inbox users to a JSON string with Gson and back. A null value maps to null in
 * both directions, and encode and decode only forward to the two named methods.
 */
package com.mingle.inbox.room.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;

public class InboxUserListConverter {

    public ArrayList<InboxUser> toInboxUserList(String value) {
        if (value != null) {
            // The TypeToken subclass keeps the InboxUser element type, which a plain ArrayList
            // class would lose.
            return new Gson().fromJson(value, new TypeToken<ArrayList<InboxUser>>() {}.getType());
        }
        return null;
    }

    public String fromInboxUserList(ArrayList<InboxUser> list) {
        if (list != null) {
            return new Gson().toJson(list);
        }
        return null;
    }

    public String encode(ArrayList<InboxUser> list) {
        return fromInboxUserList(list);
    }

    public ArrayList<InboxUser> decode(String value) {
        return toInboxUserList(value);
    }
}
