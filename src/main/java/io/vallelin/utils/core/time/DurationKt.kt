/*
 * Converts a Duration to milliseconds through its TimeUnit, so 3 SECONDS gives 3000.
 */
@file:JvmName("DurationKt")

package io.vallelin.utils.core.time

fun Duration.toMillis(): Long {
    return this.timeUnit.toMillis(this.duration)
}
