/*
 * Holds the server's per-channel configuration: the selectable options for profile fields, ad
 * switches and timing, report reasons, credit rules, prompt flags and height bounds. Gson fills
 * the fields from snake_case JSON keys through SerializedName, and Room stores the whole object as
 * one entity keyed by id. Most properties have private setters, so callers only read them. Fields
 * marked JvmField are plain public fields that Java code can also write. The daily limit counts
 * stay private and are exposed only as yes/no checks that test for a positive value.
 */
package com.mingle.twine.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.mingle.twine.net.SkipSerialisation
import java.io.Serializable
import kotlin.jvm.JvmField

@SkipSerialisation
@Entity
class ChannelSettings : Serializable {
    /**
     * Room primary key; it has no SerializedName, so Gson matches it to a JSON key spelled exactly
     * like the field.
     */
    @PrimaryKey
    private var id = 0

    /**
     * The JSON key ends in "_info" while the field name does not; the SerializedName value is what
     * Gson matches, not the field name.
     */
    @SerializedName("available_gender_info")
    @TypeConverters
    private var availableGenders: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_drinks")
    @TypeConverters
    var availableDrinks: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_smokes")
    @TypeConverters
    var availableSmokes: ArrayList<UserProfileProperty>? = null
        private set

    /**
     * JvmField exposes this as a bare public field with no getter or setter, unlike the
     * private-setter properties around it.
     */
    @SerializedName("available_countries")
    @TypeConverters
    @JvmField
    var availableCountries: ArrayList<String>? = null

    /**
     * Kept as the raw server string; nothing in this class parses it into bounds.
     */
    @SerializedName("age_range")
    @JvmField
    var ageRange: String? = null

    /**
     * Hour values like this one default to 0, and Gson leaves that default in place when the key
     * is absent.
     */
    @SerializedName("banner_ads_hours_after_registration")
    var bannerAdsHoursAfterRegistration: Int = 0
        private set

    @SerializedName("available_questions_and_answers")
    @TypeConverters
    var availableQuestionsAndAnswers: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_interests")
    @TypeConverters
    var availableInterests: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_personality_types")
    @TypeConverters
    var availablePersonalityTypes: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_love_languages")
    @TypeConverters
    var availableLoveLanguages: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_profession")
    @TypeConverters
    var availableProfession: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_marital_statuses")
    @TypeConverters
    var availableMaritalStatuses: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_education")
    @TypeConverters
    var availableEducation: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_exercises")
    @TypeConverters
    var availableExercises: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_dietary_preferences")
    @TypeConverters
    var availableDietaryPreferences: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_body_types")
    @TypeConverters
    var availableBodyTypes: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_sleeping_habits")
    @TypeConverters
    var availableSleepingHabits: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_zodiac")
    @TypeConverters
    var availableZodiac: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_i_am_here_for")
    @TypeConverters
    var availableIAmHereFor: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_have_children")
    @TypeConverters
    var availableHaveChildren: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_want_children")
    @TypeConverters
    var availableWantChildren: ArrayList<UserProfileProperty>? = null
        private set

    @SerializedName("available_favorite_pets")
    @TypeConverters
    var availableFavoritePets: ArrayList<UserProfileProperty>? = null
        private set

    /**
     * The JSON key "available_looking_for_info" fills a property named for genders, so searching
     * by key or by name gives different results.
     */
    @SerializedName("available_looking_for_info")
    @TypeConverters
    var availableLookingForGenders: ArrayList<UserProfileProperty>? = null
        private set

    /**
     * Ethnicities and religions are vals that start as empty lists rather than null, and they have
     * no setter.
     */
    @SerializedName("available_ethnicities")
    @TypeConverters
    val availableEthnicities: ArrayList<UserProfileProperty> = ArrayList()

    @SerializedName("available_religions")
    @TypeConverters
    val availableReligions: ArrayList<UserProfileProperty> = ArrayList()

    /**
     * The server sends these under the key "labels".
     */
    @SerializedName("labels")
    @TypeConverters
    var availableTags: ArrayList<Label>? = null
        private set

    /**
     * The daily limits are private and are read only through the has...LimitPerDay checks below;
     * this one comes from the "charm" key despite its say-hi name.
     */
    @SerializedName("appodeal_charm_limit_per_day")
    private var appodealSayHiLimitPerDay: Int = 0

