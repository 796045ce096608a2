package io.vallelin.tracking.core.events.models.contracts

/**
 * Sets the unique id only when none has been assigned yet; a null id keeps the current one.
 */
fun EventContract.updateUniqueIdIfNeeded(newUniqueId: String?): EventContract = this.apply {
    // A non-empty id is never replaced, even by a non-null newUniqueId.
    if (uniqueId.isEmpty()) {
        uniqueId = newUniqueId ?: uniqueId
    }
}
