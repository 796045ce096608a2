/*
 * Wraps ConsentApi calls and maps their results: UI recommendations get the request's geo data and
 * are cached, consent statuses are filtered by installation time and tagged with the gaid, and
 * consent updates are converted to their API model before sending.
 */
package io.vallelin.consent.network.repositories

import android.annotation.SuppressLint
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.specs.toConsentUpdateApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * When no consentApi is passed, one is built over the given retrofitConsentApi.
 */
internal class ConsentRepository(
    override val networkSettings: ConsentNetworkSettings,
    override val retrofitConsentApi: RetrofitConsentApi,
    override val consentApi: ConsentApi = ConsentApi(retrofitConsentApi)
): ConsentRepositoryContract {

    /**
     * Overwritten on each emission collected from getRecommendedUiInfo; volatile so other threads
     * read the latest value.
     */
    @Volatile
    override var cachedRecommendedUiInfo: RecommendedUiInfoResult? = null

    /**
     * Each lock covers only the call that builds a flow; the map steps below run later, when the
     * returned flow is collected, outside the lock.
     */
    private val getRecommendedUiInfoMutex = Mutex()
    private val getUserConsentStatusesMutex = Mutex()
    private val sendUserConsentMutex = Mutex()

    @SuppressLint("VisibleForTests")
    override suspend fun getRecommendedUiInfo(
        request: RecommendedUiInfoRequest): Flow<RecommendedUiInfoResult> =
        getRecommendedUiInfoMutex.withLock {

            consentApi.getRecommendedUiInfo(request).map { consentUiRecommendation ->

                return@map RecommendedUiInfoResult(consentUiRecommendation, request.geoData)
                    .also { cachedRecommendedUiInfo = it }
            }
    }

    override suspend fun getUserConsentStatuses(
        gaid: String): Flow<ConsentStatusesResult> =
        getUserConsentStatusesMutex.withLock {

            consentApi.getUserConsentStatuses(gaid).map { consentStatuses ->

                var filteredStatuses: List<ConsentStatusApi>? = null

                // A null statuses list leaves filteredStatuses null, so the copy keeps statuses
                // null.
                consentStatuses.statuses?.let { statuses ->

                    // Keeps statuses answered after installation; those without a response time are kept too
                    filteredStatuses = statuses.filter {
                        // For whole-number times, "> installationTime - 1" equals ">=
                        // installationTime": with installationTime 1000, a response at 1000 is
                        // kept and one at 999 dropped.
                        it.respondedAt?.let { respondedAt ->
                            respondedAt.toLong() > networkSettings.installationTime - 1L // todo verify '-1'
                        } ?: true
                    }
                }

                return@map ConsentStatusesResult(consentStatuses.copy(statuses = filteredStatuses), gaid)
            }
    }

    override suspend fun sendUserConsent(
        consentUpdate: ConsentUpdate): Flow<Unit> =
        sendUserConsentMutex.withLock {

            // The update is converted to its API form when this is called, inside the lock.
            consentApi.sendUserConsent(consentUpdate.toConsentUpdateApi())
        }
}
