package io.vallelin.utils.core.persistence

/**
 * The key-value store the SDK keeps its small state in.
 */
typealias SharedPreferences = android.content.SharedPreferences
