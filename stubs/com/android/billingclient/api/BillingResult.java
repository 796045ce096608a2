// Stand-in for Google Play Billing's BillingResult (billing service).
package com.android.billingclient.api;

/**
 * Made only through this package's of(), which fixes the debug message.
 */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    static BillingResult of(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                ? "The store takes no payment here." : "");
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
