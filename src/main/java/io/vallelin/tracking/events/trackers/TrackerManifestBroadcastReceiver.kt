/*
 * Base receiver for manifest-registered trackers: onReceive drops calls that lack a context or
 * intent, then hands the subclass's suspend handleIntent to doAsyncWork, together with the
 * TrackingDatabase instance for that context.
 */
package io.vallelin.tracking.events.trackers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.android.doAsyncWork

abstract class TrackerManifestBroadcastReceiver : BroadcastReceiver() {
    
    
    abstract suspend fun handleIntent(context: Context, intent: Intent, database: TrackingDatabase)

    
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (context != null && intent != null) {
            doAsyncWork {
                handleIntent(
                    context,
                    intent,
                    TrackingDatabase.getInstance(context)
                )
            }
        }
    }
    
    
}
