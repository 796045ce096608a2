/*
 * Picks the in-vehicle sub-state once a vehicle is detected. On entry it asks
 * ListenerManager.currentEventProvider for the current power event type in the background and
 * sends the result through the same dispatch as live events. Power and battery events choose
 * InVehicleActiveState or InVehiclePassiveState, and any movement other than IN_VEHICLE goes to
 * NotInVehicleState. The exited flag stops a late query result from acting after the state has
 * been left.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.launch

internal class InVehicleState: BaseMovementState() {

    /**
     * Read and written only under this instance's lock; false between onEnter and onExit.
     */
    private var exited = false

    @Synchronized
    override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: ${this.javaClass.simpleName}")
        // Cleared on each entry, so a reused instance does not keep a true value from an earlier
        // exit.
        exited = false

        ioScopeBrief.launch {
            val type: PowerEventType = ListenerManager.currentEventProvider.queryPowerEventType()
            // Locks the same monitor as the @Synchronized methods, so checking exited and
            // dispatching happen as one step against onExit. If onExit runs while the query is
            // pending, exited becomes true and the queried type is dropped without a transition.
            synchronized(this@InVehicleState) {
                if (!exited) onEvent(owner, type)
            }
        }.start()
    }

    @Synchronized
    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i("${this.javaClass.simpleName} - onEvent: $event")

        // Events of any other type are logged and then ignored.
        when (event) {
            is PowerEventType -> onEvent(owner, event)
            is MovementType -> onEvent(owner, event)
            is BatteryEventType -> onEvent(owner, event)
        }
    }

    @Synchronized
    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: ${this.javaClass.simpleName}")
        exited = true
    }

    @Synchronized
    private fun onEvent(contract: FsmOwnerContract, type: PowerEventType) {
        when (type) {
            PowerEventType.CONNECTED -> contract.fsm.transition(InVehicleActiveState())
            PowerEventType.DISCONNECTED -> contract.fsm.transition(InVehiclePassiveState())
        }
    }

    private fun onEvent(contract: FsmOwnerContract, type: MovementType) {
        when (type) {
            MovementType.IN_VEHICLE -> { } // Do nothing, we are already in a vehicle
            MovementType.WALKING,
            MovementType.UNKNOWN,
            MovementType.MOTORCYCLING,
            MovementType.ON_BICYCLE,
            MovementType.ON_FOOT,
            MovementType.RUNNING,
            MovementType.STILL,
            MovementType.TILTING -> contract.fsm.transition(NotInVehicleState())
        }
    }

    /**
     * Like the movement overload, this is reached only through the synchronized dispatcher.
     */
    private fun onEvent(contract: FsmOwnerContract, type: BatteryEventType) {
        when (type) {
            BatteryEventType.CHARGING -> {
                contract.fsm.transition(InVehicleActiveState())
            }
            BatteryEventType.DISCHARGING -> {
                contract.fsm.transition(InVehiclePassiveState())
            }
        }
    }

}
