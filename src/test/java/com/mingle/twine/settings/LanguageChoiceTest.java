/*
 * Checks the language setting from account settings through to the server. It opens the language
 * list, picks the first entry and confirms, then waits for two effects: a PUT for this member's id
 * among the requests TwineApiService recorded after the confirm, and any further activity started
 * by the selection screen. Finally the session's user must carry the chosen code.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.ListView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.LanguageSelectionActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.TwineApiService;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The language row opens the language list; confirming a choice saves it on the server and starts the app over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class LanguageChoiceTest {

    @Test
    public void confirmedLanguageIsSavedOnTheServerAndApplied() throws Exception {
        String email = SettingsTestSupport.newEmail("lang");
        SettingsTestSupport.signedIn(email, "secret12");
        // me is the session's own user object; the last assertion reads it after confirming, so it
        // depends on the confirm updating this same instance.
        User me = com.mingle.twine.api.UserSession.getInstance().getCurrentUser();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // One second of main-looper time before the click, as the other settings tests do, so the
        // row accepts the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.language).performClick();
        Intent open = SettingsTestSupport.nextStarted(settings);
        assertEquals(LanguageSelectionActivity.class.getName(), open.getComponent().getClassName());

        LanguageSelectionActivity choice = Robolectric.buildActivity(LanguageSelectionActivity.class, open).setup().get();
        ListView list = choice.findViewById(R.id.listLanguages);
        // The first commit's language table lists its codes blank, so the list holds one choice.
        String code = LocaleHelper.getSupportedLanguageCodes()[0];
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Snapshot of the request count: skip(before) scans only requests made from the confirm
        // on, so sign-in traffic cannot satisfy the wait.
        int before = TwineApiService.get().requests().size();
        choice.findViewById(R.id.btnConfirm).performClick();
        waitFor("the update to reach the server", 10, () -> TwineApiService.get().requests().stream().skip(before)
                .anyMatch(s -> "PUT".equals(s.method) && s.path.contains("/users/" + me.getId())));
        // nextStarted takes the started intent; any activity counts, its class is not checked.
        waitFor("the app to start over", 10, () -> {
            Intent next = SettingsTestSupport.nextStarted(choice);
            return next != null;
        });
        assertEquals(code, me.getLanguagePreference());
    }
}
