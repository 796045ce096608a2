@file:JvmName("AsyncWork")

package io.vallelin.utils.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs suspending work off the caller's thread, e.g. from a BroadcastReceiver.
 */
fun doAsyncWork(action: suspend () -> Unit): Job = GlobalScope.launch(Dispatchers.IO) {
    action()
}
