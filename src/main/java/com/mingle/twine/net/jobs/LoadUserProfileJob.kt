/*
 * Loads feed-user profiles in the background and merges them into the local cache. Callers enqueue
 * a one-off request carrying user ids, a force flag and optionally a block flag. `doWork` reads
 * these, and `loadUsers` narrows the ids to those whose cached copy is missing or stale before
 * asking the repository for them. `FeedUserLoadCallback` merges or saves every returned profile
 * inside one database transaction, then posts `LoadFeedUsersDoneEvent` with the full requested id
 * list and `FeedUserLoadedEvent` with the fetched profiles. When nothing needs loading, the done
 * event is posted at once, so listeners still hear back for the ids they asked for.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.FeedUserLoadedEvent
import com.mingle.twine.models.eventbus.LoadFeedUsersDoneEvent
import com.mingle.twine.room.TwineRoomDatabase
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.callbacks.RequestCallback
import org.greenrobot.eventbus.EventBus

class LoadUserProfileJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        /** Loads the users' profiles by user id; inbox ids are stored with the work but not read. */
        @JvmStatic
        fun enqueue(userIds: List<String>?, idInboxes: List<String>?, forceReload: Boolean) =
                enqueueUserLoad(userIds, idInboxes, forceReload)

        /**
         * No block flag is written here, so `doWork` reads false for it. Requests are not unique
         * work, so each call queues a separate run.
         */
        @JvmStatic
        fun enqueueUserLoad(userIds: List<String>?, idInboxes: List<String>?, forceReload: Boolean) {
            // A null list is stored as a null array. `doWork` then finds no ids and does nothing.
            val userIdArray: Array<String>? = userIds?.toTypedArray()
            val idInboxArray: Array<String>? = idInboxes?.toTypedArray()
            val data = workDataOf(
                    "arg-user-ids" to userIdArray,
                    "arg-inbox-ids" to idInboxArray,
                    "arg-force-refresh" to forceReload
            )
            val workManager = WorkManagerProvider.getWorkManager()
            workManager?.enqueue(
                    OneTimeWorkRequest.Builder(LoadUserProfileJob::class.java)
                            .setInputData(data)
                            .build()
            )
        }

        fun enqueueUserLoadWithBlock(userIds: List<String>?, idInboxes: List<String>?, forceReload: Boolean,
                                     blockUserProfile: Boolean) {
            val userIdArray: Array<String>? = userIds?.toTypedArray()
            val idInboxArray: Array<String>? = idInboxes?.toTypedArray()
            val data = workDataOf(
                    "arg-user-ids" to userIdArray,
                    "arg-inbox-ids" to idInboxArray,
                    "arg-force-refresh" to forceReload,
                    "arg-block-users" to blockUserProfile
            )
            val workManager = WorkManagerProvider.getWorkManager()
            workManager?.enqueue(
                    OneTimeWorkRequest.Builder(LoadUserProfileJob::class.java)
                            .setInputData(data)
                            .build()
            )
        }
    }

    override fun doWork(): ListenableWorker.Result {
        // Any throwable is logged and swallowed. The job reports success either way, so a failed
        // load is not retried.
        try {
            val data = inputData
            val forceReload = data.getBoolean("arg-force-refresh", false)
            val blockUsers = data.getBoolean("arg-block-users", false)
            val userIds = data.getStringArray("arg-user-ids")
            if (userIds != null) {
                loadUsers(userIds, forceReload, blockUsers)
            }
        } catch (t: Throwable) {
            Log.d("LoadUserProfileJob", "onHandleIntent: ${t.message}")
        }
        return ListenableWorker.Result.success()
    }

    private fun loadUsers(userIds: Array<String>, forceReload: Boolean, blockUserProfile: Boolean) {

        // Ids are filtered first, so fresh cached profiles cost no network call unless
        // `forceReload` is set.
        val loadIds = filterStaleUserIds(userIds, forceReload)
        if (loadIds.isEmpty()) {
            // The event carries the original ids, not the filtered ones, so listeners can match it
            // to their request.
            EventBus.getDefault().post(LoadFeedUsersDoneEvent(userIds, blockUserProfile))
            return
        }

        TwineRepository.getInstance()
                .getUserProfileByUserId(loadIds)
                .subscribe(FeedUserLoadCallback(userIds, blockUserProfile))

    }

    /**
     * Forced reloads take every id. Otherwise an id is kept when it has no cached user or its
     * `cacheTime` is more than 1,800,000 ms old. For example, a profile cached 40 minutes ago
     * (2,400,000 ms) is reloaded, while one cached 10 minutes ago (600,000 ms) is skipped.
     * Duplicate ids are kept twice, and a null array gives an empty list.
     */
    private fun filterStaleUserIds(userIds: Array<String>?, forceReload: Boolean): List<String> {

        val idsToLoad: MutableList<String> = mutableListOf()
        userIds?.forEach { userId ->
            if (forceReload) {
                idsToLoad.add(userId)
            } else {
                // cached profiles older than 30 minutes are reloaded
                val feedUser: FeedUser? = TwineRoomRepository.getFeedUser(userId)
                if (feedUser == null || System.currentTimeMillis() - feedUser.cacheTime > 30 * 60_000L) {
                    idsToLoad.add(userId)
                }
            }
        }
        return idsToLoad
    }

    private class FeedUserLoadCallback(private val lstUserIds: Array<String>, private val blockUsers: Boolean) : RequestCallback<ArrayList<FeedUser>>() {

        override fun onSuccess(feedUpdated: ArrayList<FeedUser>) {
            // The transaction makes the whole batch of merges and saves commit together.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).runInTransaction(Runnable {
                for (loadedFeed in feedUpdated) {
                    // The id is converted to a string to look up the cache the same way
                    // `filterStaleUserIds` does.
                    val cached = TwineRoomRepository.getFeedUser(loadedFeed.id.toString())
                    if (cached != null) {
                        TwineSessionManager.getInstance().mergeFeedUser(loadedFeed, cached)
                    } else {
                        TwineSessionManager.getInstance().saveFeedUser(loadedFeed)
                    }
                }
            })
            // `lstUserIds` is the full requested list, including ids skipped as fresh, not only
            // those returned.
            EventBus.getDefault().post(LoadFeedUsersDoneEvent(lstUserIds, blockUsers))
            EventBus.getDefault().post(FeedUserLoadedEvent(feedUpdated))
        }
    }
}
