/*
 * Stores an int array as a JSON string with Gson and reads it back, with null kept as null both
 * ways. For example, {3, 7} encodes to "[3,7]" and decodes to a two-element array.
 */
package com.mingle.inbox.room.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class IntArrayConverter {

    public int[] toIntArray(String value) {
        if (value != null) {
            return new Gson().fromJson(value, new TypeToken<int []>() {}.getType());
        }
        return null;
    }

    public String fromIntArray(int[] intArray) {
        if (intArray != null) {
            return new Gson().toJson(intArray);
        }
        return null;
    }

    public String encode(int[] intArray) {
        return fromIntArray(intArray);
    }

    public int[] decode(String value) {
        return toIntArray(value);
    }
}
