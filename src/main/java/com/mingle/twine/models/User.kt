/*
 * Models one user's profile, settings and account state as a single object that Gson fills from
 * server JSON and Room stores as a row keyed by id. Photo and video lists are searched by the
 * primary ids to pick profile and thumbnail images, with local files preferred over remote URLs.
 * Reward, discount, power-account and direct-chat answers are derived from the nested channel
 * setting, the server's time strings and the counters kept here. Flags, matches and per-friend
 * say-hi counts are created lazily and changed in place by the add and decrement methods, so they
 * stay in this instance until it is saved again.
 */
package com.mingle.twine.models

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.mingle.global.utils.Log
import com.mingle.global.utils.date.DateTimeUtil
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.utils.TwineDateTimeUtil
import com.mingle.twine.utils.TwineUtils
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField

@Entity
class User : Serializable {
    /**
     * Shared limits and the exact status, gender and unit strings used in case-insensitive
     * comparisons and validation across the app.
     */
    companion object {
        const val UNLOCKED_FANS_TYPE_PA = "pa"
        const val UNLOCKED_FANS_TYPE_COIN = "coin"
        const val MIN_AGE = 18
        const val MAX_AGE = 99
        const val MIN_USERNAME_LENGTH = 3
        const val MAX_USERNAME_LENGTH = 40
        const val MAX_MEDIAS = 9
        const val MALE = "male"
        const val FEMALE = "female"
        const val NON_BINARY = "non_binary"
        const val TRANS_MALE = "trans_male"
        const val TRANS_FEMALE = "trans_female"
        /**
         * Matches a whole name made only of Unicode letters, spaces, hyphens and apostrophes, with
         * at least one character, so "Anne-Marie O'Neil" passes and "R2D2" fails.
         */
        const val USERNAME_REGEX = "^[\\p{L}\\ \\-\\']+$"
        /**
         * The complement of the class above, matching one disallowed character at a time, so it
         * can locate or strip each offending character, such as both digits in "R2D2".
         */
        const val USERNAME_REGEX_NOT_ALLOW = "[^\\p{L}\\ \\-\\']"
        const val HEIGHT_CM = "cm"
        const val HEIGHT_INCHES = "inches"
        const val USER_SPAMMER_STATUS = "spammer"
        const val USER_BANNED_STATUS = "banned"
        const val USER_SCAMMED_STATUS = "scammed"
    }

    @SerializedName("country_code")
    private var countryCode: String? = null

    /**
     * The row key for Room, so saving another User with the same id refers to the same stored row.
     */
    @PrimaryKey
    @JvmField
    var id: Int = 0

    @SerializedName("name")
    @JvmField
    var name: String? = null

    @SerializedName("user_status")
    @JvmField
    var userStatus: String? = null

    @TypeConverters
    @JvmField
    var matchIds: ArrayList<Int>? = null

    @SerializedName("looking_for_distance")
    @JvmField
    var lookingForDistance: Int? = null

    @SerializedName("looking_for_min_age")
    @JvmField
    var lookingForMinAge: Int? = null

    @SerializedName("looking_for_max_age")
    @JvmField
    var lookingForMaxAge: Int? = null

    @SerializedName("looking_globally")
    @JvmField
    var lookingGlobally: Boolean? = null

    @SerializedName("who_viewed_me_count")
    @JvmField
    var whoViewedMeCount = 0

    @SerializedName("year_of_birth")
    @JvmField
    var yearOfBirth: Int = 0

    @SerializedName("my_fans_count")
    @JvmField
    var myFansCount: Int = 0

    @JvmField
    var unreadCharmsCount: Int = 0

    @SerializedName("gender_info")
    @TypeConverters
    @JvmField
    var genderInfo: UserProfileProperty? = null

    @SerializedName("discounts")
    @TypeConverters
    @JvmField
    var discounts: ArrayList<DiscountReward>? = null


    /**
     * True as soon as any photo has the status "approved" in any letter case; a null or empty list
     * gives false.
     */
    private val hasApprovedPhoto: Boolean
        get() {
            photos?.let {
                for (photo in it) {
                    if ("approved".equals(photo.photoStatus, true)) {
                        return true
                    }
                }
            }

            return false
        }

    private val hasApprovedVideo: Boolean
        get() {
            videos?.let {
                for (video in it) {
                    if ("approved".equals(video.videoStatus, true)) {
                        return true
                    }
                }
            }

            return false
        }

