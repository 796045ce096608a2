/*
 * Pages through the signed-in user's blocked user ids, twenty per page, and exposes the loaded
 * FeedUser list as LiveData, along with loading, empty and error flags. A page request queues
 * LoadUserProfileJob with the next ids. The list grows only when a LoadFeedUsersDoneEvent marked
 * as a block-user load arrives; those ids are then read from TwineRoomRepository and merged in. A
 * successful UnblockUserEvent removes that user from both the list and the paging record. EventBus
 * registration happens in the constructor and is undone in onCleared.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.actions.UserActions
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.LoadFeedUsersDoneEvent
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.net.jobs.LoadUserProfileJob
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.rx.SchedulerProvider2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedUsersViewModel : AndroidViewModel {

    private val feedUsers: MutableLiveData<ArrayList<FeedUser>> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val empty: MutableLiveData<Boolean> = MutableLiveData()
    private val errors: SingleEventLiveData<Throwable> = SingleEventLiveData()

    private val pageSize = 20
        /**
         * Ids already requested, in the order taken from userIds; its size is the offset where the
         * next page starts.
         */
        private var loadedIds: MutableList<Int> = ArrayList()
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var isProcessing: Boolean = false

    /**
     * Set only by the two-argument constructor; blockUser throws
     * UninitializedPropertyAccessException after the one-argument constructor.
     */
    private lateinit var userRepository: UserActions

    constructor(application: Application) : super(application) {
        EventBus.getDefault().register(this)
    }

    constructor(application: Application, userRepository: UserActions) : this(application) {
        this.userRepository = userRepository
    }

    /**
     * Recomputed from the session on every access, so each read reflects the current user's
     * blockedUserIds at that moment; no user or a null list both give an empty array.
     */
    private val userIds: IntArray
        get() {
            UserDataManager.getInstance().currentUser?.let {
                return it.blockedUserIds ?: IntArray(0)

            }

            return IntArray(0)
        }

    private fun loadNextPage() {
        if (userIds.isNotEmpty()) {
            loading.setValue(true)
            val list = takeNextIds()
            LoadUserProfileJob.enqueueUserLoadWithBlock(list.map { it.toString() }, null, false, true)
        } else {
            loading.setValue(false)
            empty.setValue(true)
        }
    }

    // Takes up to one page of ids after the ones already loaded and records them as loaded
    private fun takeNextIds(): List<Int> {
        val curSize = loadedIds.size

        val nextIds = mutableListOf<Int>()
        // Example: with 45 blocked ids and 40 already loaded, indices 40 to 59 are tried and only
        // 40 to 44 pass the bound check, giving 5 ids; once all are loaded the result is empty.
        for (i in 0..pageSize - 1) {
            val index = curSize + i
            if (index >= 0 && index < userIds.size) {
                loadedIds.add(userIds[index])
                nextIds.add(userIds[index])
            }
        }

        return nextIds
    }

    fun getEmpty(): LiveData<Boolean> = empty

    fun getLoading(): LiveData<Boolean> = loading

    fun getErrors(): LiveData<Throwable> = errors

    fun refresh() {
        if (feedUsers.value != null) {
            return
        }

        loadNextPage()
    }

    fun loadMore() {
        // loading is null before the first load, so this does nothing until a finished page or an
        // empty result has set it false, and it also skips while a request is in flight.
        if (loading.value != null && loading.value == false) {
            loadNextPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnblockUserEvent) {
        if (!"unblock_user_success".equals(event.status, ignoreCase = true)) {
            return
        }

        val users = feedUsers.value
        if (users != null) {
            val it = users.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (item.id == event.userId) {
                    it.remove()
                    // Re-setting the same list instance notifies observers of the removal; only
                    // the first matching user is removed.
                    feedUsers.setValue(users)
                    break
                }
            }
        }

        // Dropping the id shortens loadedIds, so the next page starts one index earlier in
        // userIds.
        val ids = loadedIds.iterator()
        while (ids.hasNext()) {
            if (ids.next() == event.userId) {
                ids.remove()
                break
            }
        }

        val ausers = feedUsers.value
        ausers?.let {
            empty.setValue(it.isEmpty())
        }
    }

    override fun onCleared() {
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    fun getFeedUsers(): LiveData<ArrayList<FeedUser>> = feedUsers

    private fun appendFeedUsers(users: List<FeedUser>?) {
        if (users != null) {
            feedUsers.value?.let {
                for (user in users) {
                    if (!it.contains(user)) {
                        it.add(user)
                    }
                }

                feedUsers.setValue(it)
            }
        }
    }

    /**
     * Sends the user id to userRepository.unblockUser, raising loading while subscribed and
     * lowering it on completion or error; errors receives null on success and the Throwable on
     * failure. The inbox service is told right away, without waiting for that result.
     */
    fun blockUser(user: FeedUser) {
        disposables.add(userRepository.unblockUser(user.id)
                .doOnSubscribe(Consumer<Disposable> { loading.setValue(true) })
                .doOnEvent(Consumer { loading.setValue(false) })
                .subscribe(Action { errors.setValue(null) }, Consumer { errors.setValue(it) }))

        val application = getApplication<Application>() as TwineApplication
        val service = application.inboxService

        service.onUserUnblocked(user.id, user.inboxUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadFeedUsersDoneEvent) {
        if (!event.isBlockUserLoad) {
            return
        }

        // The ids arrive as strings and are parsed with toInt, which throws NumberFormatException
        // on non-numeric text; the !! throws if the repository returns null.
        disposables.add(TwineRoomRepository.getFeedUsersByIntIds(event.listIds.map { it.toInt() })
                !!.compose(SchedulerProvider2.applySchedulers())
                .subscribe(Consumer { users ->
                    loading.setValue(false)
                    isProcessing = false

                    // An existing list gets the new users merged in; otherwise this result becomes
                    // the list, and a null result becomes an empty list, so refresh will not load
                    // again.
                    feedUsers.value?.let {
                        appendFeedUsers(users)
                    } ?:also {
                        feedUsers.setValue(if (users != null) ArrayList(users) else ArrayList())
                    }

                    feedUsers.value?.let {
                        empty.setValue(it.isEmpty())
                    }
                },
                        Consumer { t ->
                            loading.setValue(false)
                            isProcessing = false
                            StackTracePrinter.accept(t)
                        }))
    }

    /**
     * Prints the stack trace of a failure from the room query.
     */
    private object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            t?.printStackTrace()
        }
    }

}
