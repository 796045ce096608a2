/*
 * Builds paged Giphy search results from one shared repository. The constructor reads an API key
 * from preferences and builds the api client. Each search replaces the previous search source, and
 * the GiphyResult it returns pairs the paged list with the network state of whichever data source
 * is current.
 */
package app.sticker;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.sticker.network.GiphyResult;
import app.sticker.network.GiphyServiceFactory;
import shared.core.common.utils.PreferenceUtils;
import com.mingle.sticker.data.giphy.GiphyApi;
import com.mingle.sticker.data.giphy.GiphyDataSource;
import com.mingle.sticker.data.giphy.GiphySearchSource;
import com.mingle.sticker.models.GiphyData;

public class GiphyRepository {
    private static GiphyRepository instance;
    private GiphyApi api;
    private GiphySearchSource searchSource;

    public GiphyRepository(Context context) {
        loadApiKey(context);
    }

    /**
     * Creates the shared instance on the first call; later calls ignore the context argument.
     */
    public static GiphyRepository getInstance(Context context) {
        if (instance == null) {
            instance = new GiphyRepository(context);
        }

        return instance;
    }

    public void loadApiKey(Context context) {
        String apiKey = PreferenceUtils.getString(context, "PREFS_KEY_GIPHY_API_KEY", "");
        api = new GiphyApiClient(GiphyServiceFactory.createGiphyService(apiKey));
    }

    public GiphyResult<GiphyData> search(String keyword) {
        // The previous search's data source is invalidated first, so only one search pages at a
        // time.
        releaseSearch();

        searchSource = new GiphySearchSource(api, keyword);

        // Pages hold 15 items, the next page is fetched when 5 items from the end, the first load
        // asks for 20, and unloaded rows get no placeholders.
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        configBuilder.setPageSize(15);
        configBuilder.setPrefetchDistance(5);
        configBuilder.setEnablePlaceholders(false);
        configBuilder.setInitialLoadSizeHint(20);
        PagedList.Config pagedListConfig = configBuilder.build();

        LiveData<PagedList<GiphyData>> livePagedList = (new LivePagedListBuilder<>(searchSource,
                pagedListConfig)).build();

        // switchMap follows each new data source that the search source publishes, so the network
        // state tracks reloads.
        LiveData networkState =
                Transformations.switchMap(searchSource.getSourceLiveData(), GiphyDataSource::getNetworkState);

        GiphyResult<GiphyData> result = new GiphyResult<>(livePagedList, networkState);
        return result;
    }

    public void releaseSearch() {
        if (searchSource != null) {
            GiphyDataSource dataSource = searchSource.getSourceLiveData().getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }
            searchSource = null;
        }
    }
}
