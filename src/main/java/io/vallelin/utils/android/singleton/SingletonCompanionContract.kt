package io.vallelin.utils.android.singleton

import android.content.Context

/**
 * A companion that holds the one instance of its class.
 */
interface SingletonCompanionContract<CONTRACT, CONFIG> {
    val INSTANCE: CONTRACT?

    fun isInitialized(): Boolean

    fun isNotInitialized(): Boolean

    fun get(): CONTRACT

    fun getOrNull(): CONTRACT?

    fun initialize(context: Context, config: CONFIG): CONTRACT

    fun initializeIfNeeded(context: Context, config: CONFIG): CONTRACT
}
