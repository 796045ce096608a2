/*
 * Channel-wide settings parsed from JSON, covering profile options, labels, ad timing, credit
 * rules and prompts, and exposed through read-only getters. Unannotated fields use their own
 * snake_case names as JSON keys, and annotated ones take the key from @SerializedName. Missing
 * keys leave booleans false, ints 0 and most objects null. The three AvailableItem lists are the
 * exception: they start empty.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelSettings implements Serializable {

    /**
     * Known values of free_chat_type, for comparison with getFreeChatType().
     */
    public static final String CHAT_TYPE_PA = "power_account_only";
    public static final String CHAT_ALL_USER = "all_users";
    private int id;

    /**
     * The annotation lets a camelCase field read the snake_case key free_chat_type.
     */
    @SerializedName("free_chat_type")
    private String freeChatType;

    private boolean label_enabled;
    private ArrayList<Label> labels;
    private boolean user_defined_label_allowed;
    private ArrayList<String> blacklist_labels;
    private ArrayList<String> available_gender;
    private ArrayList<String> available_countries;
    private ArrayList<String> available_looking_for;
    /**
     * Kept as the raw string; nothing here parses it into bounds.
     */
    private String age_range;
    /**
     * Initialised empty so these getters return a list rather than null when the key is absent.
     * The other lists have no initializer.
     */
    private ArrayList<AvailableItem> available_ethnicities = new ArrayList<>();
    private ArrayList<AvailableItem> available_religions = new ArrayList<>();
    private ArrayList<AvailableItem> available_religion_seriousnesses = new ArrayList<>();
    private ArrayList<Integer> feed_filter_distances_my_country;
    private String invite_image_url;
    /**
     * Both the field and the JSON key are named get_credit_rules. getCreditRules() exposes it.
     */
    private CreditRules get_credit_rules;
    private SpendCreditRules spend_credit_rules;
    private CharmRewardRules send_charm_reward_rules;
    private boolean occupation_prompt;
    private boolean education_prompt;

    private boolean cuebiq_enabled;
    private boolean flurry_enabled;
    private boolean force_primary_media_to_like;
    private boolean email_enabled;

    private boolean appodeal_interstitials_enabled;
    private boolean appodeal_native_enabled;
    private boolean appodeal_banners_enabled;
    private int appodeal_natives_inbox_hi_impression;
    private int appodeal_natives_inbox_message_impression;
    private int appodeal_natives_meet_impression;
    private int appodeal_natives_profile_media_impression;
    private int interstitial_ads_hours_after_registration;
    private int interstitial_ads_interval_hours_of_displays;
    private boolean about_you_prompt;
    private int interstitial_ads_page_views_before_display;
    private int banner_ads_hours_after_registration;
    private ArrayList<String> cuebiq_tracking_country_codes;

    /**
     * Returns the field declared just below, which is read from
     * reward_upgrade_ad_hours_after_registration.
     */
    public int getRewardUpgradeAdHoursAfterRegistration() {
        return rewardUpgradeAdHoursAfterSegistration;
    }

    /**
     * The JSON key comes from the annotation, not the field name, so the key and the getter name
     * agree even though the field is spelled differently.
     */
    @SerializedName("reward_upgrade_ad_hours_after_registration")
    private int rewardUpgradeAdHoursAfterSegistration;
    /**
     * Holds a list of minute values. It is null when the key is absent.
     */
    @SerializedName("review_prompt_show_after_minutes")
    private ArrayList<Integer> reviewPromptShowAfterMinutes;

    public boolean isEducationPrompt() {
        return education_prompt;
    }

    public boolean isEmailEnabled() {
        return email_enabled;
    }

    public boolean isFlurryEnabled() {
        return flurry_enabled;
    }

    public boolean isForcePrimaryMediaToLike() {
        return force_primary_media_to_like;
    }

    public boolean isAppodealInterstitialsEnabled() {
        return appodeal_interstitials_enabled;
    }

    public boolean isLabelEnabled() {
        return label_enabled;
    }

    public boolean isOccupationPrompt() {
        return occupation_prompt;
    }

    public boolean isUserDefinedLabelAllowed() {
        return user_defined_label_allowed;
    }

    public int getBannerAdsHoursAfterRegistration() {
        return banner_ads_hours_after_registration;
    }

    public String getAgeRange() {
        return age_range;
    }

    public boolean isAppodealNativeEnabled() {
        return appodeal_native_enabled;
    }

    public int getAppodealNativesInboxHiImpression() {
        return appodeal_natives_inbox_hi_impression;
    }

    public int getAppodealNativesInboxMessageImpression() {
        return appodeal_natives_inbox_message_impression;
    }

    public int getAppodealNativesMeetImpression() {
        return appodeal_natives_meet_impression;
    }

    public int getAppodealNativesProfileMediaImpression() {
        return appodeal_natives_profile_media_impression;
    }

    /**
     * List getters hand back the stored list itself, so a caller that modifies it changes these
     * settings.
     */
    public ArrayList<String> getAvailableCountries() {
        return available_countries;
    }

    public ArrayList<AvailableItem> getAvailableEthnicities() {
        return available_ethnicities;
    }

    public ArrayList<String> getAvailableGender() {
        return available_gender;
    }

    public ArrayList<String> getAvailableLookingFor() {
        return available_looking_for;
    }

    public ArrayList<AvailableItem> getAvailableReligionSeriousnesses() {
        return available_religion_seriousnesses;
    }

    public ArrayList<AvailableItem> getAvailableReligions() {
        return available_religions;
    }

    public ArrayList<String> getBlacklistLabels() {
        return blacklist_labels;
    }

    public ArrayList<Integer> getFeedFilterDistancesMyCountry() {
        return feed_filter_distances_my_country;
    }

    public String getFreeChatType() {
        return freeChatType;
    }

    public CreditRules getCreditRules() {
        return get_credit_rules;
    }

    public int getInterstitialAdsHoursAfterRegistration() {
        return interstitial_ads_hours_after_registration;
    }

    public int getInterstitialAdsIntervalHoursOfDisplays() {
        return interstitial_ads_interval_hours_of_displays;
    }

    public int getInterstitialAdsPageViewsBeforeDisplay() {
        return interstitial_ads_page_views_before_display;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public ArrayList<Integer> getReviewPromptShowAfterMinutes() {
        return reviewPromptShowAfterMinutes;
    }

    public SpendCreditRules getSpendCreditRules() {
        return spend_credit_rules;
    }

    public boolean isAboutYouPrompt() {
        return about_you_prompt;
    }

    public boolean isAppodealBannersEnabled() {
        return appodeal_banners_enabled;
    }

}
