/*
 * Each ScanResult property gets a version-guarded OrNull reader and an OrDefault wrapper that
 * replaces that null with the caller's value. Every reader except txPower is guarded by
 * Utils.is21AndAbove(), and txPower is guarded by Utils.is26AndAbove().
 */
package io.vallelin.utils.android.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult

import io.vallelin.utils.android.Utils

fun ScanResult.deviceOrNull(): BluetoothDevice? {
    return if (Utils.is21AndAbove()) {
        device
    } else {
        null
    }
}

fun ScanResult.deviceOrDefault(defaultValue: BluetoothDevice): BluetoothDevice {
    return deviceOrNull() ?: defaultValue
}

fun ScanResult.rssiOrNull(): Int? {
    return if (Utils.is21AndAbove()) {
        rssi
    } else {
        null
    }
}

fun ScanResult.rssiOrDefault(defaultValue: Int): Int {
    return rssiOrNull() ?: defaultValue
}

/**
 * scanRecord can itself be null, which scanRecordOrDefault also maps to the default.
 */
fun ScanResult.scanRecordOrNull(): ScanRecord? {
    return if (Utils.is21AndAbove()) {
        scanRecord
    } else {
        null
    }
}

fun ScanResult.scanRecordOrDefault(defaultValue: ScanRecord): ScanRecord {
    return scanRecordOrNull() ?: defaultValue
}

fun ScanResult.timestampNanosOrNull(): Long? {
    return if (Utils.is21AndAbove()) {
        timestampNanos
    } else {
        null
    }
}

fun ScanResult.timestampNanosOrDefault(defaultValue: Long): Long {
    return timestampNanosOrNull() ?: defaultValue
}

/**
 * This reader has a stricter guard than the others, and an absent power comes back as
 * ScanResult.TX_POWER_NOT_PRESENT rather than null.
 */
fun ScanResult.txPowerOrNull(): Int? {
    return if (Utils.is26AndAbove()) {
        txPower
    } else {
        null
    }
}

fun ScanResult.txPowerOrDefault(defaultValue: Int): Int {
    return txPowerOrNull() ?: defaultValue
}
