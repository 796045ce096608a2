/*
 * Drives the coin shop through Robolectric in two tests. The first seeds the test billing client
 * with two in-app products and opens the shop from the main screen's coins button. It waits for
 * the product views, clicks one, then logs in again to compare the server's coin balance with the
 * one seen at sign-in. The second builds the shop directly, installs a proxy for the
 * rewarded-video callbacks, and walks a table of rows, buttons and expected screens, tapping every
 * control. Both lean on SettingsTestSupport for the signed-in member, the next started intent and
 * waiting on background work.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.InviteFriendActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.activities.ReviewUsActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's coins button opens the coin shop; its packages show, and the unpaid store buys nothing; each way to earn coins is named, and a tap on its row or button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class GetCoinsTest {

    @Test
    public void shopListsCoinPackagesAndAnUnpaidBuyAddsNoCoins() throws Exception {
        String email = SettingsTestSupport.newEmail("coins");
        // me holds the coin balance as it was at sign-in; the last assertion compares against it,
        // and the same email and password log in again at the end to read the balance anew.
        User me = SettingsTestSupport.signedIn(email, "secret12");
        // The store offers the server's coin packages; it stays unpaid.
        BillingClient.resetForTests();
        // These price strings are the exact texts searched for among the product views below.
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"4,99 €\",\"price_currency_code\":\"EUR\"}"));
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"coins_300\",\"type\":\"inapp\",\"price\":\"12,99 €\",\"price_currency_code\":\"EUR\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nextStarted hands back the intent that the click made main start, so its class can be
        // checked and then reused to build the shop.
        main.findViewById(R.id.coinsButton).performClick();
        Intent open = SettingsTestSupport.nextStarted(main);
        assertEquals(GetCoinsActivity.class.getName(), open.getComponent().getClassName());

        // Building the shop from the captured intent carries whatever extras the coins button put
        // on it.
        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class, open).setup().get();
        ViewGroup products = shop.findViewById(R.id.productContainer);
        // Products arrive asynchronously, so the test polls until at least one product view
        // exists; the assertion below uses the joined texts as its message, so a failure shows
        // what was on screen.
        waitFor("the coin packages", 10, () -> products.getChildCount() > 0);
        String shown = String.join("|", SettingsTestSupport.texts(products));
        assertTrue(shown, shown.contains("4,99 €") && shown.contains("12,99 €"));

        // A second passes on the main looper before the click, as the other test does before each
        // tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        products.getChildAt(0).performClick();
        // The click starts a purchase that the unpaid store cannot complete; settle gives that
        // flow time to run before the balance is read.
        SettingsTestSupport.settle(500);
        AtomicReference<User> again = new AtomicReference<>();
        // A fresh login reads the member from the server rather than from the earlier object;
        // login errors are swallowed, so a failed login shows up as the wait timing out.
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        // Equal balances mean the click granted nothing; had it added 100 coins, the server's
        // count would be 100 higher than me's.
        assertEquals(me.getCoins(), again.get().getCoins());
    }

    /** Plus, Review us and Invite open their screens; the video is asked of the ad service, which has none. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachWayToEarnIsNamedAndOpensByATap() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("ways"), "secret12");
        // Built without an intent, since this test only needs the shop's own rows.
        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
        AtomicInteger videoRefused = new AtomicInteger();
        // The dynamic proxy answers every RewardedVideoCallbacks method; only
        // onRewardedVideoShowFailed is counted, and every other callback is ignored.
        Appodeal.setRewardedVideoCallbacks((RewardedVideoCallbacks) Proxy.newProxyInstance(GetCoinsTest.class.getClassLoader(),
                new Class<?>[]{RewardedVideoCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRewardedVideoShowFailed")) {
                        videoRefused.incrementAndGet();
                    }
                    return null;
                }));
        // Each entry is row id, button id, title string id; its index lines up with the expected
        // screen in opens.
        int[][] ways = {
                {R.id.premiumRow, R.id.premiumButton, R.string.tw_plus_power_account},
                {R.id.reviewRow, R.id.reviewButton, R.string.tw_review_us},
                {R.id.inviteRow, R.id.inviteButton, R.string.tw_invite_friends},
                {R.id.videoRow, R.id.videoButton, R.string.tw_reward_card_watch}};
        // null for the video row: tapping it asks the ad service instead of starting an activity,
        // so nextStarted must yield nothing.
        String[] opens = {PlusActivity.class.getName(), ReviewUsActivity.class.getName(), InviteFriendActivity.class.getName(), null};
        for (int i = 0; i < ways.length; i++) {
            ViewGroup row = shop.findViewById(ways[i][0]);
            // The row's texts must include its title in the current locale.
            assertTrue(SettingsTestSupport.texts(row).contains(shop.getString(ways[i][2])));
            // Both the row and its button are tapped, so each way is tried twice, each try checked
            // on its own.
            for (int control : new int[]{ways[i][0], ways[i][1]}) {
                // A person taps a while after the last tap (the rows drop taps that come too fast).
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                tap(shop.findViewById(control));
                Intent open = SettingsTestSupport.nextStarted(shop);
                // For the video entry both sides are null when no activity started; a started
                // intent there fails the test.
                assertEquals(opens[i], open == null ? null : open.getComponent().getClassName());
            }
        }
        // settle lets the ad service report its failures before they are counted.
        SettingsTestSupport.settle(200);
        // Two refusals: one for the video row and one for its button.
        assertEquals(2, videoRefused.get());
    }
}
