/*
 * Refreshes the signed-in user's profile from the server in a background worker and passes the
 * result on to the rest of the app. enqueue schedules one unique work item. doWork fetches the
 * user through the repository and hands the stream's outcome to SyncSuccessHandler or
 * SyncErrorHandler. On success the new user is stored in Room and in the session, the charm count
 * and invite link are refreshed, and EventBus events report which fields differ from the user held
 * before the fetch.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.UserSessionManager
import io.reactivex.functions.Consumer
import shared.core.common.utils.ErrorLogger
import org.greenrobot.eventbus.EventBus

class SyncUserJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        @JvmStatic
        fun enqueue() {
            // Under the fixed unique name, REPLACE cancels any existing sync and queues a new one,
            // so repeated calls do not stack up. If the provider returns null, the call does
            // nothing.
            WorkManagerProvider.getWorkManager()
                    ?.enqueueUniqueWork("SyncUserJob",
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest
                                    .Builder(SyncUserJob::class.java)
                                    .build())
        }
    }

    override fun doWork(): Result {
        try {
            val meReq = Base(applicationContext)

            val currentUser = UserDataManager.getInstance().currentUser
            // With no user in the session, no request is made.
            currentUser?.let {
                TwineRepository
                        .getInstance()
                        .reloadUserInfo(currentUser.id, meReq.toRequestMap())
                        .subscribe(SyncSuccessHandler(currentUser), SyncErrorHandler)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Success is returned in every case, including a missing user or a thrown exception, so
        // WorkManager does not retry this job.
        return Result.success()
    }

    /**
     * Keeps the user from before the fetch so its power-account and credit fields can be compared
     * with the fresh copy.
     */
    private class SyncSuccessHandler(private val user: User) : Consumer<User> {
        override fun accept(newUser: User) {
            try {
                //save user info to room database
                TwineRoomRepository.fillUserFromSession(newUser)
                //save user info in session manager
                val userSession = UserDataManager.getInstance()
                // The comparisons below still see the old values, because they read the user
                // passed to this handler and not the session.
                userSession.currentUser = newUser
                TwineApplication.getInstance().refreshUnreadCharmCount()
                UserSessionManager.getInstance().createInviteLinkWithFallback(newUser)
                //check if plan expired or not
                val isPowerAccountExpired = user.isPowerAccountExpired
                //if power account value has changed then notify subscribers
                if (isPowerAccountExpired != newUser.isPowerAccountExpired) {
                    EventBus.getDefault().post(UserPowerAccountUpdatedEvent())
                }
                //if credits value has changed then notify subscribers
                if (user.credits != newUser.credits) {
                    EventBus.getDefault().post(UserCreditsUpdatedEvent())
                }
                //send info to any subscriber
                EventBus.getDefault().post(UserReloadedEvent())

            } catch (t: Throwable) {
                // A failure at any step is logged and swallowed, so no events from later steps are
                // posted.
                ErrorLogger.logError(t)
            }
        }
    }

    private object SyncErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // The throwable itself is ignored; only a fixed message is logged.
            ErrorLogger.log("Update user info failed")
        }
    }
}
