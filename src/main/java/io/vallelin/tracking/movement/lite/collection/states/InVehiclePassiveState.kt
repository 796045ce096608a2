/*
 * Handles the in-vehicle phase after active location updates have been stopped. Entering calls
 * stopTrackingActiveLocationUpdates. A power CONNECTED or battery CHARGING event moves the machine
 * to InVehicleActiveState. Any movement type other than IN_VEHICLE moves it to NotInVehicleState.
 * All other events change nothing.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

internal class InVehiclePassiveState: BaseInVehicleState() {

    @Synchronized
    override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: ${this.javaClass.simpleName}")
        // Nothing in this class restarts the updates, so turning them back on is left to whichever
        // state is entered next.
        stopTrackingActiveLocationUpdates(owner)
    }

    @Synchronized
    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i("${this.javaClass.simpleName} - onEvent: $event")

        // Routes each event by its runtime type to the private overloads below; an event of any
        // other type is only logged.
        when (event) {
            is PowerEventType -> onEvent(owner, event)
            is MovementType -> onEvent(owner, event)
            is BatteryEventType -> onEvent(owner, event)
        }
    }

    @Synchronized
    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: ${this.javaClass.simpleName}")
    }

    @Synchronized
    private fun onEvent(contract: FsmOwnerContract, type: PowerEventType) {
        when (type) {
            // Each transition builds a new state instance, so no field of this instance carries
            // over.
            PowerEventType.CONNECTED -> contract.fsm.transition(InVehicleActiveState())
            else -> { } // DISCONNECTED is default, do nothing
        }
    }

    @Synchronized
    private fun onEvent(contract: FsmOwnerContract, type: MovementType) {
        when (type) {
            MovementType.IN_VEHICLE -> { } // Do nothing, we are already in a vehicle
            else -> contract.fsm.transition(NotInVehicleState())
        }
    }

    @Synchronized
    private fun onEvent(contract: FsmOwnerContract, type: BatteryEventType) {
        when (type) {
            BatteryEventType.CHARGING -> contract.fsm.transition(InVehicleActiveState())
            else -> { } // DISCHARGING is default, do nothing
        }
    }

}
