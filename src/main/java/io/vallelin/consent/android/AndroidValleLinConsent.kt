package io.vallelin.consent.android

import io.vallelin.consent.network.InternalAndroidValleLinConsent
import io.vallelin.consent.network.contracts.ConsentContract
import kotlinx.coroutines.Dispatchers

/**
 * The consent calls with callbacks, which are invoked on the main thread.
 */
internal class AndroidValleLinConsent(consentContract: ConsentContract) :
    InternalAndroidValleLinConsent(consentContract, Dispatchers.Main)
