/*
 * Checks that under Robolectric the application's resources and package are those of the
 * com.mingle.EuropianMingle build, though the test lives in com.mingle.twine.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void appName() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Europian Mingle", c.getString(com.mingle.EuropianMingle.R.string.app_name));
        assertEquals("com.mingle.EuropianMingle", c.getPackageName());
    }
}
