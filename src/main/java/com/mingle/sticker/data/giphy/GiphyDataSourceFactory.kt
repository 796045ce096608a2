/*
 * Builds a Pager for one query. Its factory lambda creates a fresh GiphyDataSource on every call
 * and passes it to sources through n, so sources follows the newest source.
 */
package com.mingle.sticker.data.giphy

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.mingle.sticker.models.GiphyData

class GiphyDataSourceFactory(private val giphyRepository: GiphyRepository, private val query: String) {
    val sources = MutableLiveData<GiphyDataSource>()

    fun createPager(): Pager<Int, GiphyData> {
        // The first load asks for 20 items and later loads ask for 15, with a prefetch when 5
        // items from the edge; placeholders are off.
        return Pager(
            PagingConfig(
                pageSize = 15,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 2 * 10
            )
        ) {
            val source = GiphyDataSource(giphyRepository = giphyRepository, query = query)
            sources.n(source)
            source
        }
    }

}
