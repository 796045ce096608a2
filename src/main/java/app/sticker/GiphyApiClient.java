package app.sticker;

import com.mingle.sticker.data.giphy.GiphyApi;
import com.mingle.sticker.data.giphy.GiphyApiService;
import com.mingle.sticker.models.Giphy;

import io.reactivex.Single;

/**
 * GiphyApi over the Retrofit service.
 */
public class GiphyApiClient implements GiphyApi {
    private final GiphyApiService service;

    public GiphyApiClient(GiphyApiService service) {
        this.service = service;
    }

    @Override
    public Single<Giphy> search(String query, int pageSize, int offset) {
        return service.search(query, pageSize, offset);
    }

    @Override
    public Single<Giphy> trending(int pageSize, int offset) {
        return service.trending(pageSize, offset);
    }
}
