/*
 * Binds the logging and Base64 contracts to Android's Log, Build and Base64 classes, wraps both in
 * an Android-typed core config, and builds the shared Utilities instance from that config. Loading
 * this file's class forces the lazy config, because the Utilities property reads it during
 * initialisation, after the two contracts declared above it.
 */
@file:JvmName("AndroidUtilitiesKt")

package io.vallelin.utils.logging

import android.os.Build
import android.util.Base64
import android.util.Log
import io.vallelin.utils.core.encode.Base64Contract
import io.vallelin.utils.core.logging.LogContract
import io.vallelin.utils.core.setup.Utilities
import io.vallelin.utils.core.setup.UtilitiesCoreConfig
import io.vallelin.utils.core.setup.UtilitiesType

val defaultAndroidLogContract: LogContract = object : LogContract {

    override val VERBOSE: Int          = Log.VERBOSE
    override val DEBUG: Int            = Log.DEBUG
    override val INFO: Int             = Log.INFO
    override val WARN: Int             = Log.WARN
    override val ERROR: Int            = Log.ERROR
    override val ASSERT: Int           = Log.ASSERT

    // Compares the running API level against Android 7.0, which is API 24.
    override fun isNougatAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    override fun isLoggable(tag: String?, level: Int): Boolean {
        return Log.isLoggable(tag, level)
    }

    override fun println(level: Int, tag: String?, message: String) {
        Log.println(level, tag, message)
    }

    override fun wtf(tag: String?, message: String) {
        Log.wtf(tag, message)
    }

}

val defaultAndroidBase64Contract: Base64Contract = object : Base64Contract {
    // NO_WRAP writes the encoded output as one line with no line breaks.
    override fun decodeBase64(base64String: String): ByteArray = Base64.decode(base64String, Base64.NO_WRAP)
    override fun encodeToBase64(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
    // Encodes the string's bytes in the platform default charset, which is UTF-8 on Android.
    override fun encodeToBase64(string: String): String = Base64.encodeToString(string.toByteArray(), Base64.NO_WRAP)
}

val androidUtilitiesCoreConfig: UtilitiesCoreConfig by lazy {
    UtilitiesCoreConfig(defaultAndroidLogContract, defaultAndroidBase64Contract, UtilitiesType.ANDROID)
}

val androidUtilitiesCore: Utilities = Utilities.initializeAndroidOnly(androidUtilitiesCoreConfig)
