/*
 * Keeps one process-wide consent service whose settings, debug flag, repository and helper are
 * replaced together while holding the instance's lock. initialize creates the single instance on
 * its first call and reinitializes that same object on later calls. get throws until initialize
 * has run. The fields are volatile so other threads read the latest values.
 */
package io.vallelin.consent.network

import android.location.Address
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.modules.ConsentModule
import io.vallelin.consent.network.modules.SharedModule
import io.vallelin.consent.network.repositories.ConsentRepositoryCached
import io.vallelin.consent.network.repositories.ConsentRepositoryContract

/**
 * The SDK's consent service: the client of the consent backend and the consent calls built on it.
 */
class ConsentNetworkService private constructor(
    networkSettings: ConsentNetworkSettings,
    debug: Boolean
) {
    @Volatile
    var networkSettings: ConsentNetworkSettings = networkSettings
        private set

    @Volatile
    var debug: Boolean = debug
        private set

    @Volatile
    internal var repository: ConsentRepositoryContract = createRepository(networkSettings, debug)
        private set

    /**
     * Built with no address, so until reinitialize passes one, geo data comes from the providers.
     */
    @Volatile
    var consentHelper: ConsentContract = ConsentHelper(repository, networkSettings, null)
        private set

    /**
     * Rebuilds the client for new settings; [address], when given, is taken as where the device is.
     */
    @Synchronized
    fun reinitialize(
        networkSettings: ConsentNetworkSettings,
        debug: Boolean,
        address: Address? = null
    ): ConsentNetworkService {
        this.networkSettings = networkSettings
        this.debug = debug
        // The repository is rebuilt before the helper because the helper is constructed around it;
        // swapping the two lines would hand the helper the old client.
        repository = createRepository(networkSettings, debug)
        consentHelper = ConsentHelper(repository, networkSettings, address)
        return this
    }

    companion object {
        @Volatile
        private var INSTANCE: ConsentNetworkService? = null

        @JvmStatic
        fun isInitialized(): Boolean = INSTANCE != null

        @JvmStatic
        fun get(): ConsentNetworkService =
            INSTANCE ?: throw IllegalStateException("You must first initialize this service.")

        /**
         * Synchronized on the companion so two first calls can't create two instances. Later calls
         * go through reinitialize without an address, so any address set earlier is replaced by
         * null.
         */
        @JvmStatic
        @Synchronized
        fun initialize(networkSettings: ConsentNetworkSettings, debug: Boolean): ConsentNetworkService =
            INSTANCE?.reinitialize(networkSettings, debug)
                ?: ConsentNetworkService(networkSettings, debug).also { INSTANCE = it }

        /**
         * Each call builds a fresh stack: a shared module from the settings and debug flag, the
         * API from a consent module on top of it, and a cached repository that uses the shared
         * serializer.
         */
        private fun createRepository(settings: ConsentNetworkSettings, debug: Boolean): ConsentRepositoryContract {
            val sharedModule = SharedModule(settings, debug)
            return ConsentRepositoryCached(
                retrofitConsentApi = ConsentModule(sharedModule).api,
                networkSettings = settings,
                serializer = sharedModule.serializer
            )
        }
    }
}
