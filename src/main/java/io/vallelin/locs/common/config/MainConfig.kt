/*
 * Describes the SDK's configuration as nested data classes, which Gson fills from JSON keys named
 * in @SerializedName. Every duration is in milliseconds and written as a product. For example, 15
 * * 60_000L is 900,000 ms (fifteen minutes), 24 * 60 * 60_000L is 86,400,000 ms (one day), and the
 * database maximum age of 7 * 24 * 60 * 60_000L is 604,800,000 ms (seven days). Because each
 * parameter has a default, each class also has a no-argument constructor. The environment field is
 * compared against the constants in the companion object.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

/**
 * The SDK's configuration. It is stored as JSON; what the JSON leaves out keeps its default.
 */
data class MainConfig(
    @SerializedName("android") val android: AndroidConfig = AndroidConfig()
) {
    /**
     * @property environment "local" for a configuration that points at a developer's machine
     */
    data class AndroidConfig(
        @SerializedName("environment") val environment: String = PRODUCTION,
        @SerializedName("api_base_url") val apiBaseUrl: String = "https://api.vallelin.io/",
        @SerializedName("consent_base_url") val consentBaseUrl: String = "https://consent.vallelin.io/",
        @SerializedName("events_base_url") val eventsBaseUrl: String = "https://events.vallelin.io/",
        @SerializedName("disabled") val disabledConfig: DisabledConfig = DisabledConfig(),
        @SerializedName("consent") val consentConfig: ConsentConfig = ConsentConfig(),
        @SerializedName("work") val workConfig: WorkConfig = WorkConfig(),
        @SerializedName("events") val eventConfig: EventConfig = EventConfig(),
        @SerializedName("logger") val loggerConfig: LoggerConfig = LoggerConfig()
    ) {
        /**
         * Is true for "production" and for any other string except exactly "local". The check is
         * case-sensitive, so "Local" counts as not local.
         */
        fun isNotLocal(): Boolean = environment != LOCAL
    }

    /**
     * Gives the minimum gaps between calls for the recommended UI and for statuses. Both default
     * to 60,000 ms, which is one minute.
     */
    data class ConsentConfig(
        @SerializedName("min_recommended_ui_call_interval_millis") val minRecommendedUiCallIntervalMillis: Long = 60_000L,
        @SerializedName("min_statuses_call_interval_millis") val minStatusesCallIntervalMillis: Long = 60_000L
    )

    /**
     * @property constraintWorkIntervalMillis how often the constraint work runs
     * @property minInitIntervalMillis the shortest time between two initializations that schedule work
     */
    data class WorkConfig(
        @SerializedName("constraint_work_interval_millis") val constraintWorkIntervalMillis: Long = 15 * 60_000L,
        @SerializedName("unmetered_work_interval_millis") val unmeteredWorkIntervalMillis: Long = 60 * 60_000L,
        @SerializedName("min_init_interval_millis") val minInitIntervalMillis: Long = 60_000L,
        @SerializedName("db_max_age_millis") val dbMaxAgeMillis: Long = 7 * 24 * 60 * 60_000L,
        @SerializedName("db_clean_chunk_size") val dbCleanChunkSize: Int = 100,
        @SerializedName("api_calls_max_days_back") val apiCallsMaxDaysBack: Int = 7
    )

    /**
     * What the event service tracks. Lists are comma-separated names.
     */
    data class EventConfig(
        @SerializedName("enabled") val enabled: Boolean = true,
        @SerializedName("trackers") val enabledTrackers: String = "APP_STATE_TRACKER,UI_MODE_RECEIVER_TRACKER,JOB_INFO_TRACKER",
        @SerializedName("tracked_events") val trackedEvents: String = "ENTERED_FOREGROUND,ENTERED_BACKGROUND,ENTER_CAR_MODE,EXIT_CAR_MODE,APP_INFO_ON_UPDATE,JOB_INFO_COLLECTED",
        @SerializedName("tracked_aggregations") val trackedAggregations: String = "ENTERED_FOREGROUND,ENTERED_BACKGROUND,ENTER_CAR_MODE,EXIT_CAR_MODE",
        @SerializedName("app_state_interval_millis") val appStateTrackerDelayMillis: Long = 60_000L,
        @SerializedName("in_memory_interval_millis") val inMemoryIntervalMillis: Long = 15 * 60_000L,
        @SerializedName("ui_mode_interval_millis") val uiModeTrackerIntervalMillis: Long = 15 * 60_000L,
        @SerializedName("power_interval_millis") val powerIntervalMillis: Long = 15 * 60_000L,
        @SerializedName("job_info_interval_millis") val jobInfoTrackerIntervalMillis: Long = 24 * 60 * 60_000L,
        @SerializedName("min_job_info_count") val minJobInfoCount: Int = 0,
        @SerializedName("max_job_info_age_days") val maxJobInfoAgeDays: Long = 30L,
        @SerializedName("job_info_send_limit") val jobInfoSendLimit: Long = 100L,
        @SerializedName("aggregation_limit") val aggregationLimit: Long = 100L,
        @SerializedName("event_limit") val eventLimit: Long = 100L
    )

    /**
     * By default, both package settings name "io.vallelin". Caught errors are saved from priority
     * android.util.Log.ERROR, which is 6, upward.
     */
    data class LoggerConfig(
        @SerializedName("crash_package") val crashPackage: String = "io.vallelin",
        @SerializedName("suppressed_packages") val suppressedPackages: String = "io.vallelin",
        @SerializedName("save_caught_min_priority") val saveCaughtMinPriority: Int = android.util.Log.ERROR
    )

    /**
     * PRODUCTION is the default environment, and LOCAL is the only value for which isNotLocal
     * returns false.
     */
    companion object {
        const val LOCAL = "local"
        const val PRODUCTION = "production"
    }
}
