/*
 * Fetches the main configuration through MainConfigFetch and maps its android section into
 * settings for the consent network, event tracking, work scheduling, logging and the API network
 * module. Each builder takes an optional MainConfig that defaults to a fresh fetch. Passing one
 * config to several builders keeps their settings consistent without fetching again for each. The
 * API key always comes from the app manifest through ApiHelper, and every backend URL is passed
 * through LocalServer.url. The top-level functions give callers single-argument forms, and
 * DeviceProvidersContract supplies the device facts the consent settings send.
 */
package io.vallelin.locs.utils

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.GsonBuilder
import com.mingle.global.net.LocalServer
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.ProvidersContract
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.locs.common.utils.InstallationIdUtils
import io.vallelin.locs.common.utils.MainConfigFetch
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.initialize.JobSchedulerHelper
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettings
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import io.vallelin.networkmodule.core.modules.base.BaseValleLinModule
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.tracking.core.contracts.UniqueIdProviderContract
import io.vallelin.tracking.events.EventServiceSettings
import io.vallelin.tracking.events.contracts.EventApiContract
import io.vallelin.tracking.events.enabledTrackers
import io.vallelin.tracking.events.trackedAggregations
import io.vallelin.tracking.events.trackedEvents
import io.vallelin.tracking.movement.lite.MovementServiceSettings
import io.vallelin.xlog.data.ConfigSettings
import java.util.Locale

/**
 * Turns the SDK's configuration into the settings of its parts. Backend addresses go through the
 * "server.url" setting (LocalServer).
 */
object MainConfigUtil {

    /**
     * Every builder here uses this as its default config, and each call goes back to
     * MainConfigFetch.
     */
    fun provideMainConfig(context: Context): MainConfig = MainConfigFetch.getConfig(context)

    /**
     * Install time is 0 when the package lookup fails. Consent state lives in its own preference
     * file, and both minimum call intervals come from the config's consentConfig.
     */
    fun createConsentNetworkSettings(
        context: Context,
        config: MainConfig = provideMainConfig(context)
    ): ConsentNetworkSettings = ConsentNetworkSettings(
        apiKey = ApiHelper.provideApiKey(context),
        baseUrl = LocalServer.url(config.android.consentBaseUrl),
        sdkVersion = SdkBuildConfig.VERSION_NAME,
        installationTime = installationTime(context),
        consentSharedPreferences = CustomPreferenceManager.getSharedPreferences(context, CONSENT_PREFERENCES),
        providersContract = DeviceProvidersContract(context.applicationContext),
        minimumDurationSinceLastRecommendedUiElementsCallMillis = config.android.consentConfig.minRecommendedUiCallIntervalMillis,
        minimumDurationSinceLastUserConsentStatusesCallMillis = config.android.consentConfig.minStatusesCallIntervalMillis
    )

    fun createEventServiceSettings(
        context: Context,
        config: MainConfig = provideMainConfig(context)
    ): EventServiceSettings {
        val eventConfig = config.android.eventConfig
        val appContext = context.applicationContext
        // Tracker, event and aggregation lists are converted from the config's raw values by
        // enabledTrackers, trackedEvents and trackedAggregations, while every interval and limit
        // is copied straight from eventConfig.
        return EventServiceSettings(
            enabled = eventConfig.enabled,
            enabledTrackers = enabledTrackers(eventConfig.enabledTrackers),
            trackedEvents = trackedEvents(eventConfig.trackedEvents),
            trackedAggregations = trackedAggregations(eventConfig.trackedAggregations),
            eventApiContract = createEventApi(context, config),
            jobSchedulerHelperContract = JobSchedulerHelper.getInstance(appContext),
            powerIntervalMillis = eventConfig.powerIntervalMillis,
            appStateTrackerDelayMillis = eventConfig.appStateTrackerDelayMillis,
            inMemoryIntervalMillis = eventConfig.inMemoryIntervalMillis,
            jobInfoTrackerIntervalMillis = eventConfig.jobInfoTrackerIntervalMillis,
            uiModeTrackerIntervalMillis = eventConfig.uiModeTrackerIntervalMillis,
            minJobInfoCount = eventConfig.minJobInfoCount,
            jobInfoSendLimit = eventConfig.jobInfoSendLimit,
            aggregationLimit = eventConfig.aggregationLimit,
            eventLimit = eventConfig.eventLimit,
            uniqueIdProvider = object : UniqueIdProviderContract<Context> {
                // Resolved from the context passed in at each call, not from the context captured
                // by this builder.
                override fun provideUniqueId(source: Context): String =
                    InstallationIdUtils.currentInstallIdAndGenerateIfNeededWithSuffix(source)
            }
        )
    }

    /**
     * Copies the six work values one to one. WorkEventInfo reads the two intervals from the
     * result, the init enforcer reads minInitIntervalMillis, and ConstraintWork reads the database
     * values.
     */
    fun provideWorkSettings(context: Context, config: MainConfig = provideMainConfig(context)): WorkSettings =
        config.android.workConfig.let {
            WorkSettings(
                constraintWorkIntervalMillis = it.constraintWorkIntervalMillis,
                unmeteredWorkIntervalMillis = it.unmeteredWorkIntervalMillis,
                minInitIntervalMillis = it.minInitIntervalMillis,
                dbMaxAgeMillis = it.dbMaxAgeMillis,
                dbCleanChunkSize = it.dbCleanChunkSize,
                apiCallsMaxDaysBack = it.apiCallsMaxDaysBack
            )
        }

