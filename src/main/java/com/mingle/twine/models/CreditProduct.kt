/*
 * Models a purchasable coin product keyed by productId, used both as a Gson model and as a Room
 * entity. It holds coin and bonus counts, a price string, a label, and flags for subscription,
 * visibility and lifetime packages. Tiered pricing is exposed only through hasTierPricing, which
 * tests the private tier id.
 */
package com.mingle.twine.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

@Entity
class CreditProduct : Serializable {
    /**
     * The "product_id" value from the JSON also serves as the Room primary key.
     */
    @SerializedName("product_id")
    @PrimaryKey
    @JvmField var productId: String? = null

    @SerializedName("coin")
    @JvmField var coin: Int = 0

    @SerializedName("extra_coin")
    @JvmField var extraCoin: Int = 0

    @SerializedName("price")
    @JvmField var price: String? = null

    /**
     * The JSON key is "original_product_id", but the field is spelled originProductId.
     */
    @SerializedName("original_product_id")
    @JvmField var originProductId: String? = null

    @SerializedName("duration")
    @JvmField var duration: Int = 0

    /**
     * The flags default to false and have private setters, so only the JSON can set them.
     */
    @SerializedName("is_subscription")
    var isSubscription: Boolean = false
        private set

    @SerializedName("visible")
    var isVisible: Boolean = false
        private set

    @SerializedName("one_time_bonus")
    private var oneTimeBonus: Int = 0

    @SerializedName("start_date")
    private var startDate: String? = null

    @SerializedName("end_date")
    private var endDate: String? = null

    /**
     * A value of 0 stands for no tier, and this is what hasTierPricing tests.
     */
    @SerializedName("tiered_pricing_id")
    private var tierPricingId = 0

    @SerializedName("label")
    @JvmField var label: String? = null

    @SerializedName("bg_color")
    private var bgColor: String? = null

    @SerializedName("is_user_discount_package")
    @JvmField var isUserDiscountPackage: Boolean = false

    @SerializedName("lifetime_package")
    var isLifetimePackage: Boolean = false
        private set

    /**
     * True for any nonzero tier id, negative ones included; for example, 5 gives true and 0 gives
     * false.
     */
    fun hasTierPricing(): Boolean {
        return tierPricingId != 0
    }
}
