/*
 * Pairs an info message with an optional throwable, supplying both ResultContract properties.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.annotations.Sources

@Sources
data class InitializationResult(override val info: String,
                                override val throwable: Throwable?) : ResultContract