    /**
     * Linear search for the photo whose id equals primaryPhotoId; null if the list is null or
     * nothing matches.
     */
    private val primaryPhoto: UserPhoto?
        get() {
            var primaryPhoto: UserPhoto? = null
            val photos = photos

            if (photos == null) {
                return null
            }

            for (photo in photos) {
                if (photo.id == primaryPhotoId) {
                    primaryPhoto = photo
                    break
                }
            }

            return primaryPhoto
        }

    /**
     * Same search over videos with primaryVideoId; the image getters below check this before the
     * photo.
     */
    private val primaryVideo: UserVideo?
        get() {
            var primaryVideo: UserVideo? = null
            val videos = videos

            if (videos == null) {
                return null
            }

            for (video in videos) {
                if (video.id == primaryVideoId) {
                    primaryVideo = video
                    break
                }
            }

            return primaryVideo
        }

    @SerializedName("is_verified")
    var isVerified = false

    @SerializedName("verification_result")
    @TypeConverters
    @JvmField
    var verificationResult: VerificationResult? = null

    @SerializedName("dietary_preference")
    @TypeConverters
    @JvmField
    var dietaryPreference: UserProfileProperty? = null

    @SerializedName("smoke")
    @TypeConverters
    @JvmField
    var smoke: UserProfileProperty? = null

    @SerializedName("drink")
    @TypeConverters
    @JvmField
    var drink: UserProfileProperty? = null

    @SerializedName("education")
    @JvmField
    var education: String? = null

    @SerializedName("education_degree")
    @TypeConverters
    @JvmField
    var educationDegree: UserProfileProperty? = null

    @SerializedName("marital_status")
    @TypeConverters
    @JvmField
    var maritalStatus: UserProfileProperty? = null

    @SerializedName("have_children")
    @TypeConverters
    @JvmField
    var haveChildren: UserProfileProperty? = null

    @SerializedName("profession")
    @TypeConverters
    @JvmField
    var profession: UserProfileProperty? = null

    @SerializedName("about_me_suggestions")
    @TypeConverters
    @JvmField
    var aboutMeSuggestions: AiGeneratedContent? = null

    @SerializedName("interested_ins")
    @TypeConverters
    @JvmField
    var interests: ArrayList<UserProfileProperty>? = null

    @SerializedName("user_setting")
    @TypeConverters
    @JvmField
    var userSetting: UserSetting? = null

    @SerializedName("photo_setting")
    @TypeConverters
    @JvmField
    var photoSetting: PhotoSetting? = null

    @SerializedName("channel_setting")
    @TypeConverters
    @JvmField
    var channelSetting: ChannelSettings? = null

    @SerializedName("warning_info")
    @TypeConverters
    @JvmField
    var warningInfo: WarningInfo? = null

    @SerializedName("i_am_here_for")
    @TypeConverters
    @JvmField
    var iAmHereFor: ArrayList<UserProfileProperty>? = null

    @SerializedName("looking_for_genders")
    @TypeConverters
    @JvmField
    var lookingForGenders: ArrayList<UserProfileProperty>? = null

    @SerializedName("photos")
    @TypeConverters
    @JvmField
    var photos: ArrayList<UserPhoto>? = null

    @SerializedName("videos")
    @TypeConverters
    @JvmField
    var videos: ArrayList<UserVideo>? = null

    @SerializedName("primary_photo_id")
    @JvmField
    var primaryPhotoId: Int = 0

    @SerializedName("primary_video_id")
    @JvmField
    var primaryVideoId: Int = 0

    @SerializedName("questions_and_answers")
    @TypeConverters
    @JvmField
    var questionsAndAnswers: ArrayList<UserQuestionAnswer>? = null

    @SerializedName("icebreaker_suggestions")
    @TypeConverters
    @JvmField
    var icebreakerSuggestions: AiGeneratedContent? = null

    /**
     * Defaults to an empty array rather than null, so membership checks need no null guard.
     */
    @SerializedName("remined_user_ids")
    @TypeConverters
    @JvmField
    var remindedUserIds: IntArray = IntArray(0)

    @SerializedName("labels")
    @TypeConverters
    @JvmField
    var tags: ArrayList<UserTag>? = null

