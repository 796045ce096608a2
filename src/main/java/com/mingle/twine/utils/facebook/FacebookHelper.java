package com.mingle.twine.utils.facebook;

import com.facebook.AccessToken;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * The app's access to the user's Facebook session (for the album import): whether someone is
 * signed in, and the first page of their albums or of an album's photos from the Graph API. Later
 * pages come from the "next" address each page carries (TwineRepository.getFbAlbumsNext /
 * getFbPhotosNext).
 */
public final class FacebookHelper {

    /** The read permissions the album import asks for when nobody is signed in. */
    public static final Collection<String> PERMISSION_LOGIN =
            Collections.unmodifiableList(Arrays.asList("public_profile", "user_photos"));

    private static final String GRAPH_URL = "https://graph.facebook.com/v3.2";
    private static final int PAGE_SIZE = 25;

    private static final FacebookHelper INSTANCE = new FacebookHelper();

    private FacebookHelper() {
    }

    public static FacebookHelper getInstance() {
        return INSTANCE;
    }

    /** True while a Facebook login is active. */
    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    /** The signed-in user's albums, first page. */
    public void fetchAlbums(FbDataCallback<Album> callback) {
        String url = firstPage("/me/albums", "id,name,count", callback);
        if (url != null) {
            deliver(TwineRepository.getInstance().getFbAlbumsNext(url), callback);
        }
    }

    /** The photos of one album (or page), first page. */
    public void fetchPhotos(String pageId, FbDataCallback<Photo> callback) {
        String url = firstPage("/" + pageId + "/photos", "id,picture", callback);
        if (url != null) {
            deliver(TwineRepository.getInstance().getFbPhotosNext(url), callback);
        }
    }

    /** The first page's address, or null (and the callback told) when nobody is signed in. */
    private String firstPage(String path, String fields, FbDataCallback<?> callback) {
        callback.onStart();
        if (!isLoggedIn()) {
            callback.onError("Not signed in with Facebook.");
            return null;
        }
        return LocalServer.url(GRAPH_URL + path) + "?fields=" + fields + "&limit=" + PAGE_SIZE
                + "&access_token=" + AccessToken.getCurrentAccessToken().getToken();
    }

    private <T> void deliver(Single<Utils.DataResult<T>> page, FbDataCallback<T> callback) {
        page.subscribe(result -> callback.onSuccess(result.data, result.paging == null ? null : result.paging.getNext()),
                throwable -> callback.onError(throwable.getMessage()));
    }

    /** How a Graph list request went: started, failed with a message, or gave a page. */
    public interface FbDataCallback<T> {
        void onStart();

        void onError(String errorMessage);

        /** One page of items and the address of the next page (null on the last). */
        void onSuccess(List<T> data, String nextPageToken);
    }
}
