/*
 * Drives a paged list of the user's fans and the credit-based unlock of that list, exposing state
 * to observers through LiveData. refreshFeed loads page 1 and replaces the queued feed users held
 * by the session manager, while loadFans fetches the next page, removes users already active and
 * appends the rest to that shared queue. The page number is kept in memory and also stored in
 * preferences, and a ReloadFeed event restores it from there. EventBus registration happens in
 * init and is undone in onCleared, which also clears the shared queue and disposes all pending
 * requests.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.DiscountReward
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadFeed
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.UnlockExpired
import com.mingle.twine.net.jobs.SyncUserJob
import com.mingle.twine.utils.Analytics
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.core.common.utils.PreferenceUtils
import java.util.Locale

/**
 * Rx chains observe on the main thread for delivery, but every LiveData update uses postValue, so
 * values reach observers asynchronously.
 */
class FansViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Last page requested, where 1 is the refresh page; loadFans pre-increments it, so its first
     * call asks for page 2.
     */
    private var pagePosition = 1
    private val disposables = CompositeDisposable()
    private val feedUsersData = MutableLiveData<List<FeedUser>>()
    private val userIdData = MutableLiveData<String>()
    private val powerBannerShown = MutableLiveData<Boolean>()
    private val loadingData = MutableLiveData<Boolean>()
    private val refreshingData = MutableLiveData<Boolean>()
    /**
     * Posts true when the user lacks credits for an unlock.
     */
    private val unlockData = SingleEventLiveData<Boolean>()
    /**
     * Used as a busy flag around the unlock request, true on subscribe and false on success or
     * error.
     */
    private val emptyData = MutableLiveData<Boolean>()
    private val toastData = SingleEventLiveData<String>()
    private val vipData = MutableLiveData<Boolean>()
    private val creditsBannerData = MutableLiveData<Boolean>()
    /**
     * Set once and never reset, so the unread-count reset runs at most once per view model.
     */
    private var pageRequested = false
    private val reloadData = MutableLiveData<Boolean>()
    /**
     * First discount of type "my_fans" on the user at construction time, or null.
     */
    val discountReward: DiscountReward?

    private val currentUser: User?
        get() = UserDataManager.getInstance().currentUser

    private val isLoading: Boolean
        get() = loadingData.value == true

    /**
     * Reads the power banner flag, so it is true exactly while powerBannerLiveData holds true.
     */
    val isPowerAccount: Boolean
        get() = powerBannerShown.value == true

    @get:JvmName("hasMore")
    val hasMore: Boolean
        get() = true

    val unlockEvents: LiveData<Boolean>
        get() = unlockData

    /**
     * Carries the user's credits as a string, not an id.
     */
    val userIdLiveData: LiveData<String>
        get() = userIdData

    val feedUsersLiveData: LiveData<List<FeedUser>>
        get() = feedUsersData

    val loadingLiveData: LiveData<Boolean>
        get() = loadingData

    val powerBannerLiveData: LiveData<Boolean>
        get() = powerBannerShown

    val refreshingLiveData: LiveData<Boolean>
        get() = refreshingData

    val vipLiveData: LiveData<Boolean>
        get() = vipData

    val creditsBannerLiveData: LiveData<Boolean>
        get() = creditsBannerData

    val emptyLiveData: LiveData<Boolean>
        get() = emptyData

    val toastLiveData: LiveData<String>
        get() = toastData

    val reloadLiveData: LiveData<Boolean>
        get() = reloadData

    val spendCreditRules: ArrayList<SpendCreditRule>?
        get() {
            // Returns null when there is no user, no channel settings or no rules object.
            val user = currentUser
            user?.let {
                val channelSettings = user.channelSettings ?: return null
                val rules = channelSettings.spendCreditRules
                return if (rules != null) rules.rules else null
            }
            return null
        }

    init {
        val user = currentUser
        val discountRewards = user?.getDiscountsByType("my_fans")
        discountReward = if (discountRewards != null && discountRewards.size > 0) {
            discountRewards[0]
        } else {
            null
        }
        EventBus.getDefault().register(this)
        // Posts the string "null" when there is no current user, because toString is called on the
        // nullable credits.
        userIdData.postValue(currentUser?.credits.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadFeed) {
        // Only feed type 2 restores the page; the stored value is the default, so a missing key
        // keeps the current page.
        if (event.feedType == 2) {
            pagePosition = PreferenceUtils.getInt(getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_FAN_PAGE_POSITION", pagePosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        val user = currentUser

        user?.let {
            userIdData.postValue(user.credits.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        reloadData.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        val user = currentUser
        user?.let {
            // Recomputed only while the banner is showing, so this event can hide the banner but
            // never show it.
            if (isPowerAccount) {
                // In case when power banner already shown
                // check power banner should't be shown any more
                // if power account is enabled
                powerBannerShown.postValue(!user.isFansUnlocked && user.isPowerAccountExpired)
            }
            vipData.postValue(user.isPowerAccountExpired)
        }
    }

    /**
     * Pagination guard: no user, a load in flight or the power banner showing all skip the
     * request.
     */
    fun loadFans() {
        val user = currentUser
        if (user == null || isLoading || isPowerAccount) {
            return
        }

        // Captured so the error handler rolls back only if no later call moved the page on.
        val requestedPage = ++pagePosition
        // Network result is deduplicated and arranged on the computation scheduler, then delivered
        // on the main thread; loading goes false on both success and error.
        disposables.add(TwineRepository.getInstance()
                .getMyFans(user.id, requestedPage)
                .doOnSubscribe(Consumer<Disposable> { loadingData.postValue(true) })
                .observeOn(Schedulers.computation())
                .map(FunctionAdapter<ArrayList<FeedUser>?, ArrayList<FeedUser>?> { this.removeDuplicateUsers(it) })
                .map(FunctionAdapter<ArrayList<FeedUser>?, ArrayList<FeedUser>?> { this.arrangeFeedList(it) })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(io.reactivex.functions.BiConsumer<ArrayList<FeedUser>?, Throwable?> { feedUsers, throwable -> loadingData.postValue(false) })
                .doOnError(Consumer<Throwable> {
                    // A failed page is requested again next time.
                    if (pagePosition == requestedPage) {
                        // Steps back one page and stores it, so the next loadFans asks for the
                        // same page again.
                        pagePosition = requestedPage - 1
                        PreferenceUtils.putInt(
                            getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_FAN_PAGE_POSITION",
                            pagePosition
                        )
                    }
                })
                .subscribe(object : Consumer<ArrayList<FeedUser>?> {
                    @Throws(Exception::class)
                    override fun accept(feedUsers: ArrayList<FeedUser>?) {
                        // Empty or null pages leave the list unchanged; otherwise the page is
                        // appended to the shared queue and the whole queue is posted.
                        if (feedUsers != null && !feedUsers.isEmpty()) {
                            Analytics.FlurryTracker.logLoadData("fans")
                            TwineSessionManager.getInstance().addQueuedFeedUsers(feedUsers)
                            feedUsersData.postValue(TwineSessionManager.getInstance().queuedFeedUsers)
                        }
                    }
                }, FansErrorIgnorer)

        )

        // Stores the incremented page right after subscribing; a later error rewrites it with the
        // rolled-back value.
        PreferenceUtils.putInt(
            getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_FAN_PAGE_POSITION",
            pagePosition
        )

    }

    /**
     * item.duration goes to the server, while duration is the text shown in the success toast.
     */
    fun unlockItem(item: SpendCreditRule, duration: String) {
        val currentUser = currentUser

        currentUser?.let {

            // Share of the price still paid; a 20% discount leaves 80.
            var discountPercentage = 100
            if (discountReward != null) {
                discountPercentage = 100 - discountReward!!.discountPercentage
            }

            // Compares in integer percent units: for an item of 50 credits with 80 percent, the
            // price is 4000/100 = 40, so 39 credits gives 3900 < 4000 and posts an unlock event
            // instead of calling the server.
            if (currentUser.credits * 100 < item.credits * discountPercentage) {
                unlockData.postValue(true)
                return
            }

            disposables.add(TwineRepository.getInstance()
                    .unlockMyFans(currentUser.id, item.duration)
                    .doOnSubscribe(Consumer<Disposable> { emptyData.postValue(true) })
                    .doOnEvent(BiConsumer<UnlockExpired?, Throwable?> { unlockExpired, throwable -> emptyData.postValue(false) })
                    .subscribe(object : Consumer<UnlockExpired> {
                        @Throws(Exception::class)
                        override fun accept(unlockExpired: UnlockExpired) {
                            // Analytics is logged on every success, even when no expiry is
                            // returned.
                            showRuleToast(item, "")
                            // An empty expiry leaves the user, the banner and the credits
                            // unchanged.
                            if (!TextUtils.isEmpty(unlockExpired.expiredAt)) {
                                toastData.postValue(duration)
                                powerBannerShown.postValue(false)
                                vipData.postValue(currentUser.isPowerAccountExpired)
                                requestFeedPage(currentUser.id)
                                // The local user is charged and saved before a background sync is
                                // queued.
                                currentUser.setCredits(currentUser.credits - item.credits)
                                currentUser.unlockedFansUntil = unlockExpired.expiredAt
                                UserDataManager.getInstance().saveUser(currentUser)
                                SyncUserJob.enqueue()
                            }
                        }
                    }, UnlockErrorIgnorer)
            )
        }

    }

    /**
     * Logs analytics only; a rule of duration 7 with a 20% discount logs "7day20off", without a
     * discount "7day", and a null rule logs value as given.
     */
    fun showRuleToast(rule: SpendCreditRule?, value: String) {
        var strFlurry = ""

        if (rule != null) {
            var discountPercentage = ""
            if (discountReward != null) {
                discountPercentage = discountReward!!.discountPercentage.toString() + "off"
            }
            strFlurry = String.format(Locale.getDefault(), "%dday%s", rule.duration, discountPercentage)
        } else {
            strFlurry = value
        }
        Analytics.FlurryTracker.logUnlockFans(strFlurry)
    }

    /**
     * Clears the session-wide queue that loadFans and refreshFeed fill, so the next view model
     * starts empty.
     */
    override fun onCleared() {
        TwineSessionManager.getInstance().clearQueuedFeedUsers()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Calls the server to reset the unread fans count, then queues a user sync on success; errors
     * are ignored.
     */
    private fun requestFeedPage(currentUserId: Int) {
        if (!pageRequested) {
            pageRequested = true
            disposables.add(TwineRepository.getInstance()
                    .resetUnreadMyFansCount(currentUserId)
                    .subscribe(SyncUserAction, PageErrorIgnorer))
        }
    }


    /**
     * Without force it runs only while no list has been posted yet, so refresh loads the first
     * time only.
     */
    fun refreshFeed(force: Boolean = false) {
        val user = currentUser
        if (user == null || !force && feedUsersData.value != null) {
            return
        }
        // Resets pagination so the next loadFans asks for page 2.
        pagePosition = 1

        PreferenceUtils.putInt(
            getApplication<Application>(), "com.mingle.EuropianMingle.KEY_CURRENT_FAN_PAGE_POSITION",
            pagePosition
        )

        disposables.add(TwineRepository.getInstance()
                .getMyFans(user.id, pagePosition)
                .doOnSubscribe(Consumer<Disposable> {
                    // Hides the credits banner while the request is running.
                    creditsBannerData.postValue(false)
                    refreshingData.postValue(true)
                })
                .observeOn(Schedulers.computation())
                .map(FunctionAdapter<ArrayList<FeedUser>?, ArrayList<FeedUser>?> { this.arrangeFeedList(it) })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(io.reactivex.functions.BiConsumer<ArrayList<FeedUser>?, Throwable?> { feedUsers, throwable -> refreshingData.postValue(false) })
                .subscribe(object : Consumer<ArrayList<FeedUser>?> {
                    @Throws(Exception::class)
                    override fun accept(feedUsers: ArrayList<FeedUser>?) {
                        if (feedUsers != null && !feedUsers.isEmpty()) {
                            // whenever my fans feed is requested
                            // power account banner should always be shown
                            // when my fans feature is disabled
                            // when power account is expired

                            val enablePowerBanner =
                                !user.isFansFeatureEnabled && !user.isFansUnlocked && user.isPowerAccountExpired

                            powerBannerShown.postValue(enablePowerBanner)

                            // With the banner hidden the list is visible, so the unread count is
                            // reset.
                            if (!enablePowerBanner) {
                                requestFeedPage(user.id)
                            }

                            Analytics.FlurryTracker.logLoadData("fans")
                            // refresh local cache
                            TwineSessionManager.getInstance().setQueuedFeedUsers(feedUsers)
                            feedUsersData.postValue(TwineSessionManager.getInstance().queuedFeedUsers)
                        } else {
                            // Posting an empty list marks the feed as loaded, so later non-forced
                            // refreshes are skipped.
                            feedUsersData.postValue(emptyList())
                        }
                        // always updates vip handler
                        vipData.postValue(user.isPowerAccountExpired)

                        // Read after setQueuedFeedUsers; on an empty response the queue is left as
                        // it was, so a previous list can still hide the banner.
                        val locallyCachedFeed = TwineSessionManager.getInstance().queuedFeedUsers

                        // credits banner is shown only when the locally cached feed is empty
                        creditsBannerData.postValue(locallyCachedFeed == null || locallyCachedFeed.isEmpty())
                    }
                }, FeedErrorIgnorer)
        )
    }

    fun refresh() {
        refreshFeed()
    }

    /**
     * Null or empty lists pass through unchanged; otherwise the list is combined with the
     * session's queued users.
     */
    private fun arrangeFeedList(feedUsers: ArrayList<FeedUser>?): ArrayList<FeedUser>? {
        return if (feedUsers != null && !feedUsers.isEmpty()) {
            FeedUser.interleaveFeedUsers(feedUsers, TwineSessionManager.getInstance().queuedFeedUsers)
        } else feedUsers
    }

    /**
     * Drops users whose id is already in the session's active feed users; with active ids {3, 7},
     * incoming ids {3, 5} give [5].
     */
    private fun removeDuplicateUsers(feedUsers: ArrayList<FeedUser>?): ArrayList<FeedUser>? {
        if (feedUsers == null || feedUsers.isEmpty()) {
            return feedUsers
        }

        val activeFeedUsers = TwineSessionManager.getInstance().activeFeedUsers
        val feedUsersList = ArrayList<FeedUser>(feedUsers!!.size + 1)
        // Used as an id set: presence is stored as 0 and lookups default to -1.
        val mappedFeedUsers = SparseIntArray(activeFeedUsers.size + 1)

        // create map of user ids
        for (feedUser in activeFeedUsers) {
            mappedFeedUsers.put(feedUser.id, 0)
        }

        // find user id in the map, check for existence
        for (feedUser in feedUsers) {
            if (mappedFeedUsers.get(feedUser.id, -1) == -1) {
                feedUsersList.add(feedUser)
            }
        }

        // Returns the original list when nothing was removed.
        if (feedUsersList.size != feedUsers.size) {
            return feedUsersList
        }
        return feedUsers
    }
}
