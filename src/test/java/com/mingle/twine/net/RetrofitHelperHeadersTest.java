package com.mingle.twine.net;

import com.google.gson.JsonObject;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.HttpException;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperHeadersTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    @Test
    public void requestsCarryTheUserIdTokenAndAgent() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        JsonObject account = CoreTestSupport.registerAccount("headers@example.org", "secret1");
        User user = CoreTestSupport.signIn(app, account);

        // blockingGet waits on the test thread, so the request is already in the server's log when
        // it returns.
        User reloaded = TwineRepository.getInstance()
                .reloadUserInfo(user.getId(), new Base(app).toRequestMap()).blockingGet();

        assertEquals("headers@example.org", reloaded.getEmail());
        List<TwineApiService.Seen> seen = TwineApiService.get().requests();
        // The reload was the most recent call, so it is the last entry in the log.
        TwineApiService.Seen last = seen.get(seen.size() - 1);
        assertEquals("/v5/users/" + user.getId() + "/current_user_info", last.path);
        // The user id is sent as its decimal string, and the token is the one the registration
        // response returned.
        assertEquals(String.valueOf(user.getId()), last.headers.get("x-uid"));
        assertEquals(account.get("auth_token").getAsString(), last.headers.get("Auth-Token"));
        // Only the fixed prefix is checked; the Android version that follows it varies with the
        // runtime.
        assertTrue(last.headers.get("User-Agent"), last.headers.get("User-Agent").startsWith("exampleapp/6.2.1(AndroidPhone; Android "));
    }

    @Test
    public void aWrongTokenIsRefused() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        User user = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("refused@example.org", "secret1"));
        // Only the stored token is replaced after sign-in; the test expects the next reload to be
        // refused.
        AppPreferences.setAuthToken(app, "not-the-token");
        try {
            TwineRepository.getInstance().reloadUserInfo(user.getId(), new Base(app).toRequestMap()).blockingGet();
            // This line is reached only if no HttpException was thrown; the exception carries the
            // HTTP status code.
            fail("a wrong token must be refused");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }
}