    @SerializedName("appodeal_unlock_who_viewed_me_limit_per_day")
    private var appodealUnlockViewedMeLimitPerDay: Int = 0

    @SerializedName("appodeal_unlock_fan_limit_per_day")
    private var appodealUnlockFanLimitPerDay: Int = 0

    /**
     * The ad switches default to false, so any ad type whose key is missing stays off.
     */
    @SerializedName("appodeal_native_enabled")
    var isAppodealNativeEnabled: Boolean = false
        private set

    @SerializedName("appodeal_banners_enabled")
    var isAppodealBannersEnabled: Boolean = false
        private set

    @SerializedName("appodeal_interstitials_enabled")
    var isAppodealInterstitialsEnabled: Boolean = false
        private set

    @SerializedName("unlock_who_viewed_me_enabled")
    var isWhoViewedMeEnabled: Boolean = false
        private set

    @SerializedName("allow_to_delete_account_when_verifying_photo")
    var isAllowToDeleteAccountWhenVerifyingPhoto: Boolean = false
        private set

    @SerializedName("allow_to_logout_when_verifying_photo")
    var isAllowToLogoutWhenVerifyingPhoto: Boolean = false
        private set

    @SerializedName("allow_to_delete_account_if_user_has_been_banned")
    var isAllowToDeleteAccountIfUserHasBeenBanned: Boolean = false
        private set

    /**
     * Per-screen native ad integers from the server, each 0 when the key is absent.
     */
    @SerializedName("appodeal_natives_my_fans_impression")
    var appodealNativesMyFansImpression: Int = 0
        private set

    @SerializedName("appodeal_natives_inbox_message_impression")
    var appodealNativesInboxMessageImpression: Int = 0
        private set

    @SerializedName("appodeal_natives_inbox_hi_impression")
    var appodealNativesInboxHiImpression: Int = 0
        private set

    @SerializedName("appodeal_natives_meet_impression")
    var appodealNativesMeetImpression: Int = 0
        private set

    @SerializedName("appodeal_natives_who_viewed_me_impression")
    var appodealNativesWhoViewedMeImpression: Int = 0
        private set

    @SerializedName("appodeal_natives_profile_media_impression")
    private var appodealNativesProfileMediaImpression: Int = 0

    /**
     * The ad timing values are JvmField, so Java callers read and write them directly.
     */
    @SerializedName("interstitial_ads_hours_after_registration")
    @JvmField var interstitialAdsHoursAfterRegistration: Int = 0

    @SerializedName("reward_upgrade_ad_hours_after_registration")
    @JvmField var rewardUpgradeAdHoursAfterRegistration: Int = 0

    @SerializedName("interstitial_ads_interval_hours_of_displays")
    @JvmField var interstitialAdsIntervalHoursOfDisplays: Int = 0

    @SerializedName("interstitial_ads_page_views_before_display")
    @JvmField var interstitialAdsPageViewsBeforeDisplay: Int = 0

    /**
     * Report reasons for messages and for users come as separate lists, and each list is null when
     * its key is missing.
     */
    @SerializedName("message_report_reasons")
    @TypeConverters
    var messageReportReasons: ArrayList<ReportReason>? = null
        private set

    @SerializedName("user_report_reasons")
    @TypeConverters
    var userReportReasons: ArrayList<ReportReason>? = null
        private set

    /**
     * The earn and spend rule objects stay null unless the server sends them.
     */
    @SerializedName("get_credit_rules")
    @JvmField var getCreditRules: CreditRules? = null

    @SerializedName("spend_credit_rules")
    @JvmField var spendCreditRules: SpendCreditRules? = null

    /**
     * Filled from the "free_chat_type" key; the companion constants CHAT_ALL_USER and CHAT_TYPE_PA
     * hold string values that can be matched against it.
     */
    @SerializedName("free_chat_type")
    @JvmField var directChatType: String? = null

    @SerializedName("appodeal_direct_chat_limit_per_day")
    private var appodealDirectChatLimitPerDay = 0

    @SerializedName("swipe_card_session_cap")
    @JvmField var swipeCardSessionCap = 0

