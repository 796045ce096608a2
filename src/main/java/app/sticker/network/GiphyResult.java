package app.sticker.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;

import com.mingle.sticker.data.NetworkState;

/**
 * One GIF search as it goes: the pages loaded so far and the state of the latest request. It is
 * itself a LiveData that gives itself out again whenever the list or the state changes, once a
 * state is known, so an observer always reads both together.
 */
public class GiphyResult<T> extends MediatorLiveData<GiphyResult> {
    private PagedList<T> results;
    private NetworkState networkState;

    public GiphyResult(LiveData<PagedList<T>> results, LiveData<NetworkState> networkState) {
        addSource(results, list -> {
            this.results = list;
            publish();
        });
        addSource(networkState, state -> {
            this.networkState = state;
            publish();
        });
    }

    private void publish() {
        if (networkState != null) {
            setValue(this);
        }
    }

    public PagedList<T> getResults() {
        return results;
    }

    public NetworkState getNetworkState() {
        return networkState;
    }
}
