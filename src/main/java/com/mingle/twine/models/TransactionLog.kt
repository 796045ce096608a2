/*
 * Carries four currency and country strings and reports them as one non-fatal error through
 * Firebase Crashlytics; equals, hashCode and toString use all four fields, none of which can be
 * null.
 */
package com.mingle.twine.models

import com.google.firebase.crashlytics.FirebaseCrashlytics

class TransactionLog(
    private val ggPlayCurrency: String,
    private val currencyCountryCode: String,
    private val networkCountryCode: String,
    private val actualCountryCode: String,
) {


    /**
     * Each call records a new IllegalStateException whose message puts the fields after the
     * prefix, joined by " - ", so USD, US, VN, VN gives "Transaction Tier2: USD - US - VN - VN";
     * repeated calls add repeated reports.
     */
    fun reportError() {
        FirebaseCrashlytics.getInstance().recordException(
            IllegalStateException(
                "Transaction Tier2: $ggPlayCurrency - $currencyCountryCode - $networkCountryCode - $actualCountryCode",
            ),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionLog) return false

        if (ggPlayCurrency != other.ggPlayCurrency) return false
        if (currencyCountryCode != other.currencyCountryCode) return false
        if (networkCountryCode != other.networkCountryCode) return false
        if (actualCountryCode != other.actualCountryCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ggPlayCurrency.hashCode()
        result = 31 * result + currencyCountryCode.hashCode()
        result = 31 * result + networkCountryCode.hashCode()
        result = 31 * result + actualCountryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionLog(ggPlayCurrency=$ggPlayCurrency, currencyCountryCode=$currencyCountryCode, networkCountryCode=$networkCountryCode, actualCountryCode=$actualCountryCode)"
    }
}
