/*
 * Turns an int array into JSON text and back with Gson, passing null through unchanged in both
 * directions. For example, {1, 2} becomes "[1,2]" and back.
 */
package com.mingle.twine.models.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ArrayIntegerConverter {

  public int[] parseIntArray(String json) {
    if (json != null) {
      Type arrayType = new TypeToken<int[]>() {
      }.getType();
      return new Gson().fromJson(json, arrayType);
    } else {
      return null;
    }
  }

  public String formatIntArray(int[] value) {
    if (value != null) {
      return new Gson().toJson(value);
    } else {
      return null;
    }
  }
}
