/*
 * Loads a daily set of users and sends likes for the users picked from it, exposing progress, the
 * loaded list and the like outcome through LiveData. Both requests are bound with AutoDispose to
 * this view model, so they are disposed with it. A successful like is recorded locally in shared
 * preferences, the Room database and the session manager, then announced on EventBus. The view
 * model also listens on EventBus and reloads the set whenever the feed filter changes.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.mingle.global.autodispose.AutoDisposeAndroidViewModel
import com.mingle.twine.data.AppSharedPrefs
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.FeedUsersLikedEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.room.TwineRoomRepository as RoomDataBaseHelper
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.rx.RetryWhen
import com.uber.autodispose.AutoDispose
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class DailySetOfLikeViewModel(application: Application,
                              private val userRepository: UserRepository) :
        AutoDisposeAndroidViewModel(application) {

    /**
     * True while a request runs; it is set on subscribe and cleared when the request finishes.
     */
    val loadingStatus = MutableLiveData<Boolean>()
    val dailySetUsers = MutableLiveData<ArrayList<User>>()
    /**
     * Holds true with a null error after a like succeeds, or false with the thrown error after it
     * fails.
     */
    val likeResult = MutableLiveData<Pair<Boolean, Throwable?>>()

    init {
        // EventBus throws if the same object is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun loadDailySet() {
        // On failure the error is only logged and dailySetUsers keeps its previous list.
        userRepository.getDailySetOfLikeUsers()
                .doOnSubscribe { loadingStatus.value = true }
                .doOnError { loadingStatus.value = false }
                .doOnSuccess { loadingStatus.value = false }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    dailySetUsers.postValue(it)
                }, {
                    Timber.d(it)
                })
    }

    fun sendLike(userIds: List<Int>) {
        // The retry policy is built for socket timeouts and HTTP errors, with at most 3 retries
        // 200 ms apart; only after it gives up does onLikeFailure run.
        userRepository.likeUsers(userIds)
                .retryWhen(RetryWhen.exceptions(SocketTimeoutException::class.java, HttpException::class.java).maxRetries(3).delay(200, TimeUnit.MILLISECONDS).build())
                .doOnSubscribe { loadingStatus.value = true }
                .doOnComplete { loadingStatus.value = false }
                .doOnError { loadingStatus.value = false }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    onLikeSuccess(userIds, it)
                }, {
                    onLikeFailure(it)
                })
    }

    private fun onLikeSuccess(userIds: List<Int>, response: JsonObject) {
        // Needs a current user, since the !! throws before any of the later steps when there is
        // none; the ids are saved as strings under that user's id.
        AppSharedPrefs.getInstance().saveLikedUserIds(getApplication(), UserDataManager.getInstance().currentUser!!.id, userIds.map { id -> id.toString() }.toCollection(ArrayList()))
        RoomDataBaseHelper.markUsersAsLiked(userIds)
        TwineSessionManager.getInstance().addLikedUsers(userIds)
        EventBus.getDefault().post(FeedUsersLikedEvent(userIds))
        likeResult.value = Pair(true, null)
    }

    private fun onLikeFailure(e: Throwable) {
        likeResult.value = Pair(false, e)
    }

    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread, so a filter change starts a fresh load of the daily set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: FeedUserFilterChanged) {
        loadDailySet()
    }
}
