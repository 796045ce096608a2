package io.vallelin.xlog.data

import io.vallelin.utils.core.logging.Tree

/**
 * Settings of the SDK's logger and crash recorder.
 *
 * @property crashPackage comma-separated packages whose crashes are recorded
 * @property suppressedPackages comma-separated packages whose recorded crashes do not reach the app's handler
 * @property saveCaughtMinPriority lowest priority at which a logged throwable is stored
 * @property debugTree an extra tree to log to
 * @property printLogs whether log lines are also printed to the platform log
 */
data class ConfigSettings(
    val crashPackage: String = "io.vallelin",
    val suppressedPackages: String = "io.vallelin",
    val saveCaughtMinPriority: Int = android.util.Log.ERROR,
    val debugTree: Tree? = null,
    val printLogs: Boolean = false,
    val sdkVersion: String = "",
    val appVersion: String = "",
    val installId: String = ""
)
