package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.UserSessionManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Pages through the members the user has liked (getPeopleILiked). The pages are kept in the
 * session's nearby list, which the screen shows again on a ReloadFeed of type 6.
 */
class PeopleILikedViewModel(application: Application) : AndroidViewModel(application) {

    /** A list to show; refresh is true when it replaces the list from its first page. */
    class PeopleILikedFeeds(val refresh: Boolean, val data: List<FeedUser>)

    private val disposables = CompositeDisposable()
    private val initialLoadingData = MutableLiveData<Boolean>()
    private val emptyData = MutableLiveData<Boolean>()
    private val loadingData = MutableLiveData<Boolean>()
    private val refreshingData = MutableLiveData<Boolean>()
    private val feedData = MutableLiveData<PeopleILikedFeeds>()
    private val clearData = SingleEventLiveData<Void?>()
    private var page = 1
    private var hasMore = true

    /** True while the first page loads with nothing shown yet (the screen shows its skeleton). */
    val initialLoading: LiveData<Boolean> get() = initialLoadingData
    val empty: LiveData<Boolean> get() = emptyData
    /** True while a further page loads. */
    val loading: LiveData<Boolean> get() = loadingData
    /** True while a pull-to-refresh reloads the first page. */
    val refreshing: LiveData<Boolean> get() = refreshingData
    val feed: LiveData<PeopleILikedFeeds> get() = feedData
    /** Tells the screen to drop its ads before a new list comes. */
    val clearEvent: LiveData<Void?> get() = clearData

    /** Loads the first page; without force only when nothing was loaded yet. */
    @JvmOverloads
    fun refresh(force: Boolean = false) {
        val user = UserSession.getInstance().currentUser ?: return
        if (!force && feedData.value != null) {
            return
        }
        val status = if (feedData.value == null) initialLoadingData else refreshingData
        disposables.add(TwineRepository.getInstance().getPeopleILiked(user.id, 1)
                .doOnSubscribe { status.value = true }
                .doFinally { status.value = false }
                .subscribe({ users ->
                    page = 1
                    hasMore = users.isNotEmpty()
                    UserSessionManager.getInstance().setNearbyFeedUsers(ArrayList(users))
                    clearData.value = null
                    emptyData.value = users.isEmpty()
                    feedData.value = PeopleILikedFeeds(true, UserSessionManager.getInstance().nearbyFeedUsers)
                }, { refreshingData.value = false }))
    }

    /** Loads the next page, once at a time, until a page comes back empty. */
    fun loadMore() {
        val user = UserSession.getInstance().currentUser ?: return
        if (!hasMore || loadingData.value == true || feedData.value == null) {
            return
        }
        disposables.add(TwineRepository.getInstance().getPeopleILiked(user.id, page + 1)
                .doOnSubscribe { loadingData.value = true }
                .doFinally { loadingData.value = false }
                .subscribe({ users ->
                    page++
                    hasMore = users.isNotEmpty()
                    if (users.isNotEmpty()) {
                        UserSessionManager.getInstance().addNearbyFeedUsers(ArrayList(users))
                        feedData.value = PeopleILikedFeeds(false, UserSessionManager.getInstance().nearbyFeedUsers)
                    }
                }, { hasMore = false }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
