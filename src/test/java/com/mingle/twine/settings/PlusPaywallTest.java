package com.mingle.twine.settings;

import android.content.Intent;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** F2: the coin shop's Plus row opens the Plus screen with the server's packages at store prices; the unpaid store grants nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class PlusPaywallTest {

    @Test
    public void plusPackagesShowAndAnUnpaidPurchaseGrantsNoPlus() throws Exception {
        String email = SettingsTestSupport.newEmail("plus");
        SettingsTestSupport.signedIn(email, "secret12");
        BillingClient.resetForTests();
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"plus_1_month\",\"type\":\"subs\",\"price\":\"9,99 €\",\"price_currency_code\":\"EUR\"}"));

        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shop.findViewById(R.id.premiumRow).performClick();
        Intent open = SettingsTestSupport.nextStarted(shop);
        assertEquals(PlusActivity.class.getName(), open.getComponent().getClassName());

        PlusActivity plus = Robolectric.buildActivity(PlusActivity.class, open).setup().get();
        ViewGroup packages = plus.findViewById(R.id.layoutSubscriptionItems);
        waitFor("the Plus package", 10, () -> packages.getChildCount() == 1);
        String shown = String.join("|", SettingsTestSupport.texts(packages));
        assertTrue(shown, shown.contains("9,99 €"));

        plus.findViewById(R.id.tvContinue).performClick();
        SettingsTestSupport.settle(500);
        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        assertNull(again.get().getPowerAccountActiveUntil());
    }
}
