/*
 * Delays a lucky-spin prompt and shows it when the delay ends. `schedule` enqueues one unique
 * delayed run, replacing any earlier one. `doWork` stops early unless `hasBoostEnabled` is true.
 * With the app in the background it posts a system notification that opens the splash screen. In
 * the foreground it moves to the main thread, stores an in-app notification record, bumps a
 * counter and shows a top sheet whose action opens `LuckySpinDialog` and deletes that record.
 * `LuckySpinReadyEvent` is posted on that foreground path.
 */
package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.ScammedReviewingVerifyPhotoActivity
import com.mingle.twine.activities.SplashScreenActivity
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.AppEventBus
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import com.mingle.twine.utils.rx.SchedulerProvider2
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.dialogs.TopSheetDialog
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class LuckySpinTriggerJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        @JvmStatic
        fun schedule(presentAt: Long?) {
            // A null or non-positive value schedules nothing and leaves any earlier schedule in
            // place.
            if (presentAt == null || presentAt <= 0L) {
                return
            }

            val workManager = WorkManagerProvider.getWorkManager()
            // `presentAt` is treated as a delay in milliseconds from now: 60000 fires about a
            // minute after scheduling. `REPLACE` means only the latest schedule survives.
            workManager?.enqueueUniqueWork("LuckySpinTriggerJob", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(LuckySpinTriggerJob::class.java)
                            .setInitialDelay(presentAt, TimeUnit.MILLISECONDS)
                            .build())

        }
    }

    private fun showNotification() {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val contentIntent = Intent(applicationContext, SplashScreenActivity::class.java)
        contentIntent.putExtra("n_type", "lucky_spin_push")
        // Request code 0 with `FLAG_UPDATE_CURRENT` reuses one pending-intent slot and refreshes
        // its extras. `FLAG_ONE_SHOT` lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // `get()` blocks this worker thread until Glide has decoded the bitmap. If loading fails,
        // it throws and the exception leaves `doWork`.
        val largeIcon: Bitmap = Glide.with(applicationContext).asBitmap()
                .load(R.drawable.ic_lucky_spin)
                .submit()
                .get()

        val builder = NotificationCompat.Builder(applicationContext, "jsh")
        builder.apply {
            setAutoCancel(true)
            setSmallIcon(R.drawable.tw_notification_ico)
            setLargeIcon(largeIcon)
            setContentTitle(applicationContext.getString(R.string.tw_app_name))
            setContentText(applicationContext.getString(R.string.tw_lucky_spin_noti_content))
            setColor(ContextCompat.getColor(applicationContext, R.color.tw_primaryColor))
            setContentIntent(pendingIntent)

        }
        // Below Android O, sound, vibration and priority are set on the notification itself. From
        // O on they come from the channel `jsh` instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setDefaults(android.app.Notification.DEFAULT_ALL)
            builder.setPriority(android.app.Notification.PRIORITY_HIGH)
        }
        // Public visibility shows the full content on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
        }
        // The fixed id 888 makes a later lucky-spin notification replace an earlier one instead of
        // stacking.
        manager.notify(888, builder.build())
    }

    override fun doWork(): ListenableWorker.Result {
        val sessionManager = TwineSessionManager.getInstance()
        if (!sessionManager.hasBoostEnabled()) {
            return ListenableWorker.Result.success()
        }

        val twineApplication = TwineApplication.getInstance()
        // In the background the user gets a system notification. In the foreground an in-app top
        // sheet is used instead.
        if (!twineApplication.isAppInForeground) {
            showNotification()
        } else {
            // dispatch lucky spin ready

            val handler = Handler(Looper.getMainLooper())
            // UI state is read and changed here, so the work is posted to the main thread rather
            // than run on the worker thread.
            handler.post {
                // When a `LuckySpinDialog` is already showing, no record is stored and no top
                // sheet is shown.
                if (AppEventBus.getInstance().currentDialog !is LuckySpinDialog) {
                    val message = applicationContext.getString(R.string.tw_lucky_spin_noti_content)
                    val createdAt = System.currentTimeMillis()
                    val notification = Notification().apply {
                        // `groupId` and `time` both take the creation time, so each prompt forms
                        // its own group.
                        groupId = createdAt
                        time = createdAt
                        this.message = message
                        data = Notification.NotificationInfo("lucky_spin_ready")
                    }

                    // Because the result is observed on the io scheduler, the counter update and
                    // activity check run off the main thread.
                    TwineRoomRepository.insertNotificationAsync(notification)
                            .observeOn(SchedulerProvider2.io())
                            .subscribe(Consumer<Long> { notificationId ->
                                TwineSessionManager.getInstance().incrementCounter(applicationContext)
                                // On this activity the record is still stored and the counter
                                // still raised, but no top sheet appears.
                                if (TwineApplication.getInstance().currentActivity is ScammedReviewingVerifyPhotoActivity) {
                                    return@Consumer
                                }
                                // Back to the main thread, since showing the top sheet is UI work.
                                handler.post {
                                TopSheetDialog.show(message, R.drawable.ic_lucky_spin, object : TopSheetDialog.TopSheetListener {
                                    @SuppressLint("CheckResult")
                                    override fun onAction() {
                                        // open the lucky spin dialog
                                        AppEventBus.getInstance().showDialog(LuckySpinDialog())
                                        // remove notification
                                        TwineRoomRepository.deleteNotificationById(notificationId)
                                        // The action opens the dialog, deletes the stored record
                                        // using the id returned by the insert, and logs the click.
                                        FlurryTracker.logNotificationClicked("lucky_spin_ready")
                                    }

                                    // A timed-out top sheet leaves the stored notification record
                                    // in place.
                                    override fun onTimeout() {
                                    }
                                })
                                }

                            }, ErrorIgnorer)
                }
            }

            // This runs on the worker thread right after the post, before the queued main-thread
            // block has necessarily run.
            EventBus.getDefault().post(LuckySpinReadyEvent())
        }
        return ListenableWorker.Result.success()
    }

    /**
     * Insert errors are dropped, so when an insert fails no counter change or top sheet follows.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
