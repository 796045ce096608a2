/*
 * Turns a JSON element into an InboxUser by letting a plain Gson fill the fields, then moves the
 * legacy id into the id field when only the legacy one is nonzero.
 */
package com.mingle.inbox.net.user;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mingle.inbox.model.InboxUser;

import java.lang.reflect.Type;

public class UserDeserializer implements JsonDeserializer<InboxUser> {
    @Override
    public InboxUser deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // A new Gson with no adapters registered is used, so parsing InboxUser here never calls
        // back into this deserializer.
        final InboxUser inboxUser = new Gson().fromJson(json, InboxUser.class);

        // Move the legacy id into the id field when only the legacy one is set
        if(inboxUser!=null && inboxUser.getLegacyId()!=0 && inboxUser.getId()==0){
            // Example: legacyId 57 and id 0 become id 57 and legacyId 0. When both ids are
            // nonzero, nothing changes and both keep their values.
            inboxUser.setId(inboxUser.getLegacyId());
            inboxUser.setLegacyId(0);
        }

        return inboxUser;
    }
}
