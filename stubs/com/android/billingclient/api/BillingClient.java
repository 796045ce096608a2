// Stand-in for Google Play Billing's BillingClient (billing service, library 3.x API). The store
// it talks to knows no products and takes no payment: queries answer with no details, a purchase
// flow ends as BILLING_UNAVAILABLE and no purchase is ever owned. Only test code may stock the
// store (addProductForTests) and set it paid (setPaidForTests), so that a flow ends in a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean paid;

    /** Test code only: the store offers this product. */
    public static synchronized void addProductForTests(SkuDetails details) {
        PRODUCTS.put(details.getSku(), details);
    }

    /** Test code only: the purchase flows that follow are paid. */
    public static synchronized void setPaidForTests(boolean isPaid) {
        paid = isPaid;
    }

    /** Test code only: back to the empty, unpaid store. */
    public static synchronized void resetForTests() {
        PRODUCTS.clear();
        OWNED.clear();
        paid = false;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The library's build throws IllegalArgumentException when no listener is set or
         * enablePendingPurchases was not called. This one accepts both, leaving listener null, and
         * the flows below check for that before calling it.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Here the connection always succeeds, with OK posted to the main thread. The library binds to
     * the Play Store service and can report an error code or a later disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The library answers SERVICE_DISCONNECTED before startConnection has succeeded. None of the
     * calls here checks ready, so they answer the same whether or not a connection was made.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = PRODUCTS.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.getSkuDetails();
        boolean isPaid;
        synchronized (BillingClient.class) {
            isPaid = paid && details != null && PRODUCTS.containsKey(details.getSku());
        }
        if (!isPaid) {
            BillingResult unavailable = BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE);
            main.post(() -> {
                if (listener != null) {
                    listener.onPurchasesUpdated(unavailable, null);
                }
            });
            return unavailable;
        }
        String token = "purchase-token-" + UUID.randomUUID();
        Purchase purchase = Purchase.paid(activity.getPackageName(), details.getSku(), token,
                params.getObfuscatedAccountId());
        synchronized (BillingClient.class) {
            OWNED.add(purchase);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        main.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK), purchases);
            }
        });
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = release(params.getPurchaseToken());
        BillingResult result = BillingResult.of(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean owned;
        synchronized (BillingClient.class) {
            owned = false;
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    p.acknowledged = true;
                    owned = true;
                }
            }
        }
        BillingResult result = BillingResult.of(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : OWNED) {
                SkuDetails details = PRODUCTS.get(p.getSku());
                if (details != null && details.getType().equals(skuType)) {
                    list.add(p);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK), list);
    }

    private static synchronized boolean release(String token) {
        for (int i = 0; i < OWNED.size(); i++) {
            if (OWNED.get(i).getPurchaseToken().equals(token)) {
                OWNED.remove(i);
                return true;
            }
        }
        return false;
    }
}
