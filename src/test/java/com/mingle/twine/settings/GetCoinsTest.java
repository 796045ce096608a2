package com.mingle.twine.settings;

import android.content.Intent;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.MainActivity;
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
import static org.junit.Assert.assertTrue;

/** F1: the main screen's coins button opens the coin shop; its packages show, and the unpaid store buys nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class GetCoinsTest {

    @Test
    public void shopListsCoinPackagesAndAnUnpaidBuyAddsNoCoins() throws Exception {
        String email = SettingsTestSupport.newEmail("coins");
        User me = SettingsTestSupport.signedIn(email, "secret12");
        // The store offers the server's coin packages; it stays unpaid.
        BillingClient.resetForTests();
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"4,99 €\",\"price_currency_code\":\"EUR\"}"));
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"coins_300\",\"type\":\"inapp\",\"price\":\"12,99 €\",\"price_currency_code\":\"EUR\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.coinsButton).performClick();
        Intent open = SettingsTestSupport.nextStarted(main);
        assertEquals(GetCoinsActivity.class.getName(), open.getComponent().getClassName());

        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class, open).setup().get();
        ViewGroup products = shop.findViewById(R.id.productContainer);
        waitFor("the coin packages", 10, () -> products.getChildCount() > 0);
        String shown = String.join("|", SettingsTestSupport.texts(products));
        assertTrue(shown, shown.contains("4,99 €") && shown.contains("12,99 €"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        products.getChildAt(0).performClick();
        SettingsTestSupport.settle(500);
        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        assertEquals(me.getCoins(), again.get().getCoins());
    }
}
