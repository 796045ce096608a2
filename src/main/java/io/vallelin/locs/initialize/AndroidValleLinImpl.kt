/*
 * Acts as the SDK's internal entry point: it enables and disables the SDK, schedules
 * initialization work through WorkManager, and sets up WorkManager itself when neither the
 * androidx content provider nor a manifest override does. Consent queries go to whichever contract
 * the lazily created holder currently has. Almost every public method first calls
 * initContextProviderIfNeeded, so ContextProvider has an app context before deeper code runs.
 * Consent calls come in three forms (context plus callback, callback only, and suspend), and the
 * suspend forms go through the current contract's coroutines. Status listeners live in a
 * copy-on-write list whose changes are guarded by the object's monitor, and failures are mostly
 * caught with runCatching, passed to throwIfDebug, then logged or sent to the caller's callback.
 */
package io.vallelin.locs.initialize

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.debug.DebugContract
import io.vallelin.locs.initialize.debug.DebugCoordinates
import io.vallelin.locs.initialize.debug.DebugProvidersContract
import io.vallelin.locs.initialize.debug.DebugResult
import io.vallelin.locs.utils.AndroidApiHelper
import io.vallelin.locs.utils.ApiHelper
import io.vallelin.locs.utils.InitializationUtils
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.utils.metaDataKeyDoesNotExist
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.locs.work.workers.init.WorkUtils
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.XLog
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal object AndroidValleLinImpl: AndroidValleLinConsentContract, ConsentContract {

    /**
     * Replaces the location used for consent: the current providers contract is wrapped in a
     * DebugProvidersContract that reports fixed coordinates and keeps the old contract as
     * previous.
     */
    object Debug : DebugContract {
        override fun fakeConsentLocationWithCoordinates(context: Context, debugCoordinates: DebugCoordinates,
                                                        resultCallback: ResultCallback<DebugResult>): AndroidValleLin = runCatching {
            initContextProviderIfNeeded(context)

            // When getConsentService returns null the run block is skipped, consentNetworkService
            // stays null, and the holder below falls back to fallbackConsentContract. Otherwise
            // the service is rebuilt from a copy of its settings in which only providersContract
            // changes.
            val consentNetworkService = EntityFinder.getConsentService()?.run {
                reinitialize(
                    networkSettings.copy(
                        providersContract = DebugProvidersContract(
                            currentLatLngPair = debugCoordinates.toCoordinatePair(),
                            previous = networkSettings.providersContract
                        )
                    ),
                    false,
                    debugCoordinates.toGeocoderAddress()
                )
            }

            // Points the shared holder at the rebuilt service's consentHelper. The
            // androidValleLinConsentContract getter re-reads the holder on every call, so later
            // consent calls use the debug location straight away.
            androidValleLinConsentHolder.reinitialize(
                consentContract = consentNetworkService?.consentHelper
                        ?: fallbackConsentContract
            )
        }.apply {
            // The success message is sent only when every step above finished without throwing.
            if (isSuccess) {
                resultCallback.onResult(DebugResult(
                        "Successfully set $debugCoordinates as current location for consent."
                ))
            }
        }.exceptionOrNull()?.let {
            // The error callback below runs only if throwIfDebug returns. The success callback
            // runs only when no exception occurred, so exactly one of the two is sent. The method
            // always returns AndroidValleLin.
            it.throwIfDebug()
            resultCallback.onResult(DebugResult(SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR, it))
        }.run { AndroidValleLin }
    }

    internal const val ANDROID_MY_SDK = "AndroidValleLin"
    const val FAILED_TO_INITIALIZE_CONSENT_NETWORK_ENTITY = "We failed to initialize EntityFinder.getConsentService()"
    private const val SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR = "There was an error, this will almost never happen unless it's a Samsung Android 5.0 device. If it's not a Samsung 5.0 device, please report this to the team."
    /**
     * Matched as a substring of the full stack-trace text in handleWorkManagerActionSafely, so it
     * is found even when the message sits in a nested cause.
     */
    internal const val ERROR_MESSAGE_OVER_100_JOBS = "Apps may not schedule more than 100 distinct jobs"
    internal const val INITIALIZE_IF_ENABLED_DEPRECATED_MSG = "No longer necessary to call any " +
            "initialization methods from your app's Application#onCreate. If you are calling " +
            "this as a result of fine location permission and/or consent being granted, please " +
            "use AndroidValleLin.initialize()"

    internal const val WORK_MANAGER_METADATA_FEEDBACK = "Please see the GitLab docs " +
            "if you need to manually initialize WorkManager."

    /**
     * Copy-on-write, so the loop in sendAndroidValleLinStatus walks a snapshot. Changes are also
     * made under the object's monitor, and the membership checks in add and remove keep each
     * callback in the list at most once, compared by equals.
     */
    internal val androidValleLinStatusCallbacks = CopyOnWriteArrayList<AndroidValleLinStatusCallback>()

    /**
     * Created on first access by createAndroidValleLinConsentHolder. Kotlin's default lazy mode is
     * synchronized, so one holder is shared by Debug, the consent getters and everything else
     * here.
     */
    internal val androidValleLinConsentHolder by lazy(::createAndroidValleLinConsentHolder)

    /**
     * Checking and adding under the same lock means that two concurrent registrations of an equal
     * callback still leave a single entry.
     */
    fun addAndroidValleLinStatusCallback(androidValleLinStatusCallback: AndroidValleLinStatusCallback) =
        synchronized(this) {
            if (androidValleLinStatusCallback !in androidValleLinStatusCallbacks) {
                androidValleLinStatusCallbacks += androidValleLinStatusCallback
            }
        }

    /**
     * Does nothing except make sure the context provider is set when shouldCancel is false.
     * Otherwise it cancels the work named after InitWorkEvent.INIT with a 10-second timeout, and
     * the default SharedPrefsHolder is built fresh from the context on each call.
     */
    @Synchronized
    fun cancelAllValleLinWorkIfNeeded(context: Context,
                                   sharedPrefsHolder: SharedPrefsHolder = SharedPrefsHolder(context),
                                   shouldCancel: Boolean) {
        initContextProviderIfNeeded(context)
        if (shouldCancel) {
            WorkManagerUtils.cancelAllValleLinWork(
                    context = context,
                    sharedPrefsHolder = sharedPrefsHolder,
                    name = InitWorkEvent.INIT.name,
                    timeout = Duration(10, TimeUnit.SECONDS)
            )
        }
    }

    /**
     * Returns whatever InitializationUtils.disableSDK returns; the log line runs only after that
     * call completes.
     */
    @Synchronized
    fun disable(context: Context) = InitializationUtils.disableSDK(context).apply {
        XLog.i("disable")
    }

    /**
     * Returns whatever InitializationUtils.enableSDK returns; holding the monitor keeps it from
     * overlapping disable.
     */
    @Synchronized
    fun enable(context: Context) = InitializationUtils.enableSDK(context).apply {
        XLog.i("enable")
    }

    /**
     * Parameter defaults are evaluated in order, so initFrequencyEnforcer is built from the
     * workSettings value actually in use, whether passed in or read from MainConfigUtil. The
     * result is the Job from helper.initialize, or null when that call throws.
     */
    fun enqueueAllWork(
        context: Context,
        workSettings: WorkSettings = MainConfigUtil.provideWorkSettings(context),
        initFrequencyEnforcer: EventEnforcer = InitializationUtils.provideInitFrequencyEnforcer(context, workSettings),
        initCallback: ResultCallback<InitializationResult>,
        androidValleLinHelper: AndroidValleLinHelper
    ): Job? = run {
        initContextProviderIfNeeded(context)
        checkForListenableFuture()
        runCatching {
            androidValleLinHelper.initialize(
                    workSettings = workSettings,
                    initFrequencyEnforcer = initFrequencyEnforcer,
                    resultCallback = ResultCallback<InitializationResult> {
                        initCallback.onResult(it)
                        if (it.notSuccessful) {
                            enqueueBasicInitializationWorkerSafely()
                        }
                    }
            )
        }.apply {
            // Covers only exceptions thrown synchronously by helper.initialize. In that case the
            // caller gets a failure InitializationResult that carries the exception, and no basic
            // worker is queued because the wrapped callback never runs.
            exceptionOrNull()?.let {
                it.throwIfDebug()
                initCallback.onResult(
                    InitializationResult(
                        "Failed to initialized, " +
                                "this may happen on Samsung devices running Android 5.0",
                        it
                    )
                )
            }
        }.getOrNull()
    }

    /**
     * Enqueues BasicInitializationWorker from a GlobalScope coroutine using ContextProvider's app
     * context. ExistingWorkPolicy.KEEP leaves an already pending or running unique work of the
     * same name in place, so repeated calls do not stack up workers. Returns null when launching
     * throws.
     */
    fun enqueueBasicInitializationWorkerSafely(): Job? = runCatching {
        GlobalScope.launch {
            BasicInitializationWorker.enqueue(
                appContext = ContextProvider.getAppContext(),
                policy = ExistingWorkPolicy.KEEP
            )
        }
    }.apply {
        exceptionOrNull()?.also {
            it.throwIfDebug()
            XLog.e(it)
        }
    }.getOrNull()

    fun checkForListenableFuture(): ListenableFuture<String>? = null

    /**
     * A getter with no backing field, so each access reads the contract the holder has at that
     * moment.
     */
    override val coroutines get() = androidValleLinConsentContract.coroutines

    override fun getCurrentJurisdictionInfo(resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) =
            androidValleLinConsentContract.getCurrentJurisdictionInfo(resultCallback)

    /**
     * Re-read on every use, so a reinitialize of the holder (as in Debug) takes effect for all
     * later consent calls without restarting.
     */
    internal val androidValleLinConsentContract get() = androidValleLinConsentHolder.androidValleLinConsentContract

    /**
     * Resolved once, on first use, by createWorkManagerContentProviderComponentName;
     * getWorkManagerInitializerProviderInfo looks up this component.
     */
    val ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME: String by lazy {
        createWorkManagerContentProviderComponentName()
    }

    private val EXAMPLE_MANIFEST_API_KEY =
            "<meta-data android:name=\"io.vallelin.ApiKey\" android:value=\"YOUR_API_KEY_HERE\" />"
    /**
     * Logged by provideMetaDataFeedbackThroughLog when the manifest API key comes back empty.
     */
    val apiKeyMissingMetaDataFeedback =
            "You need specify an apiKey in your manifest. e.g. $EXAMPLE_MANIFEST_API_KEY"

    /**
     * Built once on first access; Debug hands it to the holder when no consent network service is
     * available.
     */
    internal val fallbackConsentContract by lazy(::ConsentContractFallback)

    /**
     * Built once, when the object is initialized, from the device's Build fields; every fallback
     * result wraps this text in a new Throwable.
     */
    private val fallbackErrorMessageWithDeviceDetails =
            "There was an error ${Build.DEVICE} ${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}"

    /**
     * Every method answers at once with an error result: the shared info message plus a new
     * Throwable, with the remaining fields null or empty lists, so consent callers still get a
     * result object instead of an exception.
     */
    class ConsentContractFallback : ConsentContract {
        override suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult =
            CurrentJurisdictionInfoResult(
                null,
                null,
                null,
                SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                Throwable(fallbackErrorMessageWithDeviceDetails)
            )

        override suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult =
            RecommendedUiInfoResult(
                null,
                null,
                null,
                null,
                error = Throwable(fallbackErrorMessageWithDeviceDetails),
                resultMessage = SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR
            )

        override suspend fun getUserConsentStatuses(): ConsentStatusesResult =
            ConsentStatusesResult(
                null,
                null,
                Throwable(fallbackErrorMessageWithDeviceDetails),
                SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR
            )

        /**
         * Unlike the other fallbacks, this one passes true rather than null as its first value.
         */
        override suspend fun needsUserConsent(uiMetadataList: List<UiMetadataContract>): NeedsConsentResult =
            NeedsConsentResult(
                true,
                null,
                null,
                null,
                SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                Throwable(fallbackErrorMessageWithDeviceDetails)
            )

        override suspend fun submitConsent(
            shownUiMetadataList: List<UiMetadataContract>,
            consentType: ConsentType
        ): SubmitConsentResult =
            SubmitConsentResult(
                null,
                null,
                emptyList(),
                emptyList(),
                SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                Throwable(fallbackErrorMessageWithDeviceDetails)
            )
    }

    fun getCurrentJurisdictionInfo(context: Context,
                                   resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) {
        initContextProviderIfNeeded(context)
        getCurrentJurisdictionInfo(resultCallback)
    }

    /**
     * Provides access to the [GetInitializationStatus] interface for investigating
     * internal AndroidValleLin configurations.
     *
     * @param context the context
     * @param getInitializationStatusCallback to grab the [GetInitializationStatus] instance
     * @return a [kotlinx.coroutines.Job] coroutine instance, or null if it could not be launched
     */
    fun getInitializationStatus(
        context: Context,
        getInitializationStatusCallback: ResultCallback<GetInitializationStatus>
    ) = runCatching {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the callback is
        // invoked off the caller's thread. The return value is the Job, or null when launching
        // itself throws.
        GlobalScope.launch {
            initContextProviderIfNeeded(context)
            getInitializationStatusCallback.onResult(getInitializationStatus(context))
        }
    }.getOrNull()

    /**
     * Checks whether any of the periodic constraint work is scheduled.
     */
    suspend fun getInitializationStatus(context: Context): GetInitializationStatus {
        initContextProviderIfNeeded(context)
        return runCatching {
            // The no-argument getInstance throws IllegalStateException when WorkManager has not
            // been initialized; fold turns that, like any other failure here, into Status.UNKNOWN.
            val workManager = WorkManager.getInstance()
            // Asks about the periodic work type of every ConstraintWorkerEvent. A single scheduled
            // one is enough for INITIALIZED, and NOT_INITIALIZED means none of them is scheduled.
            WorkManagerUtils.anyUniquePeriodicWorkIsScheduledOrThrow(
                workManager,
                ConstraintWorkerEvent.values().map { it.periodicWorkType }
            )
        }.fold(
            onSuccess = { isScheduled ->
                if (isScheduled) {
                    GetInitializationStatus(
                        GetInitializationStatus.Status.INITIALIZED,
                        "SDK is successfully initialized with scheduled work.",
                        null
                    )
                } else {
                    GetInitializationStatus(
                        GetInitializationStatus.Status.NOT_INITIALIZED,
                        "SDK is not initialized, there are no workers scheduled.",
                        null
                    )
                }
            },
            onFailure = {
                GetInitializationStatus(
                    GetInitializationStatus.Status.UNKNOWN,
                    "Failed to retrieve initialization status",
                    it
                )
            }
        )
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getProviderInfo(context: Context, cls: String): ProviderInfo {
        // Builds the component from the app's own package plus the given class name and queries it
        // with no flags; PackageManager throws NameNotFoundException when no such provider is
        // declared.
        val componentName = ComponentName(context, cls)
        return with(context.packageManager) {
            getProviderInfo(componentName, 0)
        }
    }

    fun getRecommendedUiInfo(context: Context,
                             resultCallback: ResultCallback<RecommendedUiInfoResult>) {
        initContextProviderIfNeeded(context)
        getRecommendedUiInfo(resultCallback)
    }

    /**
     * 256 is only the initial buffer size and the writer grows as needed. The printed trace
     * includes every cause, which is what the substring check in handleWorkManagerActionSafely
     * relies on.
     */
    fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    fun getUserConsentStatuses(context: Context,
                               resultCallback: ResultCallback<ConsentStatusesResult>) {
        initContextProviderIfNeeded(context)
        getUserConsentStatuses(resultCallback)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getWorkManagerInitializerProviderInfo(context: Context): ProviderInfo =
            getProviderInfo(context, ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME)

    @Synchronized
    fun handleJobSchedulerStuffIfNeeded(context: Context): Boolean {
        initContextProviderIfNeeded(context)
        // Below API 21 nothing is cancelled and false is returned. On newer devices the result is
        // whatever cancelAllPendingJobsOnceOnlyIfOverMax reports.
        return if (AndroidApiHelper.isApiLevel21AndAbove()) {
            JobSchedulerUtil(context).cancelAllPendingJobsOnceOnlyIfOverMax()
        } else false
    }

    /**
     * Returns true when the action completes and false for any Throwable, which is never rethrown.
     * Only the too-many-jobs case is also logged as a warning and handed to storeExceptionOnCrash;
     * a failure while handing it off is just logged.
     */
    fun handleWorkManagerActionSafely(action: () -> Unit): Boolean {
        return try {
            action.invoke().also {
                XLog.i("Successfully ran action.")
            }
            true
        } catch (t: Throwable) {
            if (getStackTraceString(t).contains(ERROR_MESSAGE_OVER_100_JOBS)) {
                XLog.w(t)
                runCatching {
                    storeExceptionOnCrash(t)
                }.exceptionOrNull()?.let {
                    XLog.e(it)
                }
            }
            XLog.i("Exception occurred when running action $t")
            false
        }
    }

    /**
     * Called at the top of almost every entry point, often more than once on one path. A failure
     * is passed to throwIfDebug and, if that returns, is logged, and the caller carries on.
     */
    fun initContextProviderIfNeeded(context: Context) {
        runCatching { ContextProvider.initIfNeeded(context) }
                .exceptionOrNull()?.let {
                    it.throwIfDebug()
                    XLog.e(it)
                }
    }

    /**
     * Suspending variant of [initialize] that resumes with the [InitializationResult].
     *
     * @param context the context
     */
    suspend fun initialize(
        context: Context,
        helper: AndroidValleLinHelper = AndroidValleLinHelper(
            context = context,
            sharedPrefsHolder = SharedPrefsHolder(context)
        )
    ): InitializationResult {
        initContextProviderIfNeeded(context)
        return runCatching {
            // Bridges the callback form of initialize: the callback resumes this coroutine with
            // the InitializationResult it receives. If anything throws, getOrElse returns a
            // generic failure result instead.
            suspendCancellableCoroutine<InitializationResult> { continuation ->
                initialize(
                        context = context,
                        initCallback = ResultCallback { continuation.resume(it) },
                        helper = helper
                )
            }
        }.getOrElse {
            InitializationResult(SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR, Throwable(SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR))
        }
    }

    /**
     * Initializes only when InitializationUtils.sdkEnabled says so; otherwise it just logs a hint
     * and the callback is never invoked.
     */
    fun initializeIfEnabled(context: Context, initCallback: ResultCallback<InitializationResult>,
                            helper: AndroidValleLinHelper = AndroidValleLinHelper(context, SharedPrefsHolder(context))) {
        initContextProviderIfNeeded(context)
        if (isEnabled(context)) {
            initialize(context, initCallback, helper = helper)
        } else XLog.i("AndroidValleLin is not enabled. Please call AndroidValleLin.initialize() to enable.")
    }

    /**
     * Exceptions are logged rather than thrown. "success" is logged whenever nothing threw, even
     * when the checks below skipped initialization.
     */
    fun initializeIfEnabledAndConfigIsNotLocalSafely(
        context: Context,
        initCallback: ResultCallback<InitializationResult>
    ) {
        initContextProviderIfNeeded(context)
        runCatching {
            initializeIfEnabledAndConfigIsNotLocal(context, initCallback)
        }.apply {
            exceptionOrNull()?.let { XLog.e(it) }
            if (isSuccess) XLog.v("success")
        }
    }

    private fun initializeIfEnabledAndConfigIsNotLocal(
        context: Context,
        callback: ResultCallback<InitializationResult>
    ) {
        initContextProviderIfNeeded(context)
        // Wrapped in a lambda and placed second in the && so that configIsNotLocalCheck is read
        // only after isEnabled returns true.
        val configIsNotLocal = { context.configIsNotLocalCheck }
        if (isEnabled(context) && configIsNotLocal()) {
            initialize(context, callback)
        }
    }

    /**
     * Initializes only when WorkManager has already been initialized.
     */
    fun initializeIfEnabledAndWorkManagerInitialized(context: Context,
                                                     initCallback: ResultCallback<InitializationResult>) {
        initContextProviderIfNeeded(context)
        // Does nothing unless WorkManager is already initialized; initializeIfEnabled then checks
        // the enabled flag again.
        if (WorkManagerUtils.workManagerIsInitialized()) {
            initializeIfEnabled(context, initCallback)
        }
    }

    /**
     * actionDidCancelAllJobs is called exactly once, after the attempt. It gets true only when
     * job-scheduler cleanup ran and reported cancelling, and false when setup was skipped,
     * disabled by handleJobScheduler, or threw first.
     */
    fun initializeWorkManagerIfNeeded(
        context: Context,
        handleJobScheduler: Boolean = true,
        actionDidCancelAllJobs: (jobsCanceled: Boolean) -> Unit
    ) {
        initContextProviderIfNeeded(context)
        var jobsCanceled = false
        runCatching {
            if (shouldInitializeWorkManager(context)) {
                if (handleJobScheduler) {
                    // Pending JobScheduler jobs are dealt with before WorkManager.initialize is
                    // called.
                    jobsCanceled = handleJobSchedulerStuffIfNeeded(context)
                }

                val configuration = Configuration.Builder()
                // WorkManager runs Worker instances on this executor instead of its default one.
                configuration.setExecutor(ValleLinWorkManagerExecutor.valleLinWorkManagerExecutor)
                // WorkManager.initialize throws IllegalStateException if WorkManager is already
                // initialized. shouldInitializeWorkManager guards against that, and anything still
                // thrown is only logged.
                WorkManager.initialize(context, configuration.build())
            }
        }.exceptionOrNull()?.let { XLog.e(it) }
        actionDidCancelAllJobs(jobsCanceled)
    }

    fun isEnabled(context: Context): Boolean = InitializationUtils.sdkEnabled(context)

    fun isNotEnabled(context: Context): Boolean = !isEnabled(context)

    fun isWorkManagerContentProviderMissing(context: Context) =
            !isWorkManagerContentProviderPresentAndEnabled(context)

    /**
     * Any failure, including NameNotFoundException for an undeclared provider, counts as absent,
     * which makes isWorkManagerContentProviderMissing true.
     */
    fun isWorkManagerContentProviderPresentAndEnabled(context: Context) = try {
        getWorkManagerInitializerProviderInfo(context).enabled
    } catch (t: Throwable) {
        false
    }

    fun needsUserConsent(context: Context,
                         uiMetadataList: List<UiMetadataContract>,
                         resultCallback: ResultCallback<NeedsConsentResult>) {
        initContextProviderIfNeeded(context)
        needsUserConsent(uiMetadataList, resultCallback)
    }

    fun onRequestPermissionsResult(context: Context, permissions: Array<out String>, grantResults: IntArray,
                                   initCallback: ResultCallback<InitializationResult>, forceInitialization: Boolean = false,
                                   helper: AndroidValleLinHelper = AndroidValleLinHelper(context, SharedPrefsHolder(context))): List<Job?> {
        initContextProviderIfNeeded(context)
        val list = arrayListOf<Job?>()
        // Walks permission/result pairs and stops at the first fine or coarse location permission
        // that was granted, so initialize runs at most once per call. For permissions [COARSE,
        // FINE] with results [DENIED, GRANTED], index 0 is skipped and index 1 triggers
        // initialize. The returned list holds initialize's jobs, or is empty when nothing matched.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            val permissionCount = permissions.size
            for ((i, grantResult) in grantResults.withIndex()) {
                // Guards against a results array longer than the permissions array, so indexing
                // permissions never goes out of bounds.
                if (i >= permissionCount) {
                    break
                } else if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION ||
                        permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            initialize(context, initCallback, forceInitialization, helper).let {
                                list.addAll(it)
                            }
                            break
                        }
                }
            }
        }
        return list
    }

    fun provideMetaDataFeedbackThroughLog(
        context: Context,
        providedApiKeyIsNullOrEmpty: Boolean? = ApiHelper.provideApiKey(context).isEmpty(),
        logMessageAction: (logMessage: String) -> Unit = provideMetaDataFeedbackLogAction()
    ) {
        initContextProviderIfNeeded(context)
        // The default value is computed from ApiHelper before the body runs, so before the context
        // provider is initialized. Null skips the check, false does nothing, and true logs the
        // API-key hint.
        providedApiKeyIsNullOrEmpty?.let { isNullOrEmpty ->
            if (isNullOrEmpty) {
                logMessageAction.invoke(apiKeyMissingMetaDataFeedback)
            }
        }
    }

    /**
     * Clearing under the monitor keeps it from interleaving with add, remove or a status
     * broadcast.
     */
    fun removeAllAndroidValleLinStatusCallbacks() = synchronized(this) {
        if (androidValleLinStatusCallbacks.isNotEmpty()) {
            androidValleLinStatusCallbacks.clear()
        }
    }

    fun removeAndroidValleLinStatusCallback(androidValleLinStatusCallback: AndroidValleLinStatusCallback) =
        synchronized(this) {
            if (androidValleLinStatusCallback in androidValleLinStatusCallbacks) {
                androidValleLinStatusCallbacks -= androidValleLinStatusCallback
            }
        }

    /**
     * Callbacks run one after another on the calling thread while the monitor is held. add and
     * remove from other threads wait until they all return, and a callback that throws stops the
     * rest from being called.
     */
    internal fun sendAndroidValleLinStatus(androidValleLinResult: AndroidValleLinResult) = synchronized(this) {
        for (androidValleLinStatusCallback in androidValleLinStatusCallbacks) {
            androidValleLinStatusCallback.onResult(androidValleLinResult)
        }
    }

    fun sendInitializationFailedStatus(throwable: Throwable) {
        // The listener gets the throwable in error, alongside the INITIALIZATION_FAILED status.
        sendAndroidValleLinStatus(
            AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.INITIALIZATION_FAILED,
                message = "We've scheduled all recurring work.",
                error = throwable
            )
        )
    }

    fun sendInitializationSuccessStatus() {
        sendAndroidValleLinStatus(
            AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.INITIALIZATION_SUCCESSFUL,
                message = "We've scheduled all recurring work."
            )
        )
    }

    /**
     * All three must hold, checked in order with short-circuiting: WorkManager is not yet
     * initialized, the androidx provider is missing or disabled, and the manifest has no
     * overrideWorkManagerInit meta-data key.
     */
    fun shouldInitializeWorkManager(context: Context): Boolean {
        initContextProviderIfNeeded(context)
        return WorkManagerUtils.workManagerIsNotInitialized() &&
                isWorkManagerContentProviderMissing(context) &&
                context.metaDataKeyDoesNotExist("overrideWorkManagerInit")
    }

    /**
     * Bridges the callback form into a suspend call. On failure it logs, passes the error to
     * throwIfDebug and, if that returns, answers FAILED.
     */
    suspend fun shutdownAndDisable(context: Context): ShutdownCallback.Status {
        initContextProviderIfNeeded(context)
        return runCatching {
            suspendCancellableCoroutine<ShutdownCallback.Status> { continuation ->
                shutdownAndDisable(context, ShutdownCallback {
                    continuation.resume(it)
                })
            }
        }.onFailure {
            XLog.e(it)
            it.throwIfDebug()
        }.getOrElse { ShutdownCallback.Status.FAILED }
    }

    fun shutdownAndDisable(context: Context, callback: ShutdownCallback) {
        initContextProviderIfNeeded(context)
        // Runs the blocking shutdown through ThreadUtils.execute so the caller's thread is not
        // held up by it.
        ThreadUtils.execute {
            shutdownAndDisableSync(context, callback)
        }
    }

    @Throws(InterruptedException::class)
    fun shutdownAndDisableSync(context: Context, callback: ShutdownCallback) {
        initContextProviderIfNeeded(context)
        // Shutdown runs first, then the SDK is disabled, and only then does the callback get the
        // status, so listeners see it after disable has run.
        val status = WorkUtils.shutdownForResult(context)
        this.disable(context)
        callback.onShutdown(status)
    }

    /**
     * The default finish action comes from storeExceptionOnCrashAction when the call is made; the
     * storing itself runs through ThreadUtils.execute.
     */
    fun storeExceptionOnCrash(
        throwable: Throwable,
        actionAfterFinished: () -> Unit = storeExceptionOnCrashAction()
    ) {
        ThreadUtils.execute {
            storeExceptionOnCrashWork(throwable, actionAfterFinished)
        }
    }

    /**
     * Like the other context-taking overloads, this one only makes sure the context provider is
     * set, then delegates to the callback form.
     */
    fun submitConsent(context: Context,
                      shownUiMetadataList: List<UiMetadataContract>,
                      consentType: ConsentType,
                      resultCallback: ResultCallback<SubmitConsentResult>) {
        initContextProviderIfNeeded(context)
        submitConsent(shownUiMetadataList, consentType, resultCallback)
    }

    /**
     * Callback forms forward to the holder's current contract, looked up again on each call.
     */
    override fun getRecommendedUiInfo(resultCallback: ResultCallback<RecommendedUiInfoResult>) =
        androidValleLinConsentContract.getRecommendedUiInfo(resultCallback)

    override fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>) =
        androidValleLinConsentContract.getUserConsentStatuses(resultCallback)

    override fun needsUserConsent(
        uiMetadataList: List<UiMetadataContract>,
        resultCallback: ResultCallback<NeedsConsentResult>
    ) = androidValleLinConsentContract.needsUserConsent(uiMetadataList, resultCallback)

    override fun submitConsent(
        shownUiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) = androidValleLinConsentContract.submitConsent(shownUiMetadataList, consentType, resultCallback)

    /**
     * Suspend overloads with a context set up the context provider and then use the suspend
     * override below.
     */
    suspend fun getCurrentJurisdictionInfo(context: Context): CurrentJurisdictionInfoResult {
        initContextProviderIfNeeded(context)
        return getCurrentJurisdictionInfo()
    }

    suspend fun getRecommendedUiInfo(context: Context): RecommendedUiInfoResult {
        initContextProviderIfNeeded(context)
        return getRecommendedUiInfo()
    }

    suspend fun getUserConsentStatuses(context: Context): ConsentStatusesResult {
        initContextProviderIfNeeded(context)
        return getUserConsentStatuses()
    }

    suspend fun needsUserConsent(context: Context, uiMetadataList: List<UiMetadataContract>): NeedsConsentResult {
        initContextProviderIfNeeded(context)
        return needsUserConsent(uiMetadataList)
    }

    suspend fun submitConsent(
        context: Context,
        shownUiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType
    ): SubmitConsentResult {
        initContextProviderIfNeeded(context)
        return submitConsent(shownUiMetadataList, consentType)
    }

    /**
     * Suspend overrides all go through coroutines of the current contract, which may be the
     * fallback set by Debug.
     */
    override suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult =
        coroutines.getCurrentJurisdictionInfo()

    override suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult =
        coroutines.getRecommendedUiInfo()

    override suspend fun getUserConsentStatuses(): ConsentStatusesResult =
        coroutines.getUserConsentStatuses()

    override suspend fun needsUserConsent(uiMetadataList: List<UiMetadataContract>): NeedsConsentResult =
        coroutines.needsUserConsent(uiMetadataList)

    override suspend fun submitConsent(
        shownUiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType
    ): SubmitConsentResult = coroutines.submitConsent(shownUiMetadataList, consentType)

    /**
     * Enables the SDK and enqueues all work.
     *
     * @param context the context
     * @param initCallback invoked with the result of the initialization method
     * @param forceInitialization passed on to the launched initialization work
     *
     * @see InitializationUtils.sdkEnabled
     */
    fun initialize(context: Context, initCallback: ResultCallback<InitializationResult>,
                   forceInitialization: Boolean = false,
                   helper: AndroidValleLinHelper = AndroidValleLinHelper(context, SharedPrefsHolder(context))): List<Job?> {
        XLog.i("start of initialize")
        // Runs before the context provider is initialized and before the SDK is enabled.
        AndroidValleLinStatusHelper.notifyLocationPermissionMissingIfNeeded(context)
        initContextProviderIfNeeded(context)
        // Enabling happens before any work is enqueued and is not undone if the enqueueing below
        // fails.
        enable(context)

        return runCatching {
            // Two entries: the Job from enqueueAllWork (null if it could not start) and a separate
            // GlobalScope Job for initializeInlinedWorkIfNeeded; the two run independently.
            listOf(
                enqueueAllWork(
                    context = context,
                    initCallback = initCallback,
                    androidValleLinHelper = helper
                ),
                GlobalScope.launch {
                    InitializationUtils.initializeInlinedWorkIfNeeded(context)
                }
            )
        }.run {
            // When building the list throws, the error goes to throwIfDebug, then the callback
            // gets the generic failure result and an empty list is returned.
            if (isFailure) {
                exceptionOrNull()?.let {
                    XLog.e(it)
                    it.throwIfDebug()
                    initCallback.onResult(
                        InitializationResult(
                            SAMSUNG_ANDROID_5_0_INFO_MESSAGE_ON_ERROR,
                            Throwable(fallbackErrorMessageWithDeviceDetails)
                        )
                    )
                }
            }
            getOrNull() ?: emptyList()
        }
    }
}
