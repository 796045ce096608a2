package io.vallelin.utils.core.logging

/**
 * Writes every line to the platform log, tagged with the SDK's tag unless one is given.
 */
open class DebugTree(val logContract: LogContract) : Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val lineTag = tag ?: DEFAULT_TAG
        if (logContract.isLoggable(lineTag, priority)) {
            if (priority == logContract.ASSERT) {
                logContract.wtf(lineTag, message)
            } else {
                logContract.println(priority, lineTag, message)
            }
        }
    }

    companion object {
        const val DEFAULT_TAG = "ValleLin"
    }
}
