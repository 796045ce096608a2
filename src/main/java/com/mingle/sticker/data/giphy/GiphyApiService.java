package com.mingle.sticker.data.giphy;

import com.mingle.sticker.models.Giphy;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The GIF API: a search by words and the trending list, each a page of limit entries from offset.
 * The key is added to every request by RetrofitFactory.
 */
public interface GiphyApiService {

    @GET("v1/gifs/search")
    Single<Giphy> search(@Query("q") String query, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v1/gifs/trending")
    Single<Giphy> trending(@Query("limit") int limit, @Query("offset") int offset);
}
