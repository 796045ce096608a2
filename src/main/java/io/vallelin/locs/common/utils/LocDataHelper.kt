package io.vallelin.locs.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager

import io.vallelin.utils.logging.getXLog

internal object LocDataHelper : LocDataHelperContract {


    /**
     * @return a [String] containing an ipv6 address.
     * */
    override fun getIpv6(): String? = Ipv6Utils.ipv6Address()


    /**
     * @param context: the application context.
     *
     * @return a [String] containing the network type the device is currently using.
     * */
    override fun getNetwork(context: Context): String {
        // Reports "cell" unless the Wi-Fi check succeeds and returns true. It also reports "cell"
        // if the check throws.
        var network = "cell"

        tryCatchThrowable {
            if (ConnMngrHelper.isConnectedThroughWifi(context)) {
                network = "wifi"
            }
        }

        return network
    }


    /**
     * @param context: the application context.
     *
     * @return a [String] containing the current BSSID (basic service set identifier),
     * which is the MAC address of the device's WAP (wireless access point).
     * */
    override fun getWifiBSSID(context: Context): String? {
        var bssid: String? = null

        tryCatchThrowable {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wm != null) {
                val wi = wm.connectionInfo
                bssid = wi.bssid
            }
        }

        // Never returns null despite the nullable type. A placeholder replaces a missing BSSID.
        return bssid ?: "<unknown bssid>"
    }


    /**
     * @param context: the application context.
     *
     * @return a [String] containing the current WiFi SSID (Service Set Identifier).
     * */
    override fun getWifiSSID(context: Context): String? {
        var ssid: String? = null

        tryCatchThrowable {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wm != null) {
                val wi = wm.connectionInfo
                ssid = wi.ssid
            }
        }

        // A placeholder replaces a missing SSID, so null is never returned.
        return ssid ?: "<unknown ssid>"
    }


    /**
     * @param context: the application context
     *
     * @return a [Int] representing the device's battery level as a percentage.
     */
    override fun getBatteryLevel(context: Context): Int {
        try {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // With a null receiver, nothing is registered. The call returns the last sticky
            // battery intent, or null if there is none.
            context.applicationContext.registerReceiver(null, ifilter)?.apply {
                val level = getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Example: level 45, scale 100 gives 45.0, which rounds to 45. If both extras are
                // missing, -1 / -1 gives 100.
                val batteryPercentage = level / scale.toFloat() * 100f

                getXLog().d(message = "percentage = $batteryPercentage")
                return Math.round(batteryPercentage)
            }

            // Reached only when no sticky battery intent exists.
            return -1

        } catch (t: Throwable) {

            getXLog().e(t = t)
            return -1
        }
    }
}
