/*
 * Sells the Plus subscription. initViews decides from the user's active-until date whether
 * packages are offered, and only then creates BillingHelper. When billing is ready, the helper's
 * callback loads the credit products from the server, queries their store details and renders one
 * selectable tile for each. Continue launches the store purchase of the selected tile.
 * onPurchasesUpdated turns each new purchase of this user into an IapTransaction queued on
 * IapProcessJob. A UserPowerAccountUpdatedEvent received through EventBus closes the screen.
 * products, skuDetailsById and selectedItem are the state these steps share.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.adapters.PlusBenefitsAdapter;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.databinding.PremiumBenefitBinding;
import com.mingle.twine.databinding.ViewPlusSubscriptionItemBinding;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Plus subscription screen, opened wherever a Plus feature is offered; the extra names the
 * place it was opened from. It pages through the Plus benefits, lists the enabled subscription
 * packages with their store prices, and buys the selected one through billing. A member whose Plus
 * ran out sees the expired notice; an active member sees the thank-you note instead of packages.
 * A purchase is verified by IapProcessJob, and the screen closes once the account turns Plus.
 */
public class PlusActivity extends BaseActivity implements BillingHelper.BillingListener {

    public static final String EXTRA_SOURCE = "source";

    private PremiumBenefitBinding binding;
    private BillingHelper billingHelper;
    /**
     * Holds the enabled products in server order. It is refilled on each load, and renderPackages
     * draws tiles in this order.
     */
    private final List<CreditProduct> products = new ArrayList<>();
    /**
     * Store details keyed by product id, the key that both renderPackages and purchaseSelected
     * look up. Entries are only ever added, so prices from an earlier load stay.
     */
    private final Map<String, SkuDetails> skuDetailsById = new HashMap<>();
    /**
     * The tile whose product Continue buys. Its tag holds the product id.
     */
    private View selectedItem;

