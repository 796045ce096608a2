/*
 * Shuts the SDK down in order: stop the trackers if an event service exists, cancel the alarm,
 * then cancel WorkManager work. The outcome comes back as a status and is not thrown.
 */
package io.vallelin.locs.work.workers.init

import android.content.Context
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.NonWakeupAlarmReceiver
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.TimeUnit

object WorkUtils {
    /**
     * Stops the trackers and cancels the SDK's scheduled work and alarm.
     */
    fun shutdownForResult(context: Context): ShutdownCallback.Status = runCatching {
        EntityFinder.getEventServiceOrNull()?.trackerManager?.stopTrackers()
        NonWakeupAlarmReceiver.cancelAlarm(context)
        // Skipped when WorkManager is not initialized, so no WorkManager call is made then. The
        // INIT name and a 10-second timeout go to the cancelling helper.
        if (WorkManagerUtils.workManagerIsInitialized()) {
            WorkManagerUtils.cancelAllValleLinWork(
                context = context,
                sharedPrefsHolder = SharedPrefsHolder(context),
                name = InitWorkEvent.INIT.name,
                timeout = Duration(10, TimeUnit.SECONDS)
            )
        }
        ShutdownCallback.Status.SUCCESS
    }.getOrElse {
        // An exception from any step is logged and becomes FAILED, and the steps after it do not
        // run.
        getXLog().e(it)
        ShutdownCallback.Status.FAILED
    }
}
