/*
 * Wraps a lambda as a DbEntityListener, forwarding each onDbEntity call to it.
 */
package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.models.types.Event

// Creates an instance of [DbEntityListener]
fun DbEntityListener(onDbEntityAction: (Event.DbEntity) -> Unit): DbEntityListener = object: DbEntityListener {

    override fun onDbEntity(dbEntity: Event.DbEntity) {
        onDbEntityAction(dbEntity)
    }
}
