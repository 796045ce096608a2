/*
 * Tests rules the SDK's background jobs rest on. A stored main config can disable the SDK for this
 * device's manufacturer. ConstraintWorkCoordinator does nothing while the SDK is disabled and
 * skips a second run inside its interval. Two identical events are sent as one aggregation with a
 * total of 2, and the raw rows survive a one-day cleanup. A consent recorded for one set of UI
 * elements covers that set in any order, but not a larger one.
 */
package io.vallelin

import android.app.Application
import android.os.Build
import io.vallelin.ValleLinEventCollectionTest.Companion.offMain
import io.vallelin.ValleLinSdkTest.Companion.await
import io.vallelin.ValleLinSdkTest.Companion.initialize
import io.vallelin.ValleLinSdkTest.Companion.startSdk
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.locs.initialize.AndroidValleLin
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.locs.work.workers.db.DbCleaner
import io.vallelin.locs.work.workers.event.EventWork
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.trackers.EventHelper
import io.vallelin.tracking.persistence.db.TrackingDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.ValleLinService

/**
 * The rules the SDK's jobs rest on: when it may run, how consent is judged, how events are counted
 * and kept.
 */
@RunWith(RobolectricTestRunner::class)
class ValleLinRulesTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        StandInServer.start()
        app = RuntimeEnvironment.getApplication()
        startSdk(app)
    }

    @Test
    fun theConfigurationCanSwitchTheSdkOffForThisKindOfDevice() {
        val prefs = CustomPreferenceManager.getDefaultSharedPreferences(app)
        // The stored config lists this device's own manufacturer as disabled, so isEnabled stays
        // false even after enable(). Removing the entry alone brings it back, with no second
        // enable call.
        prefs.edit().putString("vallelin.mainConfig",
            """{"android":{"disabled":{"disabledManufacturers":"${Build.MANUFACTURER}"}}}""").commit()
        AndroidValleLin.enable(app)
        assertFalse(AndroidValleLin.isEnabled(app))

        prefs.edit().remove("vallelin.mainConfig").commit()
        assertTrue(AndroidValleLin.isEnabled(app))
    }

    @Test
    fun constraintWorkRunsOnlyWhenEnabledAndNotTwiceWithinItsInterval() {
        // Resetting lastRun to 0 drops any run an earlier test recorded, so the zero checks below
        // reflect this test only.
        ConstraintWorkCoordinator.lastRun = 0L
        // Shutting down runs in the background and disables the SDK at its end: wait for that end.
        await { cb: (ShutdownCallback.Status) -> Unit -> AndroidValleLin.shutdownAndDisable(app, ShutdownCallback(cb)) }
        // While disabled, doWork returns 0 and leaves lastRun at 0, so it did not run.
        assertEquals(0L, ConstraintWorkCoordinator.doWork(app))
        assertEquals(0L, ConstraintWorkCoordinator.lastRun)

        AndroidValleLin.enable(app)
        offMain { ConstraintWorkCoordinator.doWork(app) }
        val firstRun = ConstraintWorkCoordinator.lastRun
        assertTrue(firstRun > 0L)
        // A second call right after the first must leave lastRun unchanged, since it falls inside
        // the interval.
        offMain { ConstraintWorkCoordinator.doWork(app) }
        assertEquals(firstRun, ConstraintWorkCoordinator.lastRun)
    }

    @Test
    fun eventsOfADayAreSentAsOneCountPerNameAndKeptUntilTheyAreOld() {
        initialize(app)
        val db = TrackingDatabase.getInstance(app)
        // Cleaning with a maximum age of 0 first clears rows from earlier tests, so the totals
        // below count only the two inserts here.
        runBlocking(Dispatchers.IO) { DbCleaner.cleanDatabases(app, db, 100, 0L, 7) }
        offMain {
            EventHelper.insert(db, EventName.EXIT_CAR_MODE, "test")
            EventHelper.insert(db, EventName.EXIT_CAR_MODE, "test")
        }

        EventWork(app).doWork()

        // last picks the newest EXIT_CAR_MODE aggregation; a total of 2 shows both inserts were
        // folded into one count.
        val aggregation = ValleLinService.get().received("aggregations").last { it.get("eventName").asString == "EXIT_CAR_MODE" }
        assertEquals(2, aggregation.get("total").asInt)
        // No unsent aggregation for the name remains, so EventWork marked it as sent.
        assertTrue(offMain { db.aggregationDao().loadUnsentEntities(100) }.none { it.eventName == "EXIT_CAR_MODE" })

        // With a one-day maximum age, events stored moments ago are not old, so both raw rows must
        // remain.
        runBlocking(Dispatchers.IO) { DbCleaner.cleanDatabases(app, db, 100, TimeUnit.DAYS.toMillis(1), 7) }
        assertEquals(2, offMain { db.simpleEventDao().loadEvents(100) }.count { it.eventName == "EXIT_CAR_MODE" })
    }

    @Test
    fun consentGivenToOtherUiIsAskedForAgain() {
        val text = PublisherUiMetadata("Share your location data?", null, UiElement.CONSENT_TEXT, UiElementType.TEXT)
        val accept = PublisherUiMetadata("Yes", null, UiElement.ACCEPT_BUTTON, UiElementType.BUTTON)
        val decline = PublisherUiMetadata("No", null, UiElement.DECLINE_BUTTON, UiElementType.BUTTON)
        // Consent is recorded for the text and accept elements only.
        await { cb: (SubmitConsentResult) -> Unit ->
            AndroidValleLin.submitConsent(app, listOf(text, accept), ConsentType.CONSENTED, ResultCallback(cb))
        }

        // The same two elements in reverse order still count as answered, so the match ignores
        // order.
        val sameUi = await { cb: (NeedsConsentResult) -> Unit -> AndroidValleLin.needsUserConsent(app, listOf(accept, text), ResultCallback(cb)) }
        assertFalse(sameUi.needsConsent)
        // Adding the decline element makes the shown UI differ from what was consented to, so
        // consent must be asked for again.
        val otherUi = await { cb: (NeedsConsentResult) -> Unit ->
            AndroidValleLin.needsUserConsent(app, listOf(text, accept, decline), ResultCallback(cb))
        }
        assertTrue(otherUi.needsConsent)
    }
}
