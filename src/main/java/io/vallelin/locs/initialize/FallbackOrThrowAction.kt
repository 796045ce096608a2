/*
 * Chooses the contract used when no consent helper is found. Debug builds throw a Throwable, and
 * other builds get AndroidValleLinImpl.fallbackConsentContract.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.utils.isBuildConfigDebug

internal object FallbackOrThrowAction : () -> AndroidValleLinImpl.ConsentContractFallback {
    override fun invoke(): AndroidValleLinImpl.ConsentContractFallback {
        return when {
            isBuildConfigDebug() -> throw Throwable("We failed to initialize EntityFinder.getConsentService()")
            else -> AndroidValleLinImpl.fallbackConsentContract
        }
    }
}
