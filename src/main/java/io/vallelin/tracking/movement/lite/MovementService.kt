/*
 * Keeps one process-wide movement service with the movement settings in force. initialize builds
 * it once from the application context and returns that same instance on later calls, ignoring
 * their settings; get throws IllegalStateException until then.
 */
package io.vallelin.tracking.movement.lite

import android.content.Context

/**
 * How the movement service follows the device's movement.
 */
data class MovementServiceSettings(
    val enabled: Boolean,
    val detectionIntervalMillis: Long
)

/**
 * The SDK's movement service: holds the movement settings in force.
 */
class MovementService private constructor(
    val appContext: Context,
    @Volatile var settings: MovementServiceSettings
) {
    @Synchronized
    fun reinitialize(movementServiceSettings: MovementServiceSettings): MovementService {
        // Replaces the settings on the existing instance; @Volatile lets other threads see the new
        // value on their next read.
        settings = movementServiceSettings
        return this
    }

    companion object {
        @Volatile
        private var INSTANCE: MovementService? = null

        @JvmStatic
        fun isInitialized(): Boolean = INSTANCE != null

        @JvmStatic
        fun get(): MovementService =
            INSTANCE ?: throw IllegalStateException("You must first initialize this service.")

        @JvmStatic
        @Synchronized
        fun initialize(context: Context, movementServiceSettings: MovementServiceSettings): MovementService =
            INSTANCE ?: MovementService(context.applicationContext, movementServiceSettings).also { INSTANCE = it }
    }
}
