package io.vallelin.locs.annotations

/**
 * Marks the SDK's public API.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Sources