    public static Intent createIntent(Context context, String source) {
        return new Intent(context, PlusActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    /**
     * Gives the same intent as createIntent.
     */
    public static Intent newIntent(Context context, String source) {
        return createIntent(context, source);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plus);
        binding.iconClose.setOnClickListener(v -> finish());
        binding.vpBenefit.setAdapter(new PlusBenefitsAdapter(this));
        binding.tvContinue.setOnClickListener(v -> purchaseSelected());

        User user = UserSession.getInstance().getCurrentUser();
        // Both flags need a non-empty active-until date, so a user who never had Plus is neither
        // and sees the packages without the expired notice. When isPowerAccountExpired is true the
        // notice and the packages show. When it is false, only the thank-you note shows.
        boolean active = user != null && !TextUtils.isEmpty(user.getPowerAccountActiveUntil()) && !user.isPowerAccountExpired();
        boolean expired = user != null && !TextUtils.isEmpty(user.getPowerAccountActiveUntil()) && user.isPowerAccountExpired();
        binding.layoutExpired.setVisibility(expired ? View.VISIBLE : View.GONE);
        binding.tvThankYou.setVisibility(active ? View.VISIBLE : View.GONE);
        binding.layoutSubscriptionItems.setVisibility(active ? View.GONE : View.VISIBLE);
        binding.tvContinue.setVisibility(active ? View.GONE : View.VISIBLE);

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An active member gets no helper, so onBillingReady never fires and purchaseSelected
        // returns at once.
        if (!active) {
            // Packages load once billing is connected.
            billingHelper = new BillingHelper(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        // destroy ends the connection and drops the listener, so billing callbacks that arrive
        // later do not reach this finished screen.
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBillingReady() {
        // The country comes from preferences, falling back to the user's own country code. It
        // stays null when neither is set.
        String country = AppPreferences.getActualCountryCode(this);
        if (TextUtils.isEmpty(country)) {
            User user = UserSession.getInstance().getCurrentUser();
            country = user != null ? user.getCountryCode() : null;
        }
        // A failed load shows the not-available prompt and leaves the package list empty.
        addDisposable(TwineRepository.getInstance().getCreditProducts(country, "pa")
                .subscribe(this::queryPrices, e -> showError()));
    }

    /**
     * Keeps only enabled products, and collects their ids as the SKUs to price.
     */
    private void queryPrices(List<CreditProduct> creditProducts) {
        products.clear();
        List<String> skus = new ArrayList<>();
        for (CreditProduct product : creditProducts) {
            if (product.isEnabled()) {
                products.add(product);
                skus.add(product.getProductId());
            }
        }
        // The helper is gone if the screen was destroyed while the products loaded. The products
        // are kept, but no tiles are drawn.
        if (billingHelper == null) {
            return;
        }
        // Rendering is posted to the UI thread so views can be touched whatever thread the
        // callback runs on. It runs even when the query returns no details, and then every tile
        // shows the unavailable price.
        billingHelper.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skus, (result, details) -> {
            if (details != null) {
                for (SkuDetails d : details) {
                    skuDetailsById.put(d.getSku(), d);
                }
            }
            runOnUiThread(this::renderPackages);
        });
    }

    /** One tile a package: its months and the store price (none when the store does not know it). */
    private void renderPackages() {
        // The price callback can arrive after the screen has started closing.
        if (isFinishing()) {
            return;
        }
        // Clearing first stops a repeated render from duplicating tiles. Because selection is
        // reset, the first tile becomes selected again.
        binding.layoutSubscriptionItems.removeAllViews();
        selectedItem = null;
        for (CreditProduct product : products) {
            ViewPlusSubscriptionItemBinding item = ViewPlusSubscriptionItemBinding.inflate(
                    LayoutInflater.from(this), binding.layoutSubscriptionItems, false);
            // Integer division rounds down, with a floor of one month. For example, 365 days gives
            // 12, 90 gives 3, and 7 gives 0, which becomes 1.
            int months = Math.max(product.getDurationDays() / 30, 1);
            item.tvDuration.setText(getResources().getQuantityString(R.plurals.tw_months_plurals, months, months));
            SkuDetails details = skuDetailsById.get(product.getProductId());
            item.tvPrice.setText(details != null ? details.getPrice() : getString(R.string.tw_plus_price_unavailable));
            View root = item.getRoot();
            // The tag is the only link from a tile back to its product, and purchaseSelected reads
            // it.
            root.setTag(product.getProductId());
            root.setOnClickListener(this::select);
            binding.layoutSubscriptionItems.addView(root);
            // Only the first tile drawn is selected by default.
            if (selectedItem == null) {
                select(root);
            }
        }
    }

    private void select(View item) {
        // Unselecting the previous tile keeps exactly one selected.
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = item;
        item.setSelected(true);
    }

    /** Starts the store purchase of the selected package; nothing without its store details. */
    private void purchaseSelected() {
        User user = UserSession.getInstance().getCurrentUser();
        if (selectedItem == null || billingHelper == null || user == null) {
            return;
        }
        // String.valueOf turns the tag back into the product id. A package the store returned no
        // details for cannot be bought, so the error prompt shows instead.
        SkuDetails details = skuDetailsById.get(String.valueOf(selectedItem.getTag()));
        if (details == null) {
            showError();
            return;
        }
        billingHelper.launchPurchaseFlow(details, AppUtils.hashString(String.valueOf(user.getId())));
    }

    private void showError() {
        // No dialog is shown while the screen is finishing.
        if (!isFinishing()) {
            com.mingle.twine.utils.DialogHelper.showPromptDialog(this, getString(R.string.tw_plus_not_available), null);
        }
    }

    /** A bought package goes to the server for verification; a failed purchase shows its code. */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // Cancelling is silent. Any other failure appends its numeric code to the message, so a
        // code of 7 shows the message followed by 7.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                com.mingle.twine.utils.DialogHelper.showPromptDialog(this,
                        getString(R.string.tw_plus_error_purchasing) + responseCode, null);
            }
            return;
        }
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            AccountIdentifiers ids = purchase.getAccountIdentifiers();
            // A purchase counts as this user's when it carries no account id, or when its account
            // id equals the hash of the current user's id. A purchase made under another account
            // id is skipped.
            boolean mine = ids == null || TextUtils.isEmpty(ids.getObfuscatedAccountId())
                    || AppUtils.hashString(String.valueOf(user.getId())).equals(ids.getObfuscatedAccountId());
            // Pending and already-acknowledged purchases are skipped, so a redelivered,
            // already-handled purchase is not queued again.
            if (mine && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                IapTransaction transaction = new IapTransaction();
                transaction.setPackageName(purchase.getPackageName());
                transaction.setProductId(purchase.getSku());
                transaction.setTransactionId(purchase.getOrderId());
                transaction.setProductToken(purchase.getPurchaseToken());
                // Every transaction is typed recurring, since only subscription details are
                // queried on this screen.
                transaction.setType("recurring");
                // The wait notice shows once for each purchase queued.
                TopSheetDialog.show(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null);
                IapProcessJob.enqueue(transaction);
            }
        }
    }

    /** The account turned Plus: the screen has done its work. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        // The event alone does not close the screen. The current user must also no longer be
        // expired.
        if (user != null && !user.isPowerAccountExpired()) {
            finish();
        }
    }
}
