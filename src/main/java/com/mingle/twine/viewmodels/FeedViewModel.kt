/*
 * Loads a paged video feed from the repository and exposes the list, along with loading, empty,
 * refreshing, search-hidden and selected-user flags, to the UI through single-event live data.
 * loadVideos fetches either the next page or page 1 on a refresh. It appends the results to the
 * existing VideoListState, or replaces the list on a refresh, and then advances the page counter.
 * The instance registers with the default EventBus on construction and unregisters in onCleared.
 * Its handlers mark a deferred refresh, update a user's interaction info, remove a blocked user's
 * video or reload when search visibility changes. A marked refresh only runs when the UI later
 * calls refreshIfPending.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mingle.twine.api.TwineRepository as AppRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.eventbus.BlockUserEvent
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.InteractedUserEvent
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.utils.SingleEventLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedViewModel(app: Application) : AndroidViewModel(app) {

    // page just indicate the *next* page we want to load
    private var page: Int = 0
    /**
     * Stops overlapping page loads: it is set before subscribing and cleared in both the success
     * and error callbacks, while a refresh ignores it.
     */
    private var loading: Boolean = false

    private val initialLoadingData: SingleEventLiveData<Boolean> = SingleEventLiveData()
    private val hasContentData: SingleEventLiveData<Boolean> = SingleEventLiveData()
    private val emptyStateData: SingleEventLiveData<Boolean> = SingleEventLiveData()
    /**
     * After the first load, the same VideoListState instance is mutated and posted again, so
     * observers receive one object whose fields change.
     */
    private val videoListData: SingleEventLiveData<VideoListState> = SingleEventLiveData()
    private val refreshingData: SingleEventLiveData<Boolean> = SingleEventLiveData()
    private val searchHiddenData: SingleEventLiveData<Boolean> = SingleEventLiveData()
    private val selectedUserIdData: SingleEventLiveData<Int> = SingleEventLiveData()

    private val disposables = CompositeDisposable()
    // Set when the videos should be reloaded on the next refreshIfPending() call
    private var pendingRefresh: Boolean = false

    /**
     * isRefresh tells observers whether the videos replaced the previous list (true) or grew it by
     * appending (false).
     */
    data class VideoListState(var videos: List<FeedVideo>, var isRefresh: Boolean)

    init {
        /**
         * Starting at 1 makes the first non-refresh loadVideos fetch page 1, and the flags show
         * content and initial loading before any response arrives.
         */
        page = 1
        hasContentData.value = true
        initialLoadingData.value = true

        /**
         * All subscribers run on the main thread, so they can set live data values directly.
         */
        EventBus.getDefault().register(this)
    }

    val searchHidden: SingleEventLiveData<Boolean>
        get() = searchHiddenData

    val initialLoading: SingleEventLiveData<Boolean>
        get() = initialLoadingData

    val emptyState: SingleEventLiveData<Boolean>
        get() = emptyStateData

    val videoList: SingleEventLiveData<VideoListState>
        get() = videoListData

    val refreshing: SingleEventLiveData<Boolean>
        get() = refreshingData

    val hasContent: SingleEventLiveData<Boolean>
        get() = hasContentData

    val selectedUserId: SingleEventLiveData<Int>
        get() = selectedUserIdData


    private fun markPendingRefresh() {
        pendingRefresh = true
    }

    /**
     * Does nothing without a current user; otherwise it publishes the hidden flag and starts an
     * appending load only when the user is visible.
     */
    fun refreshSearchHidden() {
        val currentUser = UserDataManager.getInstance().currentUser
        if (currentUser != null) {
            searchHiddenData.value = currentUser.hiddenFromSearch()
            if (!currentUser.hiddenFromSearch()) {
                // Not hidden from feed search, load videos
                loadVideos()
            }
        }
    }

    /**
     * Clears the flag before loading, so a gender change marked by the event reloads only once,
     * starting again from page 1.
     */
    fun refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false
            initialLoadingData.value = true
            loadVideos(true)
        }
    }

    override fun onCleared() {
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun loadVideos(isRefresh: Boolean = false) {
        if (isRefresh) {
            // Disposing in-flight requests first keeps an older page response from being appended
            // after the refreshed list.
            disposables.clear()
            refreshingData.value = true
        }

        if (loading && !isRefresh) {
            return
        }
        loading = true

        // For example, after pages 1 and 2 load successfully, page is 3; a refresh fetches 1 and
        // then sets page to 2.
        val fetchPage = if (isRefresh) 1 else page
        val disposable = AppRepository.getInstance().getVideoFeeds(fetchPage)
                .subscribe({ response ->
                    response?.let {
                        it.searchResult?.let { videos ->
                            if (initialLoading.value == true) {
                                initialLoadingData.value = false
                            }

                            // The empty state is only recomputed for first-page results, so an
                            // empty later page never shows it.
                            if (page == 1 || isRefresh) {
                                emptyStateData.value = videos.size <= 0
                            }

                            var videoState = videoList.value
                            videoState = if (videoState == null) {
                                VideoListState(videos, isRefresh)
                            } else {
                                // A refresh replaces the accumulated list with this response;
                                // otherwise the videos are appended, so 20 existing plus 20 new
                                // gives 40.
                                if (isRefresh) {
                                    videoState.videos = mutableListOf()
                                }
                                videoState.videos = videoState.videos.plus(videos)
                                videoState
                            }
                            videoState.isRefresh = isRefresh
                            videoList.value = videoState
                        }
                    }

                    // This runs even when the response or its searchResult is null, so the page
                    // counter still advances.
                    if (isRefresh) {
                        page = 2
                        refreshing.value = false
                    } else {
                        page += 1
                    }
                    loading = false
                }, {
                   // On error the page is unchanged, so the next load asks for the same page
                   // again.
                   loading = false
                    if (isRefresh) {
                        refreshing.value = false
                    }
                })
        addDisposable(disposable)
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateLookingForGenderEvent) {
        markPendingRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InteractedUserEvent) {
        // find matched video then update it's interaction info
        videoList.value?.let { videoState ->
            if (videoState.videos.isNotEmpty()) {
                for (feedVideo in videoState.videos) {
                    // Only the first video whose user id matches is updated, and selectedUserId is
                    // posted whether or not a match was found.
                    if (feedVideo.user != null && feedVideo.user?.id == event.userId) {
                        feedVideo.user?.interactionInfo = event.interactionInfo
                        break
                    }
                }
            }
        }
        selectedUserIdData.value = event.userId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        searchHiddenData.value = event.isHidden

        if (!event.isHidden) {
            loadVideos(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockUserEvent) {
        // The status is compared case-insensitively, and any other status leaves the list
        // untouched.
        if ("block_user_success".equals(event.status, ignoreCase = true)) {
            videoList.value?.let { videoState ->
                if (videoState.videos.isNotEmpty()) {
                    var excludedFeedVideo: FeedVideo? = null
                    for (feedVideo in videoState.videos) {
                        if (feedVideo.user != null && feedVideo.user?.id == event.userId) {
                            excludedFeedVideo = feedVideo
                            break
                        }
                    }
                    // The list is copied into a mutable one, only the first video of the blocked
                    // user is removed, and the state is posted only when such a video was found.
                    val videos = videoList.value?.videos?.toMutableList()
                    if (videos != null  && excludedFeedVideo != null) {
                        videos.remove(excludedFeedVideo)
                        videoState.videos = videos
                        videoList.value = videoState
                    }
                }
            }
        }
    }
}
