package com.mingle.sticker.data.giphy;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.mingle.sticker.models.GiphyData;

/**
 * Makes the data source of one search, a new one each time the list is invalidated, and gives out
 * the newest through getSourceLiveData.
 */
public class GiphySearchSource extends DataSource.Factory<Integer, GiphyData> {
    private final GiphyApi api;
    private final String query;
    private final MutableLiveData<GiphyDataSource> sourceLiveData = new MutableLiveData<>();

    public GiphySearchSource(GiphyApi api, String query) {
        this.api = api;
        this.query = query;
    }

    @Override
    public DataSource<Integer, GiphyData> create() {
        GiphyDataSource source = new GiphyDataSource(api, query);
        sourceLiveData.postValue(source);
        return source;
    }

    public MutableLiveData<GiphyDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
