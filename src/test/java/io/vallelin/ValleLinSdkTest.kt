package io.vallelin

import android.app.Application
import android.os.Looper
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.contextprovider.ValleLinProvider
import io.vallelin.locs.initialize.AndroidValleLin
import io.vallelin.locs.initialize.GetInitializationStatus
import io.vallelin.locs.initialize.InitializationResult
import io.vallelin.locs.work.workers.init.ShutdownCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking

/**
 * The SDK starts itself through its provider, and its public API initializes, disables and
 * round-trips consent.
 */
@RunWith(RobolectricTestRunner::class)
class ValleLinSdkTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        StandInServer.start()
        app = RuntimeEnvironment.getApplication()
        startSdk(app)
    }

    @Test
    fun providerStartsTheSdkAndTheApiInitializesAndDisablesIt() {
        // The provider ran at the app's start.
        assertSame(app, ContextProvider.applicationContext)
        assertTrue(ConsentNetworkService.isInitialized())
        assertFalse(AndroidValleLin.isEnabled(app))

        val initialization = initialize(app)
        assertNull(initialization.throwable)
        assertTrue(AndroidValleLin.isEnabled(app))
        val status = await { cb: (GetInitializationStatus) -> Unit -> AndroidValleLin.getInitializationStatus(app, ResultCallback(cb)) }
        assertEquals(GetInitializationStatus.Status.INITIALIZED, status.status)

        val shutdown = await { cb: (ShutdownCallback.Status) -> Unit -> AndroidValleLin.shutdownAndDisable(app, ShutdownCallback(cb)) }
        assertEquals(ShutdownCallback.Status.SUCCESS, shutdown)
        assertFalse(AndroidValleLin.isEnabled(app))
    }

    @Test
    fun consentAnsweredThroughTheSdkComesBackAsItsStatus() {
        val shown = listOf(
            PublisherUiMetadata("Share your location data?", null, UiElement.CONSENT_TEXT, UiElementType.TEXT),
            PublisherUiMetadata("Yes", null, UiElement.ACCEPT_BUTTON, UiElementType.BUTTON),
            PublisherUiMetadata("Privacy", "https://www.datingapp.example/privacy", UiElement.PRIVACY_BUTTON, UiElementType.LINK)
        )
        val before = await { cb: (NeedsConsentResult) -> Unit -> AndroidValleLin.needsUserConsent(app, shown, ResultCallback(cb)) }
        assertNull(before.throwable)
        assertTrue(before.needsConsent)

        val submitted = await { cb: (SubmitConsentResult) -> Unit ->
            AndroidValleLin.submitConsent(app, shown, ConsentType.CONSENTED, ResultCallback(cb))
        }
        assertTrue(submitted.isSuccessful)

        val statuses = await { cb: (ConsentStatusesResult) -> Unit -> AndroidValleLin.getUserConsentStatuses(app, ResultCallback(cb)) }
        val status = statuses.statuses!!.last()
        assertEquals(ConsentType.CONSENTED, status.consentType)
        assertEquals(setOf(UiElement.CONSENT_TEXT, UiElement.ACCEPT_BUTTON, UiElement.PRIVACY_BUTTON), status.uiElements!!.toSet())
        val after = await { cb: (NeedsConsentResult) -> Unit -> AndroidValleLin.needsUserConsent(app, shown, ResultCallback(cb)) }
        assertFalse(after.needsConsent)
        assertEquals(ConsentType.CONSENTED, after.consentType)
    }

    companion object {
        /**
         * Android creates the providers the manifest declares when the app's process starts: creates
         * the SDK's provider and waits for the start-up work its onCreate launches in the background.
         * Robolectric keeps the SDK's singletons from one test to the next, so start-up work still
         * running would race the test and, once the test is over, rebuild them from its torn-down
         * application (no API key readable there) for the tests after it.
         */
        fun startSdk(app: Application) {
            val provider = ValleLinProvider()
            // onCreate() runs doOnCreate() without its hook for the end of that work: attach the
            // provider as ContentProvider.attachInfo does before it calls onCreate(), then run
            // doOnCreate() with the hook.
            ReflectionHelpers.setField(provider, "mContext", app.baseContext)
            val done = CountDownLatch(1)
            provider.doOnCreate(actionAsyncWorkComplete = { done.countDown() })
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw AssertionError("The SDK's start-up work did not end within 20 s")
            }
        }

        /**
         * Initializes the SDK and waits for its result and for the work the call launches beside it.
         */
        fun initialize(app: Application): InitializationResult {
            var jobs: List<Job?> = emptyList()
            val result = await { cb: (InitializationResult) -> Unit -> jobs = AndroidValleLin.initialize(app, ResultCallback(cb)) }
            runBlocking { jobs.filterNotNull().joinAll() }
            return result
        }

        /**
         * Starts an asynchronous SDK call and waits for its callback, running the main looper,
         * on which consent callbacks arrive.
         */
        fun <T : Any> await(timeoutMillis: Long = 20_000L, call: ((T) -> Unit) -> Unit): T {
            val result = AtomicReference<T>()
            call { result.set(it) }
            val deadline = System.currentTimeMillis() + timeoutMillis
            while (result.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return result.get() ?: throw AssertionError("No callback within $timeoutMillis ms")
        }
    }
}
