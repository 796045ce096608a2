/*
 * Loads Giphy results page by page for Paging, using trending results when the query is empty and
 * search results otherwise. Each load passes progress states to liveData through n: running before
 * the request, then success or failure. The response becomes a page whose keys are page indexes.
 * getRefreshKey derives a reload key from the page closest to the anchor position.
 */
package com.mingle.sticker.data.giphy

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mingle.sticker.data.NetworkState
import com.mingle.sticker.models.Giphy
import com.mingle.sticker.models.GiphyData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await

class GiphyDataSource(
    private val giphyRepository: GiphyRepository,
    private val query: String
) : PagingSource<Int, GiphyData>() {
    val liveData = MutableLiveData<NetworkState>()
    private val disposables = CompositeDisposable()
    /**
     * Chooses the repository call by whether the query is empty; the resulting Single is given
     * Schedulers.c() through z and is observed on the main thread.
     */
    private fun fetchGiphy(query: String, size: Int, page: Int): Single<Giphy> {
        return if (query.isEmpty()) {
            giphyRepository.trending(pageSize = size, page = page)
        } else {
            giphyRepository.search(query = query, pageSize = size, page = page)
        }
            .z(Schedulers.c())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, GiphyData> {
        return try {
            liveData.n(NetworkState.running())
            // A null key means the first load, which starts at page 0.
            val index = params.key ?: 0
            // await suspends until the Single emits, and an error from the request is thrown into
            // the catch block below.
            val response = fetchGiphy(
                query = query,
                size = params.loadSize,
                page = index
            ).await()
            val data = response?.data.orEmpty()
            liveData.n(NetworkState.success())
            LoadResult.Page(
                data = data,
                prevKey = if (index == 0) null else index - 1,
                nextKey = if (data.isEmpty()) null else index + 1
            )
        } catch (exception: Exception) {
            // Any exception is reported both to liveData and to Paging as LoadResult.Error instead
            // of being rethrown.
            liveData.n(NetworkState.failed(exception))
            LoadResult.Error(exception)
        }
    }

    fun dispose() = disposables.d()

    override fun getRefreshKey(state: PagingState<Int, GiphyData>): Int? {
        // Returns null when there is no anchor position or no page near it; otherwise the key is
        // the page's i() plus one, or its h() minus one when i() is null.
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)

        return anchorPage?.i()?.plus(1)
            ?: anchorPage?.h()?.minus(1)
    }
}
