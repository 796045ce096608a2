/*
 * Holds one page of feed users plus paging metadata, and works out the offset of the next page.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.utils.AppUtils;

import java.util.Collections;
import java.util.List;

public class FeedResponse {
    @SerializedName("search_result")
    private List<FeedUser> searchResult;
    private Meta meta;

    public List<FeedUser> getSearchResult() {
        return searchResult == null ? Collections.<FeedUser>emptyList() : searchResult;
    }

    /**
     * Returns the meta's next offset only when the page came back full; otherwise -1 marks the
     * last page. With a limit of 20, 20 users give the next offset, while 12 users, no users or a
     * missing meta give -1.
     */
    public int getNextPageOffset() {
        if (meta != null && !AppUtils.isEmptyCollection(getSearchResult()) && getSearchResult().size() >= meta.getLimit()) {
            return meta.getNextOffset();
        } else {
            return -1;
        }
    }
}
