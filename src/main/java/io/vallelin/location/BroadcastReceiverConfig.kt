/*
 * Immutable value bundling a request code, flag bits and an action string.
 */
package io.vallelin.location

/**
 * Since action follows the defaulted flags, leaving flags out means passing action by name.
 */
data class BroadcastReceiverConfig(val requestCode: Int,
                                   // 0x10000000, the value of PendingIntent.FLAG_CANCEL_CURRENT
                                   val flags: Int = 268435456,
                                   val action: String)
