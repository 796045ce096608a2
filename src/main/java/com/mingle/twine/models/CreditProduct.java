package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditProduct implements Serializable {

    private int coin;
    private int duration;
    @SerializedName("tiered_pricing_id")
    private int tierPricingId;
    private boolean is_user_discount_package;
    private String label;
    private String price;
    private String product_id;
    private boolean visible;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("one_time_bonus")
    private int oneTimeBonus;

    @SerializedName("show_countdown")
    private boolean showCountdown;

    @SerializedName("original_product_id")
    private String originProductId;

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public String getOriginProductId() {
        return originProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return product_id;
    }

    public boolean isUserDiscountPackage() {
        return is_user_discount_package;
    }

    public boolean hasTierPricing() {
        return tierPricingId != 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private transient String discountLabel;

    /** A product on sale (one the channel shows). */
    public boolean isActive() {
        return isVisible();
    }

    public boolean isEnabled() {
        return isVisible();
    }

    /** The product this one is sold instead of (its struck-through original). */
    public String getOriginalProductId() {
        return getOriginProductId();
    }

    public String getReplacedProductId() {
        return getOriginProductId();
    }

    public int getCoins() {
        return getCoin();
    }

    /** The line under the product's name: its label. */
    public String getDescription() {
        return getLabel();
    }

    public int getDurationDays() {
        return getDuration();
    }

    /** A discount offered to this user only. */
    public boolean isPromotional() {
        return isUserDiscountPackage();
    }

    /** A timed special offer (shown with a countdown). */
    public boolean isSpecialOffer() {
        return showCountdown;
    }

    /** The badge a screen puts on the product ("Best deal"), kept on the product for the screen. */
    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }
}