    @SerializedName("can_logout")
    @JvmField
    var canLogout: Boolean = false

    @SerializedName("screen_view_tracking")
    @TypeConverters
    @JvmField
    var screenViewTracking: ScreenViewTracking? = null

    @SerializedName("ispeak_languages")
    @TypeConverters
    @JvmField
    var languagesIKnow: ArrayList<String>? = null

    @SerializedName("location")
    @JvmField
    var location: String? = null

    @SerializedName("language_preference")
    @JvmField
    var languagePreference: String? = null

    @SerializedName("body_type")
    @TypeConverters
    @JvmField
    var bodyType: UserProfileProperty? = null

    @SerializedName("device_id")
    @JvmField
    var deviceId: String? = null

    @SerializedName("zodiac")
    @TypeConverters
    @JvmField
    var zodiac: UserProfileProperty? = null

    @SerializedName("height")
    @JvmField
    var height: Float = 0.toFloat()

    @SerializedName("height_cm")
    @JvmField
    var heightCm: Float = 0.toFloat()

    @SerializedName("height_inches")
    @JvmField
    var heightInches: Float = 0.toFloat()

    @SerializedName("units_of_height")
    @JvmField
    var unitsOfHeight: String? = null

    @SerializedName("want_children")
    @TypeConverters
    @JvmField
    var wantChildren: UserProfileProperty? = null

    @SerializedName("love_languages")
    @TypeConverters
    @JvmField
    var loveLanguages: ArrayList<UserProfileProperty>? = null

    @SerializedName("favorite_pets")
    @TypeConverters
    @JvmField
    var favoritePets: ArrayList<UserProfileProperty>? = null

    @SerializedName("sleeping_habit")
    @TypeConverters
    @JvmField
    var sleepingHabit: UserProfileProperty? = null

    @SerializedName("ethnicities")
    @TypeConverters
    @JvmField
    var ethnicities: ArrayList<String>? = null

    @SerializedName("ethnicities_info")
    @TypeConverters
    @JvmField
    var ethnicitiesInfo: ArrayList<UserProfileProperty>? = null

    @SerializedName("label_ids")
    @TypeConverters
    @JvmField
    var labelIds: IntArray? = null

    /**
     * Handled as a set: addFlag never adds an id twice, and isFlagged tests membership.
     */
    @TypeConverters
    var flagIds = ArrayList<Int>()

    @SerializedName("looking_for_countries")
    @TypeConverters
    @JvmField
    var lookingForCountries: ArrayList<String>? = null

    @SerializedName("exercise")
    @TypeConverters
    @JvmField
    var exercise: UserProfileProperty? = null

    @SerializedName("blocked_user_ids")
    @TypeConverters
    @JvmField
    var blockedUserIds: IntArray = IntArray(0)

    @SerializedName("inbox_user_id")
    @JvmField
    var inboxUserId: Int = 0

    @SerializedName("email")
    @JvmField
    var email: String? = null

    @SerializedName("religion")
    @JvmField
    var religion: String? = null

    @SerializedName("about_you")
    @JvmField
    var aboutMe: String? = null

    @SerializedName("personality_type")
    @TypeConverters
    @JvmField
    var personalityType: UserProfileProperty? = null

    @SerializedName("sample_photo_url")
    @JvmField
    var samplePhotoUrl: String? = null

    @SerializedName("daily_coins_login_bonus")
    @JvmField
    var dailyCoinsLoginBonus = 0

    @SerializedName("feed_search_hidden")
    var isFeedSearchHidden = false


    /**
     * Friend user id mapped to the number of say-hi messages sent to that friend; kept by
     * addSayHiCount, decrementSayHiCount and getSayHiCount.
     */
    @TypeConverters
    @JvmField
    var sayHiCountMap: ArrayMap<Int, Int>? = null

    @SerializedName("test_mode_enabled")
    var isTestModeEnabled = false

    @SerializedName("ab_group")
    @JvmField
    var abGroup: String? = null

    @SerializedName("ab_test")
    @TypeConverters
    @JvmField
    var abTest: ABTest? = null

    @SerializedName("branchio_url")
    @JvmField
    var branchioUrl: String? = null

    @SerializedName("default_rich_package")
    @TypeConverters
    @JvmField
    var defaultRichPackage: CreditProduct? = null

    @SerializedName("auth_token")
    @JvmField
    var authToken: String? = null

