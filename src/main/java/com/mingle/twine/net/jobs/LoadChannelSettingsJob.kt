/*
 * Fetches this app's channel settings in the background and stores them on the signed-in user.
 * `enqueue` schedules one unique run. `doWork` subscribes to the repository request and returns
 * straight away. When settings arrive, `ChannelSettingsApplier` writes them onto the current user,
 * saves that user and posts `UserReloadedEvent`. Errors go to `ChannelSettingsErrorHandler`, which
 * drops them.
 */
package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.eventbus.UserReloadedEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LoadChannelSettingsJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        @JvmStatic
        fun enqueue() {
            val workManager = WorkManagerProvider.getWorkManager()
            // `REPLACE` drops any pending run of this unique name in favour of the new one. When
            // `getWorkManager` returns null, nothing is enqueued.
            workManager?.enqueueUniqueWork("LoadChannelSettingsJob", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(LoadChannelSettingsJob::class.java)
                            .build())
        }
    }

    @SuppressLint("CheckResult")
    override fun doWork(): ListenableWorker.Result {
        TwineRepository.getInstance()
                .getChannelSettings("europianmingle")
                .subscribe(ChannelSettingsApplier, ChannelSettingsErrorHandler)

        // Success is reported whatever the request's outcome, so WorkManager never retries this
        // job.
        return ListenableWorker.Result.success()
    }

    private object ChannelSettingsApplier : Consumer<ChannelSettings> {
        override fun accept(t: ChannelSettings?) {
            val userSession = UserDataManager.getInstance()
            val myUser = userSession.currentUser
            // With no signed-in user the fetched settings are discarded and no event is posted.
            if (myUser != null) {
                myUser.channelSettings = t
                UserDataManager.getInstance().saveUser(myUser)
                EventBus.getDefault().post(UserReloadedEvent())
            }
        }

    }

    private object ChannelSettingsErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }

    }
}
