package io.vallelin.locs.initialize

import android.content.Context
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.locs.annotations.Sources
import io.vallelin.locs.initialize.debug.DebugContract
import io.vallelin.locs.initialize.debug.DebugCoordinates
import io.vallelin.locs.initialize.debug.DebugResult
import io.vallelin.locs.work.workers.init.ShutdownCallback

/**
 * SDK for initialization and operations with the SDK.
 */
@Sources
object AndroidValleLin {

    /**
     * Adds a callback to be notified when the state of the SDK changes.
     *
     * @param callback The callback you wish to be notified.
     */
    @JvmStatic
    fun addAndroidValleLinStatusCallback(callback: AndroidValleLinStatusCallback) =
        AndroidValleLinImpl.addAndroidValleLinStatusCallback(callback)

    /**
     * Should be used when you want to stop SDK operations and disable the SDK.
     *
     * @param context The **application** context.
     */
    @JvmStatic
    fun deactivateAndDisable(context: Context) = shutdownAndDisable(context, ShutdownCallback { })

    /**
     * Internal, do not use.
     */
    @JvmStatic
    internal fun deactivateAndDisable(context: Context, shutdownCallback: ShutdownCallback) =
        shutdownAndDisable(context, shutdownCallback)


    /**
     * Enables the SDK.
     *
     * This method does not kick off SDK operations.
     *
     * @param context The **application** context.
     */
    @JvmStatic
    fun enable(context: Context) = AndroidValleLinImpl.enable(context)

    /**
     * Initializes the SDK.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun enableAndInitialize(context: Context) = initialize(context)

    /**
     * Retrieves jurisdiction information about the device's current location.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun getCurrentJurisdictionInfo(
        context: Context,
        resultCallback: ResultCallback<CurrentJurisdictionInfoResult>
    ) = AndroidValleLinImpl.getCurrentJurisdictionInfo(context, resultCallback)

    /**
     * Retrieves status information about the SDK.
     *
     * @param context The **application** context.
     */
    @JvmStatic
    fun getInitializationStatus(
        context: Context,
        getInitializationStatusCallback: ResultCallback<GetInitializationStatus>
    ) = AndroidValleLinImpl.getInitializationStatus(context, getInitializationStatusCallback)

    /**
     * Retrieves information concerning the recommended UI elements that should be shown to the user
     * for consent.
     *
     * @param context The **application** context.
     * @param resultCallback A callback that will receive the results of the operation.
     */
    @JvmStatic
    fun getRecommendedUiInfo(
        context: Context,
        resultCallback: ResultCallback<RecommendedUiInfoResult>
    ) = AndroidValleLinImpl.getRecommendedUiInfo(context, resultCallback)

    /**
     * Retrieves the status of the user's previous consent data for the SDK.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun getUserConsentStatuses(
        context: Context,
        resultCallback: ResultCallback<ConsentStatusesResult>
    ) = AndroidValleLinImpl.getUserConsentStatuses(context, resultCallback)

    /**
     * Initializes the SDK.
     *
     * ***NOTE***: It is recommended that that you check that the SDK [isEnabled]
     * before initializing.
     *
     * @param context The **application** context.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        initializationCallback: ResultCallback<InitializationResult> = ResultCallback {}
    ) = AndroidValleLinImpl.initialize(context, initializationCallback)

    /**
     * Utility method that attempts to initialize the SDK if it [isEnabled].
     *
     * @param context The **application** context.
     *
     * @see enable
     * @see initialize
     */
    @JvmStatic
    fun initializeIfEnabled(context: Context) = if (isEnabled(context)) {
        // Checks isEnabled once per call. When disabled, nothing runs and no callback fires. When
        // enabled, the default no-op ResultCallback is used, so the InitializationResult is
        // discarded.
        initialize(context)
    } else {
        // no-op
    }

    /**
     * Checks if the SDK is enabled.
     *
     * @param context The **application** context.
     */
    @JvmStatic
    fun isEnabled(context: Context) = AndroidValleLinImpl.isEnabled(context)

    /**
     * Determines if user consent actions need to be performed for the given
     * [uiMetadataList].
     *
     * @param context The **application** context.
     * @param uiMetadataList List of UI that are to be displayed to the user
     */
    @JvmStatic
    fun needsUserConsent(
        context: Context,
        uiMetadataList: List<UiMetadataContract>,
        resultCallback: ResultCallback<NeedsConsentResult>
    ) = AndroidValleLinImpl.needsUserConsent(context, uiMetadataList, resultCallback)

    /**
     * This method should be called from this apps' [Activity.onRequestPermissionsResult]
     * implementation.
     *
     * @param context The **application** context.
     * @param permissions The array of permissions retrieved in onRequestPermissionsResult.
     * @param grantResults The array of grant results retrieved in onRequestPermissionsResult.
     * @param initializationCallback (optional) Callback for after initialization has occurred.
     */
    @JvmStatic
    @JvmOverloads
    fun onRequestPermissionsResult(
        context: Context,
        permissions: Array<out String>,
        grantResults: IntArray,
        initializationCallback: ResultCallback<InitializationResult> = ResultCallback {}
    ) = AndroidValleLinImpl.onRequestPermissionsResult(
        context = context,
        permissions = permissions,
        grantResults = grantResults,
        initCallback = initializationCallback
    )

