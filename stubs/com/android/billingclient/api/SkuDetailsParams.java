// Stand-in for Google Play Billing's SkuDetailsParams (billing service).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a product type and a copied id list; build() accepts an unset type, which the library's
 * build() rejects with an exception.
 */
public final class SkuDetailsParams {

    private final String skuType;
    private final List<String> skus;

    private SkuDetailsParams(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkusList() {
        return skus;
    }

    public static final class Builder {
        private String skuType;
        private List<String> skus = new ArrayList<>();

        public Builder setSkusList(List<String> skusList) {
            this.skus = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skuType, skus);
        }
    }
}
