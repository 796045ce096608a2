/*
 * Small stateless helpers. They check the active network through ConnectivityManager and the
 * Android API level, keep an installation id in the SDK's default preferences, and start or update
 * the shared logger. Both installation id methods and the logger setup are synchronized on their
 * objects, so concurrent callers see one id and one logger. The interface at the end declares the
 * device facts that a helper must supply.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings
import java.util.UUID

object ConnMngrHelper {
    private fun capabilities(context: Context): NetworkCapabilities? {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // With no ConnectivityManager, or no capabilities for the active network, this gives null,
        // and the checks below then give false.
        return connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }
    }

    fun isConnectedThroughWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * Wi-Fi that is not roaming; false when it cannot be told.
     */
    fun isConnectedToWiFiAndNotRoamingSafely(context: Context): Boolean = runCatching {
        // This return leaves the whole method with false. runCatching turns any exception into
        // false as well.
        val capabilities = capabilities(context) ?: return false
        // Both must hold: Wi-Fi transport, and a network that reports it is not roaming.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
    }.getOrDefault(false)
}

object AndroidApiUtils {
    fun isLollipopAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}

/**
 * The id of this installation of the SDK, made once and kept.
 */
object InstallationIdUtils {
    private const val INSTALLATION_ID_KEY = "vallelin.installationId"
    private const val SUFFIX = "-android"

    /**
     * Synchronized, so two threads cannot both find no id and store different UUIDs. apply()
     * updates the in-memory preferences at once, so the next call reads the stored id.
     */
    @Synchronized
    fun currentInstallIdAndGenerateIfNeeded(context: Context): String {
        val prefs = CustomPreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(INSTALLATION_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(INSTALLATION_ID_KEY, it).apply() }
    }

    /**
     * Gives the stored UUID with "-android" appended, for example "<uuid>-android".
     */
    fun currentInstallIdAndGenerateIfNeededWithSuffix(context: Context): String =
        currentInstallIdAndGenerateIfNeeded(context) + SUFFIX
}

object XLoggerHelper {
    /**
     * Starts the logger with [settings], or gives it the new settings when it runs already.
     */
    @Synchronized
    fun ensureInitialization(context: Context, settings: ConfigSettings): XLogger {
        XLogger.getOrNull()?.reInitialize(context, settings) ?: XLogger.initialize(context, settings)
        // Returns whatever XLogger.get() holds after either path, not the result of the call
        // above.
        return XLogger.get()
    }
}

/**
 * Facts about the device's connection and battery.
 */
interface LocDataHelperContract {
    fun getIpv6(): String?

    fun getNetwork(context: Context): String

    fun getWifiBSSID(context: Context): String?

    fun getWifiSSID(context: Context): String?

    fun getBatteryLevel(context: Context): Int
}
