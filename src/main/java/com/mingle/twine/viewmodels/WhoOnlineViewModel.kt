/*
 * Holds the state of a paged feed screen for the UI. Callers push page requests into a lazily
 * built Rx subject. The subject filters them, loads each page from the repository, drops users
 * already shown from later pages and posts the results to LiveData. The fields forceRefresh,
 * totalPage and currentPage are shared between the stream's filter and its response handlers, so
 * pages past 1 are only requested once a total at least that large has been recorded. EventBus
 * events, registered in init and unregistered in onCleared, can trigger a reload, restore the
 * saved page position or update the search-hidden flag.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.ReloadFeed
import com.mingle.twine.models.eventbus.UpdateMeetScreen
import com.mingle.twine.models.response.FeedResponse
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import shared.core.common.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhoOnlineViewModel(application: Application) : AndroidViewModel(application) {
    private val _searchHidden = MutableLiveData<Boolean>()
    private val _onlineFeeds = MutableLiveData<OnlineFeeds>()
    private val _loading = MutableLiveData<Boolean>()
    private val _loadingMore = MutableLiveData<Boolean>()
    private val _empty = MutableLiveData<Boolean>()
    private val _refreshing = MutableLiveData<Boolean>()
    private val _tutorialVisible = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    /**
     * Written by deleteDuplicateFeeds on the io scheduler and read by the filter and handlers on
     * other threads. Starts at 0, so every page above 1 is filtered out until a response sets it.
     */
    @Volatile
    private var totalPage = 0
    /**
     * Last page successfully shown. emitPagingParams asks for currentPage + 1, so with currentPage
     * 2 the next request is page 3.
     */
    private var currentPage = 1
    /**
     * Set from the request in onPreLoadingFeeds and cleared in resetPagingState. While it is true
     * the filter drops every new request, including other refreshes.
     */
    private var forceRefresh = false
    /**
     * Nothing subscribes or loads until the first emitPagingParams call reads this value. The
     * built subscription is kept in disposables so onCleared can end it.
     */
    private val pagingSubject: Lazy<PublishSubject<PagingParams>> = lazy {
        val subject = PublishSubject.create<PagingParams>()
        val d = subject.filter {
            // skip requests while a forced refresh runs and pages past the known total
            !forceRefresh && (it.page == 1 || it.page <= totalPage)
        }
            .distinctUntilChanged { old, new -> old.page == new.page && !new.forceRefresh }
            .doOnNext { onPreLoadingFeeds(it) }
            .switchMapSingle { pagingParams ->
                TwineRepository.getInstance()
                    .loadOnlineFeed(pagingParams.page)
                    .compose(SingleTransformer<FeedResponse, FeedResponse> { observeFeedsResponse(it, pagingParams) })
                    .map { r -> WhoOnlineResponse(r, pagingParams) }
                    .onErrorReturn { WhoOnlineResponse(pagingParams = pagingParams, throwable = it) }
            }
            .doOnEach { response ->
                response.value?.let {
                    // doOnEach passes a value only for onNext notifications. The error case
                    // becomes a normal value through onErrorReturn, so the loading flags are
                    // cleared for both success and failure before the result is handled.
                    resetPagingState(it.pagingParams)
                }
            }
            .subscribe({
                // switchMapSingle disposes an in-flight request when a newer one arrives, so only
                // the latest request's response reaches this handler.
                onHandleFeedsResponse(it)
            }, {});
        disposables.add(d)
        subject
    }

    val searchHidden: LiveData<Boolean>
        get() = _searchHidden

    val onlineFeeds: LiveData<OnlineFeeds>
        get() = _onlineFeeds

    val loadingMore: LiveData<Boolean>
        get() = _loadingMore

    val refreshing: LiveData<Boolean>
        get() = _refreshing

    val empty: LiveData<Boolean>
        get() = _empty

    val loading: LiveData<Boolean>
        get() = _loading

    val tutorialVisible: LiveData<Boolean>
        get() = _tutorialVisible

    /**
     * Runs on the thread that called onNext, after the filter and distinct check. Page 1 drives
     * the main loading indicator. The pull-to-refresh indicator is only set for forced reloads
     * started by the user.
     */
    private fun onPreLoadingFeeds(pagingParams: PagingParams) {
        forceRefresh = pagingParams.forceRefresh
        if (pagingParams.page > 1) {
            _loadingMore.value = true
        } else {
            _loading.value = true
            _refreshing.value = pagingParams.forceRefresh && pagingParams.forceRefreshFromUser
        }
    }

    /**
     * A response holding a throwable has no data, so it skips straight to the final empty check.
     */
    private fun onHandleFeedsResponse(response: WhoOnlineResponse) {
        val isLoadMore = response.pagingParams.page > 1
        response.data?.let { feedsResponse ->
            val feeds = feedsResponse.searchResult
            // Kept as a local because page 1 stores it in the field only when results are present.
            // Later pages get their total from deleteDuplicateFeeds instead.
            val totalPage = feedsResponse.nextPageOffset
            FlurryTracker.logLoadData("who_online")
            if (feeds != null && !feeds.isEmpty()) {
                if (isLoadMore) {
                    TwineSessionManager.getInstance().addPassedFeedUsers(feeds)
                } else {
                    this.totalPage = totalPage
                    PreferenceUtils.putInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_WHO_ONLINE_TOTAL_PAGE", totalPage)
                    TwineSessionManager.getInstance().onlineFeeds = feeds
                }
                // Always reposts the whole session list. isRefresh is true only for page 1,
                // telling observers the list was replaced rather than extended.
                _onlineFeeds.value = OnlineFeeds(TwineSessionManager.getInstance().onlineFeeds, !isLoadMore)
                // A forced reload always means page 1 was loaded. Either way the position is saved
                // so a ReloadFeed event can restore it.
                currentPage = if (response.pagingParams.forceRefresh) 1 else response.pagingParams.page
                PreferenceUtils.putInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_WHO_ONLINE_PAGE_POSITION", currentPage)
            } else if (!isLoadMore) {
                TwineSessionManager.getInstance().onlineFeeds = emptyList()
                _onlineFeeds.value = OnlineFeeds(TwineSessionManager.getInstance().onlineFeeds, true)
            }
            showHintIfNeeded()
        }
        val currentFeeds = TwineSessionManager.getInstance().onlineFeeds
        // Evaluated even when the response failed, so a failed first load with no cached list
        // reports empty.
        _empty.value = currentFeeds == null || currentFeeds.isEmpty()
    }

    private val pagingSubjectValue: PublishSubject<PagingParams>
        get() = pagingSubject.value

    /**
     * Runs on the io scheduler only for pages above 1. It removes users whose ids already appear
     * in the posted list. For example, with shown ids {5, 7} and a page of {7, 9}, the page's
     * searchResult is rewritten to hold only 9.
     */
    private fun deleteDuplicateFeeds(feeds: FeedResponse): FeedResponse {
        totalPage = feeds.nextPageOffset
        if (totalPage < 0) {
            // A negative offset is stored as the total page count and no filtering is done.
            PreferenceUtils.putInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_WHO_ONLINE_TOTAL_PAGE", totalPage)
        } else {
            _onlineFeeds.value?.let { onlineFeeds ->
                onlineFeeds.data?.let { feedUsers ->
                    val availableFeeds = ArrayList<FeedUser>(feeds.searchResult.size + 1)
                    // Used as an id set: every shown id maps to 0, and a lookup defaulting to -1
                    // marks an id as new.
                    val exceptionFeedIds = SparseIntArray(feedUsers.size + 1)
                    for (feedUser in feedUsers) {
                        exceptionFeedIds.put(feedUser.id, 0)
                    }
                    for (feedUser in feeds.searchResult) {
                        if (exceptionFeedIds.get(feedUser.id, -1) == -1) {
                            availableFeeds.add(feedUser)
                        }
                    }
                    // The response list is only rewritten when at least one user was removed.
                    if (availableFeeds.size != feeds.searchResult.size) {
                        feeds.searchResult.clear()
                        feeds.searchResult.addAll(availableFeeds)
                    }
                }
            }
        }
        return feeds
    }

    /**
     * The tutorial shows only if the stored viewed flag is unset and there are users to show.
     * Hiding it with dismissTutorial does not set that flag; markTutorialSeen does.
     */
    private fun showHintIfNeeded() {
        if (!PreferenceUtils.getBoolean(
                getApplication<Application>(),
                "com.mingle.EuropianMingleKEY_WHO_ONLINE_VIEWED",
                false
            ) && !AppUtils.isEmptyCollection(TwineSessionManager.getInstance().onlineFeeds)
        ) {
            _tutorialVisible.value = true
        }
    }

    /**
     * Property initializers above have already run. The subject stays unbuilt here because it is
     * lazy.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getCurrentUser()?.let {
            _searchHidden.value = it.isFeedSearchHidden
        }
    }

    /**
     * Moves to io for the duplicate filter, then back to the main thread. This lets the handlers
     * downstream set LiveData values directly.
     */
    private fun observeFeedsResponse(
        feedsRequest: Single<FeedResponse>,
        pagingParams: PagingParams
    ): SingleSource<FeedResponse> =
        feedsRequest
            .observeOn(Schedulers.io())
            .map { response ->
                return@map if (pagingParams.page > 1) {
                    deleteDuplicateFeeds(response)
                } else {
                    response
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

    private fun resetPagingState(pagingParams: PagingParams) {
        forceRefresh = false
        if (pagingParams.page > 1) {
            _loadingMore.value = false
        } else {
            _loading.value = false
            _refreshing.value = false
        }
    }

    /**
     * A forced reload always requests page 1. Otherwise it requests the page after currentPage,
     * subject to the filter's total-page check.
     */
    private fun emitPagingParams(forceRefresh: Boolean, fromUser: Boolean) {
        val page = if (forceRefresh) 1 else currentPage + 1
        val params = PagingParams(page, forceRefresh, fromUser)
        pagingSubjectValue.onNext(params)
    }

    /**
     * Only the first call, before any result has been posted, triggers a load. That load is forced
     * but not user-initiated, so the refresh indicator stays off.
     */
    fun loadIfEmpty() {
        if (_onlineFeeds.value != null) {
            return
        }
        emitPagingParams(true, false)
    }

    fun loadNextPage() {
        emitPagingParams(false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reloadFeed: ReloadFeed) {
        // Restores the saved page position, falling back to the current value if nothing is
        // stored.
        if (reloadFeed.feedType == 3) {
            currentPage = PreferenceUtils.getInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_WHO_ONLINE_PAGE_POSITION", currentPage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        _searchHidden.value = event.isSearchHidden
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateMeetScreen: UpdateMeetScreen) {
        reloadFeeds()
    }

    /**
     * Clears the empty state first so the UI leaves its empty view while page 1 reloads. fromUser
     * controls whether the refresh indicator is shown.
     */
    fun reloadFeeds(fromUser: Boolean = false) {
        _empty.value = false
        emitPagingParams(true, fromUser)
    }

    fun dismissTutorial() {
        _tutorialVisible.value = false
    }

    fun markTutorialSeen() {
        PreferenceUtils.putBoolean(TwineApplication.getInstance(), "com.mingle.EuropianMingleKEY_WHO_ONLINE_VIEWED", true)
    }

    /**
     * Clearing disposables ends the paging subscription, so any later emission to the subject
     * triggers no load.
     */
    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.clear()
    }

    private fun getCurrentUser(): User? {
        val userDataManager = UserDataManager.getInstance()
        return userDataManager.currentUser
    }

    /**
     * forceRefreshFromUser only affects the refreshing indicator. forceRefresh also resets
     * currentPage to 1 and bypasses the distinct check.
     */
    private data class PagingParams(
        val page: Int,
        val forceRefresh: Boolean,
        val forceRefreshFromUser: Boolean
    )

    data class OnlineFeeds(
        val data: List<FeedUser>,
        val isRefresh: Boolean
    ) {
        fun getUsers(): List<FeedUser> = data
    }

    /**
     * Holds either a loaded response or the error that replaced it, always together with the
     * request that produced it.
     */
    private data class WhoOnlineResponse(
        val data: FeedResponse? = null,
        val pagingParams: PagingParams,
        val throwable: Throwable? = null
    )
}