    @SerializedName("swipe_card_frequency")
    @JvmField var swipeCardFrequency = 0

    /**
     * The JSON key names a tracking service, while the property uses a generic name.
     */
    @SerializedName("flurry_enabled")
    var isTrackingEnabled: Boolean = false
        private set

    @SerializedName("review_prompt_show_after_minutes")
    @TypeConverters
    private var reviewPromptShowAfterMinutes: ArrayList<Int>? = null

    @SerializedName("warning_popup_settings")
    @TypeConverters
    @JvmField
    var warningPopupSettings: ArrayList<Int>? = null

    @SerializedName("force_primary_media_to_like")
    var isForcePrimaryMediaToLike: Boolean = false
        private set

    /**
     * Unlike its neighbours, this key is camelCase, and Gson needs an exact match for it.
     */
    @SerializedName("limitedCountries")
    @TypeConverters
    @JvmField var limitedCountries: ArrayList<String>? = null

    /**
     * The prompt keys differ from the property names: "about_you_prompt" sets isAboutMePrompt and
     * "occupation_prompt" sets isProfessionPrompt.
     */
    @SerializedName("about_you_prompt")
    var isAboutMePrompt: Boolean = false
        private set

    @SerializedName("education_prompt")
    var isEducationPrompt: Boolean = false
        private set

    @SerializedName("occupation_prompt")
    var isProfessionPrompt: Boolean = false
        private set

    /** Tag names members may not add (the tag picker treats them as taken). */
    @SerializedName("banned_tags")
    var bannedTags: ArrayList<String>? = null
        private set

    /** Whether members may add tags of their own beside the channel's. */
    @SerializedName("custom_tag_enabled")
    var isCustomTagEnabled: Boolean = false
        private set

    /** Whether the member may change the email on the edit screen. */
    @SerializedName("email_enabled")
    var isEmailEnabled: Boolean = false
        private set

    /** The fill-in-profile prompts (PromptSequencer) ask for these fields. */
    fun isAboutYouRequired(): Boolean = isAboutMePrompt

    fun isEducationRequired(): Boolean = isEducationPrompt

    fun isOccupationRequired(): Boolean = isProfessionPrompt

    @SerializedName("about_me_generator_enabled")
    var isAboutMeGeneratorEnabled: Boolean = false
        private set

    @SerializedName("icebreaker_generator_enabled")
    var isIcebreakerGeneratorEnabled: Boolean = false
        private set

    @SerializedName("feed_filter_distances_my_country")
    @TypeConverters
    var feedFilterDistancesMyCountry: ArrayList<Int>? = null
        private set

    /**
     * The height bounds come separately in centimetres and inches; this class does no conversion
     * between them, and each bound is 0 when absent.
     */
    @SerializedName("min_height_cm")
    var minHeightCm: Int = 0
        private set

    @SerializedName("max_height_cm")
    var maxHeightCm: Int = 0
        private set

    @SerializedName("min_height_inches")
    var minHeightInches: Int = 0
        private set

    @SerializedName("max_height_inches")
    var maxHeightInches: Int = 0
        private set

    /**
     * Returns true only for a positive limit; for example, 3 gives true, while 0 or any negative
     * value gives false. The three checks below follow the same rule.
     */
    fun hasDirectChatLimitPerDay(): Boolean {
        return appodealDirectChatLimitPerDay > 0
    }

    fun hasSayHiLimitPerDay(): Boolean {
        return appodealSayHiLimitPerDay > 0
    }

    fun hasUnlockFanLimitPerDay(): Boolean {
        return appodealUnlockFanLimitPerDay > 0
    }

    fun hasUnlockViewedMeLimitPerDay(): Boolean {
        return appodealUnlockViewedMeLimitPerDay > 0
    }

    @SerializedName("label_enabled")
    var isLabelEnabled: Boolean = false
        private set

    @SerializedName("available_gender")
    var availableGender: ArrayList<String>? = null
        private set

    @SerializedName("available_looking_for")
    var availableLookingFor: ArrayList<String>? = null
        private set

    @SerializedName("available_religion_seriousnesses")
    var availableReligionSeriousnesses: ArrayList<AvailableItem> = ArrayList()
        private set

