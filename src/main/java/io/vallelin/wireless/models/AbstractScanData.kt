package io.vallelin.wireless.models

import io.vallelin.wireless.status.WirelessState

/**
 * The fields are JVM transient, so serialization that honors that flag skips them.
 */
abstract class AbstractScanData(

    /**
     * Received signal strength indication. It represents the strength of the received signal.
     */
    @Transient
    val rssi: Int = -90,

    /**
     * The state of the scan
     */
    @Transient
    val state: WirelessState? = null,

    /**
     * The timestamp of the scan.
     */
    @Transient
    val time: Long? = 0
)
