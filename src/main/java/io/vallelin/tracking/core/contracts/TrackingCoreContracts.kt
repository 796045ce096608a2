package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.Event

/**
 * Something that tracks events.
 */
interface BaseTrackerContract

/**
 * Told about every event a tracker stores.
 */
interface DbEntityListener {
    fun onDbEntity(dbEntity: Event.DbEntity)
}

/**
 * The jobs pending in the system's job scheduler.
 */
interface JobSchedulerHelperContract {
    fun getAllPendingJobs(): List<JobInfoEntity>
}

/**
 * Gives the id events are stored under.
 */
interface UniqueIdProviderContract<T> {
    fun provideUniqueId(source: T): String?
}
