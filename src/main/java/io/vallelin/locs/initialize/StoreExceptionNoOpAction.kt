/*
 * A do-nothing action for places that need a () -> Unit.
 */
package io.vallelin.locs.initialize

internal object StoreExceptionNoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
