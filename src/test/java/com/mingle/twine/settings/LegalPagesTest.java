/*
 * Checks the settings rows that open web pages. The first test clicks the privacy, terms and help
 * rows on account settings, checks each started activity's class, then builds each page from its
 * own intent and reads the URL its WebView last loaded. The second starts the web page dialog with
 * a fixed URL from a bare activity and checks the close button finishes it. loadedUrl serves both:
 * it drains the main looper, then asks Robolectric's WebView shadow for the last loaded URL.
 */
package com.mingle.twine.settings;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FAQActivity;
import com.mingle.twine.activities.PrivacyPolicyActivity;
import com.mingle.twine.activities.TermConditionsActivity;
import com.mingle.twine.activities.WebViewDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legal pages (and the help page) open from the settings rows and load their pages through the server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class LegalPagesTest {

    @Test
    public void settingsRowsOpenTheHelpPrivacyAndTermsPages() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("legal"), "secret12");
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // A second passes on the main looper before each click so every tap is accepted; each
        // nextStarted follows its own click, so the three intents are read in order.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.privacyPolicy).performClick();
        Intent privacy = SettingsTestSupport.nextStarted(settings);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.termsConditions).performClick();
        Intent terms = SettingsTestSupport.nextStarted(settings);
        assertEquals(TermConditionsActivity.class.getName(), terms.getComponent().getClassName());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.faq).performClick();
        Intent faq = SettingsTestSupport.nextStarted(settings);
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
        // The help page's URL must carry the language_preference query parameter.
        assertTrue(loadedUrl(Robolectric.buildActivity(FAQActivity.class, faq).setup().get()).contains("/faq?language_preference="));

        // The pages are built only after all three clicks, each from the intent its row produced.
        String page = loadedUrl(Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get());
        // The fixed address is reached over plain HTTP through the stand-in (the "server.url" setting).
        assertTrue(page, page.startsWith("http://") && page.contains("/privacy?language_preference="));
        // For terms only the path is checked, not a language parameter.
        assertTrue(loadedUrl(Robolectric.buildActivity(TermConditionsActivity.class, terms).setup().get())
                .contains("/term_of_service"));
    }

    @Test
    public void webPageDialogLoadsItsUrlAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start both builds the intent and starts it from host, so the host's shadow hands it
        // back.
        WebViewDialogActivity.start(host, "http://pages.example/offer");
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebViewDialogActivity dialog = Robolectric.buildActivity(WebViewDialogActivity.class, intent).setup().get();
        assertEquals("http://pages.example/offer", loadedUrl(dialog));
        dialog.findViewById(R.id.closeButton).performClick();
        // isFinishing turning true shows the close button finished the dialog activity.
        assertTrue(dialog.isFinishing());
    }

    /**
     * Requires the activity's layout to hold a view with id webView.
     */
    private static String loadedUrl(Activity activity) {
        // Without idling, a load posted to the main looper would not have run yet.
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }
}
