/*
 * Reacts to the app's own package being replaced. The base receiver passes each intent here, and
 * on ACTION_MY_PACKAGE_REPLACED a fresh AppInfoEventEntity, with this receiver's TAG as its
 * source, is stored in the database. Any other action is ignored.
 */
package io.vallelin.tracking.events.trackers.app.update

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import io.vallelin.tracking.events.trackers.TrackerManifestBroadcastReceiver
import io.vallelin.tracking.persistence.db.TrackingDatabase

@Keep
class AppUpdateReceiver : TrackerManifestBroadcastReceiver() {
    
    
    override suspend fun handleIntent(
        context: Context,
        intent: Intent,
        database: TrackingDatabase
    ) {
        if (AppUpdateHelper.isMyPackageReplaced(intent)) {
            
            val appInfoEventEntity = AppInfoHelper(context).buildAppInfoEventEntity(TAG, "")
            database.appInfoEventDao().insertOrReplace(appInfoEventEntity)
        }
    }
    
    companion object {
        
        private const val TAG = "AppUpdateReceiver"
    }
}
