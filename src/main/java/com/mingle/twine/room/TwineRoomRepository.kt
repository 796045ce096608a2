/*
 * Wraps the app's Room DAO in static helpers for charms, notifications, users, feed cards,
 * action-token settings and pending file uploads. Every helper reopens the database through
 * TwineRoomDatabase.getDatabase with the application instance, so the helpers hold no state of
 * their own. Some helpers run at once on the caller's thread. Others fire off RxJava work on the
 * IO scheduler and drop the result, and others return a Single or Completable that does nothing
 * until the caller subscribes. The notification helpers also post a ReloadNotifications event or
 * change UserSessionManager's counter once the database step has succeeded.
 */
package com.mingle.twine.room

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.UserSession
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.models.response.ActionTokenSettingResponse
import com.mingle.twine.utils.UserSessionManager
import com.mingle.twine.utils.rx.SchedulerProvider2
import shared.core.common.utils.ErrorLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TwineRoomRepository {
    companion object {

        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertCharms(charms: List<Charm>?) {
            // A null list is skipped. Otherwise the insert runs on the IO scheduler, and its
            // success or error is dropped, so callers cannot tell whether it landed.
            charms?.let {
                Completable.fromAction {
                    val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                    db.appDao().insertCharms(charms)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { })
            }
        }

        @JvmStatic
        fun getCharm(id: Int?): Charm? {
            // Runs the DAO lookup on the caller's thread. A null id gives null without touching
            // the database.
            var charm : Charm? = null
            id?.let {
                val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                charm = db.appDao().getCharm(id)
            }
            return charm
        }

        @JvmStatic
        fun insertCharmAsync(charm: Charm?) : Completable? {
            // Returns a cold Completable that the caller must subscribe to, or null for a null
            // charm, so Java callers must check for null before subscribing.
            charm?.let {
                return Completable.fromCallable {
                    val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                    db.appDao().insertCharm(charm)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            return null
        }


        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteCharm(charm: Charm?){
            // Fire-and-forget delete on the IO scheduler; errors are swallowed.
            charm?.let {
                Completable.fromAction {
                    val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                    db.appDao().deleteCharm(charm)

                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })

            }
        }

        @JvmStatic
        fun refreshCharm(newCharm: Charm, replace: Boolean) {
            // Copies the stored charm's name and photo URL onto the incoming charm, so these
            // survive a server update. The summary message is carried over only when replace is
            // true. The lookup is blocking, through getCharm. Anything thrown is logged, and
            // newCharm is left as far as it got.
            try {
                val oldCharm = getCharm(newCharm.id)
                oldCharm?.let {
                    val name: String = it.name
                    val photoUrl: String = it.profile_photo_url
                    newCharm.name = name
                    newCharm.profile_photo_url = photoUrl
                    if (replace) {
                        newCharm.summaryMessage = it.summaryMessage
                    }
                }
            } catch (ignored: Throwable) {
                ErrorLogger.logError(ignored)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertNotificationAsync(notification: Notification) : Single<Long> {
            // No scheduler is set, so the insert runs on whatever thread subscribes. The reload
            // event is posted only after the insert returns, and the Single emits the Long the DAO
            // gives back.
            return Single.fromCallable {
                val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                db.appDao().insertNotification(notification)

            }
            .doOnSuccess { EventBus.getDefault().post(ReloadNotifications()) }

        }

        @JvmStatic
        fun getNotification(id: Long) =  TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().getNotification(id)

        @JvmStatic
        fun getActionToken() =  TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().getActionTokenSetting()

        @JvmStatic
        fun insertActionToken(entity: ActionTokenSettingResponse) =  TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().insertActionTokenSetting(entity)

        fun getAllNotifications() =  TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().getNotifications()

        /**
         * Marks every stored notification read (the notification centre's "mark all as read");
         * true when one was unread. Blocking: call it off the main thread.
         */
        @JvmStatic
        fun syncNotifications(): Single<Boolean> {
            // The loop runs only when subscribed, on the subscriber's thread. Each unread row is
            // written back through insertNotification, one write per row. An empty table, or one
            // with nothing unread, yields false.
            return Single.fromCallable {
                val dao = TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao()
                var changed = false
                for (notification in dao.getNotifications()) {
                    if (!notification.isRead) {
                        notification.isRead = true
                        dao.insertNotification(notification)
                        changed = true
                    }
                }
                changed
            }
        }

        /** Marks the stored notification read. Blocking: call it off the main thread. */
        @JvmStatic
        fun markNotificationRead(id: Long) {
            val dao = TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao()
            // An id that is missing or already read causes no write.
            val notification: Notification? = dao.getNotification(id)
            if (notification != null && !notification.isRead) {
                notification.isRead = true
                dao.insertNotification(notification)
            }
        }

        @JvmStatic
        fun getLatestSyncTime(): Long {
            // Returns the DAO's countUsers result as it stands.
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().countUsers()
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun saveUser(user: User?) {
            // The null check sits inside the callable, so a null user still subscribes but writes
            // nothing. Failures are only printed.
            val taskDeleterSingle = Single.fromCallable {
                if (user != null) {
                    TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().insertUser(user)
                }
            }

            taskDeleterSingle.subscribeOn(Schedulers.io())
                .subscribe({

                }, {
                    it.printStackTrace()
                })

        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun fillUserFromSession(user: User?): User? {
            // Carries the say-hi counts, match, flag and reminded ids over from the session's
            // current user. Channel settings are copied only when the incoming user has none. The
            // user is saved to the session even when no current user loaded, and a null user is
            // returned untouched.
            if (user != null) {
                val currentUser = UserSession.getInstance().loadCurrentUser()
                if (currentUser != null) {

                    user.sayHiCountMap = currentUser.sayHiCountMap

                    user.matchIds = currentUser.matchIds

                    user.flagIds = currentUser.flagIds
                    user.reminedUserIds = currentUser.reminedUserIds
                    if (user.channelSettings == null) {
                        user.channelSettings = currentUser.channelSettings
                    }
                }
                UserSession.getInstance(

                ).saveUser(user)
            }
            return user
        }

        @JvmStatic
        fun getFeedUser(userId: String) : FeedUser? {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().getFeedUser(userId)
        }

        /** The stored cards of these members become liked. */
        @JvmStatic
        fun markUsersAsLiked(userIds: List<Int>) {
            // Runs on the IO scheduler. Each int id is looked up as a string key, and ids with no
            // stored card are skipped. Cards found before a failure stay updated, and the error
            // goes to Timber.
            Completable.fromAction {
                for (id in userIds) {
                    val user = getFeedUser(id.toString())
                    if (user != null) {
                        user.isLiked = true
                        saveFeedUser(user)
                    }
                }
            }.subscribeOn(Schedulers.io()).subscribe({}, { timber.log.Timber.e(it) })
        }

        @JvmStatic
        fun getAllFeedUsers() = TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().observeFeedUsers()

        @JvmStatic
        fun saveFeedUser(user: FeedUser?) {
            // Synchronous insert on the caller's thread; null is ignored.
            user?.let {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().insertFeedUser(user)
            }
        }

        @JvmStatic
        fun deleteFeedUser(user: FeedUser?) {
            user?.let {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().deleteFeedUser(user)
            }
        }

        @JvmStatic
        fun saveFeedUserAsync(user: FeedUser?) {
                // Same insert as saveFeedUser, moved to the IO scheduler. Subscribing with no
                // callbacks discards the outcome.
                Single.fromCallable {
                    if (user != null) {
                        TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao()
                            .insertFeedUser(user)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteNotificationAsync(id: Long) {
            // The counter is decremented only after the delete completes, and on the IO thread. If
            // the delete fails, the error is swallowed and the counter is left unchanged.
            Completable.fromAction {
                val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                db.appDao().deleteNotification(id)
            }.subscribeOn(Schedulers.io())
                .doOnComplete {
                    UserSessionManager.getInstance().decrementCounter(TwineApplication.getInstance())
                }
                .subscribe({ }, { })
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteStaleRecords() {
            Completable.fromCallable {
                // entries older than 60 days
                val millis = System.currentTimeMillis() - 5184000000L
                val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                db.appDao().deleteNotificationsBefore(millis)
            }.subscribeOn(SchedulerProvider2.io())
                .subscribe({

                }, {
                    it.printStackTrace()
                })
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun clearAllTables() {
            // Asynchronous counterpart of clearCache; errors are swallowed.
            Completable.fromAction {
                val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                db.clearAllTables()
            }.subscribeOn(Schedulers.io())
                .subscribe({

                }, {

                })
        }

        @JvmStatic
        fun clearCache() {
            // Clears every table on the caller's thread.
            val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
            db.clearAllTables()
        }

        fun getAllFileUploads() =  TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().getFileUploads()

        /** Takes an upload that reached the server off the pending queue. */
        @JvmStatic
        fun markUploaded(data: FileUploadData?) {
            // Same DAO delete as deleteFileUpload, but synchronous.
            data?.let {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().deleteFileUpload(it)
            }
        }

        @SuppressLint("CheckResult")
        fun insertFileUpload(data: FileUploadData?) {
            data?.let {
                // Synchronous insert on the caller's thread; a null upload is ignored.
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().insertFileUpload(it)
            }
        }

        @SuppressLint("CheckResult")
        fun deleteFileUpload(data: FileUploadData?) {
            // Fire-and-forget delete on the IO scheduler; errors are swallowed.
            data?.let {
                Completable.fromAction {
                    val db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                    db.appDao().deleteFileUpload(data)

                }.subscribeOn(Schedulers.io())
                    .subscribe({ }, { })
            }

        }

        fun getFeedUsersByIntIds(userIds: List<Int>?) : Single<List<FeedUser>>? {
            // Ints become string keys, so [3, 7] queries ["3", "7"]. A null list gives a failing
            // Single with a bare Throwable, not null.
            return userIds?.let {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().observeFeedUsersByIds(
                    userIds.map {
                        it.toString()
                    }
                )
            } ?: Single.error(Throwable())
        }

        @JvmStatic
        fun observeFeedUser(id: Int) : LiveData<FeedUser> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().observeFeedUser(id)
        }
        @JvmStatic
        fun getFeedUsersByIds(userIds: List<String>?) : Single<List<FeedUser>>? {
            // A null list returns null here, where getFeedUsersByIntIds returns an error Single.
            return userIds?.let {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().observeFeedUsersByIds(
                    userIds
                )
            }
        }

        @JvmStatic
        fun deleteNotificationById(id: Long) {
            // Runs on the caller's thread. The counter is decremented once the DAO call returns,
            // whether or not a row with that id existed.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().deleteNotification(id)
            UserSessionManager.getInstance().decrementCounter(TwineApplication.getInstance())
        }

        fun clearAllAndRefresh(): Single<Boolean> {
            // Without subscribeOn, the clear runs on the subscribing thread. The observeOn moves
            // only the counter reset, and the downstream result, onto the IO scheduler.
            return Single.fromCallable {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().clearNotifications()
                return@fromCallable true
            }
                .observeOn(SchedulerProvider2.io())
                .doOnSuccess {
                    UserSessionManager.getInstance().resetCounter(TwineApplication.getInstance())
                }

        }
    }


}
