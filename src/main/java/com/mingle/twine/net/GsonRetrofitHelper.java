/*
 * Supplies RetrofitHelper with the Gson instance it uses.
 */
package com.mingle.twine.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class GsonRetrofitHelper extends RetrofitHelper {

    public GsonRetrofitHelper() {
        super();
    }

    @Override
    protected Gson createGson() {
        // Nulls are written as JSON null instead of dropped, camelCase field names become snake
        // case (supportType to support_type) unless @SerializedName sets the key, and Date values
        // go through DateTypeAdapter.
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
    }
}
