/*
 * Seeds the billing client with one subscription product and opens Plus from the coin shop's
 * premium row. It waits for one package view showing its price, picks it and taps Continue. The
 * unpaid store refuses, so the test waits for an ErrorDialog tagged with its class name and checks
 * its text, then logs in afresh and checks the server's user has no Plus expiry. The small screen
 * and native graphics set the layout the taps rely on.
 */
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
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tap on the coin shop's Plus row opens the Plus screen with the server's packages at store prices; a tap picks one and Continue buys it, which the unpaid store refuses: the member is told, and nothing is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
// Text is measured as on a device: whether Continue lies in the window depends on it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlusPaywallTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void plusPackagesShowAndAnUnpaidPurchaseGrantsNoPlus() throws Exception {
        String email = SettingsTestSupport.newEmail("plus");
        SettingsTestSupport.signedIn(email, "secret12");
        BillingClient.resetForTests();
        // The only product, of type subs, so exactly one package view is expected.
        BillingClient.addProductForTests(new SkuDetails("{\"productId\":\"plus_1_month\",\"type\":\"subs\",\"price\":\"9,99 €\",\"price_currency_code\":\"EUR\"}"));

        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
        // A second of main-looper time before the tap, so the row accepts it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(shop.findViewById(R.id.premiumRow));
        Intent open = SettingsTestSupport.nextStarted(shop);
        assertEquals(PlusActivity.class.getName(), open.getComponent().getClassName());

        PlusActivity plus = Robolectric.buildActivity(PlusActivity.class, open).setup().get();
        ViewGroup packages = plus.findViewById(R.id.layoutSubscriptionItems);
        // Polls for exactly one package; an extra view would fail the wait.
        waitFor("the Plus package", 10, () -> packages.getChildCount() == 1);
        String shown = String.join("|", SettingsTestSupport.texts(packages));
        assertTrue(shown, shown.contains("9,99 €"));

        // The first tap selects the package; Continue then buys whichever package is selected.
        tap(packages.getChildAt(0));
        tap(plus.findViewById(R.id.tvContinue));
        // The dialog is looked up by its class name as fragment tag; this wait allows 5 rather
        // than 10.
        waitFor("the refused purchase", 5, () -> plus.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()) != null);
        ErrorDialog told = (ErrorDialog) plus.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
        // Expected text is the error string followed directly by the numeric BILLING_UNAVAILABLE
        // code, with no separator; it must equal one of the dialog's texts, since contains is
        // checked on the list.
        String refused = plus.getString(R.string.tw_plus_error_purchasing) + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        assertTrue(SettingsTestSupport.dialogTexts(told.getDialog()).contains(refused));
        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        // A null expiry from the server means the refused purchase granted no Plus.
        assertNull(again.get().getPowerAccountActiveUntil());
    }
}
