/*
 * Creates a GiphyApiService whose base URL goes through LocalServer.url and whose requests each
 * carry the given key, via RetrofitFactory.
 */
package app.sticker.network;

import com.mingle.sticker.data.giphy.GiphyApiService;

public class GiphyServiceFactory {

    public static GiphyApiService createGiphyService(String key) {
        String baseUrl = com.mingle.global.net.LocalServer.url("https://api.giphy.com/");

        return RetrofitFactory.createRetrofit(baseUrl, key).create(GiphyApiService.class);
    }
}
