/*
 * Bridges WorkManager's futures into coroutines and into blocking calls that give up after a
 * timeout, builds worker input data and EventEnforcer instances, and queries or cancels this SDK's
 * scheduled work. Request builders get the shared "xworkInfoTag" from addTagIfNotInitialize, and
 * cancelAllValleLinWork later finds work by that tag, cancels it and clears the related shared
 * prefs. Blocking helpers turn failures into null or false, while the suspend queries throw the
 * future's underlying cause. Every call goes through the WorkManager singleton, so
 * cancelAllValleLinWork first checks that it has been initialized.
 */
@file:JvmName("WorkManagerUtilsKt")

package io.vallelin.locs.utils

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import io.vallelin.locs.initialize.NonWakeupAlarmReceiver
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.core.time.IDuration
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Input data key for the work type.
const val WORK_TYPE_KEY = "WorkTag"
/**
 * Written as a boolean by createInputData, next to the work type string.
 */
const val IS_TEST_KEY = "isTest"
internal const val EXTRA_WORK_SPEC_ID = "EXTRA_WORK_SPEC_ID"
internal const val EXTRA_IS_PERIODIC = "EXTRA_IS_PERIODIC"


/**
 * Prefixes [name] to form a periodic work type.
 */
fun asPeriodicWorkType(name: String) = "periodic_$name"

/**
 * One-time counterpart of asPeriodicWorkType; the one-time addTagIfNotInitialize compares against
 * it.
 */
fun asOneTimeWorkType(name: String) = "one_time_$name"

/**
 * When the future is already done, its value is read without suspending. Otherwise a listener
 * resumes the continuation once the future completes, on SimpleExecutor.INSTANCE.
 */
suspend inline fun <R> ListenableFuture<R>.await(): R = if (this.isDone) {
  try {
    get()
  } catch (e: ExecutionException) {
    // Rethrows the worker's own exception rather than the ExecutionException wrapper; the wrapper
    // is thrown only when it has no cause.
    throw e.cause ?: e
  }
} else {
  suspendCancellableCoroutine { cont: CancellableContinuation<R> ->
    addListener(Runnable {
      try {
        cont.resume(get())
      } catch (t: Throwable) {
        val cause = t.cause ?: t
        // A cancelled future makes get() throw CancellationException, which cancels the coroutine
        // instead of resuming it with an error.
        if (t is CancellationException) {
          cont.cancel(cause)
        } else {
          cont.resumeWithException(cause)
        }
      }
    }, SimpleExecutor.INSTANCE)
  }
}

/**
 * Cancels this SDK's work, plus work tagged with [tagsToAdd], and prunes finished work.
 *
 * @param context context
 *
 * @param workInfoListSizeMax work is only cancelled when more WorkInfos than this are found
 *
 * @param duration how long before timing out each operation
 */