    /**
     * Logs print only when SdkBuildConfig.DEBUG is true, and the install id comes from the same
     * helper the event service and consent provider use.
     */
    fun provideXLoggerSettings(context: Context, config: MainConfig = provideMainConfig(context)): ConfigSettings =
        config.android.loggerConfig.let {
            ConfigSettings(
                crashPackage = it.crashPackage,
                suppressedPackages = it.suppressedPackages,
                saveCaughtMinPriority = it.saveCaughtMinPriority,
                printLogs = isBuildConfigDebug(),
                sdkVersion = SdkBuildConfig.VERSION_NAME,
                appVersion = runCatching {
                    // getPackageInfo can throw and versionName can be null, and either case yields
                    // an empty appVersion.
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                }.getOrNull() ?: "",
                installId = InstallationIdUtils.currentInstallIdAndGenerateIfNeededWithSuffix(context)
            )
        }

    /**
     * Gives the network service the current configuration's settings when they have changed.
     */
    fun refreshConfigAndReInitNetworkServiceIfEligible(context: Context, sharedPrefsHolder: SharedPrefsHolder) {
        // Built fresh from the current config, so a changed apiBaseUrl or manifest key shows up
        // here.
        val settings = provideNetworkSettings(context)
        // A missing NetworkService instance gives null, which never equals the fresh settings, so
        // the first call always initializes. Later calls re-initialize only when the stored
        // settings differ from the fresh ones.
        if (NetworkService.INSTANCE?.networkSettings != settings) {
            NetworkEntity.ensureNetworkServiceInitialization(context, settings)
        }
    }

    /**
     * Falls back to 0 when the package lookup fails, so the consent settings can still be built.
     */
    private fun installationTime(context: Context): Long = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    }.getOrDefault(0L)

    /**
     * Builds the client for the events API from the manifest key and the events base URL. Gson is
     * set to serialize NaN and infinities instead of rejecting them.
     */
    private fun createEventApi(context: Context, config: MainConfig): EventApiContract {
        val apiKey = ApiHelper.provideApiKey(context)
        val baseUrl = LocalServer.url(config.android.eventsBaseUrl)
        val settings = BaseModuleSettingsImpl(
            headerApiKey = API_KEY_HEADER,
            apiKey = apiKey,
            interceptors = emptyList(),
            timeouts = OkHttpTimeouts(),
            loggingEnabled = true,
            gzipInterceptor = null,
            gson = GsonBuilder().serializeSpecialFloatingPointValues().create(),
            debug = isBuildConfigDebug(),
            baseUrl = baseUrl,
            baseModuleSettings = object : BaseModuleSettings {
                // Reports the same base URL the settings carry, so both agree.
                override fun provideRetrofitBuilderBaseUrl(): String = baseUrl
            }
        )
        val headers = mapOf(BaseValleLinModule.DATA_ENCODED_HEADER to "true", API_KEY_HEADER to apiKey)
        // An anonymous subclass that only supplies the API interface type, and its api property is
        // the returned client.
        return object : BaseValleLinModule<EventApiContract>(headers, settings) {
            override fun provideApiClassType(): Class<EventApiContract> = EventApiContract::class.java
        }.api
    }

    private const val API_KEY_HEADER = "x-api-key"
    private const val CONSENT_PREFERENCES = "io.vallelin.consent"
}

/**
 * The device facts the consent calls send: the installation id, the language, and the country.
 */
internal class DeviceProvidersContract(private val appContext: Context) : ProvidersContract {
    /**
     * provideGaid answers with the installation-id helper's value, the same id the event and
     * logger settings use.
     */
    override fun provideGaid(): String = InstallationIdUtils.currentInstallIdAndGenerateIfNeededWithSuffix(appContext)

    override fun provideLocale(): String = Locale.getDefault().toLanguageTag()

    /**
     * Only the country comes from the default locale, and the other three geo fields are null.
     */
    override fun provideGeoData(): GeoData = GeoData(Locale.getDefault().country, null, null, null)
}

/**
 * Single-argument forms that fetch the config themselves.
 */
fun createConsentNetworkSettings(context: Context): ConsentNetworkSettings =
    MainConfigUtil.createConsentNetworkSettings(context)

fun createEventServiceSettings(context: Context): EventServiceSettings =
    MainConfigUtil.createEventServiceSettings(context)

/**
 * Ignores its context, so movement detection is always on, at 60,000 ms, which is one minute.
 */
fun createMovementServiceSettings(context: Context): MovementServiceSettings =
    MovementServiceSettings(enabled = true, detectionIntervalMillis = MOVEMENT_DETECTION_INTERVAL_MILLIS)

/**
 * Fetches the config again on each call, and refreshConfigAndReInitNetworkServiceIfEligible
 * compares this result with the live service's settings.
 */
fun provideNetworkSettings(context: Context): NetworkSettings = NetworkSettings(
    apiKey = ApiHelper.provideApiKey(context),
    baseUrl = LocalServer.url(MainConfigUtil.provideMainConfig(context).android.apiBaseUrl)
)

private const val MOVEMENT_DETECTION_INTERVAL_MILLIS = 60_000L
