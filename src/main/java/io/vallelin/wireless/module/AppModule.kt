/*
 * Builds one shared set of scanners, observers, a scheduler provider and repositories for the
 * process, each created on first access. Each repository wraps its matching scanner, observer or
 * updater, so reading a repository also builds its source. The companion's get returns one
 * instance, built with the first caller's context and executor; later arguments are ignored.
 */
package io.vallelin.wireless.module

import android.content.Context
import io.vallelin.wireless.ble.BleScanner
import io.vallelin.wireless.discovery.BtDiscoveryScanner
import io.vallelin.wireless.scanning.BleRepository
import io.vallelin.wireless.scanning.BtDiscoveryRepository
import io.vallelin.wireless.scanning.BtStatusRepository
import io.vallelin.wireless.scanning.WifiRepository
import io.vallelin.wireless.scheduler.BaseSchedulerProvider
import io.vallelin.wireless.scheduler.SchedulerProvider
import io.vallelin.wireless.status.BluetoothStatusUpdater
import io.vallelin.wireless.wifi.WifiObserver
import java.util.concurrent.ThreadPoolExecutor

class AppModule constructor(context: Context, val threadPoolExecutor: ThreadPoolExecutor) {
    
    /**
     * Keeps the application context, not the passed one, since the module outlives any single
     * caller.
     */
    val appContext: Context = context.applicationContext

    val bleScanner: BleScanner by lazy { BleScanner(appContext) }

    val wifiObserver: WifiObserver by lazy { WifiObserver(appContext) }

    val btDiscoveryScanner: BtDiscoveryScanner by lazy { BtDiscoveryScanner(appContext) }

    val schedulerProvider: BaseSchedulerProvider by lazy { SchedulerProvider() }

    /**
     * The only member here that uses the constructor's executor.
     */
    val btStatusUpdater: BluetoothStatusUpdater by lazy {
        BluetoothStatusUpdater(appContext, threadPoolExecutor) }

    val bleRepository: BleRepository by lazy { BleRepository(bleScanner) }

    val btDiscoveryRepository: BtDiscoveryRepository by lazy { BtDiscoveryRepository(
        btDiscoveryScanner
    ) }

    val btStatusRepository: BtStatusRepository by lazy { BtStatusRepository(btStatusUpdater) }

    val wifiRepository: WifiRepository by lazy { WifiRepository(wifiObserver) }


    companion object {

        /**
         * Volatile makes the written instance visible to threads reading it.
         */
        @Volatile private var INSTANCE: AppModule? = null

        @JvmStatic
        @Synchronized
        operator fun get(context: Context, threadPoolExecutor: ThreadPoolExecutor) : AppModule {
            if (INSTANCE == null) {
                synchronized(AppModule::class.java) {
                    // Checked again under the lock so racing callers build only one module.
                    if (INSTANCE == null) {
                        INSTANCE = AppModule(context, threadPoolExecutor)
                    }
                }
            }
            return INSTANCE as AppModule
        }
    }

}