    /**
     * The channel's labels (the "labels" key); the list is created on first use so callers can add
     * to it.
     */
    val labels: ArrayList<Label>
        get() = availableTags ?: ArrayList<Label>().also { availableTags = it }

    /** The free_chat_type value under its older name. */
    val freeChatType: String?
        get() = directChatType

    /** The flurry_enabled value under its older name. */
    val isFlurryEnabled: Boolean
        get() = isTrackingEnabled

    fun getCreditRules(): CreditRules? = getCreditRules

    /** The age_range value ("min,max") as the login path reads it. */
    fun getValues(): String? = ageRange

    /** The countries of the channel ("available_countries"). */
    fun getAvailableCountries(): ArrayList<String> = availableCountries ?: ArrayList()

    /** The height and weight choices a profile shows (by key); empty when the channel sends none. */
    @SerializedName("available_heights")
    private var availableHeights: ArrayList<AvailableItem>? = null

    @SerializedName("available_weights")
    private var availableWeights: ArrayList<AvailableItem>? = null

    fun getHeightOptions(): ArrayList<AvailableItem> = availableHeights ?: ArrayList()

    fun getWeightOptions(): ArrayList<AvailableItem> = availableWeights ?: ArrayList()

    fun getEthnicityOptions(): List<AvailableItem> = getEthnicities()

    /** The banner switch and its delay after registration (hours). */
    fun isBannerEnabled(): Boolean = isAppodealBannersEnabled

    fun getBannerMinHours(): Int = bannerAdsHoursAfterRegistration

    /** The interstitial switch and timing under the names the screens read them by. */
    fun isInterstitialEnabled(): Boolean = isAppodealInterstitialsEnabled

    fun getInterstitialMinHours(): Int = interstitialAdsHoursAfterRegistration

    fun getInterstitialIntervalHours(): Int = interstitialAdsIntervalHoursOfDisplays

    fun getInterstitialMinPageViews(): Int = interstitialAdsPageViewsBeforeDisplay

    fun getAppodealNativesProfileMediaImpression(): Int = appodealNativesProfileMediaImpression

    /** The ethnicities as selectable items (key and name). */
    fun getEthnicities(): List<AvailableItem> = availableEthnicities.map { AvailableItem(it.key, it.name) }

    /** The religions as selectable items (key and name), as the meet profile sheet reads them. */
    fun getReligions(): List<AvailableItem> = availableReligions.map { AvailableItem(it.key, it.name) }

    fun getSeriousnessLevels(): List<AvailableItem> = availableReligionSeriousnesses

    /** Hours after registration before the meet stack shows promotion cards. */
    fun getPromoCardDelayHours(): Int = rewardUpgradeAdHoursAfterRegistration

    /** The genders a member can choose ("available_gender"). */
    fun getGenders(): ArrayList<String> = availableGender ?: ArrayList()

    /** The countries a member can look for people in ("available_countries"). */
    fun getLookingForCountries(): ArrayList<String> = availableCountries ?: ArrayList()

    /** The distances (km) a member can look for people within, in their own country. */
    fun getLookingForDistances(): ArrayList<Int> = feedFilterDistancesMyCountry ?: ArrayList()

    /** The spend rules read as the prices of a say-hi and of a reminder. */
    fun getCreditCosts(): SpendCreditRules = spendCreditRules ?: SpendCreditRules()

    fun getSayHiSettings(): SpendCreditRules = getCreditCosts()

    fun getSayHiSetting(): SpendCreditRules = getCreditCosts()

    fun getSayHiLimits(): SpendCreditRules = getCreditCosts()

    /** Whether a member needs a primary photo or video before liking or messaging. */
    fun isMediaRequired(): Boolean = isForcePrimaryMediaToLike

    /** The analytics (Flurry) switch. */
    fun isAnalyticsEnabled(): Boolean = isTrackingEnabled

    /** After how many sessions the feedback prompt is shown, one entry per showing. */
    @SerializedName("feedback_steps")
    var feedbackSteps: ArrayList<Int>? = null
        private set

    /**
     * String values that the server can send in the free_chat_type field.
     */
    companion object {
        const val CHAT_ALL_USER = "all_users"

        const val CHAT_TYPE_PA = "power_account_only"
    }
}
