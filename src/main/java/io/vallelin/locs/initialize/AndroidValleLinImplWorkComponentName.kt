/*
 * Returns the canonical class name of WorkManagerInitializer, typed as nullable.
 */
package io.vallelin.locs.initialize

import androidx.work.WorkManagerInitializer

internal object AndroidValleLinImplWorkComponentName : () -> String? {
    override fun invoke(): String? {
        return WorkManagerInitializer::class.java.canonicalName
    }
}
