/*
 * Waits outside a vehicle. Only MovementType.IN_VEHICLE changes state, moving the machine to a new
 * InVehicleState; every other event is logged and ignored.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

internal class NotInVehicleState: BaseMovementState() {

    @Synchronized
    override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: ${this.javaClass.simpleName}")
    }

    @Synchronized
    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i("${this.javaClass.simpleName} - onEvent: $event")

        when (event) {
            // The Any event is matched by equality, so power and battery events never match.
            MovementType.IN_VEHICLE -> owner.fsm.transition(InVehicleState())
        }
    }

    @Synchronized
    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: ${this.javaClass.simpleName}")
    }

}