fun cancelAllValleLinWork(
  context: Context,
  sharedPrefsHolder: SharedPrefsHolder,
  tagContains: String? = null,
  workInfoListSizeMax: Int = 0,
  tagsToAdd: List<String> = emptyList(),
  duration: IDuration
) {
  // Regardless if we find work to cancel, cancel existing alarms.
  NonWakeupAlarmReceiver.cancelAlarm(context)
  // Every WorkManager call below needs an initialized instance, so uninitialized WorkManager skips
  // all of them and only logs.
  if (workManagerIsInitialized()) {
    val workInfos = mutableListOf<WorkInfo>()
    val workManager = WorkManager.getInstance()

    // Removes finished work before counting, so completed entries are not counted against
    // workInfoListSizeMax.
    workManager
      .pruneWork()
      .result
      .getSafely(duration = duration)

    val taggedWorkInfos = workManager
      .getWorkInfosByTag("xworkInfoTag")
      .getSafely(duration = duration)
    // Null means the query failed or timed out, because getSafely swallows every error.
    if (taggedWorkInfos.isNullOrEmpty()) {
      getXLog().e(
        "WorkInfos are empty for our work info tag. " +
          "If you recently installed, this is expected. " +
          "If not, this shouldn't happen."
      )
    } else {
      workInfos.addAll(taggedWorkInfos)
    }

    // A WorkInfo that has "xworkInfoTag" and also one of tagsToAdd is added twice, so it is
    // cancelled twice.
    workInfos.addAll(
      getAllWorkInfoForTags(
        workManager = workManager,
        tags = tagsToAdd,
        duration = duration
      )
    )

    // With the default limit of 0, finding one WorkInfo is enough to cancel. With a limit of 5,
    // finding exactly 5 cancels nothing.
    if (workInfos.size > workInfoListSizeMax) {
      // tagContains excludes work from cancelling: any WorkInfo with a tag containing that
      // substring is dropped from the list.
      if (tagContains != null) {
        workInfos
          .filter { workInfo ->
            workInfo.tags.find { tag -> tag.contains(tagContains) } != null
          }
          .apply {
            workInfos.removeAll(this)
          }
      }

      // Each cancel blocks for up to duration, and failures are ignored, so one stuck operation
      // does not stop the rest.
      for (workInfo in workInfos) {
        workManager.cancelWorkById(workInfo.id)
          .result
          .getSafely(duration = duration)
      }
      // Clear our workers' shared prefs.
      sharedPrefsHolder.clearAllWorkerSharedPrefs()

      // Prefs are reset only when work was actually cancelled, not in the logging branch.
      provideInitFrequencyEnforcer(context)
        .resetTimeOfRunInSharedPrefs()
    } else {
      // The logged size counts only the "xworkInfoTag" results, not the tagsToAdd additions.
      getXLog().d(
        "There weren't any WorkInfo to cancel. " +
          "workInfo.size = ${taggedWorkInfos?.size}, workInfoListSizeMax = $workInfoListSizeMax, ")
    }

    // Cancelled work is finished work, so this second prune removes the entries cancelled above.
    workManager
      .pruneWork()
      .result
      .getSafely(duration = duration)
  } else {
    getXLog().w("WorkManager is not initialized.")
  }
}

/**
 * Unlike getSafely, this catches only these three exceptions, so anything else, such as a
 * CancellationException from a cancelled future, still propagates. Its default timeout is 10
 * seconds instead of 30.
 */
fun <T> ListenableFuture<T>.getFutureResultSafely(
  operationTimeoutDuration: Long = 10L,
  timeUnit: TimeUnit = TimeUnit.SECONDS
): T? = try {
  get(operationTimeoutDuration, timeUnit)
} catch (e: InterruptedException) {
  null
} catch (e: ExecutionException) {
  null
} catch (e: TimeoutException) {
  null
}

/**
 * Waits on the operation's result future and returns null instead of throwing.
 */
fun Operation.getSafely(
  operationTimeoutDuration: Long = 30L,
  timeUnit: TimeUnit = TimeUnit.SECONDS
): Operation.State.SUCCESS? = result.getSafely(operationTimeoutDuration, timeUnit)

fun <T> ListenableFuture<T>.getSafely(
  duration: IDuration
): T? = getSafely(duration.duration, duration.timeUnit)

/**
 * Catches every Throwable, so a timeout, a failed future and a cancelled future all return null.
 */
fun <T> ListenableFuture<T>.getSafely(
  operationTimeoutDuration: Long = 30L,
  timeUnit: TimeUnit = TimeUnit.SECONDS
): T? = try {
  get(operationTimeoutDuration, timeUnit)
} catch (t: Throwable) {
  null
}

/**
 * Reads the work type from [data].
 */
fun provideWorkTypeString(data: Data): String? = data.getString(WORK_TYPE_KEY)

/**
 * Returns the builder rather than built Data, so callers can add more keys before build().
 */
