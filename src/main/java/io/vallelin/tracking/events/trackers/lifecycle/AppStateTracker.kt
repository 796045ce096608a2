package io.vallelin.tracking.events.trackers.lifecycle

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
import android.content.Context
import android.os.Process
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase

@VisibleForTesting
internal class AppStateTracker(
    val context: Context,
    trackingDatabase: TrackingDatabase,
    intervalMillis: Long,
    override val dbEntityListener: DbEntityListener?
) : BaseEventEntityIntervalTracker(
    intervalMillis,
    trackingDatabase
) {

    /**
     * Volatile because these fields are read and written by successive suspend calls that may run
     * on different threads.
     */
    @Volatile
    var lastProcessState: ProcessState? = null

    @Volatile
    var lastSimpleEventEntityId: Long? = null

    val activityManager: ActivityManager? by lazy {
        try {
            // Any failure leaves activityManager null, and then provideEntityOrNull always returns
            // null.
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        } catch (throwable: Throwable) {
            null
        }
    }

    override val trackerType: TrackerType = TrackerType.APP_STATE_TRACKER

    /**
     * Updates the duration of the entity with [lastSimpleEventEntityId], if there is one.
     */

    private fun updateDurationOfLastId() {
        lastSimpleEventEntityId?.let {
            trackingDatabase.simpleEventDao().updateDurationWithIdAndCreatedAt(it)
        }
    }

    /**
     * Checks [processState] against [lastProcessState] -> if [not] equal then we're in a different
     * state, so a new [SimpleEventEntity] with the corresponding
     * [io.vallelin.tracking.core.events.models.types.EventName] is provided.
     *
     * If they [are] equal then the duration of [lastSimpleEventEntityId] is updated and null
     * is returned. A null [processState] also returns null.
     */
    @VisibleForTesting
    fun provideEntityIfDifferentOrNullAndUpdateDuration(
        processState: ProcessState?
    ): SimpleEventEntity? = processState?.let {

        if (processState != lastProcessState) {

            //Convert it to corresponding EventName
            it.toEventName().name.let {
                SimpleEventEntity(
                    System.currentTimeMillis(),
                    it
                )
            }

        } else {
            //Same processState -> update duration
            updateDurationOfLastId()
            null
        }
    }

    /**
     * If [activityManager] is not null, provides an entity for the current [ProcessState]
     * and remembers that state as [lastProcessState].
     */
    override suspend fun provideEntityOrNull(): SimpleEventEntity? = activityManager?.let {
        it.provideCurrentProcessStateOrNull()

    }?.let {
        // lastProcessState is assigned only after the comparison, so the next poll compares
        // against this state even when no entity is returned.
        provideEntityIfDifferentOrNullAndUpdateDuration(it).also { _ ->
            lastProcessState = it
        }
    }

    //save into db, update lastSimpleEventEntity and notify DbEntityListener
    override suspend fun saveEvent(entity: SimpleEventEntity) {
        super.saveEvent(entity)

        trackingDatabase.simpleEventDao().loadMostRecentEvent(
            entity.eventName
        )?.let {
            // The id comes from the newest stored row with this event name, so later polls in the
            // same state extend that row's duration.
            lastSimpleEventEntityId = it.id
            dbEntityListener?.onDbEntity(it)
        }
    }

    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
        super.stopTracking(callback)

        //Update duration One More Time
        runCatching {
            // This runs one more poll. An unchanged state extends the last row's duration. A
            // changed state leaves lastProcessState as it is, so the next start records the
            // transition.
            updateDurationIfSameProcessState()
        }
    }


    @VisibleForTesting
    suspend fun updateDurationIfSameProcessState() {
        activityManager?.provideCurrentProcessStateOrNull()?.let {
            provideEntityIfDifferentOrNullAndUpdateDuration(it)
        }
    }

    companion object {

        /**
         * Calls [provideCurrentRunningAppProcessInfoOrNull] and, if it's not null, returns the
         * [ProcessState] based on [ActivityManager.RunningAppProcessInfo.importance]
         */
        @VisibleForTesting
        @WorkerThread
        fun ActivityManager.provideCurrentProcessStateOrNull(): ProcessState? =
            provideCurrentRunningAppProcessInfoOrNull()?.let {

                // Any other importance, including visible or cached, counts as background.
                when (it.importance) {
                    IMPORTANCE_FOREGROUND -> ProcessState.FOREGROUND

                    IMPORTANCE_FOREGROUND_SERVICE -> ProcessState.FOREGROUND_SERVICE

                    else -> ProcessState.BACKGROUND
                }

            }


        /**
         * Returns the running process info matching this app's own pid and uid, or null
         * if it can't be found.
         */
        @WorkerThread
        fun ActivityManager.provideCurrentRunningAppProcessInfoOrNull(): ActivityManager.RunningAppProcessInfo? =
            runningAppProcesses?.firstOrNull {
                // Both pid and uid must match. A null process list or no match yields null, so
                // provideEntityOrNull returns null and no event is recorded.
                it.pid == Process.myPid() && it.uid == Process.myUid()
            }


        @VisibleForTesting
        fun ProcessState.toEventName(): EventName = when (this) {
            ProcessState.FOREGROUND -> EventName.ENTERED_FOREGROUND
            ProcessState.FOREGROUND_SERVICE -> EventName.ENTERED_FOREGROUND_SERVICE
            ProcessState.BACKGROUND -> EventName.ENTERED_BACKGROUND
        }
    }


}
