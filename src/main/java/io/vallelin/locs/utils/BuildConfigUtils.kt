@file:JvmName("BuildConfigUtils")

package io.vallelin.locs.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * How this copy of the SDK was built.
 */
internal object SdkBuildConfig {
    const val DEBUG = false
    const val BUILD_TYPE = "release"
    const val VERSION_NAME = "2.13.0"
}

fun isBuildConfigDebug(): Boolean = SdkBuildConfig.DEBUG

fun isNotBuildConfigDebug(): Boolean = !isBuildConfigDebug()

fun isReleaseBuildConfig(): Boolean = SdkBuildConfig.BUILD_TYPE == "release"

/**
 * Rethrows in debug builds of the SDK, so faults show up there; release builds carry on.
 */
fun Throwable.throwIfDebug() {
    if (isBuildConfigDebug()) throw this
}

/**
 * True when the app's manifest has no meta-data under [key].
 */
fun Context.metaDataKeyDoesNotExist(key: String): Boolean = runCatching {
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.containsKey(key) != true
}.getOrDefault(true)
