@file:JvmName("XLogKt")

package io.vallelin.utils.logging

import io.vallelin.utils.core.logging.Forest

/**
 * This instance is here as a bridge for easier implementation. You can use this [Forest]
 * instance directly as the XLog instance to make sure it is initialized before injecting/using
 * anywhere.
 *
 * NOTE: This reference is simply returning the [Forest] instance of [androidUtilitiesCore].
 */
val XLog: Forest by lazy {
    // Lazy, so the first read of XLog triggers creation of androidUtilitiesCore.
    androidUtilitiesCore.xlog
}
