/*
 * Wraps the network calls about the signed-in user so that, after the server accepts a change, the
 * user object held by UserSession is updated to match, saved through UserSession or
 * TwineRoomRepository, and an EventBus event announces it. The network methods build a request,
 * call TwineRepository, and attach small Consumer, Action or Function classes through doOnNext,
 * doOnComplete or flatMapSingle, so these side effects run inside the stream and only once the
 * caller subscribes. The current user is read from UserSession at call time, and several steps
 * skip their work when no user is signed in.
 */
package com.mingle.twine.actions

import android.app.Application
import com.google.gson.Gson
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession
import com.mingle.twine.models.Label
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.requests.UpdateFeedSearchHidden
import com.mingle.twine.models.requests.UpdateUserSetting
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.analytics.FlurryTracker as Analytics
import com.mingle.twine.utils.rx.SchedulerProvider2
import core.base.app.util.ArrayHelper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable

/**
 * Actions that operate with current [User].
 */
class UserActions(private val application: Application, private val appRepository: TwineRepository) {

    /**
     * Copies the session user through a Gson round trip to JSON and back, so callers can edit the
     * result without touching the session object; a null session user becomes JSON null and yields
     * null. If the copy has no userSetting, it gets a new one with the defaults below, but the
     * session user itself is left without one.
     */
    fun getCurrentUserCopy(): User? {
        val gson = Gson()
        return gson.fromJson(gson.toJson(loadCurrentUser()), User::class.java)?.also { user ->
            if (user.userSetting == null) {
                user.userSetting = UserSetting().also {
                    it.userId = user.id

                    // default values
                    it.publicProfileShowAge = true
                    it.enterToSend = true
                    it.pushNotificationNewHiEnable = true
                    it.pushNotificationNewLikeEnable = true
                    it.pushNotificationNewMessageEnable = true
                    it.pushNotificationNewPromotionEnable = true
                    it.pushNotificationNewLuckySpinEnable = true
                }
            }
        }
    }

    /**
     * Sends only when a session user exists and its channel settings have labels enabled;
     * otherwise it returns Observable.empty(), which completes without emitting, so a subscriber's
     * onNext never runs.
     */
    fun submitLabels(selectedLabelNames: List<String>): Observable<ArrayList<Label>> {
        val user = loadCurrentUser()
        return if (user != null && user.channelSettings?.isLabelEnabled == true) {
            // The request map holds the common Base fields, plus the chosen names under "labels".
            val params = Base(application).toRequestMap()
            params["labels"] = selectedLabelNames
            // ChannelLabelsConsumer gets the user object read when this method was called, not one
            // read when the response arrives.
            appRepository.submitLabels(user.id, params)
                    .doOnNext(ChannelLabelsConsumer(user))
                    .compose(SchedulerProvider2.ioToMain())
        } else {
            Observable.empty()
        }
    }

    /**
     * On each success emission the session user's flag is set if a user is signed in, and
     * FeedSearchHiddenChanged is posted with the same value even when none is. No scheduler is
     * applied here, so threading stays with the caller.
     */
    fun updateFeedSearchHidden(userId: Int, hidden: Boolean): Observable<Any> {
        val request = UpdateFeedSearchHidden(application)
        request.userId = userId
        request.feedSearchHidden = hidden
        return TwineRepository.getInstance().updateFeedSearchHidden(request.userId, request)
                .doOnNext {
                    loadCurrentUser()?.feedSearchHidden = request.feedSearchHidden
                    EventBus.getDefault().post(FeedSearchHiddenChanged(request.feedSearchHidden))
                }
    }

