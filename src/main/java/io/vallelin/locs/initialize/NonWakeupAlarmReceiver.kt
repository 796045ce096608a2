/*
 * Runs ConstraintWorkCoordinator.doWork on a repeating, inexact, non-waking alarm.
 * scheduleInexactAlarm registers a broadcast aimed back at this receiver, and onReceive starts the
 * work on a coroutine. Scheduling and cancelling build the same PendingIntent from one request
 * code, component and action, so cancelAlarm matches what was scheduled. Both alarm calls run
 * inside tryCatchThrowable.
 */
package io.vallelin.locs.initialize

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import io.vallelin.locs.common.utils.tryCatchThrowable
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.utils.logging.XLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NonWakeupAlarmReceiver(): BroadcastReceiver() {

    companion object {

        private const val REQUEST_CODE = 100

        fun cancelAlarm(context: Context) {
            tryCatchThrowable {
                provideAlarmManagerOrNull(context)?.cancel(providePendingIntent(context))
            }
        }

        fun provideAlarmManagerOrNull(context: Context): AlarmManager? {
            return context.applicationContext.getSystemService(Context.ALARM_SERVICE)
                    as? AlarmManager
        }

        fun providePendingIntent(context: Context): PendingIntent {
            // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before making a new
            // one, so the same request code and action still match.
            return PendingIntent.getBroadcast(context, REQUEST_CODE,
                    Intent(context.applicationContext, NonWakeupAlarmReceiver::class.java)
                            .setAction("nonWakeupAlarmAction"),
                    PendingIntent.FLAG_CANCEL_CURRENT)
        }

        fun scheduleInexactAlarm(context: Context, intervalMillis: Long) {
            tryCatchThrowable {
                // The first trigger is one interval from now, then it repeats at that interval:
                // 60000 gives about one minute, batched inexactly.
                provideAlarmManagerOrNull(context)?.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMillis,
                        intervalMillis,
                        providePendingIntent(context))
            }
        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        XLog.i("context = $context, intent = $intent")

        // Null arguments and broadcasts without this class's action are ignored.
        if (context != null && intent != null && intent.action == "nonWakeupAlarmAction") {
            // onReceive returns at once, and the work runs on a GlobalScope coroutine that is not
            // tied to this broadcast.
            GlobalScope.launch {
                ConstraintWorkCoordinator.doWork(context)
            }
        }

    }

}
