/*
 * Keeps one consent contract that reinitialize replaces by wrapping a new ConsentContract.
 */
package io.vallelin.locs.initialize

import io.vallelin.consent.android.AndroidValleLinConsent
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract

class AndroidValleLinConsentHolder(@Volatile var androidValleLinConsentContract: AndroidValleLinConsentContract) {

    fun reinitialize(consentContract: ConsentContract) {
        // The property is volatile, so other threads reading it see the new wrapper.
        androidValleLinConsentContract = AndroidValleLinConsent(consentContract)
    }
}
