package com.mingle.sticker.data.giphy;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.mingle.sticker.data.NetworkState;
import com.mingle.sticker.models.Giphy;
import com.mingle.sticker.models.GiphyData;

import java.util.Collections;
import java.util.List;

/**
 * Loads GIF pages for the paged list: trending entries when the query is empty, search results
 * otherwise. The key of a page is the offset of its first entry; an empty page ends the list.
 * Paging calls the loads on its background thread, so each request is waited for there. The state
 * of the latest request goes to getNetworkState: running, then success or failed.
 */
public class GiphyDataSource extends PageKeyedDataSource<Integer, GiphyData> {
    private final GiphyApi api;
    private final String query;
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();

    public GiphyDataSource(GiphyApi api, String query) {
        this.api = api;
        this.query = query == null ? "" : query;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
            @NonNull LoadInitialCallback<Integer, GiphyData> callback) {
        List<GiphyData> page = fetch(0, params.requestedLoadSize);
        if (page != null) {
            callback.onResult(page, null, page.isEmpty() ? null : page.size());
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
            @NonNull LoadCallback<Integer, GiphyData> callback) {
        // The list starts at offset 0, so there is nothing before it.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
            @NonNull LoadCallback<Integer, GiphyData> callback) {
        List<GiphyData> page = fetch(params.key, params.requestedLoadSize);
        if (page != null) {
            callback.onResult(page, page.isEmpty() ? null : params.key + page.size());
        }
    }

    /** The page at that offset, or null when the request failed. */
    private List<GiphyData> fetch(int offset, int size) {
        networkState.postValue(NetworkState.Companion.running());
        try {
            Giphy response = (query.isEmpty() ? api.trending(size, offset) : api.search(query, size, offset))
                    .blockingGet();
            List<GiphyData> data = response == null || response.getData() == null
                    ? Collections.emptyList() : response.getData();
            networkState.postValue(NetworkState.Companion.success());
            return data;
        } catch (RuntimeException e) {
            networkState.postValue(NetworkState.Companion.failed(e));
            return null;
        }
    }
}