    /**
     * UserSettingConsumer ignores the server's response value and stores newUserSetting in place
     * of the whole session setting, without merging it.
     */
    fun updateUserSetting(newUserSetting: UserSetting): Observable<Any> {
        val request = UpdateUserSetting(application, newUserSetting)
        // The session save runs on the Schedulers.io() scheduler; results are then delivered on the
        // Android main thread.
        return TwineRepository.getInstance().updateUserSetting(request.userId, request)
                .observeOn(Schedulers.io())
                .doOnNext(UserSettingConsumer(newUserSetting))
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Stamps the stored device id onto newUser, which changes the caller's object. UserSaveMapper
     * first saves each returned user through TwineRoomRepository on the io scheduler, and
     * flatMapSingle passes the user on only after that save, so it becomes the session user and
     * UserReloadedEvent is posted only after it is stored.
     */
    fun updateUser(newUser: User): Observable<User> {
        newUser.deviceId = AppPreferences.getDeviceId(application)
        return TwineRepository.getInstance().updateUser(newUser.id, newUser)
                .flatMapSingle(UserSaveMapper.instance)
                .doOnNext(UserReloadConsumer.instance)
                .compose(SchedulerProvider2.ioToMain())
    }

    /**
     * UnblockUserEvent is posted for userId on both outcomes, with status "unblock_user_success"
     * or "unblock_user_failed". doOnError does not consume the error, so the subscriber still
     * receives it.
     */
    fun unblockUser(userId: Int): Completable {
        return TwineRepository.getInstance().unblockUser(userId)
                .doOnComplete(UnblockRunnable(userId))
                .doOnError(UnblockErrorConsumer(userId))
    }

    private fun loadCurrentUser(): User? {
        return UserSession.getInstance().currentUser
    }

    private class UnblockRunnable(private val userId: Int) : Action {
        override
        fun run() {
            val userSession = UserSession.getInstance()
            val user = userSession.currentUser
            // The user is changed and saved only when userId is in the blocked list, but the
            // success event below is posted either way.
            if (user != null && ArrayHelper.contains(user.blockedUserIds, userId)) {
                user.blockedUserIds = ArrayHelper.remove(user.blockedUserIds, userId)
                UserSession.getInstance().saveUser(user)
            }

            val event = UnblockUserEvent()
            event.status = "unblock_user_success"
            event.userId = userId
            EventBus.getDefault().post(event)
        }
    }

    private class UnblockErrorConsumer(private val userId: Int) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            val event = UnblockUserEvent()
            event.status = "unblock_user_failed"
            event.userId = userId
            EventBus.getDefault().post(event)
        }
    }

    private class UserSettingConsumer(private val newUserSetting: UserSetting) : Consumer<Any> {
        override fun accept(o: Any) {
            val userSession = UserSession.getInstance()
            val user = userSession.currentUser
            // Logs the verified-partner toggle only when an old setting exists and the flag
            // changed. For example, old false and new true logs true; with no old setting nothing
            // is logged.
            val oldUserSetting = user.userSetting
            if (oldUserSetting != null) {
                if (oldUserSetting.isRequireVerifiedPartner != newUserSetting.isRequireVerifiedPartner) {
                    Analytics.logToggleReceiveFromVerifiedOnly(newUserSetting.isRequireVerifiedPartner)
                }
            }
            user.userSetting = newUserSetting
            UserSession.getInstance().saveUser(user)
            EventBus.getDefault().post(UserSetttingUpdatedEvent())
        }
    }

    /**
     * A stateless function shared through its companion instance. The Room save runs in
     * fromCallable, subscribed on io, so the write stays off the calling thread, and the same user
     * is then emitted.
     */
    private class UserSaveMapper private constructor() : Function<User, Single<User>> {
        override fun apply(newUser: User): Single<User> {
            return Single.fromCallable(Callable<User> {
                TwineRoomRepository.saveUser(newUser)
                newUser
            }).subscribeOn(Schedulers.io())
        }

        companion object {
            val instance = UserSaveMapper()
        }
    }

    /**
     * A shared instance that makes the saved user the session user and then posts
     * UserReloadedEvent.
     */
    private class UserReloadConsumer private constructor() : Consumer<User> {
        override fun accept(newUser: User) {
            val userSession = UserSession.getInstance()
            userSession.currentUser = newUser

            EventBus.getDefault().post(UserReloadedEvent())
        }

        companion object {
            val instance = UserReloadConsumer()
        }
    }

    /**
     * Adds returned labels to the channel label list when their name is not already there, then
     * sets the user's own labels and labelIds to exactly the returned list, in order, and saves.
     * For example, existing names {A, B} and returned [B(id 2), C(id 5)] adds only C to the list
     * and sets labelIds to [2, 5].
     */
    private class ChannelLabelsConsumer(private val user : User) : Consumer<ArrayList<Label>> {

        override fun accept(labelContainer: ArrayList<Label>) {
            // Built once before the loop, so it holds only the names present before this response.
            var existLabels = HashSet<String>()
            user.channelSettings.labels.map { it.name }.forEach {
                existLabels.add(it)
            }
            val ids = IntArray(labelContainer.size)
            labelContainer.forEachIndexed { index, label ->
                if (!existLabels.contains(label.name)) {
                    user.channelSettings.labels.add(label)
                }
                ids[index] = label.id
            }

            user.labels = labelContainer
            user.labelIds = ids

            UserSession.getInstance().saveUser(user)
        }
    }
}
