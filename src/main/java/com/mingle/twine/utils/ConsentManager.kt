/*
 * Sends the user's consent choice to the consent SDK, together with the publisher text, button
 * labels and privacy link taken from string resources. submitConsent builds that list, passes it
 * with the consent type, and logs the outcome to debug output through ConsentResultHandler. Any
 * exception thrown while submitting is caught and logged the same way.
 */
package com.mingle.twine.utils

import android.content.Context
import com.mingle.EuropianMingle.R
import io.vallelin.consent.android.PublisherUiMetadataListBuilder
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.locs.initialize.AndroidValleLin
import timber.log.Timber

/**
 * Submits the user's consent choice to the location SDK.
 */

object ConsentManager {

    @JvmStatic
    fun submitConsent(context: Context, consentType: ConsentType) {
        try {
            // The application context is used both for the SDK call and for the resource lookups,
            // so the caller's own context is not handed on.
            AndroidValleLin.submitConsent(context.applicationContext,
                    buildConsentUi(context.applicationContext),
                    consentType,
                    ResultCallback(ConsentResultHandler))
        } catch (t: Throwable) {
            Timber.d(t)
        }
    }

    private object ConsentResultHandler : (SubmitConsentResult) -> Unit {
        override fun invoke(result: SubmitConsentResult) {
            Timber.tag(ConsentManager.javaClass.name).d("Submit consent is successful: %s", result.isSuccessful)
        }
    }

    private fun buildConsentUi(context: Context): List<PublisherUiMetadata> {
        return PublisherUiMetadataListBuilder(context)
                .setConsentText(R.string.xmode_publisher_consent_text)
                .setAcceptButton(R.string.xmode_publisher_accept_button_text)
                .setDeclineButton(R.string.xmode_publisher_decline_button_text)
                .setPrivacyButtonTextAndUrl(R.string.xmode_publisher_privacy_button_text,
                        R.string.xmode_publisher_privacy_url)
                .buildList()
    }
}
