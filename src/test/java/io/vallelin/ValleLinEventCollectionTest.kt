/*
 * Follows one app-info event through its life. A package-replaced broadcast makes a tracker store
 * it, and EventWork sends it to the server's app-info list. DbCleaner then deletes it once it
 * counts as old. Every database check goes through offMain, because Room refuses the main thread
 * the test runs on.
 */
package io.vallelin

import android.app.Application
import android.content.Intent
import android.os.Looper
import io.vallelin.ValleLinSdkTest.Companion.await
import io.vallelin.ValleLinSdkTest.Companion.initialize
import io.vallelin.ValleLinSdkTest.Companion.startSdk
import io.vallelin.locs.work.workers.db.DbCleaner
import io.vallelin.locs.work.workers.event.EventWork
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.persistence.db.TrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.ValleLinService

/**
 * An event a tracker records is stored, sent by the event work, then cleaned out.
 */
@RunWith(RobolectricTestRunner::class)
class ValleLinEventCollectionTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        StandInServer.start()
        app = RuntimeEnvironment.getApplication()
        startSdk(app)
        initialize(app)
    }

    @Test
    fun trackedEventIsStoredThenSentByEventWorkThenCleanedByDbCleaner() {
        val db = TrackingDatabase.getInstance(app)
        // Counting what the server already holds lets drop() later keep only what this run's
        // EventWork sent.
        val sentBefore = ValleLinService.get().received("app-info").size

        // The app-update tracker records the app's info when the app is updated.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        val deadline = System.currentTimeMillis() + 20_000L
        // The loop idles the main looper every 10 ms until an unsent event appears or 20 seconds
        // pass.
        while (offMain { db.appInfoEventDao().loadUnsentAppInfoEvents(false) }.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val stored = offMain { db.appInfoEventDao().loadUnsentAppInfoEvents(false) }
        // single() also requires that exactly one unsent event was stored.
        assertEquals(EventName.APP_INFO_ON_UPDATE.name, stored.single().eventName)

        EventWork(app).doWork()

        val sent = ValleLinService.get().received("app-info").drop(sentBefore)
        assertEquals(listOf(stored.single().id), sent.map { it.get("id").asLong })
        assertEquals(android.os.Build.VERSION.SDK_INT, sent.single().get("osVersionInt").asInt)
        // Once sent, the event is kept but marked sent: no unsent rows remain, yet the table still
        // holds one row.
        assertTrue(offMain { db.appInfoEventDao().loadUnsentAppInfoEvents(false) }.isEmpty())
        assertEquals(1, offMain { db.appInfoEventDao().count() })

        // This ensures some time has passed since the event was stored before the cleaner runs
        // with a maximum age of 0.
        Thread.sleep(2)
        runBlocking(Dispatchers.IO) { DbCleaner.cleanDatabases(app, db, chunkSize = 100, maximumAgeInMillis = 0L, apiDaoMaxDaysBack = 7) }
        assertEquals(0, offMain { db.appInfoEventDao().count() })
    }

    companion object {
        /** Room refuses the main thread, on which the test runs. */
        fun <T> offMain(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }
    }
}
