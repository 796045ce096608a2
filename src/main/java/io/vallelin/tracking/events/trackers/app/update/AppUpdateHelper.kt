/*
 * Tells whether an intent is the broadcast an app receives after its own package has been
 * replaced.
 */
package io.vallelin.tracking.events.trackers.app.update

import android.content.Intent

object AppUpdateHelper {
    
    
    fun isMyPackageReplaced(intent: Intent): Boolean = intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
    
    
}
