package com.mingle.sticker.data.giphy;

import com.mingle.sticker.models.Giphy;

import io.reactivex.Single;

/**
 * GIF pages for the search sources: pageSize entries from the given offset.
 */
public interface GiphyApi {

    Single<Giphy> search(String query, int pageSize, int offset);

    Single<Giphy> trending(int pageSize, int offset);
}
