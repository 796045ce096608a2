package com.mingle.twine.utils.facebook;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Shapes of the Facebook Graph API answers the album import pages through. */
public final class Utils {

    private Utils() {
    }

    /** One page of a Graph list: its items and the address of the next page, if any. */
    public static class DataResult<T> {

        @SerializedName("data")
        private List<T> data;

        @SerializedName("paging")
        private Paging paging;

        public List<T> getData() {
            return data;
        }

        /** Null on the last page. */
        public String getNext() {
            return paging != null ? paging.next : null;
        }
    }

    public static class Paging {
        @SerializedName("next")
        String next;
    }
}
