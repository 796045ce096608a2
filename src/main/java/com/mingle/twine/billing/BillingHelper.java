/*
 * Wraps one BillingClient. The constructor builds it with this object as the purchase listener and
 * starts connecting, and the ready flag set on setup gates queryPurchases. Purchases from the
 * store and from queryPurchases both pass through the private onPurchasesUpdated. It keeps them in
 * lastPurchases before forwarding them, so consumePurchase() and finishPurchase() can later
 * consume that batch. Several public methods are alternate names that forward to a single
 * implementation. After destroy the client and listener are null, and each method that needs the
 * client returns without effect.
 */
package com.mingle.twine.billing;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of Play Billing for one screen: it connects the billing client when created and
 * tells its listener when billing is ready, queries product details, starts purchase flows with
 * the hashed user id as obfuscated account id, hands purchases to the listener, and consumes or
 * acknowledges them once the app has queued them for server verification.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * Only the first two callbacks must be implemented. The consume and acknowledge results
     * default to doing nothing.
     */
    public interface BillingListener {
        void onBillingReady();

        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

        default void onConsumeResponse(String token, BillingResult result) {
        }

        default void onConsumeFinished(String token, BillingResult result) {
        }
    }

    private final Activity activity;
    private BillingListener listener;
    private BillingClient billingClient;
    /**
     * Set only by a successful setup and cleared on disconnect or destroy. isReady also asks the
     * client itself.
     */
    private boolean ready;
    /** The purchases delivered last, for consumePurchase() with no token. */
    private final List<Purchase> lastPurchases = new ArrayList<>();
    /** Product details already queried, by type: queryProducts() asks for them again. */
    private final Map<String, List<String>> queriedSkus = new LinkedHashMap<>();
    /**
     * Filled from every details response, keyed by product id. A later response for the same id
     * replaces the earlier entry.
     */
    private final Map<String, SkuDetails> skuDetails = new LinkedHashMap<>();

    public BillingHelper(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The client reports purchases to this object's onPurchasesUpdated. enablePendingPurchases
        // lets purchases that complete later be delivered too.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        connect();
    }

    public void setListener(@Nullable BillingListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready && billingClient != null && billingClient.isReady();
    }

    /** Connects the client unless it is connected; the listener hears onBillingReady when it is. */
    public void connect() {
        // With no client after destroy, or a client already connected, there is nothing to start,
        // so a second call does not repeat onBillingReady.
        if (billingClient == null || billingClient.isReady()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any code other than OK leaves ready false and tells the listener nothing.
                // Nothing here retries the setup.
                ready = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (ready && listener != null) {
                    listener.onBillingReady();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, isReady is false until connect() is called again and setup
                // succeeds.
                ready = false;
            }
        });
    }

    /** The purchases the store holds for the user are handed to the listener again. */
    public void refresh() {
        queryPurchases();
    }

    public void queryPurchases() {
        // Before setup has finished this returns silently, and nothing is delivered.
        if (!isReady()) {
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        // One-time products and subscriptions are gathered into one list. A type whose query fails
        // is skipped.
        for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(type);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
                owned.addAll(result.getPurchasesList());
            }
        }
        // An empty result is not delivered, so the listener hears nothing and lastPurchases keeps
        // the previous batch.
        if (!owned.isEmpty()) {
            onPurchasesUpdated(BillingClient.BillingResponseCode.OK, owned);
        }
    }

    /** The details of the products queried before are asked for again. */
    public void queryProducts() {
        // The copy keeps the loop apart from the puts that querySkuDetailsAsync makes into
        // queriedSkus. Since the callback is empty, the results only refresh skuDetails.
        for (Map.Entry<String, List<String>> e : new LinkedHashMap<>(queriedSkus).entrySet()) {
            querySkuDetailsAsync(e.getKey(), e.getValue(), (result, list) -> {
            });
        }
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        querySkuDetailsAsync(skuType, skus, responseListener);
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        if (billingClient == null) {
            return;
        }
        // Keeps the latest SKU list for each type, replacing the previous one, for queryProducts.
        // The list is copied so later changes to the caller's list do not alter it.
        queriedSkus.put(skuType, new ArrayList<>(skus));
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        // The cache is filled before the caller's listener runs. The listener is called even when
        // the list is null.
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            if (list != null) {
                for (SkuDetails details : list) {
                    skuDetails.put(details.getSku(), details);
                }
            }
            responseListener.onSkuDetailsResponse(result, list);
        });
    }

    public void launchFlow(SkuDetails details, String obfuscatedAccountId) {
        launchPurchaseFlow(details, obfuscatedAccountId);
    }

    public void launchPurchaseFlow(SkuDetails details, String obfuscatedAccountId) {
        // Null details start no flow and produce no callback.
        if (billingClient == null || details == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();
        // The outcome arrives later through onPurchasesUpdated(BillingResult, List).
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        onPurchasesUpdated(billingResult.getResponseCode(), purchases);
    }

    private void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Each delivery replaces the stored batch. A failed response with no purchases empties it,
        // so consumePurchase() then has nothing to consume.
        lastPurchases.clear();
        if (purchases != null) {
            lastPurchases.addAll(purchases);
        }
        if (listener != null) {
            listener.onPurchasesUpdated(responseCode, purchases);
        }
    }

    /** Consumes the purchases delivered last. */
    public void consumePurchase() {
        // A copy is iterated so the stored batch can change while the consumes are being started.
        for (Purchase purchase : new ArrayList<>(lastPurchases)) {
            consumePurchase(purchase.getPurchaseToken());
        }
    }

    public void consumePurchase(String purchaseToken) {
        consumeProduct(purchaseToken);
    }

    public void consumeProduct(String purchaseToken) {
        if (billingClient == null || purchaseToken == null) {
            return;
        }
        // The listener gets both callbacks, in this order, with the token the store returns.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (result, token) -> {
            if (listener != null) {
                listener.onConsumeResponse(token, result);
                listener.onConsumeFinished(token, result);
            }
        });
    }

    public void acknowledgePurchase(String purchaseToken) {
        if (billingClient == null || purchaseToken == null) {
            return;
        }
        // An acknowledgement reports through onConsumeFinished too, with the caller's token, so a
        // listener can treat both endings alike.
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), result -> {
            if (listener != null) {
                listener.onConsumeFinished(purchaseToken, result);
            }
        });
    }

    /** Ends the connection; the helper is not used afterwards. */
    public void release() {
        destroy();
    }

    public void destroy() {
        // The listener is dropped first, so callbacks still arriving after endConnection reach no
        // screen.
        listener = null;
        ready = false;
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /** The purchase flow the screens start as launchBillingFlow. */
    public void launchBillingFlow(SkuDetails details, String obfuscatedAccountId) {
        launchPurchaseFlow(details, obfuscatedAccountId);
    }

    /** The purchases delivered last are done with: they are consumed. */
    public void finishPurchase() {
        consumePurchase();
    }
}
