/*
 * BaseDao lists the insert, delete, lookup, count and prune operations that each event-table DAO
 * offers. EventDaosContract hands out one DAO per table, so callers such as AggregationDao can
 * reach them by event name.
 */
package io.vallelin.tracking.core.events.db.dao

import io.vallelin.tracking.core.events.models.contracts.IdContract

/**
 * What every event table's DAO offers.
 */
interface BaseDao<T> {
    fun insertOrIgnore(item: T)

    fun insertOrIgnore(items: List<T>)

    fun insertOrReplace(item: T)

    fun insertOrReplace(items: List<T>)

    fun delete(item: T)

    fun delete(items: List<T>)

    /**
     * Typed Any?, so some DAOs override it with their entity type and others add a separate
     * getById_2.
     */
    fun getById(id: Long): Any?

    fun getByIds(ids: List<Long>): List<T>

    fun countTotalInTable(): Int

    fun deleteEventsOlderThan(yearMonthDay: String): Int

    fun deleteRowsCreatedAtBefore(createdAt: Long): Int

    fun loadEventsWithLimit(limit: Long): List<IdContract>
}

/**
 * The DAOs of the tracking database.
 */
interface EventDaosContract {
    fun simpleEventDao(): SimpleEventDao

    fun locationEventDao(): LocationEventDao

    fun powerEventDao(): PowerEventDao

    fun signalEventDao(): SignalEventDao

    fun appInfoEventDao(): AppInfoEventDao

    fun aggregationDao(): AggregationDao

    fun jobInfoDao(): JobInfoDao
}
