/*
 * Builds a consent holder around the consent helper from EntityFinder's consent service, after
 * making sure EntityFinder is set up with the application context.
 */
package io.vallelin.locs.initialize

import io.vallelin.consent.android.AndroidValleLinConsent
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder

internal object AndroidValleLinConsentHolderFactory : () -> AndroidValleLinConsentHolder {
    override fun invoke(): AndroidValleLinConsentHolder {
        EntityFinder.initIfNeeded(ContextProvider.applicationContext)
        val fallback = FallbackOrThrowAction

        // A null service or helper goes to FallbackOrThrowAction, which throws in debug builds.
        val consentContract = EntityFinder
                .getConsentService()?.consentHelper
                ?: fallback()

        return AndroidValleLinConsentHolder(AndroidValleLinConsent(consentContract))
    }
}
