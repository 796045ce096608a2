/*
 * Checks that a sign-in outlives wiped preferences. DeviceIdStore keeps the device id and token in
 * an encrypted file on external storage, and Base reads them back from it. With neither
 * preferences nor file present, Base makes a device id and reuses it, and sends an empty token.
 */
package com.mingle.twine.api;

import android.os.Environment;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.utils.DeviceIdStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import shared.core.common.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPersistenceTest {

    @Test
    public void theLoginOutlivesWipedPreferencesThroughTheDeviceFile() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        AppPreferences.setAuthToken(app, "token-1");
        AppPreferences.setDeviceId(app, "device-1");
        AppPreferences.setLoggedIn(app, true);
        assertTrue(AppPreferences.getLoggedIn(app));
        // While the preference holds the token, Base.getAuthToken returns it straight from there.
        assertEquals("token-1", Base.getAuthToken(app));

        DeviceIdStore.saveCredentials("device-1", "token-1");
        File file = new File(Environment.getExternalStorageDirectory(), "ExampleApp/device.jsh" + DeviceIdStore.fileSuffix);
        // The file exists as soon as the background write opens it; its content comes at the close.
        CoreTestSupport.waitFor("the device file", 5, () -> file.length() > 0);
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse("the file holds the credentials encrypted", stored.contains("token-1"));

        // A reinstall wipes the preferences but not the device file.
        PreferenceUtils.clearAll(app);
        // The preference is now empty, so the token Base returns next can only come from the
        // device file.
        assertEquals("", AppPreferences.getAuthToken(app));

        assertEquals("token-1", Base.getAuthToken(app));
        assertEquals("device-1", new Base(app).toRequestMap().get("device_id"));
        // Reading the device id through Base writes it back into the preferences.
        assertEquals("the device id is written back", "device-1", AppPreferences.getDeviceId(app));
    }

    @Test
    public void withNoCredentialsAnywhereANewDeviceIdIsMadeAndNoTokenSent() {
        TwineApplication app = CoreTestSupport.startedApp();
        // The file goes before the preferences so that Base has no source left for either value.
        DeviceIdStore.deleteDeviceFile();
        PreferenceUtils.clearAll(app);

        assertEquals("", Base.getAuthToken(app));
        String deviceId = (String) new Base(app).toRequestMap().get("device_id");
        assertFalse(deviceId.isEmpty());
        // The second request map carries the same id as the first, so the id made by the first
        // call was stored.
        assertEquals(deviceId, new Base(app).toRequestMap().get("device_id"));
    }
}
