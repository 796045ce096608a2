/*
 * Binds the consent Retrofit API to the base network module, passing it the encoded header map and
 * module settings taken from one SharedModule.
 */
package io.vallelin.consent.network.modules

import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.networkmodule.core.modules.base.BaseValleLinModule

internal class ConsentModule(sharedModule: SharedModule) : BaseValleLinModule<RetrofitConsentApi>(
    encodedMapHeaders = sharedModule.encodedMapHeader,
    baseModuleSettingsImpl = sharedModule.baseModuleSettingsImpl
) {
    /**
     * Hands the base class the API type as a Class object, since the generic type argument is
     * erased at runtime.
     */
    override fun provideApiClassType(): Class<RetrofitConsentApi> {
        return RetrofitConsentApi::class.java
    }


}
