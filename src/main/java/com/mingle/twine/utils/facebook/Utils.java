package com.mingle.twine.utils.facebook;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Shapes of the Facebook Graph API answers the album import pages through. */
public final class Utils {

    private Utils() {
    }

    /** One page of a Graph list: its items and its paging (absent when there is no other page). */
    public static class DataResult<T> {

        @SerializedName("data")
        public List<T> data;

        @SerializedName("paging")
        public Paging paging;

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

        /** The next page's address; null on the last page. */
        public String getNext() {
            return next;
        }
    }
}