fun inputDataBuilder(workType: String) = Data.Builder().apply {
  putString(WORK_TYPE_KEY, workType)
}

/**
 * For example, createInputData("periodic_X") stores WORK_TYPE_KEY = "periodic_X" and IS_TEST_KEY =
 * false.
 */
fun createInputData(
  workType: String,
  isTest: Boolean = false
) = inputDataBuilder(workType)
  .putBoolean(IS_TEST_KEY, isTest).build()

fun provideResultSuccess() = ListenableWorker.Result.success()

fun provideResultFailure() = ListenableWorker.Result.failure()

/**
 * All three enforcer factories pass the same one-time enqueue prefs and differ only in the
 * WorkEvent name and the minimum interval in milliseconds.
 */
fun provideFetchUmmEnforcer(
  context: Context,
  ummEventFetchMinFrequencyInMillis: Long
): EventEnforcer {
  return EventEnforcer(
    eventString = WorkEvent.FETCH_UMM.name,
    sharedPrefsEnqueuer = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
    limitFrequencyInMillis = ummEventFetchMinFrequencyInMillis
  )
}

fun provideCollectUnknownWithoutThreeCapturesEnforcer(
  context: Context,
  collectUnknownWithoutThreeCapturesEventMinFreqInMillis: Long
): EventEnforcer {
  return EventEnforcer(
    eventString = WorkEvent.COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES.name,
    sharedPrefsEnqueuer = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
    limitFrequencyInMillis = collectUnknownWithoutThreeCapturesEventMinFreqInMillis
  )
}

fun provideSendCapturesEnforcer(
  context: Context,
  sendCapturesEventMinFreqInMillis: Long
): EventEnforcer {
  return EventEnforcer(
    eventString = WorkEvent.SEND_CAPT.name,
    sharedPrefsEnqueuer = SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs(context),
    limitFrequencyInMillis = sendCapturesEventMinFreqInMillis
  )
}

/**
 * Tags whose query failed or timed out give null and are dropped without notice. An empty tags
 * list returns an empty list.
 */
fun getAllWorkInfoForTags(
  workManager: WorkManager,
  tags: List<String>,
  duration: IDuration
): MutableList<WorkInfo> {
  val allWorkInfoList = mutableListOf<WorkInfo>()

  tags
    .map {
      workManager.getWorkInfosByTag(it)
        .getSafely(
          duration = duration
        )
    }
    .filterNotNull()
    .flatten()
    .apply {
      allWorkInfoList.addAll(this)
    }

  return allWorkInfoList
}

/**
 * Throws the operation's failure cause, as ListenableFuture.await does.
 */
suspend inline fun Operation.await(): Operation.State.SUCCESS = this.result.await()

/**
 * Returns false if the query fails or the timeout is reached.
 */
fun doesUniquePeriodicWorkExist(
  periodicWorkType: String,
  timeout: IDuration = Duration(20L, TimeUnit.SECONDS)
): Boolean {
  // Only the first WorkInfo is checked; an empty list, a finished state or any exception gives
  // false.
  return try {
    val workInfos = WorkManager.getInstance()
      .getWorkInfosForUniqueWork(periodicWorkType)
      .get(
        timeout.duration,
        timeout.timeUnit
      )

    val validStates = listOf(
      WorkInfo.State.ENQUEUED,
      WorkInfo.State.RUNNING,
      WorkInfo.State.BLOCKED
    )

    workInfos.firstOrNull()?.run {
      state in validStates
    } ?: false
  }
  catch (t: Throwable) {
    getXLog().w(t)
    false
  }
}

fun uniquePeriodicWorkDoesNotExist(
  periodicUniqueWorkName: String
): Boolean {
  return !doesUniquePeriodicWorkExist(
    periodicWorkType = periodicUniqueWorkName)
}

/**
 * Returns true if at least one work of [uniqueWorkName] is enqueued, running or blocked.
 * Throws if the query fails.
 *
 * Use [getStatesOfUniqueWorkOrEmpty] if you want to get the states
 * of all unique work jobs.
 */
