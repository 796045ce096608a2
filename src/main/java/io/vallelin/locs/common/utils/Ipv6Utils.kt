package io.vallelin.locs.common.utils

import io.vallelin.locs.inet.MyInetAddressValidator
import io.vallelin.utils.logging.getXLog

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

/**
 * Caches the first IPv6 address found. A null result is never cached, so each later call repeats
 * the interface scan.
 */
internal object Ipv6Utils {

    @Volatile private var ipv6: String? = null

    /**
     * Gets IPv6 address.
     *
     * @param tryFetch whether to force invocation of [retrieveIpv6Address]
     * @return IPv6 address or null
     */
    fun ipv6Address(tryFetch: Boolean = false): String? {
        // A forced fetch skips the lock and overwrites whatever is cached, even with null.
        if (tryFetch) {
            val ip = initialize()
            ipv6 = ip
            return ip

        } else {
            // Double-checked locking: the @Volatile field lets the unlocked read see a value
            // written inside the lock.
            return ipv6 ?: synchronized(this) {
                return ipv6 ?: initialize().also { ipv6 = it }
            }
        }
    }


    private fun initialize(): String? = retrieveIpv6Address()


    /**
     * Retrieves an IPv6 address.
     *
     * @return IPv6 address or null
     */
    fun retrieveIpv6Address(): String? {

        try {
            val ifaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            val ifaceAddresses = mutableListOf<InetAddress>()

            for (x in ifaces) {
                val addrs = Collections.list(x.inetAddresses)
                ifaceAddresses.addAll(addrs)
            }

            val filteredInetAddresses = mutableListOf<InetAddress>()

            ifaceAddresses.forEach {
                // Loopback addresses such as ::1 are dropped.
                if (!it.isLoopbackAddress) {
                    filteredInetAddresses.add(it)
                }
            }

            val ips = mutableListOf<String>()

            filteredInetAddresses.forEach {
                val ip = it.hostAddress.uppercase(Locale.getDefault())
                ips.add(ip)
            }

            val finalIpsList = mutableListOf<String>()

            ips.forEach {
                // Removes the scope suffix, so FE80::1%WLAN0 becomes FE80::1.
                finalIpsList.add(it.substringBefore("%"))
            }

            // Returns the first address, in interface enumeration order, that passes the IPv6
            // check. IPv4 addresses fail it and are skipped.
            finalIpsList.forEach {
                if (isIpv6Valid(it)) {
                    return it
                }
            }

            return null

        } catch (t: Throwable) {

            // Any failure during enumeration is logged, and the method reports no address.
            getXLog().w(t = t)
            return null
        }
    }


    /**
     * Checks whether [ipv6] is a valid IPv6 address.
     *
     * @param ipv6 the IPv6 located in this device - the IPv6 address potentially returned by
     * [NetworkInterface.getInetAddresses]
     *
     * @return true if [ipv6] is valid, otherwise false
     */
    fun isIpv6Valid(ipv6: String?) =
        ipv6 != null && MyInetAddressValidator.getInstance().isValidInet6Address(ipv6)
}
