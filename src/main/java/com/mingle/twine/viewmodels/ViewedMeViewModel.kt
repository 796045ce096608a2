/*
 * Loads the paged list of users who viewed the current user, publishes UI state through
 * single-event LiveData, and unlocks the list by spending credits. Each request goes from
 * loadFeeds as PagingParams into pagingSubject, then through the subscribeFeeds pipeline, where
 * requestFeeds post-processes it off the main thread. Results then pass to onPagingFinished and
 * onHandleFeedsResponse. Those handlers keep the shown list in TwineSessionManager's
 * viewedMeFeeds, and the EventBus handlers re-emit that same list. loadFirstPage must run before
 * loadNextPage or refreshFeeds, because a PublishSubject drops items sent before the pipeline
 * subscribes.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.BlockUserEvent
import com.mingle.twine.models.eventbus.ReloadFeed
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.net.jobs.SyncUserJob
import com.mingle.twine.utils.Analytics
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import shared.core.common.utils.PreferenceUtils
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself with EventBus at construction, and only onCleared unregisters it.
 */
class ViewedMeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each emission carries the whole list held by TwineSessionManager, not just the latest page.
     */
    private val viewedMeFeeds = SingleEventLiveData<ViewedMeFeeds>()
    /**
     * True means the locked cover is shown; while true, the paging filter drops every page above
     * 1.
     */
    private val unlockEnabled = SingleEventLiveData<Boolean>()
    private val loadMore = SingleEventLiveData<Boolean>()
    private val emptyView = SingleEventLiveData<Boolean>()
    private val showNotEnoughCredits = SingleEventLiveData<Boolean>()
    private val unlockLoading = SingleEventLiveData<Boolean>()
    private val unlockDuration = SingleEventLiveData<String>()
    private val feedsEmpty = SingleEventLiveData<Boolean>()
    private val loadError = SingleEventLiveData<Boolean>()
    private val initialLoading = SingleEventLiveData<Boolean>()
    /**
     * Holds the paging pipeline, unlock requests and unread-count resets, so onCleared disposes
     * all of them.
     */
    private val disposables = CompositeDisposable()
    private val pagingSubject: PublishSubject<PagingParams> by lazy { PublishSubject.create<PagingParams>() }

    /**
     * While true, the paging filter drops every request; only forced refreshes set it, and
     * onPagingFinished clears it.
     */
    private var loading: Boolean = false
    /**
     * The last page merged into the list; it is reset to 1 by a forced refresh and restored from
     * preferences by ReloadFeed type 1.
     */
    private var pagePosition: Int = 1

    init {
        EventBus.getDefault().register(this)
        // Nothing else in this class changes this value after construction.
        initialLoading.value = true
    }

    private val currentUser: User?
        get() = UserDataManager.getInstance().currentUser

    val currentUserId: Int
        get() {
            val user = currentUser
            return user?.userId ?: 0
        }

    private val isUnlockEnabled: Boolean
        get() = unlockEnabled.value == true

    private data class PagingParams(val userId: Int, val page: Int, val forceRefresh: Boolean)

    fun getUnlockEnabled(): LiveData<Boolean> {
        return unlockEnabled
    }

    fun getShowNotEnoughCredits(): LiveData<Boolean> {
        return showNotEnoughCredits
    }

    fun getInitialLoading(): LiveData<Boolean> {
        return initialLoading
    }

    fun getLoadError(): LiveData<Boolean> {
        return loadError
    }

    fun getFeedsEmpty(): LiveData<Boolean> {
        return feedsEmpty
    }

    fun getUnlockLoading(): LiveData<Boolean> {
        return unlockLoading
    }

    fun getEmptyView(): LiveData<Boolean> {
        return emptyView
    }

    fun getUnlockDuration(): LiveData<String> {
        return unlockDuration
    }

    fun getViewedMeFeedsLiveData(): LiveData<ViewedMeFeeds> {
        return viewedMeFeeds
    }

    fun getLoadMore(): LiveData<Boolean> {
        return loadMore
    }

    /**
     * Returns null when the user, their channel settings or the rule set is missing.
     */
    val spendCreditRules: ArrayList<SpendCreditRule>?
        get() {
            val currentUser = currentUser
            if (currentUser != null) {
                val setting = currentUser.channelSettings
                if (setting != null) {
                    val rules = setting.spendCreditRules
                    return rules?.rules
                }
            }
            return null
        }

    private fun subscribeFeeds() {
        // Filter example: page 1 passes unless loading is true, and page 3 is dropped while the
        // lock is shown. The distinct step drops a request for the same page as the previous one
        // unless it is forced. For example, two loadNextPage calls before a response both ask for
        // page 2, and the second is dropped. The saved position is the value from before this
        // request's result. switchMapSingle cancels a pending fetch when a newer request arrives.
        // onErrorReturn turns a failure into a response with null data, so the stream keeps
        // running.
        val subscriber = pagingSubject
                .filter { pagingParams -> !loading && (pagingParams.page == 1 || pagingParams.page > 1 && !isUnlockEnabled) }
                .distinctUntilChanged { oldParams, newParams -> oldParams.page == newParams.page && !newParams.forceRefresh }
                .doOnNext { pagingParams -> PreferenceUtils.saveInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_VIEW_ME_PAGE_POSITION", pagePosition) }
                .doOnNext { params -> onPreLoadingFeeds(params) }
                .switchMapSingle { pagingParams ->
                    TwineRepository.getInstance().getViewedMe(pagingParams.userId,pagingParams.page)
                            .compose({ items -> requestFeeds(items,pagingParams) })
                            .map({ feedUsers -> ViewedMeResponse(feedUsers, pagingParams) })
                            .onErrorReturn { throwable -> ViewedMeResponse(null, pagingParams, throwable) }
                }
                .doOnEach { notification: Notification<ViewedMeResponse> ->
                    val response = notification.value
                    // Completion or error notifications carry no value, so they skip the flag
                    // reset.
                    if (response != null) {
                        onPagingFinished(response.pagingParams)
                    }
                }
                .subscribe({ response ->
                    this.onHandleFeedsResponse(response)
                }) {
                    // errors are ignored
                }
        disposables.add(subscriber)
    }

    fun loadFirstPage() {
        // Call this once per ViewModel: each call adds another subscriber to pagingSubject, and
        // each subscriber handles every later request.
        subscribeFeeds()
        loadFeeds(true)
    }

    fun loadNextPage() {
        // Asks for pagePosition + 1; for example, after page 2 was merged, page 3 is requested.
        loadFeeds(false)
    }

    /**
     * Clears the shared list, resets the unread viewed-me count on the server through blockUser,
     * then forces page 1.
     */
    fun refreshFeeds() {
        feedsEmpty.value = false
        TwineSessionManager.getInstance().resetActiveFeedUsers()
        val user = currentUser
        if (user != null) {
            blockUser(user.id)
        }
        loadFeeds(true)
    }

    private fun onPagingFinished(pagingParams: PagingParams) {
        // Runs before onHandleFeedsResponse for the same response, so paging flags reset even when
        // that handler returns early.
        loading = false
        if (pagingParams.page > 1) {
            loadMore.value = false
        } else {
            emptyView.value = false
            loadError.value = false
        }
    }

    private fun onPreLoadingFeeds(pagingParams: PagingParams) {
        // Only forced refreshes block further requests; a plain next-page request leaves loading
        // false.
        loading = pagingParams.forceRefresh
        if (pagingParams.page > 1) {
            loadMore.value = true
        } else {
            feedsEmpty.value = false
            emptyView.value = true
        }
    }

    private fun onHandleFeedsResponse(response: ViewedMeResponse) {
        // Without a signed-in user the response is dropped, but onPagingFinished has already reset
        // the flags.
        val user = currentUser ?: return
        val shouldAppend = response.pagingParams.page > 1
        // CHECK API CALL RESULT
        val feedUsers = response.data
        if (feedUsers != null) {
            // cool!! we can handle API RESULT now...
            if (!feedUsers.isEmpty()) {
                if (shouldAppend) {
                    TwineSessionManager.getInstance().addActiveFeedUsers(feedUsers)
                    // The !! relies on an earlier page-1 response having stored a list.
                    viewedMeFeeds.setValue(ViewedMeFeeds(TwineSessionManager.getInstance().viewedMeFeeds!!, false))
                } else {
                    // The list comes first: the locked cover counts it when it hears the lock state.
                    TwineSessionManager.getInstance().viewedMeFeeds = feedUsers
                    // Locked only when the user has neither the feature nor a paid unlock.
                    unlockEnabled.value = !user.viewedMeFeatureEnabled && !user.isViewedMeUnlocked
                    viewedMeFeeds.setValue(ViewedMeFeeds(TwineSessionManager.getInstance().viewedMeFeeds!!, response.pagingParams.forceRefresh))
                }
                // For example, a forced refresh stores 1, and an appended page 3 stores 3.
                pagePosition = if (response.pagingParams.forceRefresh) 1 else response.pagingParams.page
                Analytics.FlurryTracker.logLoadData("viewed_me")
            } else {
                // PROCESS EMPTY VIEW IF NECESSARY
                if (!shouldAppend) {
                    feedsEmpty.value = true
                }
            }
        }

        // SHOW EMPTY VIEW?
        feedsEmpty.setValue(TwineSessionManager.getInstance().viewedMeFeeds == null || TwineSessionManager.getInstance().viewedMeFeeds!!.isEmpty())
    }

    override fun onCleared() {
        // Clears the shared list and cancels pending requests before leaving EventBus, so no
        // handler or callback sees a torn-down ViewModel.
        TwineSessionManager.getInstance().clearActiveFeedUsers()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun loadFeeds(forceRefresh: Boolean) {
        val user = currentUser
        if (user != null) {
            // Forced loads always restart at page 1 whatever pagePosition holds.
            val page = if (forceRefresh) 1 else pagePosition + 1
            pagingSubject.onNext(PagingParams(user.id, page, forceRefresh))
        }
    }

    /**
     * Returns the same list object when nothing was removed, and a new list holding only unseen
     * ids otherwise. The !! requires a list already in the session. The stored value 0 marks a
     * known id, so the get default of -1 means unseen.
     */
    private fun removeDuplicateFeeds(list: ArrayList<FeedUser>?): ArrayList<FeedUser>? {
        var filtered: ArrayList<FeedUser>? = list
        if (list != null && !list.isEmpty()) {
            val activeFeedUsers = TwineSessionManager.getInstance().viewedMeFeeds
            val filter = ArrayList<FeedUser>(list.size + 1)
            val keys = SparseIntArray(activeFeedUsers!!.size + 1)
            for (feedUser in activeFeedUsers) {
                keys.put(feedUser.id, 0)
            }
            for (feedUser in list) {
                val exists = keys.get(feedUser.id, -1)
                if (exists == -1) {
                    filter.add(feedUser)
                }
            }
            if (filter.size != list.size) {
                filtered = filter
            }
        }
        return filtered
    }

    private fun arrangeFeedList(feedUsers: ArrayList<FeedUser>?): ArrayList<FeedUser>? {
        var users = feedUsers
        if (feedUsers != null && !feedUsers.isEmpty()) {
            // Null or empty input passes through unchanged; otherwise it is combined with the
            // current session list.
            users = FeedUser.interleaveFeedUsers(feedUsers, TwineSessionManager.getInstance().viewedMeFeeds!!)
        }
        return users
    }

    private fun requestFeeds(upstream: Single<ArrayList<FeedUser>>, pagingParams: PagingParams): SingleSource<ArrayList<FeedUser>?> {
        // Switching back to the main thread is required because the later steps call
        // LiveData.setValue, which must run there.
        return upstream.observeOn(Schedulers.io()) // Process results off the UI thread
                .map { feedUsers ->
                    if (pagingParams.page > 1) removeDuplicateFeeds(feedUsers) else feedUsers
                }.map { feedUsers ->
                    arrangeFeedList(feedUsers)
                }
                .observeOn(AndroidSchedulers.mainThread())// We operate on UI thread again
    }

    fun unlockFeed(item: SpendCreditRule, duration: String) {
        val user = currentUser
        if (user != null) {
            // Checks credits locally and stops without any request when the balance is too low.
            if (user.credits < item.credits) {
                showNotEnoughCredits.value = true
                return
            }
            // unlockLoading turns true on subscribe and false on either success or error.
            val subscribe = TwineRepository.getInstance()
                    .unlockViewedMe(user.id, item.getDuration())
                    .doOnSubscribe { unlockLoading.value = true }
                    .doOnEvent { _, _ -> unlockLoading.value = false }
                    .subscribe( { unlockedOn ->
                        if (!TextUtils.isEmpty(unlockedOn.unlockedUntil)) {
                            // Only a non-empty unlockedUntil counts as success. The credits are
                            // then deducted locally, the user is saved and a sync job is queued.
                            unlockDuration.value = duration
                            unlockEnabled.value = false
                            blockUser(user.id)
                            user.credits -= item.credits
                            user.unlockedViewedMeUntil = unlockedOn.unlockedUntil
                            UserDataManager.getInstance().saveUser(user)
                            SyncUserJob.enqueue()
                        }
                    }) {
                        // errors are ignored
                    }
            disposables.add(subscribe)
        }
    }

    /**
     * Resets the unread viewed-me count for this user id and queues a user sync when that
     * succeeds.
     */
    private fun blockUser(userId: Int) {
        val disposable = TwineRepository.getInstance()
                .resetUnreadViewedMeCount(userId)
                .subscribe({ SyncUserJob.enqueue() }) { throwable ->
                    // errors are ignored
                }
        disposables.add(disposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadFeed) {
        if (event.feedType == 1) {
            // Falls back to the current pagePosition when no value was saved.
            pagePosition = PreferenceUtils.getInt(
                getApplication<Application>()
                    , "com.mingle.EuropianMingle.KEY_CURRENT_VIEW_ME_PAGE_POSITION", pagePosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        val user = currentUser
        if (user != null) {
            val activeFeedUsers = TwineSessionManager.getInstance().viewedMeFeeds
            // Re-emits the unchanged list with isRefresh false so observers redraw; the !!
            // requires a stored list.
            viewedMeFeeds.setValue(ViewedMeFeeds(activeFeedUsers!!, false))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockUserEvent) {
        // The status match ignores case, and the list is emitted only if the blocked user was
        // actually in it.
        if ("block_user_success".equals(event.status, ignoreCase = true)) {
            val removed = TwineSessionManager.getInstance().removeActiveFeedUser(event.userId)
            if (removed) {
                val activeFeedUsers = TwineSessionManager.getInstance().viewedMeFeeds
                viewedMeFeeds.setValue(ViewedMeFeeds(activeFeedUsers!!, false))
            }
        }
    }

    /**
     * isRefresh is true only for a forced page-1 load, which lets observers replace rather than
     * update their list.
     */
    data class ViewedMeFeeds(val data: List<FeedUser>, val isRefresh: Boolean) {
        fun getFeeds(): List<FeedUser> = data
    }

    /**
     * Null data marks a failed request; a successful fetch carries the processed list, which may
     * be empty.
     */
    private data class ViewedMeResponse(val data: ArrayList<FeedUser>? = null, val pagingParams: PagingParams, val throwable: Throwable? = null)
}
