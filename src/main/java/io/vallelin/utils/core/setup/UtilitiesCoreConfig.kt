/*
 * Bundles the logger, the Base64 codec and the platform type that Utilities builds its helpers
 * from, and supplies a JAVA-type default for use off Android. The default logger reuses Android's
 * Log priority numbers but writes lines to standard output. The default codec wraps
 * java.util.Base64.
 */
package io.vallelin.utils.core.setup

import android.annotation.SuppressLint
import android.util.Log

import io.vallelin.utils.core.encode.Base64Contract
import io.vallelin.utils.core.logging.LogContract

import java.util.Base64

open class UtilitiesCoreConfig(
        val log: LogContract,
        val base64Contract: Base64Contract,
        val utilitiesType: UtilitiesType
) {

    companion object {

        /**
         * Loggable only for the six Log priorities; any other int returns false, whatever the tag.
         */
        internal val defaultLogContract: LogContract = object: LogContract {
            override val VERBOSE = Log.VERBOSE
            override val DEBUG = Log.DEBUG
            override val INFO = Log.INFO
            override val WARN = Log.WARN
            override val ERROR = Log.ERROR
            override val ASSERT = Log.ASSERT

            val allowedLevels by lazy {
                listOf(VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT)
            }

            val levelToString by lazy {
                mapOf(
                        VERBOSE to "V",
                        DEBUG to "D",
                        INFO to "I",
                        WARN to "W",
                        ERROR to "E",
                        ASSERT to "wtf"
                )
            }

            override fun isLoggable(tag: String?, level: Int): Boolean {
                return allowedLevels.contains(level)
            }

            override fun println(priority: Int, tag: String?, message: String) {
                // Example: priority 4 (Log.INFO) with tag "T" prints "I/T: msg"; an unmapped
                // priority becomes "null/T: msg", because the map lookup gives null.
                val result = "${levelToString[priority]}/$tag: $message"
                kotlin.io.println(result)
            }

            override fun wtf(tag: String?, message: String) {
                // Always uses the ASSERT entry, so the line starts with "wtf/".
                val result = "${levelToString[ASSERT]}/$tag: $message"
                kotlin.io.println(result)
            }

            // Reports true without checking any device version.
            override fun isNougatAndAbove() = true
        }


        /**
         * java.util.Base64 needs a newer Android API level than lint may assume, so this
         * suppresses that warning.
         */
        @SuppressLint("NewApi")
        internal val defaultBase64Contract = object : Base64Contract {
            // Uses the basic alphabet, and invalid input throws IllegalArgumentException.
            override fun decodeBase64(base64String: String): ByteArray =
                    Base64.getDecoder().decode(base64String)

            // The string is encoded as UTF-8 bytes, Kotlin's default for toByteArray, then goes to
            // the ByteArray overload.
            override fun encodeToBase64(string: String) = encodeToBase64(string.toByteArray())

            override fun encodeToBase64(byteArray: ByteArray)
                = Base64.getEncoder().encodeToString(byteArray)
        }

        /**
         * JAVA type, so a later Android or non-Android config may replace it.
         */
        val defaultConfig: UtilitiesCoreConfig by lazy {
            UtilitiesCoreConfig(
                    defaultLogContract,
                    defaultBase64Contract,
                    UtilitiesType.JAVA
            )
        }

    }

}
