package io.vallelin.utils.core.logging

import io.vallelin.utils.core.setup.Utilities

object CoreLog {
    /**
     * A logger that writes to the given platform log.
     */
    fun provideForest(log: LogContract): Forest = Forest(log).apply { plant(DebugTree(log)) }
}

/**
 * The logger of the platform-independent code.
 */
val javaLog: Forest get() = Utilities.get().xlog
