package io.vallelin.locs.utils

import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.persistence.AppDatabase
import io.vallelin.xlog.data.ExceptionLog
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs each task on the thread that hands it over.
 */
object SimpleExecutor : Executor {
    val INSTANCE: Executor
        get() = this

    override fun execute(command: Runnable) = command.run()
}

/**
 * The SDK's background thread for work that must not hold up its caller.
 */
object ThreadUtils {
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    fun execute(action: () -> Unit) {
        executor.execute(action)
    }
}

object ApiHelper {
    const val API_KEY_META_DATA = "io.vallelin.ApiKey"

    /**
     * The API key the app's manifest gives, or "" when it gives none.
     */
    fun provideApiKey(context: Context): String = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(API_KEY_META_DATA)
    }.getOrNull() ?: ""
}

object AndroidApiHelper {
    fun isApiLevel21AndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}

object DbHelper {
    fun getInstance(context: Context): AppDatabase = AppDatabase.getInstance(context)
}

/**
 * The preference files the SDK's work keeps its schedule in.
 */
object SharedPrefsUtil {
    private const val ENQUEUE_ONE_TIME = "io.vallelin.work.enqueueOneTime"
    private const val ENQUEUE_PERIODIC = "io.vallelin.work.enqueuePeriodic"

    fun provideEnqueueOneTimeSharedPrefs(context: Context): SharedPreferences =
        CustomPreferenceManager.getSharedPreferences(context, ENQUEUE_ONE_TIME)

    fun provideEnqueuePeriodicSharedPrefs(context: Context): SharedPreferences =
        CustomPreferenceManager.getSharedPreferences(context, ENQUEUE_PERIODIC)
}

class SharedPrefsHolder(context: Context) {
    private val appContext: Context = context.applicationContext

    val enqueueOneTimeSharedPrefs: SharedPreferences by lazy { SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(appContext) }
    val enqueuePeriodicSharedPrefs: SharedPreferences by lazy { SharedPrefsUtil.provideEnqueuePeriodicSharedPrefs(appContext) }

    /**
     * Forgets when the SDK's work was last scheduled, so it is scheduled afresh.
     */
    fun clearAllWorkerSharedPrefs() {
        enqueueOneTimeSharedPrefs.edit().clear().commit()
        enqueuePeriodicSharedPrefs.edit().clear().commit()
    }
}

/**
 * Whether the SDK is enabled, and turning it on and off.
 */
object InitializationUtils {
    private const val SDK_ENABLED_KEY = "vallelin.sdkEnabled"

    private fun prefs(context: Context) = CustomPreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Enabled by the app, and not switched off for this device by the configuration.
     */
    fun sdkEnabled(context: Context): Boolean =
        prefs(context).getBoolean(SDK_ENABLED_KEY, false) &&
            !MainConfigUtil.provideMainConfig(context).android.disabledConfig.disabled()

    fun enableSDK(context: Context): Boolean = prefs(context).edit().putBoolean(SDK_ENABLED_KEY, true).commit()

    fun disableSDK(context: Context): Boolean = prefs(context).edit().putBoolean(SDK_ENABLED_KEY, false).commit()

    /**
     * Limits how often initialization schedules the SDK's work.
     */
    fun provideInitFrequencyEnforcer(context: Context, workSettings: WorkSettings): EventEnforcer =
        EventEnforcer(
            eventString = InitWorkEvent.INIT.name,
            sharedPrefsEnqueuer = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
            limitFrequencyInMillis = workSettings.minInitIntervalMillis
        )

    /**
     * Starts, in this process, the services an enabled SDK runs (the event service and its trackers).
     */
    fun initializeInlinedWorkIfNeeded(context: Context) {
        if (AndroidValleLinImpl.isEnabled(context)) {
            EntityFinder.initSafely(context)
        }
    }
}

/**
 * Keeps the app's JobScheduler under the system's limit of pending jobs.
 */
class JobSchedulerUtil(context: Context) {
    private val appContext: Context = context.applicationContext

    /**
     * Cancels every pending job when there are as many as the system allows, once per installation.
     * Returns whether jobs were cancelled.
     */
    fun cancelAllPendingJobsOnceOnlyIfOverMax(): Boolean {
        val prefs = CustomPreferenceManager.getDefaultSharedPreferences(appContext)
        if (prefs.getBoolean(CANCELLED_ONCE_KEY, false)) return false
        val jobScheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler ?: return false
        val pending = jobScheduler.allPendingJobs.size
        if (pending < MAX_PENDING_JOBS) return false
        jobScheduler.cancelAll()
        prefs.edit().putBoolean(CANCELLED_ONCE_KEY, true).apply()
        exceptionLogToInsert = ExceptionLog(
            error = "${AndroidValleLinImpl.ERROR_MESSAGE_OVER_100_JOBS}: cancelled $pending pending jobs",
            priority = android.util.Log.WARN,
            firstSeenAt = System.currentTimeMillis(),
            lastSeenAt = System.currentTimeMillis()
        )
        return true
    }

    companion object {
        private const val MAX_PENDING_JOBS = 100
        private const val CANCELLED_ONCE_KEY = "vallelin.jobsCancelledOnce"

        /**
         * A record of the cancelling, stored once the logger is up.
         */
        @Volatile
        var exceptionLogToInsert: ExceptionLog? = null
    }
}