    @SerializedName("created_at")
    @JvmField
    var createdAt: String? = null

    @SerializedName("encounter_personality_enabled")
    var isEncounterPersonalityEnabled = false

    @SerializedName("encounter_zodiac_enabled")
    var isEncounterZodiacEnabled = false

    @SerializedName("campaign")
    @TypeConverters
    @JvmField
    var saleEventCampaign: SaleEventCampaign? = null

    @SerializedName("google_user_id")
    var googleUserId: String? = null

    fun setCountryCode(countryCode: String?) {
        // Upper-cases with Locale.ROOT so the result does not depend on the device locale (a
        // Turkish locale would otherwise map "i" differently); "us" becomes "US" and null stays
        // null.
        this.countryCode = countryCode?.uppercase(Locale.ROOT)
    }

    fun getCountryCode(): String? {
        return countryCode
    }

    @SerializedName("main_auth_token")
    @JvmField
    var mainAuthToken: String? = null

    @SerializedName("main_device_id")
    @JvmField
    var mainDeviceId: String? = null

    @SerializedName("credits")
    @JvmField
    var credits: Int = 0

    // Negative balances are reset to zero.
    fun getCredits(): Int {
        // Writing the clamp back to the field means any later direct reads of credits also see
        // zero, not the negative value.
        if (credits < 0) {
            credits = 0
        }
        return credits
    }

    fun setCredits(credits: Int) {
        // A negative amount is stored as zero, so credits is never set below zero by this setter;
        // for example, setCredits(-5) leaves 0.
        if (credits < 0) {
            this.credits = 0
            return
        }
        this.credits = credits
    }

    @SerializedName("unlocked_fans_until")
    @JvmField
    var unlockedFansUntil: String? = null

    @SerializedName("unlocked_fans_payment_type")
    @JvmField
    var unlockedFansPaymentType: String? = null

    @SerializedName("number_of_remaining_charm_by_watching_ads_today")
    @JvmField
    var remainingSayHiToSendToday: Int = 0

    @SerializedName("number_of_remaining_fans_to_unlock_today")
    @JvmField
    var remainingFansToUnlockToday: Int = 0

    @SerializedName("number_of_remaining_who_viewed_me_to_unlock_today")
    @JvmField
    var remainingViewedMeToUnlockToday: Int = 0

    @SerializedName("paid_amount")
    @JvmField
    var paidAmount: String? = null

    @SerializedName("next_video_rewardable_time_utc")
    @JvmField
    var nextVideoRewardableTimeUtc: String? = null

    @SerializedName("next_survey_rewardable_time_utc")
    @JvmField
    var nextSurveyRewardableTimeUtc: String? = null

    /**
     * These default to true, so with the no-argument constructor they stay true when the server
     * omits the key.
     */
    @SerializedName("load_who_viewed_me_count")
    var isLoadWhoViewedMeCount = true

    @SerializedName("load_my_fans_count")
    var isLoadMyFansCount = true

    @SerializedName("load_campaign")
    var isLoadSaleEventCampaign = true

    @SerializedName("delete_all_labels")
    var isDeleteAllTags = false

    @SerializedName("next_power_account_renewable_time_utc")
    @JvmField
    var nextPowerAccountRenewableTimeUtc: String? = null

    fun getWarningPopupSettings(): ArrayList<WarningPopupSetting>? {
        return channelSetting?.warningPopupSettings
    }

    @SerializedName("support_on_off_unlocked_fans_by_coin")
    var isSupportOnOffUnlockFansByCoin = true

    @SerializedName("support_random_sample_photo")
    var isSupportRandomSamplePhoto = true

    @SerializedName("support_report_ai_content")
    var isSupportReportAiContent = true

    @SerializedName("support_multi_looking_for")
    var isSupportMultiLookingFor = true

    @SerializedName("lifetime_power_account")
    var isLifetimePowerAccount = false

    @SerializedName("power_account_active_until")
    @JvmField
    var powerAccountActiveUntil: String? = null

    @SerializedName("invite_friend_bonus_claimed")
    var isInviteFriendBonusClaimed = false

    @SerializedName("prevent_uploading_media_until")
    @JvmField
    var preventUploadingMediaUntil: String? = null

    @SerializedName("upload_video_bonus_claimed")
    var isUploadVideoBonusClaimed = false

