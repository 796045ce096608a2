package com.mingle.twine.utils;

import android.location.Address;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import shared.core.common.utils.PreferenceUtils;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    @Test
    public void aFoundAddressBecomesTheUsersLocationOnTheServer() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        User user = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("location@example.org", "secret1"));
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Berlin");
        address.setCountryName("Germany");
        address.setCountryCode("DE");
        address.setLatitude(52.52);
        address.setLongitude(13.40);

        LocationHelper.getInstance().handleAddress(address);

        CoreTestSupport.waitFor("the location on the server", 5,
                () -> "Berlin, Germany".equals(TwineApiService.get().locationOf(user.getId())));
        CoreTestSupport.waitFor("the stored country", 5,
                () -> "DE".equals(PreferenceUtils.getString(app, "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", null)));
        assertEquals(52.52, user.getLatitude(), 0.0001);
        assertEquals("Berlin, Germany", user.getLocation());
    }
}
