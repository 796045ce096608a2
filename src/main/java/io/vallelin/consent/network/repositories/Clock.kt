/*
 * Returns the wall-clock time, in milliseconds since the Unix epoch.
 */
package io.vallelin.consent.network.repositories

internal fun getNowMillis(): Long = System.currentTimeMillis()