    @SerializedName("feed_ignore_limited_countries")
    var isFeedIgnoreLimitedCountries = false

    /**
     * Age is the current year minus yearOfBirth, so the bucket can be off by one before the
     * birthday. Age 30 gives "25-34" and 70 gives "65+". Because the first test is age <= 24,
     * anyone younger than 18 also falls into "18-24".
     */
    fun getAgeRange(): String {
        val age = DateTimeUtil.getCurrentYear() - yearOfBirth
        return if (age <= 24) "18-24"
        else if (age in 25..34) "25-34" else if (age in 35..44) "35-44" else if (age in 45..54) "45-54" else if (age in 55..64) "55-64" else "65+"
    }

    /**
     * Either one approved photo or one approved video is enough.
     */
    fun getHasApprovedMedia(): Boolean {
        return hasApprovedPhoto || hasApprovedVideo
    }

    /**
     * Returns the first discount whose createdFromReward is exactly "random_reward" (a
     * case-sensitive match), or null when there are none.
     */
    fun getRandomRewardDiscount(): DiscountReward? {
        if (!TwineUtils.isNullOrEmpty(discounts)) {
            for (discountReward in discounts!!) {
                if ("random_reward" == discountReward.createdFromReward) {
                    return discountReward
                }
            }
        }
        return null
    }

    /**
     * Always returns a new list, which is empty when discounts is null or empty, or when type is
     * null. Only entries whose type equals the argument exactly are copied.
     */
    fun getDiscountsByType(type: String?): List<DiscountReward> {
        return ArrayList<DiscountReward>().apply {
            if (!TwineUtils.isNullOrEmpty(discounts)) {
                for (discountReward in discounts!!) {
                    type?.let {
                        if (it == discountReward.type)
                            add(discountReward)
                    }
                }
            }
        }
    }

    fun getHasRandomRewardDiscount(): Boolean {
        return getRandomRewardDiscount() != null
    }

    /**
     * Adds the discount only if it came from a random reward and none is held yet, so discounts
     * never holds more than one random-reward entry via this path; the list is created on the
     * first add.
     */
    fun addRandomReward(discountReward: DiscountReward?) {
        discountReward?.let {
            if ("random_reward" == it.createdFromReward && getRandomRewardDiscount() == null) {
                if (discounts == null) {
                    discounts = ArrayList()
                }
                discounts!!.add(it)
            }
        }
    }

    /**
     * A banned status always counts. A scammed status counts only when the user is verified or the
     * verification result passed. Any other status, including null, gives false.
     */
    fun getBannedOrScammed(): Boolean {
        if (USER_BANNED_STATUS.equals(userStatus, true)) {
            return true
        } else if (USER_SCAMMED_STATUS.equals(userStatus, true)) {
            if (isVerified || verificationResult?.isPassed() == true) {
                return true
            }
        }
        return false
    }

    fun isFlagged(userId: Int): Boolean {
        return flagIds.contains(userId)
    }

    /**
     * A null match list means no matches yet and gives false.
     */
    fun isMatch(userId: Int): Boolean {
        return matchIds?.contains(userId) ?: false
    }

    /**
     * "all_users" allows direct chat for everyone. Any other type allows it only for an unexpired
     * power account whose chat type is "power_account_only". A null channel setting or null chat
     * type gives false.
     */
    fun getCanDirectChat(): Boolean {
        return channelSetting?.directChatType?.let {
            it.equals("all_users", true) ||
                    !getIsPowerAccountExpired() && getIsPowerAccountOnlyChat()
        } ?: false
    }

    /**
     * Compares the gender key case-insensitively against both constants; a null gender gives
     * false.
     */
    val isFemaleOrTransFemale
        get() = FEMALE.equals(genderInfo?.getKey(), true) || TRANS_FEMALE.equals(
            genderInfo?.getKey(), true
        )


    /**
     * A lifetime account never expires. Otherwise the account is active while the parsed end time
     * is now or later, so an end time one second in the past counts as expired. A null or
     * unparsable end time is treated as expired.
     */
    fun getIsPowerAccountExpired(): Boolean {
        if (isLifetimePowerAccount) return false
        powerAccountActiveUntil?.let {
            DateTimeUtil.parseDate(it, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")?.let { time ->
                val date = Date()
                return !(time.after(date) || time == date)
            }
        }
        return true
    }

