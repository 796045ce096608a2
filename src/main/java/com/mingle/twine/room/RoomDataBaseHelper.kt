/*
 * Wraps the app's Room database in static helpers that all reach the one shared instance through
 * TwineRoomDatabase.getDatabase with the application object. Some helpers call the DAO on the
 * caller's thread. Others wrap the call in an RxJava Completable or Single and either subscribe at
 * once, dropping or only printing errors, or return it for the caller to subscribe to. Deletions
 * and clears also update TwineSessionManager, and notification changes end with a
 * ReloadNotifications event on the default EventBus. mergeUser and mergeCharm copy locally kept
 * fields into freshly received objects before those objects replace the stored ones.
 */
package com.mingle.twine.room

import androidx.lifecycle.LiveData

import com.mingle.global.utils.Log
import com.mingle.twine.TwineApplication
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.utils.TwineSessionManager
import com.mingle.twine.utils.scheduler.SchedulerUtils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class RoomDataBaseHelper {
    companion object {
        @JvmStatic
        fun deleteById(id: Long) {
            // Fire-and-forget: the caller gets no result, and the empty error handler drops any
            // failure of the delete.
            Completable.fromAction {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteById(id)
            }
                .subscribeOn(Schedulers.c()).p { TwineSessionManager.getInstance().onDataDeleted(TwineApplication.getInstance()) }.subscribe({ }, { })
        }

        /**
         * Blocking version of deleteById; onDataDeleted runs only after the DAO call returns, so a
         * failing delete throws before the session is touched.
         */
        fun deleteByIdSync(id: Long) {
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteById(id)
            TwineSessionManager.getInstance().onDataDeleted(TwineApplication.getInstance())
        }

        fun closeDatabase() {
            // Any exception is printed and swallowed, so this never throws to the caller.
            try {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).k()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun clearAll() {
            // Runs on the calling thread and, unlike deleteById, tells TwineSessionManager
            // nothing.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().clearAll()
        }

        fun saveFileUpload(fileUploadData: FileUploadData?) {
            // A null upload is ignored rather than passed to the DAO.
            if(fileUploadData != null) {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().saveFileUpload(fileUploadData)
            }
        }

        /**
         * Copies the stored charm's name and photo URL into newCharm, and its summary message only
         * when addSummaryMessage is true. newCharm is changed in place and nothing is saved. With
         * no stored charm under that id, newCharm stays as it is. Errors from the lookup are
         * logged and ignored.
         */
        @JvmStatic
        fun mergeCharm(newCharm: Charm, addSummaryMessage: Boolean) {
            try {
                val oldCharm = getCharm(newCharm.id)
                if (oldCharm != null) {
                    newCharm.name = oldCharm.name
                    newCharm.profilePhotoUrl = oldCharm.profilePhotoUrl
                    if (addSummaryMessage) {
                        newCharm.summaryMessage = oldCharm.summaryMessage
                    }
                }
            } catch (e: Throwable) {
                Log.d(e)
            }

        }

        fun getAllRecords(): List<*> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getAllRecords()
        }

        @JvmStatic
        fun deleteUsers(userIds: List<Number>) {
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteUsers(userIds)
        }

        @JvmStatic
        fun getCharm(charmId: Int?): Charm? {
            // A null id returns null without touching the database.
            return if (charmId != null)
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getCharm(charmId)
            else
                null
        }

        /**
         * The current user's say-hi counts and its match, flag and reminded id lists overwrite
         * whatever newUser holds. channelSetting is copied only when newUser has none. newUser
         * then becomes the current user either way, so with no current user it is stored exactly
         * as received.
         */
        @JvmStatic
        fun mergeUser(newUser: User): User {
            // Keep the locally stored fields of the current user
            val oldUser = UserDataManager.getCurrentUser()
            if (oldUser != null) {
                newUser.sayHiCountMap = oldUser.sayHiCountMap
                newUser.matchIds = oldUser.matchIds
                newUser.flagIds = oldUser.flagIds
                newUser.remindedUserIds = oldUser.remindedUserIds
                if (newUser.channelSetting == null)
                    newUser.channelSetting = oldUser.channelSetting
            }

            UserDataManager.setCurrentUser(newUser)
            return newUser
        }

        @JvmStatic
        fun getUserLiveData(userId: Int): LiveData<User?> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getUserLiveData(userId)
        }

        @JvmStatic
        fun getFeedUser(userId: String): FeedUser? {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getFeedUser(userId)
        }

        /**
         * Each id goes through toInt and then toString because the DAO query takes string ids; for
         * example 42L becomes "42" and 3.9 becomes "3". A null list gives a failing Single and no
         * query.
         */
        fun loadUsersByIds(ids: List<Number>?): Single<out Any?> {
            return if (ids != null) {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().loadUsersByIds(ids.map { it.toInt().toString() })
            }
            else {
                Single.error(Throwable())
            }
        }

        @JvmStatic
        fun loadUsersByStringIds(ids: List<String>?): Single<out Any?>? {
            return if (ids != null) {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().loadUsersByIds(ids)
            }
            else {
                null
            }
        }

        @JvmStatic
        fun getNotification(groupId: Long): Notification {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getNotification(groupId)
        }

        @JvmStatic
        fun getAllFeedUsers(): MutableList<FeedUser> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getAllFeedUsers()
        }

        @JvmStatic
        fun loadAllRecords(): Single<out Any?> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().loadAllRecords()
        }

        @JvmStatic
        fun getAllCharms(): MutableList<Charm> {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().getAllCharms()
        }

        @JvmStatic
        fun countAll(): Long {
            return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().countAll()
        }

        @JvmStatic
        fun deleteCharm(charm: Charm?) {
            // A null charm is ignored. Otherwise the delete starts at once with empty handlers, so
            // the caller can't wait for it and never sees an error.
            if(charm != null) {
                Completable.fromAction { TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteCharm(charm) }
                    .subscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
            }
        }

        @JvmStatic
        fun deleteCharms(charms: MutableList<Charm>?) {
            // Same fire-and-forget pattern as deleteCharm, with the whole list passed to one DAO
            // call.
            if(charms != null) {
                Completable.fromAction { TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteCharms(charms) }
                    .subscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
            }
        }

        /**
         * Nothing is subscribed here, so the insert runs only when the caller subscribes to the
         * returned Completable. A null charm returns null.
         */
        @JvmStatic
        fun saveCharm(charm: Charm?): Completable? {
            return charm?.let {
                Completable.fromCallable { TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().insertCharm(it) }
                    .subscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * Background version of saveFileUpload, using insertFileUpload instead of saveFileUpload
         * and dropping any error.
         */
        fun saveFileUploadAsync(fileUploadData: FileUploadData?) {
            if(fileUploadData != null) {
                Completable.fromAction { TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().insertFileUpload(fileUploadData) }
                    .subscribeOn(Schedulers.c())
                    .subscribe({ }, { })
            }
        }

        /**
         * Emits true once the DAO clear returns. onDataCleared sits in doOnSuccess, so the session
         * is cleared only after the data clear succeeds. The work starts only when the caller
         * subscribes.
         */
        fun clearDatabaseAndSession(): Single<Boolean> {
            return Single.fromCallable {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().clearData()
                true
            }
                .g(SchedulerUtils.applySchedulers())
                .doOnSuccess { TwineSessionManager.getInstance().onDataCleared(TwineApplication.getInstance()) }
        }

        /**
         * The returned Single runs nothing until subscribed, and the EventBus step runs only after
         * the insert returns without error.
         */
        @JvmStatic
        fun saveNotification(notification: Notification): Single<out Any> {
            return Single.fromCallable {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().insertNotification(notification)
            }
                .doOnSuccess {
                    EventBus.getDefault().m(ReloadNotifications())
                }
        }

        /**
         * A null user still completes without writing anything, because both branches yield Unit.
         * Insert failures are only printed.
         */
        fun saveUser(user: User?) {
            Single.fromCallable {
                if (user != null) {
                    TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().saveUser(user)
                }
            }
                .subscribeOn(Schedulers.c())
                .subscribe({

                }, { it.printStackTrace() })
        }

        @JvmStatic
        fun saveFeedUser(user: FeedUser?) {
            // Like saveUser, but subscribe() has no error consumer, so an insert failure goes to
            // RxJava's global error handler rather than being printed.
            Single.fromCallable {
                if (user != null) {
                    TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().saveFeedUser(user)
                }
            }
                .subscribeOn(Schedulers.c())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }

        @JvmStatic
        fun updateFeedUser(user: FeedUser?) {
            // Blocking counterpart of saveFeedUser, using the same DAO call on the caller's
            // thread.
            if (user != null) {
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().saveFeedUser(user)
            }
        }

        @JvmStatic
        fun removeByGroupId(groupId: Long) {
            // The notification count is read again from TwineApplication only after the delete,
            // and the reload event comes last.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteByGroupId(groupId)
            TwineSessionManager.getInstance().setNotificationCount(TwineApplication.getInstance().getNotificationCount())
            EventBus.getDefault().m(ReloadNotifications())
        }

        @JvmStatic
        fun removeByIds(ids: List<Number>) {
            // Same delete, recount and reload order as removeByGroupId, keyed by ids.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteByIds(ids)
            TwineSessionManager.getInstance().setNotificationCount(TwineApplication.getInstance().getNotificationCount())
            EventBus.getDefault().m(ReloadNotifications())
        }

        @JvmStatic
        fun clearOldNotifications() {
            // Errors are only printed, so the caller never learns whether old notifications were
            // removed.
            Completable.fromCallable {
                // Notifications older than 60 days are removed
                val now = System.currentTimeMillis()
                // 60 × 24 × 60 × 60 × 1000 = 5,184,000,000 ms. That is above Int's maximum of
                // about 2.1 billion, which is why the first factor is the Long 60L.
                val duration = 60L * 24 * 60 * 60 * 1000
                val oldTime = now - duration
                TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao().deleteNotificationsBefore(oldTime)
                Unit
            }
                .k(SchedulerUtils.applySchedulers())
                .subscribe({ }, { it.printStackTrace() })
        }
    }
}
