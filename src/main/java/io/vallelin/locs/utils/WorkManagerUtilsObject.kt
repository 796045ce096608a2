package io.vallelin.locs.utils

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import io.vallelin.utils.core.time.IDuration

/**
 * The WorkManager helpers of WorkManagerUtils.kt, under the name their callers use.
 */
object WorkManagerUtils {

    /**
     * Cancels the SDK's work except work tagged with [name], waiting at most [timeout] for each step.
     */
    fun cancelAllValleLinWork(
        context: Context,
        sharedPrefsHolder: SharedPrefsHolder,
        name: String,
        timeout: IDuration
    ) = io.vallelin.locs.utils.cancelAllValleLinWork(
        context = context,
        sharedPrefsHolder = sharedPrefsHolder,
        tagContains = name,
        duration = timeout
    )

    suspend fun anyUniquePeriodicWorkIsScheduledOrThrow(
        workManager: WorkManager,
        uniquePeriodicWorkNames: List<String>
    ): Boolean = io.vallelin.locs.utils.anyUniquePeriodicWorkIsScheduledOrThrow(workManager, uniquePeriodicWorkNames)

    fun workManagerIsInitialized(): Boolean = io.vallelin.locs.utils.workManagerIsInitialized()

    fun workManagerIsNotInitialized(): Boolean = io.vallelin.locs.utils.workManagerIsNotInitialized()

    fun asPeriodicWorkType(name: String): String = io.vallelin.locs.utils.asPeriodicWorkType(name)

    fun provideResultSuccess(): ListenableWorker.Result = io.vallelin.locs.utils.provideResultSuccess()
}

/**
 * The enforcer that limits how often initialization schedules the SDK's work.
 */
fun provideInitFrequencyEnforcer(context: Context) =
    InitializationUtils.provideInitFrequencyEnforcer(context, MainConfigUtil.provideWorkSettings(context))
