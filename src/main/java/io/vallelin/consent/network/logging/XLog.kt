/*
 * Exposes the shared Utilities logger, fetched once on first use.
 */
package io.vallelin.consent.network.logging

import io.vallelin.utils.core.logging.Forest
import io.vallelin.utils.core.setup.Utilities

internal val XLog: Forest by lazy { Utilities.get().xlog }
