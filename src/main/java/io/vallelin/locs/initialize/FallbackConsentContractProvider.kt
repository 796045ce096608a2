/*
 * Creates and returns a new AndroidValleLinImpl.ConsentContractFallback each time it is invoked.
 */
package io.vallelin.locs.initialize

internal object FallbackConsentContractProvider : () -> AndroidValleLinImpl.ConsentContractFallback {
    override fun invoke(): AndroidValleLinImpl.ConsentContractFallback {
        return AndroidValleLinImpl.ConsentContractFallback()
    }
}
