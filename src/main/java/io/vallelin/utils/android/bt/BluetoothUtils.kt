/*
 * These helpers read BluetoothDevice properties as nullable values with OrDefault fallbacks and
 * pull Bluetooth extras out of broadcast Intents. The class-based readers go through
 * bluetoothClassOrNull, so a device without a class gives null for every derived field. The Intent
 * extractors return null when the extra is missing instead of returning a made-up default.
 */
package io.vallelin.utils.android.bt

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.ParcelUuid
import android.os.Parcelable

import io.vallelin.utils.android.Utils

/**
 * Retyping the platform value as String? makes a null address reach callers as null, so it does
 * not fail later at a non-null use.
 */
fun BluetoothDevice.addressOrNull(): String? {
    val deviceAddress = address

    return if (deviceAddress == null) {
        null
    } else {
        deviceAddress
    }
}

fun BluetoothDevice.addressOrDefault(defaultValue: String): String {
    return addressOrNull() ?: defaultValue
}

fun BluetoothDevice.bluetoothClassOrNull(): BluetoothClass? {
    val bluetoothClass = this.bluetoothClass

    return if (bluetoothClass == null) {
        null
    } else {
        bluetoothClass
    }
}

fun BluetoothDevice.bluetoothClassOrDefault(defaultValue: BluetoothClass): BluetoothClass {
    return bluetoothClassOrNull() ?: defaultValue
}

/**
 * Yields null when the device has no BluetoothClass.
 */
fun BluetoothDevice.deviceClassOrNull(): Int? {
    return bluetoothClassOrNull()?.deviceClass
}

fun BluetoothDevice.deviceClassOrDefault(defaultValue: Int): Int {
    return deviceClassOrNull() ?: defaultValue
}

fun Intent.extractBluetoothClass(): BluetoothClass? {
    // The hasExtra check lets callers tell a missing class apart from a present one.
    if (hasExtra(BluetoothDevice.EXTRA_CLASS)) {
        return getParcelableExtra(BluetoothDevice.EXTRA_CLASS)
    }

    return null
}

/**
 * The safe cast turns a Parcelable of any other type into null rather than throwing.
 */
fun Intent.extractBluetoothDevice(): BluetoothDevice? {
    val bluetoothDeviceAsExtra: Parcelable? =
        getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

    return bluetoothDeviceAsExtra as? BluetoothDevice
}

fun Intent.extractBluetoothRssi(): Short? {
    if (hasExtra(BluetoothDevice.EXTRA_RSSI)) {
        // The -90 is returned only when the extra exists but is not a short, for example when it
        // is stored as an Int.
        return getShortExtra(BluetoothDevice.EXTRA_RSSI, -90)
    }

    return null
}

fun Intent.extractBondState(): Int? {
    if (hasExtra(BluetoothDevice.EXTRA_BOND_STATE)) {
        // BOND_NONE likewise applies only when the extra exists with another type.
        return getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
    }

    return null
}

fun BluetoothDevice.majorDeviceClassOrNull(): Int? {
    return bluetoothClassOrNull()?.majorDeviceClass
}

fun BluetoothDevice.majorDeviceClassOrDefault(defaultValue: Int): Int {
    return majorDeviceClassOrNull() ?: defaultValue
}

fun BluetoothDevice.nameOrNull(): String? {
    val deviceName = name

    return if (deviceName == null) {
        null
    } else {
        deviceName
    }
}

fun BluetoothDevice.nameOrDefault(defaultValue: String): String {
    return nameOrNull() ?: defaultValue
}

fun BluetoothDevice.typeOrNull(): Int? {
    // On devices that fail this guard, typeOrDefault returns the caller's value.
    return if (Utils.is18AndAbove()) {
        type
    } else {
        null
    }
}

fun BluetoothDevice.typeOrDefault(defaultValue: Int): Int {
    return typeOrNull() ?: defaultValue
}

/**
 * uuids can be null when the device has no service UUIDs cached.
 */
fun BluetoothDevice.uuidsOrNull(): Array<ParcelUuid>? {
    val deviceUuids = uuids

    return if (deviceUuids == null) {
        null
    } else {
        deviceUuids
    }
}

/**
 * With no argument, a missing UUID list becomes an empty array, so callers can iterate without a
 * null check.
 */
fun BluetoothDevice.uuidsOrDefault(defaultValue: Array<ParcelUuid> = emptyArray()): Array<ParcelUuid> {
    return uuidsOrNull() ?: defaultValue
}
