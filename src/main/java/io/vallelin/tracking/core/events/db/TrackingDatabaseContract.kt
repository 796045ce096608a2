package io.vallelin.tracking.core.events.db

import io.vallelin.tracking.core.events.db.dao.EventDaosContract

/**
 * The database event trackers save into.
 */
interface TrackingDatabaseContract : EventDaosContract