suspend fun uniquePeriodicWorkExistsAndIsScheduled(
  workManager: WorkManager,
  uniqueWorkName: String
): Boolean {
  // Throws the query's underlying cause, which anyUniquePeriodicWorkIsScheduledOrThrow collects.
  val workInfos = workManager.getWorkInfosForUniqueWork(uniqueWorkName)
    .await()

  val isScheduled = workInfos
    .map {
      when (it.state) {
        WorkInfo.State.ENQUEUED,
        WorkInfo.State.RUNNING,
        WorkInfo.State.BLOCKED -> true
        else -> false
      }
    }.any { enqueuedOrRunningOrBlocked -> enqueuedOrRunningOrBlocked }

  return isScheduled
}

/**
 * Throws the first error only if the query failed for every name
 * in [uniquePeriodicWorkNames].
 */
suspend fun anyUniquePeriodicWorkIsScheduledOrThrow(
  workManager: WorkManager,
  uniquePeriodicWorkNames: List<String>
): Boolean {
  val anyUniqueWorkExists = mutableListOf<Boolean>()
  val thrownErrors = mutableListOf<Throwable>()

  uniquePeriodicWorkNames.map { uniqueWorkName ->
    try {
      val uniqueWorkExists = uniquePeriodicWorkExistsAndIsScheduled(
        workManager = workManager,
        uniqueWorkName = uniqueWorkName)
      anyUniqueWorkExists.add(uniqueWorkExists)
    }
    catch (t: Throwable) {
      thrownErrors.add(t)
    }
  }
  // With names [a, b], if a throws and b returns false, the result is false. If both throw, a's
  // error is thrown. An empty list never throws and returns false.
  if (thrownErrors.isNotEmpty() && thrownErrors.size == uniquePeriodicWorkNames.size) {
    throw thrownErrors.first()
  }
  return anyUniqueWorkExists.any { exists -> exists }
}

suspend fun getStatesOfUniqueWorkOrEmpty(
  workManager: WorkManager,
  uniqueWorkName: String
): List<WorkInfo.State> {
  // A failed query is logged and turned into an empty list, so callers cannot tell it apart from
  // there being no work.
  val webCallsWorkStates = try {
    workManager.getWorkInfosForUniqueWork(uniqueWorkName)
      .await()
      .run {
        map { it.state }
      }
  }
  catch (t: Throwable) {
    getXLog().i(t)
    null
  }

  return webCallsWorkStates ?: emptyList()
}

internal fun workManagerIsInitialized(): Boolean {
  return try {
    // WorkManager.getInstance() throws when WorkManager has not been initialized, which is what this relies on.
    WorkManager.getInstance()
    // Reaching this line means getInstance() did not throw.
    true
  } catch (t: Throwable) {
    false
  }
}

internal fun workManagerIsNotInitialized(): Boolean {
  return !workManagerIsInitialized()
}

fun PeriodicWorkRequest.Builder.addTagIfNotInitialize(workTag: String) = apply {
  // INIT work, plain or periodic_ prefixed, never gets xworkInfoTag, so the tag query in
  // cancelAllValleLinWork does not collect it.
  if (workTag != InitWorkEvent.INIT.name &&
    workTag != asPeriodicWorkType(InitWorkEvent.INIT.name)) {
    addTag("xworkInfoTag")
  }
}

/**
 * Same rule for one-time requests, but it compares against the one_time_ prefix, so only plain
 * INIT and one_time_INIT are left untagged here.
 */
fun OneTimeWorkRequest.Builder.addTagIfNotInitialize(workTag: String) = apply {
  if (workTag != InitWorkEvent.INIT.name &&
    workTag != asOneTimeWorkType(InitWorkEvent.INIT.name)) {
    addTag("xworkInfoTag")
  }
}
