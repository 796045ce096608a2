package com.mingle.global.net.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.util.date.IsoDateUtils;

import java.io.IOException;
import java.util.Date;

/**
 * Reads dates sent as ISO 8601 text or as epoch milliseconds (other text reads as null), and
 * writes them as ISO 8601 text.
 */
public class CustomDateTypeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(IsoDateUtils.format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            return new Date(in.nextLong());
        }
        String text = in.nextString();
        try {
            return IsoDateUtils.parse(text);
        } catch (IllegalArgumentException notIso) {
            return null;
        }
    }
}
