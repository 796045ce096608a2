/*
 * Sets up EntityFinder with the context, then calls ConstraintWorkCoordinator.doWork, passing the
 * negation of isTest. For example, isTest = true passes false.
 */
package io.vallelin.locs.initialize

import android.content.Context

import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator

internal class InitializeRunCatchingAction(
        private val context: Context,
        private val initCallback: ResultCallback<InitializationResult>,
        private val androidValleLinHelper: AndroidValleLinHelper,
        private val isTest: Boolean
) {

    operator fun invoke() {
        EntityFinder.initIfNeeded(context)

        // Only the coordinator call is guarded; a failure in initIfNeeded above reaches the
        // caller.
        runCatching {
            ConstraintWorkCoordinator.doWork(context, !isTest)
        }
    }
}
