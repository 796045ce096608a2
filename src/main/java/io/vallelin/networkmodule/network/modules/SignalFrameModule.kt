/*
 * Provides the SignalFrameApi client, configured by the shared wireless-registry settings and
 * their Gson, gzip and base URL.
 */
package io.vallelin.networkmodule.network.modules

import io.vallelin.networkmodule.core.modules.base.BaseModule
import io.vallelin.networkmodule.network.networking.signalframe.SignalFrameApi
import retrofit2.Retrofit

class SignalFrameModule(sharedModule: SharedModule): BaseModule<SignalFrameApi>(
    baseModuleSettings = sharedModule.wirelessRegistryModuleSettingsImpl
) {

    /**
     * Empty map, so this module adds no headers of its own.
     */
    override fun provideHeaderMap(): Map<String, String> = mapOf()

    override fun provideRetrofitBuilder(): Retrofit.Builder = defaultRetrofitBuilder

    override fun provideApiClassType(): Class<SignalFrameApi> = SignalFrameApi::class.java

}
