/*
 * Sends each log line to every planted tree; each level shortcut passes either a message or a
 * throwable, never both.
 */
package io.vallelin.utils.core.logging

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's logger: every line goes to each planted tree.
 */
class Forest(val logContract: LogContract) {

    /**
     * CopyOnWriteArrayList lets plant or uprootAll run while log iterates; a loop already running
     * keeps the trees it started with.
     */
    private val trees = CopyOnWriteArrayList<Tree>()

    fun plant(tree: Tree) {
        trees.add(tree)
    }

    fun uprootAll() {
        trees.clear()
    }

    fun log(priority: Int, message: String? = null, t: Throwable? = null) {
        for (tree in trees) {
            // The tag is always null here, so DebugTree uses its default tag.
            tree.prepareLog(priority, null, message, t)
        }
    }

    fun v(message: String) = log(logContract.VERBOSE, message)
    fun v(t: Throwable) = log(logContract.VERBOSE, t = t)
    fun d(message: String) = log(logContract.DEBUG, message)
    fun d(t: Throwable) = log(logContract.DEBUG, t = t)
    fun i(message: String) = log(logContract.INFO, message)
    fun i(t: Throwable) = log(logContract.INFO, t = t)
    fun w(message: String) = log(logContract.WARN, message)
    fun w(t: Throwable) = log(logContract.WARN, t = t)
    fun e(message: String) = log(logContract.ERROR, message)
    fun e(t: Throwable) = log(logContract.ERROR, t = t)
}