    /**
     * Removes all status callbacks.
     */
    @JvmStatic
    fun removeAllAndroidValleLinStatusCallbacks() =
        AndroidValleLinImpl.removeAllAndroidValleLinStatusCallbacks()

    /**
     * Removes a callback from notification if there is state change.
     *
     * @param callback The callback you no longer wish to be notified.
     */
    @JvmStatic
    fun removeAndroidValleLinStatusCallback(callback: AndroidValleLinStatusCallback) =
        AndroidValleLinImpl.removeAndroidValleLinStatusCallback(callback)

    /**
     * Should be used when you want to stop SDK operations and disable the SDK.
     */
    @JvmStatic
    fun shutdownAndDisable(context: Context, callback: ShutdownCallback) {
        // Single path for disabling. Both deactivateAndDisable overloads end here, and the public
        // one passes an empty ShutdownCallback, so the caller never learns when shutdown finishes.
        AndroidValleLinImpl.shutdownAndDisable(context, callback)
    }

    /**
     * Submits consent using the recommended UI
     *
     * @param context The **application** context.
     * @param shownUiMetadataList The list of UI shown to the user
     * @param consentType The action that was taken by the user
     * @param resultCallback The result callback
     */
    @JvmStatic
    fun submitConsent(
        context: Context,
        shownUiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) = AndroidValleLinImpl.submitConsent(context, shownUiMetadataList, consentType, resultCallback)

    /**
     * Debugging hooks exposed through DebugContract. Both overloads hand back the AndroidValleLin
     * returned by the implementation.
     */
    object Debug : DebugContract {

        // Convenience overload that passes a no-op callback, so the DebugResult is dropped.
        fun fakeConsentLocationWithCoordinates(
            context: Context,
            debugCoordinates: DebugCoordinates
        ): AndroidValleLin =
            fakeConsentLocationWithCoordinates(context, debugCoordinates, ResultCallback {})

        // Required by DebugContract. It forwards all three arguments to AndroidValleLinImpl.Debug
        // unchanged.
        override fun fakeConsentLocationWithCoordinates(
            context: Context,
            debugCoordinates: DebugCoordinates,
            resultCallback: ResultCallback<DebugResult>
        ): AndroidValleLin =
            AndroidValleLinImpl.Debug.fakeConsentLocationWithCoordinates(context, debugCoordinates, resultCallback)
    }

    /**
     * Suspending counterparts of the callback API. None of them takes a ResultCallback; each
     * returns whatever the matching AndroidValleLinImpl suspend overload returns. They must be called
     * from a coroutine or another suspend function.
     */
    object Coroutines {
        /**
         * Context-only variant; the result arrives as the return value instead of through
         * ResultCallback<CurrentJurisdictionInfoResult>.
         */
        suspend fun getCurrentJurisdictionInfo(context: Context) =
            AndroidValleLinImpl.getCurrentJurisdictionInfo(context)

        /**
         * Context-only variant of getInitializationStatus; the caller resumes with the status
         * rather than receiving it in a callback.
         */
        suspend fun getInitializationStatus(context: Context) =
            AndroidValleLinImpl.getInitializationStatus(context)

        /**
         * Context-only variant of getRecommendedUiInfo; the caller resumes with the UI info
         * instead of a callback result.
         */
        suspend fun getRecommendedUiInfo(context: Context) =
            AndroidValleLinImpl.getRecommendedUiInfo(context)

        /**
         * Context-only variant of getUserConsentStatuses; the caller resumes with the statuses.
         */
        suspend fun getUserConsentStatuses(context:Context) =
            AndroidValleLinImpl.getUserConsentStatuses(context)

        /**
         * Like the callback form, this does not check isEnabled first. initializeIfEnabled has no
         * suspending counterpart, so callers must check isEnabled themselves.
         */
        suspend fun initialize(context: Context) =
            AndroidValleLinImpl.initialize(context)

        /**
         * The uiMetadata parameter is passed on exactly as needsUserConsent's uiMetadataList.
         */
        suspend fun needsUserConsent(context: Context, uiMetadata: List<UiMetadataContract>) =
            AndroidValleLinImpl.needsUserConsent(context, uiMetadata)

        /**
         * Takes no ShutdownCallback; the caller resumes once AndroidValleLinImpl.shutdownAndDisable
         * returns.
         */
        suspend fun shutdownAndDisable(context: Context) =
            AndroidValleLinImpl.shutdownAndDisable(context)

        /**
         * Same arguments as the callback submitConsent, minus the ResultCallback.
         */
        suspend fun submitConsent(
            context: Context,
            shownUiMetadataList: List<UiMetadataContract>,
            consentType: ConsentType
        ) =
            AndroidValleLinImpl.submitConsent(context, shownUiMetadataList, consentType)
    }
}