    /**
     * Needs a survey offer from UserDataManager first. A missing or empty next-reward time, or one
     * that parses to null, means claimable now. A parsed time is claimable once it is not in the
     * future. A parse exception is logged and gives false.
     */
    val canClaimSurveyReward: Boolean
        get() {
            if (UserDataManager.getSurveyOffer() == null) {
                return false
            }

            if (TextUtils.isEmpty(nextSurveyRewardableTimeUtc)) {
                return true
            }

            try {
                val date = TwineDateTimeUtil.parseUtcDate(nextSurveyRewardableTimeUtc)

                return if (date == null) {
                    true
                } else date.time - Date().time <= 0
            } catch (ex: Exception) {
                Log.d(ex)
            }

            return false
        }

    /**
     * Same rules as the survey reward, gated on a positive rewarded-video count from
     * UserDataManager and using the video timestamp.
     */
    val canClaimVideoReward: Boolean
        get() {
            if (UserDataManager.getRewardedVideoCount() <= 0) {
                return false
            }

            if (TextUtils.isEmpty(nextVideoRewardableTimeUtc)) {
                return true
            }

            try {
                val date = TwineDateTimeUtil.parseUtcDate(nextVideoRewardableTimeUtc)

                return if (date == null) {
                    true
                } else date.time - Date().time <= 0
            } catch (ex: Exception) {
                Log.d(ex)
            }

            return false
        }

    fun addFlag(flagId: Int) {
        if (!flagIds.contains(flagId))
            flagIds.add(flagId)
    }

    /**
     * Compares against the literal "scammed" in any letter case, without the verification check
     * that getBannedOrScammed adds.
     */
    fun isScammed(): Boolean {
        return "scammed".equals(userStatus, true)
    }

    /**
     * Creates the list on first use and skips ids already present, so each match id appears once.
     */
    fun addMatch(matchId: Int) {
        if (matchIds == null) {
            matchIds = ArrayList()
        }

        if (!matchIds!!.contains(matchId)) {
            matchIds!!.add(matchId)
        }
    }

    fun hasDirectChatLimitPerDay(): Boolean {
        return channelSetting?.hasDirectChatLimitPerDay ?: false
    }

    /**
     * These counters come from the server's daily remaining numbers; zero or a negative value
     * means none left.
     */
    fun hasSayHiLeft(): Boolean {
        return remainingSayHiToSendToday > 0
    }

    fun hasFansUnlockLeft(): Boolean {
        return remainingFansToUnlockToday > 0
    }

    fun hasViewedMeUnlockLeft(): Boolean {
        return remainingViewedMeToUnlockToday > 0
    }

    /**
     * Reads channelSetting with !!, so callers should have a channel setting before calling; a
     * null chat type gives false.
     */
    fun getIsPowerAccountOnlyChat(): Boolean {
        return channelSetting!!.directChatType?.let {
            return@let "power_account_only".equals(it, true)
        } ?: false
    }

    fun hasSayHiLimitPerDay(): Boolean {
        return channelSetting?.hasSayHiLimitPerDay ?: false
    }

    fun hasUnlockViewedMeLimitPerDay(): Boolean {
        return channelSetting?.hasUnlockViewedMeLimitPerDay ?: false
    }

    fun hasUnlockFanLimitPerDay(): Boolean {
        return channelSetting?.hasUnlockFanLimitPerDay ?: false
    }

    /**
     * Case-insensitive, so "COIN" and "coin" both count; null gives false.
     */
    fun getIsUnlockedByCoin(): Boolean {
        return UNLOCKED_FANS_TYPE_COIN.equals(unlockedFansPaymentType, true)
    }

    /**
     * Does nothing when the map is null or has no entry for the friend, and never goes below zero:
     * 1 becomes 0, and 0 stays 0.
     */
    fun decrementSayHiCount(friendUserId: Int) {
        if (sayHiCountMap == null) return
        val hasSayHiCountMap = sayHiCountMap!!.containsKey(friendUserId)
        if (hasSayHiCountMap) {
            val sayHiCount = sayHiCountMap!![friendUserId]

            if (sayHiCount != null && sayHiCount > 0) {
                sayHiCountMap!![friendUserId] = sayHiCount - 1
            }
        }
    }

