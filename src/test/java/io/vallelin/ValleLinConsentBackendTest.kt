/*
 * Checks the SDK's consent calls against the server StandInServer.start() brings up. A decision
 * made through the app's ConsentManager must arrive with the expected UI element ids and the app's
 * publisher strings. Faking the device location must switch the jurisdiction the backend reports.
 * A call made without an API key must come back as an error result instead of throwing. Each test
 * starts the SDK through ValleLinSdkTest.startSdk, and that class's await pumps the main looper
 * while a callback is pending.
 */
package io.vallelin

import android.app.Application
import android.os.Looper
import com.mingle.EuropianMingle.R
import com.mingle.twine.utils.ConsentManager
import io.vallelin.ValleLinSdkTest.Companion.await
import io.vallelin.ValleLinSdkTest.Companion.startSdk
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.utils.NetworkErrorCode
import io.vallelin.consent.network.utils.NetworkException
import io.vallelin.locs.initialize.AndroidValleLin
import io.vallelin.locs.initialize.debug.DebugCoordinates
import io.vallelin.locs.initialize.debug.DebugResult
import io.vallelin.locs.utils.MainConfigUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The SDK's consent calls reach its consent backend.
 */
@RunWith(RobolectricTestRunner::class)
class ValleLinConsentBackendTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        StandInServer.start()
        app = RuntimeEnvironment.getApplication()
        startSdk(app)
    }

    @Test
    fun consentFromTheAppReachesTheConsentBackend() {
        // The gaid from the SDK's own status call keys the server's stored statuses. The count
        // taken before the submit lets the loop below spot the new entry.
        val gaid = await { cb: (ConsentStatusesResult) -> Unit -> AndroidValleLin.getUserConsentStatuses(app, ResultCallback(cb)) }.gaid!!
        val before = ValleLinService.get().consentStatuses(gaid).size

        ConsentManager.submitConsent(app, ConsentType.DECLINED)

        val deadline = System.currentTimeMillis() + 20_000L
        // The loop ends on a new entry or after 20 seconds. On timeout, last() returns the old
        // entry or throws if there is none, so the checks still fail.
        while (ValleLinService.get().consentStatuses(gaid).size == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val received = ValleLinService.get().consentStatuses(gaid).last()
        assertEquals(ValleLinService.DECLINED, received.get("consent_type").asInt)
        // Order matters: the ids must be text, accept, decline, privacy, the same order as the
        // publisher strings compared next.
        assertEquals(
            listOf(ValleLinService.CONSENT_TEXT, ValleLinService.ACCEPT_BUTTON, ValleLinService.DECLINE_BUTTON, ValleLinService.PRIVACY_BUTTON),
            received.getAsJsonArray("ui_element_ids").map { it.asInt }
        )
        val texts = received.getAsJsonArray("publisher_elements").map { it.asJsonObject.get("display_text").asString }
        assertEquals(
            listOf(R.string.xmode_publisher_consent_text, R.string.xmode_publisher_accept_button_text,
                R.string.xmode_publisher_decline_button_text, R.string.xmode_publisher_privacy_button_text).map { app.getString(it) },
            texts
        )
        // The privacy element must be last, and only its uri is checked, against the app's privacy
        // URL string.
        val privacy = received.getAsJsonArray("publisher_elements").last().asJsonObject
        assertEquals(app.getString(R.string.xmode_publisher_privacy_url), privacy.get("uri").asString)
    }

    @Test
    fun aFakedLocationChangesTheJurisdictionTheBackendAnswersFor() {
        // Faking coordinates with country code DE must make the backend answer under GDPR and give
        // back the same latitude.
        val debug = await { cb: (DebugResult) -> Unit ->
            AndroidValleLin.Debug.fakeConsentLocationWithCoordinates(app, DebugCoordinates(48.14, 11.58, "DE"), ResultCallback(cb))
        }
        assertNull(debug.throwable)
        val munich = await { cb: (CurrentJurisdictionInfoResult) -> Unit -> AndroidValleLin.getCurrentJurisdictionInfo(app, ResultCallback(cb)) }
        assertEquals("GDPR", munich.jurisdiction)
        assertEquals(48.14, munich.geoData!!.latitude!!, 0.0)

        // A second fake, with country US and region CA, replaces the first. Its own result is not
        // checked, only the jurisdiction that follows.
        await { cb: (DebugResult) -> Unit ->
            AndroidValleLin.Debug.fakeConsentLocationWithCoordinates(app, DebugCoordinates(34.05, -118.24, "US", "CA"), ResultCallback(cb))
        }
        val losAngeles = await { cb: (CurrentJurisdictionInfoResult) -> Unit -> AndroidValleLin.getCurrentJurisdictionInfo(app, ResultCallback(cb)) }
        assertEquals("CCPA", losAngeles.jurisdiction)
    }

    @Test
    fun aRefusedCallComesBackAsAResultWithTheBackendsError() {
        val service = ConsentNetworkService.get()
        val settings = MainConfigUtil.createConsentNetworkSettings(app)
        // The service is reinitialized with a copy of the real settings whose apiKey is blank, so
        // the backend refuses with MISSING_API_KEY.
        service.reinitialize(settings.copy(apiKey = ""), false)
        try {
            val result = runBlocking { service.consentHelper.getUserConsentStatuses() }
            // The refusal arrives as a result carrying a throwable, not as a thrown exception; the
            // cast fails the test if it is some other error type.
            val error = result.throwable as NetworkException
            assertEquals(NetworkErrorCode.MISSING_API_KEY, error.asNetworkErrorCodeOrNull())
            assertNull(result.statuses)
        } finally {
            // The service is shared through ConsentNetworkService.get(), so the original settings
            // are restored in finally. The success check after it shows the restore took effect.
            service.reinitialize(settings, false)
        }
        assertTrue(runBlocking { service.consentHelper.getUserConsentStatuses() }.isSuccessful)
    }
}
