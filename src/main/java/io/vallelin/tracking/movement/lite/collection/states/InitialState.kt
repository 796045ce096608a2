/*
 * Starting state of the movement collection machine. On entry, a background coroutine registers
 * the owner with ListenerManager and then moves to CheckMovementState. Events that arrive before
 * that transition are only logged.
 */
package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.movement.lite.collection.MovementCollector
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.launch

//****************************************************************************************************
//  STATE IMPLEMENTATIONS
//****************************************************************************************************
internal class InitialState: BaseMovementState() {

    @Synchronized
    override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: ${this.javaClass.simpleName}")

        ioScopeBrief.launch {
            // The owner must be a MovementCollector, or this cast throws inside the coroutine.
            // Registration finishes before the transition is requested, because both run in order
            // in one coroutine.
            ListenerManager.registerEventListener(owner as MovementCollector)
            owner.fsm.transition(CheckMovementState())
        }
    }

    /**
     * Unlike onEnter, this is not synchronized, and it takes no action.
     */
    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i("${InitialState::class.java.simpleName} - onEvent: $event")
    }

    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: ${InitialState::class.java.simpleName}")
    }

}
