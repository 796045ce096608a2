/*
 * Each ScanRecord property gets an OrNull extension and an OrDefault extension. The OrNull
 * extension reads the property only when Utils.is21AndAbove() is true and returns null otherwise.
 * The OrDefault extension calls the matching OrNull one and substitutes the caller's value for
 * that null, so each property's guard exists once. A null coming from the property itself also
 * falls through to the default.
 */
package io.vallelin.utils.android.bt

import android.bluetooth.le.ScanRecord
import android.os.ParcelUuid
import android.util.SparseArray

import io.vallelin.utils.android.Utils

/**
 * The platform reports absent flags as -1, not null, so when the check passes,
 * advertiseFlagsOrDefault returns -1 instead of the default.
 */
fun ScanRecord.advertiseFlagsOrNull(): Int? {
    return if (Utils.is21AndAbove()) {
        advertiseFlags
    } else {
        null
    }
}

fun ScanRecord.advertiseFlagsOrDefault(defaultValue: Int): Int {
    return advertiseFlagsOrNull() ?: defaultValue
}

/**
 * Returns the raw advertisement bytes that the other fields are parsed from.
 */
fun ScanRecord.bytesOrNull(): ByteArray? {
    return if (Utils.is21AndAbove()) {
        bytes
    } else {
        null
    }
}

fun ScanRecord.bytesOrDefault(defaultValue: ByteArray): ByteArray {
    return bytesOrNull() ?: defaultValue
}

fun ScanRecord.deviceNameOrNull(): String? {
    return if (Utils.is21AndAbove()) {
        deviceName
    } else {
        null
    }
}

fun ScanRecord.deviceNameOrDefault(defaultValue: String): String {
    return deviceNameOrNull() ?: defaultValue
}

/**
 * Keys are manufacturer identifiers, and each value is that manufacturer's payload.
 */
fun ScanRecord.manufacturerSpecificDataOrNull(): SparseArray<ByteArray>? {
    return if (Utils.is21AndAbove()) {
        manufacturerSpecificData
    } else {
        null
    }
}

fun ScanRecord.manufacturerSpecificDataOrDefault(defaultValue: SparseArray<ByteArray>): SparseArray<ByteArray> {
    return manufacturerSpecificDataOrNull() ?: defaultValue
}

/**
 * The platform reports a missing level as Integer.MIN_VALUE, so the default replaces only the
 * guarded null, not an absent level.
 */
fun ScanRecord.txPowerLevelOrNull(): Int? {
    return if (Utils.is21AndAbove()) {
        txPowerLevel
    } else {
        null
    }
}

fun ScanRecord.txPowerLevelOrDefault(defaultValue: Int): Int {
    return txPowerLevelOrNull() ?: defaultValue
}

fun ScanRecord.serviceUuidsOrNull(): List<ParcelUuid>? {
    return if (Utils.is21AndAbove()) {
        serviceUuids
    } else {
        null
    }
}

fun ScanRecord.serviceUuidsOrDefault(defaultValue: List<ParcelUuid>): List<ParcelUuid> {
    return serviceUuidsOrNull() ?: defaultValue
}
