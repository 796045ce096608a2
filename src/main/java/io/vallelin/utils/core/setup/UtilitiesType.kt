/*
 * Enumerates the two utilities types, ANDROID and JAVA.
 */
package io.vallelin.utils.core.setup

enum class UtilitiesType {
    ANDROID,
    JAVA
}
