package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

abstract class BaseEventListener<ENTITY : Any>(
    override val trackingDatabase: TrackingDatabase
) : BaseChannelElementListener<ENTITY>(), EventTrackerContract<ENTITY> {

    /**
     * Intercepts the received element and saves the resulting event in a child coroutine.
     *
     * @param element [Any] generic object.
     * **/
    override suspend fun onElementReceived(element: ENTITY) {
        // coroutineScope waits for the launched save to finish, so this returns only after saving,
        // and a failure in the child rethrows here.
        coroutineScope {
            launch {
                saveEvent(interceptEvent(element))
            }
        }
    }
}
