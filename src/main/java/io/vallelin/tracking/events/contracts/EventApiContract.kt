/*
 * Declares the events backend for Retrofit. Each method POSTs one list of stored entities as the
 * body to its own relative path and returns a Call, which sends nothing until it is executed or
 * enqueued.
 */
package io.vallelin.tracking.events.contracts

import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The events backend.
 */
interface EventApiContract {
    @POST("v1/events/aggregations")
    fun sendAggregations(@Body aggregations: List<AggregationEntity>): Call<Unit>

    @POST("v1/events/app-info")
    fun sendAppInfoEvents(@Body appInfoEvents: List<AppInfoEventEntity>): Call<Unit>

    @POST("v1/events/job-info")
    fun sendJobInfoEvents(@Body jobInfoEvents: List<JobInfoEntity>): Call<Unit>

    @POST("v1/events")
    fun sendEvents(@Body events: List<SimpleEventEntity>): Call<Unit>
}
