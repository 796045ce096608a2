@file:JvmName("XLogHolder")

package io.vallelin.utils.logging

import io.vallelin.utils.core.logging.Forest

/**
 * The SDK's logger (the same one as [XLog]).
 */
val xLog: Forest
    @JvmName("xLog") get() = XLog

fun getXLog(): Forest = XLog