    /**
     * Installs an empty map when none exists, so a later addSayHiCount writes into it; unknown ids
     * read as 0.
     */
    fun getSayHiCount(id: Int): Int {
        if (sayHiCountMap == null) {
            sayHiCountMap = ArrayMap()
            return 0
        }
        return sayHiCountMap!![id] ?: 0
    }

    /**
     * Adds to any existing total, so calls with 2 and then 3 leave 5; an absent or null entry
     * starts from count.
     */
    fun addSayHiCount(friendUserId: Int, count: Int) {
        if (sayHiCountMap == null) {
            sayHiCountMap = ArrayMap()
        }

        val hasSayHiCountMap = sayHiCountMap!!.containsKey(friendUserId)

        if (hasSayHiCountMap) {
            val totalCharmSent = sayHiCountMap!![friendUserId]
            sayHiCountMap!![friendUserId] = totalCharmSent?.plus(count) ?: count
        } else {
            sayHiCountMap!![friendUserId] = count
        }
    }

    fun getAlwaysSupported(): Boolean {
        return true
    }

    // One base slot, plus one each for an available video and survey reward.
    fun getAvailableRewardCount(): Int {
        channelSetting?.getCreditRules?.let {
            // Female and trans-female users get the female rules and everyone else gets the
            // others; the chosen entry is assumed non-null here.
            val rewards = if (isFemaleOrTransFemale) it.female else it.others
            if (credits < rewards!!.limit) {
                var availableSlotCount = 1
                if (rewards.rewardAd != null && canClaimVideoReward) availableSlotCount += 1
                if (rewards.rewardPollfish != null && canClaimSurveyReward) availableSlotCount += 1
                return availableSlotCount
            }
        }
        return 0
    }

    /**
     * The primary video wins over the primary photo. A local file path is used only if it is
     * non-empty and the file exists on disk, otherwise the video's large thumbnail is used. For
     * photos the order is medium, large, then small profile URL, and "" when nothing is available.
     */
    fun getProfileImageUrl(): String? {
        val primaryVideo = primaryVideo
        if (primaryVideo != null) {
            return if (!TextUtils.isEmpty(primaryVideo.localUrl) && File(primaryVideo.localUrl).exists()) {
                primaryVideo.localUrl
            } else primaryVideo.largeThumbnailUrl
        }

        val primaryPhoto = primaryPhoto
        if (primaryPhoto != null) {
            return if (!TextUtils.isEmpty(primaryPhoto.localUrl) && File(primaryPhoto.localUrl).exists()) {
                primaryPhoto.localUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.mediumProfileUrl)) {
                primaryPhoto.mediumProfileUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.largeProfileUrl)) {
                primaryPhoto.largeProfileUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.smallProfileUrl)) {
                primaryPhoto.smallProfileUrl
            } else ""
        }

        return ""
    }

    /**
     * Same selection as getProfileImageUrl, but photo fallbacks prefer the smallest size first:
     * small, then medium, then large.
     */
    fun getThumbnailUrl(): String? {
        val primaryVideo = primaryVideo
        if (primaryVideo != null) {
            return if (!TextUtils.isEmpty(primaryVideo.localUrl) && File(primaryVideo.localUrl).exists()) {
                primaryVideo.localUrl
            } else primaryVideo.largeThumbnailUrl
        }

        val primaryPhoto = primaryPhoto
        if (primaryPhoto != null) {
            return if (!TextUtils.isEmpty(primaryPhoto.localUrl) && File(primaryPhoto.localUrl).exists()) {
                primaryPhoto.localUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.smallProfileUrl)) {
                primaryPhoto.smallProfileUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.mediumProfileUrl)) {
                primaryPhoto.mediumProfileUrl
            } else if (!TextUtils.isEmpty(primaryPhoto.largeProfileUrl)) {
                primaryPhoto.largeProfileUrl
            } else ""

        }

        return ""
    }

    /**
     * Empty or null means no unlock. Otherwise the unlock is active only while now is strictly
     * before the end time, parsed with milliseconds, unlike the pattern used for the power
     * account.
     */
    fun getIsFansUnlockActive(): Boolean {
        if (TextUtils.isEmpty(unlockedFansUntil)) return false
        val unlockedFansEndDate =
            DateTimeUtil.parseDate(unlockedFansUntil, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        return Date().before(unlockedFansEndDate)
    }
}
