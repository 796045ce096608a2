/*
 * Sends stored events, aggregations, app info and job info through settings.eventApiContract, and
 * refreshes the aggregation table from the tracked aggregations. The OverNetwork methods enqueue
 * asynchronous calls whose outcome goes through the shared callback. The suspend IfNeeded methods
 * block on execute() and return without calling either callback when there is nothing to send.
 */
package io.vallelin.tracking.events

import android.content.Context
import io.vallelin.consent.network.utils.transformBody
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the tracked events to the events backend of [settings].
 */
class EventNetworking(
    val appContext: Context,
    val settings: EventServiceSettingsContract,
    val db: TrackingDatabase
) : EventNetworkingContract {

    override val trackingDatabase: TrackingDatabase get() = db
    override val eventServiceSettings: EventServiceSettingsContract get() = settings

    /**
     * Empty when no provider is set or the provider returns null.
     */
    private val uniqueId: String
        get() = settings.uniqueIdProvider?.provideUniqueId(appContext) ?: ""

    override suspend fun updateTrackedAggregationsInTable() {
        // Read once, so every aggregation in this pass shares one id.
        val id = uniqueId
        settings.trackedAggregations.forEach { aggregationName ->
            val aggregations = aggregationName.provideAggregations(db, settings.aggregationLimit)
                .map { it.toAggregationEntity(aggregationName.name, id) }
            // An empty result skips the insert.
            if (aggregations.isNotEmpty()) {
                db.aggregationDao().insertOrReplace(aggregations)
            }
        }
    }

    override fun sendAggregationsOverNetwork(
        aggregations: List<AggregationEntity>,
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // On success the callback gets the ids of the sent aggregations.
        settings.eventApiContract.sendAggregations(aggregations)
            .enqueue(callback({ onSuccess(aggregations.map { it.id }) }, onError))
    }

    override suspend fun sendAppInfoEventEntityIfNeeded(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val unsent = db.appInfoEventDao().loadUnsentAppInfoEvents(false)
        if (unsent.isEmpty()) return
        runCatching {
            settings.eventApiContract.sendAppInfoEvents(unsent).execute().transformBody { }
            // Rows are marked sent only after the send and transformBody finish without throwing;
            // any exception goes to onError.
            unsent.forEach { db.appInfoEventDao().updateSent(it.id, true) }
        }.fold(onSuccess = { onSuccess() }, onFailure = onError)
    }

    override suspend fun sendJobInfoEntitiesIfNeeded(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val jobInfos = db.jobInfoDao().loadWithLimit(settings.jobInfoSendLimit)
        if (jobInfos.isEmpty()) return
        runCatching {
            // The job infos are not marked or removed here.
            settings.eventApiContract.sendJobInfoEvents(jobInfos).execute().transformBody { }
        }.fold(onSuccess = { onSuccess() }, onFailure = onError)
    }

    override fun sendEventsOverNetwork(
        events: List<SimpleEventEntity>,
        onSuccess: (List<SimpleEventEntity>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        settings.eventApiContract.sendEvents(events).enqueue(callback({ onSuccess(events) }, onError))
    }

    private fun callback(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = object : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
            // A delivered response still passes through transformBody, so an exception it throws
            // reaches onError.
            runCatching { response.transformBody { } }.fold(onSuccess = { onSuccess() }, onFailure = onError)
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
            onError(t)
        }
    }
}
