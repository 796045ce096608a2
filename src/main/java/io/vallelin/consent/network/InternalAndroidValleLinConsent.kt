/*
 * Turns a suspending consent contract into a callback API. Each method launches a coroutine in
 * `scope` and awaits the matching suspending call on `coroutines`. It then switches to
 * `mainDispatcher` and passes the result to the callback unchanged. Calls share only the injected
 * dependencies, and each runs in its own coroutine, so results may arrive in any order.
 */
package io.vallelin.consent.network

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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * `scope` defaults to GlobalScope, so launched work is tied to no lifecycle; passing an owned
 * scope lets a caller cancel pending calls, which then never reach their callbacks.
 */
internal open class InternalAndroidValleLinConsent(
    override val coroutines: ConsentContract,
    val mainDispatcher: CoroutineDispatcher,
    val scope: CoroutineScope = GlobalScope
): AndroidValleLinConsentContract {

    override fun getCurrentJurisdictionInfo(
        resultCallback: ResultCallback<CurrentJurisdictionInfoResult>
    ) {
        // The suspending call runs on the scope's own dispatcher; only the callback is moved onto
        // `mainDispatcher`.
        scope.launch {
            coroutines.getCurrentJurisdictionInfo().let { result ->
                withContext(mainDispatcher) {
                    // The callback runs inside `withContext`, so the launched coroutine ends only
                    // after `onResult` returns, and an exception thrown there goes to the scope's
                    // exception handling.
                    resultCallback.onResult(result)
                }
            }
        }
    }

    override fun getRecommendedUiInfo(
        resultCallback: ResultCallback<RecommendedUiInfoResult>
    ) {
        scope.launch {
            coroutines.getRecommendedUiInfo().let { result ->
                withContext(mainDispatcher) {
                    resultCallback.onResult(result)
                }
            }
        }
    }

    override fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>) {
        scope.launch {
            coroutines.getUserConsentStatuses().let { result ->
                withContext(mainDispatcher) {
                    resultCallback.onResult(result)
                }
            }
        }
    }

    override fun needsUserConsent(
        uiMetadataList: List<UiMetadataContract>,
        resultCallback: ResultCallback<NeedsConsentResult>
    ) {
        scope.launch {
            coroutines.needsUserConsent(uiMetadataList).let { result ->
                withContext(mainDispatcher) {
                    resultCallback.onResult(result)
                }
            }
        }
    }

    override fun submitConsent(
        shownUiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) {
        scope.launch {
            // No ordering is enforced against other calls, so a later `needsUserConsent` may
            // deliver before this submission's result.
            coroutines.submitConsent(shownUiMetadataList, consentType).let { result ->
                withContext(mainDispatcher) {
                    resultCallback.onResult(result)
                }
            }
        }
    }
}
