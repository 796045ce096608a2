/*
 * Holds one member's account and profile data as the server sends it (gson maps the annotated and
 * snake_case fields), plus checks derived from that data. Most methods are plain getters and
 * setters, and several pairs reach the same field under two names, such as getAboutMe and
 * getAboutYou or setProfilePhoto and setPrimaryPhotoId. Derived answers combine fields: the
 * power-account date string is parsed to decide expiry, which feeds isPremium, isFreeAccount and
 * isChannelVisible. The primary photo and video ids are looked up in the photos and videos lists
 * to pick a display URL. Matches, flags, say-hi counts and one random reward are built up on the
 * client through add methods that create their collection on first use.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.TimeFormatter;

import app.util.date.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so a User can go through Java serialization; that only succeeds if the
 * objects held in its fields are serializable too.
 */
public class User implements Serializable {

    /**
     * Values of user_status; isBanned and isScammed compare against the banned and scammed strings
     * without regard to letter case.
     */
    public static final String USER_NEW_USER_STATUS = "new_user";
    public static final String USER_BANNED_STATUS = "banned";
    public static final String USER_SCAMMED_STATUS = "scammed";

    /**
     * Gender strings; isFemale and isFemaleLookingForMatch compare gender and looking_for against
     * them ignoring case.
     */
    public static final String MALE = "male", FEMALE = "female", BOTH = "both";

    /**
     * Server id; an int field starts at 0 until one is set, and isRegistered reads 0 as not
     * registered.
     */
    private int id;

    @SerializedName("language_preference")
    private String languagePreference;

    private String name;

    private String email;

    private String fbuser_id;

    public String google_user_id;

    /**
     * Coin balance; setCredits and getCredits clamp negatives to 0, while getCoinLevel and
     * getCreditsBucket read the field as it is.
     */
    private int credits;

    /**
     * Written by both setUserStatus and setStatus; isBanned and isScammed read it.
     */
    private String user_status;

    private String country_code;

    private String gender;

    private int year_of_birth;

    private String location;

    private int inbox_user_id;

    private String auth_token;

    private String main_auth_token;

    private String device_id;

    private String main_device_id;

    private String about_you;

    private ChannelSettings channel_setting;

    private UserSetting user_setting;

    private ArrayList<String> looking_for_countries;

    private String looking_for;

    /**
     * These four are boxed, so null means the server sent no value, and the getters pass that null
     * through.
     */
    private Integer looking_for_min_age;

    private Integer looking_for_max_age;

    private Integer looking_for_distance;

    private Boolean looking_globally;

    private Boolean invite_friend_bonus_claimed;

    private Boolean review_bonus_claimed;

    private Boolean upload_video_bonus_claimed;

    private ArrayList<Label> labels;

    private int[] label_ids;

    private ArrayList<String> ispeak_languages;

    private String religion;

    private String religion_seriousness;

    private String ethnicity;

    private String education;

    private String occupation;

    private ArrayList<UserPhoto> photos;

    private ArrayList<UserVideo> videos;

    /**
     * Ids of the chosen photo and video; 0 means none, which hasPrimaryPhoto, hasPrimaryVideo and
     * getPrimaryMediaUrl test for.
     */
    private int primary_photo_id;

    private int primary_video_id;

    private int unread_charms_count;

    private int unread_viewed_me_count;

    private int unread_fans_count;

    private Boolean viewed_me_feature_enabled;

    private boolean fans_feature_enabled;

    private boolean feed_search_hidden;

    private int lucky_point;

    private boolean can_logout;

    private String phone_number;

    /**
     * Date strings parsed with DateUtils2.parseDate in isPowerAccountExpired and
     * isPowerAccountRenewable.
     */
    private String power_account_active_until;

    private String next_power_account_renewable_time_utc;

    private String branchio_url;

    private int[] feed_filter_label_ids;

    /**
     * Read and written by both getReminedUserIds/setReminedUserIds and
     * getRemindedUserIds/setRemindedUserIds.
     */
    private int[] remined_user_ids;

    /**
     * Scanned one by one in isBlocked; a null array counts as no one blocked.
     */
    private int[] blocked_user_ids;

    /**
     * Receiver id mapped to a running count, filled by addSayHiCount; created on first add or
     * first getSayHiCount.
     */
    private ArrayMap<Integer, Integer> sayHiCountMap;

    private ABTest ab_test;

    @SerializedName("verification_result")
    private VerificationResult verificationResult;

    @SerializedName("sample_photo_url")
    private String samplePhotoUrl;

    @SerializedName("screen_view_tracking")
    private ScreenViewTracking screenViewTracking;

    @SerializedName("photo_setting")
    private PhotoSetting photoSetting;

    /**
     * Ids kept unique by addMatchId; null until the first add or set, and getMatchIds returns it
     * as it is, null included.
     */
    private ArrayList<Integer> matchIds;

    /**
     * Kept like matchIds, but getFlagIds creates an empty list instead of returning null.
     */
    private ArrayList<Integer> flagIds;

    /**
     * Written by setPayToUse and by setPurchased, which turns a null Boolean into false.
     */
    @SerializedName("pay_to_use")
    private boolean payToUse;

    /**
     * Shared by getDiscounts, getDiscountRewards, getDiscountReward and the filters below;
     * addRandomReward appends to it.
     */
    private ArrayList<DiscountReward> discounts;

    private CreditProduct default_rich_package;

    @SerializedName("is_verified")
    private boolean verified;

    private String next_lucky_spin_time_utc;

    private String next_video_rewardable_time_utc;

    /**
     * Expiry strings read by isFansUnlocked and isViewedMeUnlocked; null or empty means locked.
     */
    private String unlocked_fans_until;

    private String unlocked_viewed_me_until;

    private double latitude;

    private double longitude;

    /**
     * Creation date string, parsed in getDaysOnApp and handed to TimeFormatter.daysSince in
     * getAccountAgeBucket; getRegisteredAt returns it unparsed.
     */
    private String created_at;

    @SerializedName("test_mode_enabled")
    private boolean testModeEnabled;

    /**
     * contains receives the int boxed as an Integer, so ids match by value; a null list means no
     * matches.
     */
    public boolean hasMatch(int userId) {
        if (matchIds != null) {
            return matchIds.contains(userId);
        }
        return false;
    }

    /**
     * Creates the list on first use and skips ids already present, so adding 7 twice leaves a
     * single 7.
     */
    public void addMatchId(int userId) {
        if (matchIds == null) {
            matchIds = new ArrayList<>();
        }

        if (!matchIds.contains(userId)) {
            matchIds.add(userId);
        }
    }

    public ArrayList<Integer> getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(ArrayList<Integer> matchIds) {
        this.matchIds = matchIds;
    }

    public int getBirthYear() {
        return getYearOfBirth();
    }

    /** "verified" or "unverified", as analytics names the state. */
    public String getVerifiedChatStatus() {
        return isVerified() ? "verified" : "unverified";
    }

    /**
     * getTotalPhotos and getPhotoCount count the same way, with a null list as 0; the video pair
     * does the same.
     */
    public int getTotalPhotos() {
        return photos == null ? 0 : photos.size();
    }

    public int getTotalVideos() {
        return videos == null ? 0 : videos.size();
    }

    /** Whole days since the account was made; 0 when its date is unknown. */
    public int getDaysOnApp() {
        // A null result, from a missing or unreadable created_at, makes the method return 0.
        Date created = DateUtils2.parseDate(created_at, "");
        if (created == null) {
            return 0;
        }
        // Integer division truncates: an account made 36 hours ago gives 129600000 / 86400000 = 1.
        // A creation time later than the device clock gives a negative count.
        return (int) ((System.currentTimeMillis() - created.getTime()) / (24L * 60 * 60 * 1000));
    }

    /** The coin balance in bands of a hundred (0 for under 100, 1 for 100-199 ...). */
    public int getCoinLevel() {
        return credits / 100;
    }

    public boolean isFemale() {
        return FEMALE.equalsIgnoreCase(getGender());
    }

    /**
     * A null gender or looking_for gives false, since equalsIgnoreCase(null) is false; "FEMALE"
     * with "Both" gives true.
     */
    public boolean isFemaleLookingForMatch() {
        // female user looking for male or both
        return FEMALE.equalsIgnoreCase(getGender()) &&
                (MALE.equalsIgnoreCase(getLookingFor()) || BOTH.equalsIgnoreCase(getLookingFor()));
    }

    public ABTest getAbTest() {
        return ab_test;
    }

    public void setAbTest(ABTest ab_test) {
        this.ab_test = ab_test;
    }

    /**
     * Adds to the running total per receiver: 2 then 3 for receiver 9 leaves 5, and a negative
     * count lowers it.
     */
    public void addSayHiCount(int receiverId, int count) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new ArrayMap<>();
        }

        if (sayHiCountMap.containsKey(receiverId)) {
            // containsKey was checked just above, so get finds the entry and its Integer is
            // unboxed before the sum.
            sayHiCountMap.put(receiverId, sayHiCountMap.get(receiverId) + count);
        } else {
            sayHiCountMap.put(receiverId, count);
        }
    }

    /**
     * An unknown receiver gives 0; a null map is replaced by an empty one as a side effect before
     * 0 is returned.
     */
    public int getSayHiCount(int receiverId) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new ArrayMap<>();
            return 0;
        } else {
            Integer count = sayHiCountMap.get(receiverId);
            return count == null ? 0 : count;
        }
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Same lookup as hasMatch, against flagIds.
     */
    public boolean hasFlag(int userId) {
        if (flagIds != null) {
            return flagIds.contains(userId);
        }
        return false;
    }

    /**
     * Same rule as addMatchId: list made on first use, no duplicates.
     */
    public void addFlagId(int userId) {
        if (flagIds == null) {
            flagIds = new ArrayList<>();
        }

        if (!flagIds.contains(userId)) {
            flagIds.add(userId);
        }
    }

    /**
     * Never returns null; the empty list it creates is stored, so later addFlagId calls and edits
     * made through the returned list act on the same object.
     */
    public ArrayList<Integer> getFlagIds() {
        if (flagIds == null) {
            flagIds = new ArrayList<>();
        }
        return flagIds;
    }

    public void setFlagIds(ArrayList<Integer> flagIds) {
        this.flagIds = flagIds;
    }

    /**
     * Looks only at the two ids, not at whether photos or videos hold an item with that id.
     */
    public boolean hasMedia() {
        return hasPrimaryPhoto() || hasPrimaryVideo();
    }

    /**
     * Prefers the primary photo's small URL, then the primary video's thumbnail, else "". Example:
     * primary_photo_id 5 with no photo of id 5 in photos makes getPrimaryPhoto return null,
     * getSmallUrlOrEmpty turns that into "", and the video branch is tried.
     */
    public String getPrimaryMediaUrl() {
        String targetUrl = "";
        // getPrimaryPhoto runs twice here, once for the test and once for the value; each run is a
        // linear scan of photos.
        if (getPrimaryPhotoId() != 0 && !TextUtils.isEmpty(UserPhoto.getSmallUrlOrEmpty(getPrimaryPhoto()))) {
            targetUrl = UserPhoto.getSmallUrlOrEmpty(getPrimaryPhoto());
        } else if (getPrimaryVideoId() != 0 && !TextUtils.isEmpty(UserVideo.safeThumbnailUrl(getPrimaryVideo()))) {
            targetUrl = UserVideo.safeThumbnailUrl(getPrimaryVideo());
        }
        return targetUrl;
    }

    public boolean hasPrimaryPhoto() {
        return primary_photo_id != 0;
    }

    public boolean hasPrimaryVideo() {
        return primary_video_id != 0;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inbox_user_id = inboxUserId;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Gson fills fields by reflection without calling setCredits, so a negative value can arrive
     * that way; this writes 0 back into the field before returning it.
     */
    public int getCredits() {
        if (credits < 0) {
            credits = 0;
        }
        return credits;
    }

    /**
     * Clamps at zero: -5 stores 0, 40 stores 40.
     */
    public void setCredits(int credits) {
        if (credits < 0) {
            this.credits = 0;
        } else {
            this.credits = credits;
        }
    }

    /** The viewed-me screen reads the id under this name. */
    public int getUserId() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFbuserId() {
        return fbuser_id;
    }

    public String getGoogleUserId() {
        return google_user_id;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public void setPhoneNumber(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setFbuserId(String fbuser_id) {
        this.fbuser_id = fbuser_id;
    }

    public void setGoogleUserId(String google_user_id) {
        this.google_user_id = google_user_id;
    }

    public int getYearOfBirth() {
        return year_of_birth;
    }

    public void setYearOfBirth(int year_of_birth) {
        this.year_of_birth = year_of_birth;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserStatus() {
        return user_status;
    }

    public void setUserStatus(String user_status) {
        this.user_status = user_status;
    }

    public String getAuthToken() {
        return auth_token;
    }

    public void setAuthToken(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getMainAuthToken() {
        return main_auth_token;
    }

    public void setMainAuthToken(String main_auth_token) {
        this.main_auth_token = main_auth_token;
    }

    public String getMainDeviceId() {
        return main_device_id;
    }

    public void setMainDeviceId(String main_device_id) {
        this.main_device_id = main_device_id;
    }

    public String getAboutYou() {
        return about_you;
    }

    public void setAboutYou(String about_you) {
        this.about_you = about_you;
    }

    public ChannelSettings getChannelSettings() {
        return channel_setting;
    }

    public void setChannelSettings(ChannelSettings channelSettings) {
        this.channel_setting = channelSettings;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public void setUserSetting(UserSetting user_setting) {
        this.user_setting = user_setting;
    }

    public ArrayList<String> getLooking_for_countries() {
        return looking_for_countries;
    }

    public void setLooking_for_countries(ArrayList<String> looking_for_countries) {
        this.looking_for_countries = looking_for_countries;
    }

    public String getCountry_code() {
        return country_code;
    }

    public ArrayList<String> getLookingForCountries() {
        return looking_for_countries;
    }

    public void setLookingForCountries(ArrayList<String> looking_for_countries) {
        this.looking_for_countries = looking_for_countries;
    }

    public String getLookingFor() {
        return looking_for;
    }

    public void setLookingFor(String looking_for) {
        this.looking_for = looking_for;
    }

    public Integer getLookingForMinAge() {
        return looking_for_min_age;
    }

    public void setLookingForMinAge(Integer looking_for_min_age) {
        this.looking_for_min_age = looking_for_min_age;
    }

    public Integer getLookingForMaxAge() {
        return looking_for_max_age;
    }

    public void setLookingForMaxAge(Integer looking_for_max_age) {
        this.looking_for_max_age = looking_for_max_age;
    }

    public Integer getLookingForDistance() {
        return looking_for_distance;
    }

    public void setLookingForDistance(Integer looking_for_distance) {
        this.looking_for_distance = looking_for_distance;
    }

    public Boolean getLookingGlobally() {
        return looking_globally;
    }

    public void setLookingGlobally(Boolean looking_globally) {
        this.looking_globally = looking_globally;
    }

    public Boolean getInviteFriendBonusClaimed() {
        return invite_friend_bonus_claimed;
    }

    public void setInviteFriendBonusClaimed(Boolean invite_friend_bonus_claimed) {
        this.invite_friend_bonus_claimed = invite_friend_bonus_claimed;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getReligionSeriousness() {
        return religion_seriousness;
    }

    public void setReligionSeriousness(String religion_seriousness) {
        this.religion_seriousness = religion_seriousness;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public ArrayList<String> getIspeakLanguages() {
        return ispeak_languages;
    }

    public void setIspeakLanguages(ArrayList<String> ispeak_languages) {
        this.ispeak_languages = ispeak_languages;
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<UserVideo> videos) {
        this.videos = videos;
    }

    public int getPhotoCount() {
        return photos != null ? photos.size() : 0;
    }

    public int getVideoCount() {
        return videos != null ? videos.size() : 0;
    }

    public void setPhotos(ArrayList<UserPhoto> photos) {
        this.photos = photos;
    }

    public int getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public void setPrimaryPhotoId(int primary_photo_id) {
        this.primary_photo_id = primary_photo_id;
    }

    public int getPrimaryVideoId() {
        return primary_video_id;
    }

    public void setPrimaryVideoId(int primary_video_id) {
        this.primary_video_id = primary_video_id;
    }

    public int getUnreadCharmsCount() {
        return unread_charms_count;
    }

    public int getUnreadViewedMeCount() {
        return unread_viewed_me_count;
    }

    public int getUnreadFansCount() {
        return unread_fans_count;
    }

    public void setUnreadCharmsCount(int unread_charms_count) {
        this.unread_charms_count = unread_charms_count;
    }

    public void setUnreadViewedMeCount(int unread_viewed_me_count) {
        this.unread_viewed_me_count = unread_viewed_me_count;
    }

    public void setUnreadFansCount(int unread_fans_count) {
        this.unread_fans_count = unread_fans_count;
    }

    public Boolean getViewedMeFeatureEnabled() {
        return viewed_me_feature_enabled;
    }

    public void setViewedMeFeatureEnabled(Boolean viewed_me_feature_enabled) {
        this.viewed_me_feature_enabled = viewed_me_feature_enabled;
    }

    public int[] getReminedUserIds() {
        return remined_user_ids;
    }

    public void setReminedUserIds(int[] remined_user_ids) {
        this.remined_user_ids = remined_user_ids;
    }

    public int[] getBlockedUserIds() {
        return blocked_user_ids;
    }

    public void setBlockedUserIds(int[] blocked_user_ids) {
        this.blocked_user_ids = blocked_user_ids;
    }

    public int getLuckyPoint() {
        return lucky_point;
    }

    public void setLuckyPoint(int lucky_point) {
        this.lucky_point = lucky_point;
    }

    public boolean isCanLogout() {
        return can_logout;
    }

    /**
     * Unboxes its argument, so a null throws NullPointerException; setCanLogout(boolean) further
     * down takes a primitive.
     */
    public void setCanLogout(Boolean can_logout) {
        this.can_logout = can_logout;
    }

    public String getBranchioUrl() {
        return branchio_url;
    }

    public void setBranchioUrl(String branchio_url) {
        this.branchio_url = branchio_url;
    }

    public void setFeedFilterLabelIds(int[] feed_filter_label_ids) {
        this.feed_filter_label_ids = feed_filter_label_ids;
    }

    public int[] getFeedFilterLabelIds() {
        return feed_filter_label_ids;
    }

    public void setLabelIds(int[] label_ids) {
        this.label_ids = label_ids;
    }

    public int[] getLabelIds() {
        return label_ids;
    }

    public void setPowerAccountActiveUntil(String power_account_active_until) {
        this.power_account_active_until = power_account_active_until;
    }

    public String getPowerAccountActiveUntil() {
        return power_account_active_until;
    }

    public void setNextPowerAccountRenewableTimeUtc(String utc) {
        this.next_power_account_renewable_time_utc = utc;
    }

    public String getNextPowerAccountRenewableTimeUtc() {
        return next_power_account_renewable_time_utc;
    }

    public void setSamplePhotoUrl(String url) {
        this.samplePhotoUrl = url;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public VerificationResult getVerificationResult() {
        return verificationResult;
    }

    public void setVerificationResult(VerificationResult verificationResult) {
        this.verificationResult = verificationResult;
    }

    public PhotoSetting getPhotoSetting() {
        return photoSetting;
    }

    public void setPhotoSetting(PhotoSetting photoSetting) {
        this.photoSetting = photoSetting;
    }

    public ArrayMap<Integer, Integer> getSayHiCountMap() {
        return sayHiCountMap;
    }

    public void setSayHiCountMap(ArrayMap<Integer, Integer> sayHiCountMap) {
        this.sayHiCountMap = sayHiCountMap;
    }

    public ScreenViewTracking getScreenViewTracking() {
        return screenViewTracking;
    }

    public void setScreenViewTracking(ScreenViewTracking screenViewTracking) {
        this.screenViewTracking = screenViewTracking;
    }

    public void setPayToUse(boolean payToUse) {
        this.payToUse = payToUse;
    }

    public boolean isPayToUse() {
        return payToUse;
    }

    public ArrayList<DiscountReward> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<DiscountReward> discounts) {
        this.discounts = discounts;
    }

    /**
     * Builds a new list on each call, so changes to the result leave discounts alone; a null
     * rewardType or empty discounts gives an empty list.
     */
    public List<DiscountReward> getDiscountsByType(String rewardType) {
        List<DiscountReward> filtered = new ArrayList<>();
        if (!AppUtils.isEmptyCollection(discounts)) {
            for (DiscountReward reward : discounts) {
                // rewardType is on the left of equals, so a reward whose type is null is simply
                // not matched.
                if (rewardType != null && rewardType.equals(reward.getType())) {
                    filtered.add(reward);
                }
            }
        }
        return filtered;
    }

    /**
     * Returns the first discount whose origin is "random_reward"; the literal is on the left so a
     * null origin counts as no match.
     */
    public DiscountReward getRandomReward() {
        if (!AppUtils.isEmptyCollection(discounts)) {
            for (DiscountReward reward : discounts) {
                if ("random_reward".equals(reward.getCreatedFromReward())) {
                    return reward;
                }
            }
        }
        return null;
    }

    /**
     * Keeps at most one random reward: a second is dropped because getRandomReward already finds
     * the first, and rewards of any other origin are ignored. A null reward does nothing.
     */
    public void addRandomReward(DiscountReward reward) {
        if (reward != null) {
            if ("random_reward".equals(reward.getCreatedFromReward()) && getRandomReward() == null) {
                if (discounts == null) {
                    discounts = new ArrayList<>();
                }
                discounts.add(reward);
            }
        }
    }

    public boolean hasRandomReward() {
        return getRandomReward() != null;
    }

    public boolean isFansFeatureEnabled() {
        return fans_feature_enabled;
    }

    public String getUnlockedViewedMeUntil() {
        return unlocked_viewed_me_until;
    }

    public String getUnlockedFansUntil() {
        return unlocked_fans_until;
    }

    /**
     * True only while now is strictly before the parsed expiry; a null or empty string returns
     * false before any parsing.
     */
    public boolean isFansUnlocked() {
        if (TextUtils.isEmpty(unlocked_fans_until)) {
            return false;
        }
        Date unlockedUntil = DateUtils2.parseDate(unlocked_fans_until, "");
        return new Date().before(unlockedUntil);
    }

    /**
     * Same rule as isFansUnlocked, applied to unlocked_viewed_me_until.
     */
    public boolean isViewedMeUnlocked() {
        if (TextUtils.isEmpty(unlocked_viewed_me_until)) {
            return false;
        }
        Date unlockedUntil = DateUtils2.parseDate(unlocked_viewed_me_until, "");
        return new Date().before(unlockedUntil);
    }

    public Boolean getReviewBonusClaimed() {
        return review_bonus_claimed;
    }

    public void setReviewBonusClaimed(Boolean review_bonus_claimed) {
        this.review_bonus_claimed = review_bonus_claimed;
    }

    public String getNextLuckySpinTimeUtc() {
        return next_lucky_spin_time_utc;
    }

    public void setNextLuckySpinTimeUtc(String utc) {
        this.next_lucky_spin_time_utc = utc;
    }

    public String getNextVideoRewardableTimeUtc() {
        return next_video_rewardable_time_utc;
    }

    public void setUnlockedViewedMeUntil(String viewedMeUntil) {
        this.unlocked_viewed_me_until = viewedMeUntil;
    }

    public void setUnlockedFansUntil(String fansUntil) {
        this.unlocked_fans_until = fansUntil;
    }

    public void setNextVideoRewardableTimeUtc(String utc) {
        this.next_video_rewardable_time_utc = utc;
    }

    public Boolean getUploadVideoBonusClaimed() {
        return upload_video_bonus_claimed;
    }

    public void setUploadVideoBonusClaimed(Boolean upload_video_bonus_claimed) {
        this.upload_video_bonus_claimed = upload_video_bonus_claimed;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public void setTestModeEnabled(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    /**
     * The constant comes first, so a null user_status gives false instead of an exception.
     */
    public boolean isBanned() {
        return USER_BANNED_STATUS.equalsIgnoreCase(user_status);
    }

    public boolean isScammed() {
        return USER_SCAMMED_STATUS.equalsIgnoreCase(user_status);
    }

    /** True when the user is banned or marked as a scammer. */
    public boolean isBannedOrScammed() {
        return isBanned() || isScammed();
    }

    /** True as soon as any photo or video has the status "approved" in any letter case. */
    public boolean hasApprovedMedia() {
        if (photos != null) {
            for (UserPhoto photo : photos) {
                if ("approved".equalsIgnoreCase(photo.getPhotoStatus())) {
                    return true;
                }
            }
        }
        if (videos != null) {
            for (UserVideo video : videos) {
                if ("approved".equalsIgnoreCase(video.getVideoStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from expired and clears that only when the date parses and is now or later: an expiry
     * of yesterday, a null string or an unreadable one counts as expired, one of tomorrow as
     * active. isPremium, isFreeAccount and isChannelVisible build on this.
     */
    public boolean isPowerAccountExpired() {
        boolean isExpired = true;
        if (power_account_active_until != null) {
            Date activeDate = DateUtils2.parseDate(power_account_active_until, "");
            if (activeDate != null) {
                Date currentDate = new Date();
                // equals matches only to the exact millisecond, so in practice the after test
                // decides.
                if (activeDate.after(currentDate) || activeDate.equals(currentDate)) {
                    isExpired = false;
                }
            }
        }
        return isExpired;
    }

    /**
     * Check whether user uses power account only channel.
     *
     * @return true when user's channel allows power account only interaction.
     */
    public boolean isPowerAccountOnlyChannel() {
        // Expects channel_setting to be set; isChannelVisible checks for null before it calls
        // here.
        return channel_setting.getFreeChatType() != null &&
                channel_setting.getFreeChatType().equalsIgnoreCase("power_account_only");
    }

    /**
     * The null checks on channel_setting and its free chat type come first, so
     * isPowerAccountOnlyChannel is reached only with a setting present. "all_users" in any case
     * makes the channel visible; otherwise && binds tighter than ||, so it needs both an unexpired
     * power account and a power-account-only channel.
     */
    public boolean isChannelVisible() {
        return channel_setting != null && channel_setting.getFreeChatType() != null &&
                (channel_setting.getFreeChatType().equalsIgnoreCase("all_users") ||
                        !isPowerAccountExpired() && isPowerAccountOnlyChannel());
    }

    public boolean isFeedSearchHidden() {
        return feed_search_hidden;
    }

    /**
     * isFeedSearchHidden, hiddenFromSearch and getFeedSearchHidden all return the same flag.
     */
    public boolean hiddenFromSearch() {
        return feed_search_hidden;
    }

    public void setFeedSearchHidden(boolean isFeedSearchHidden) {
        this.feed_search_hidden = isFeedSearchHidden;
    }

    public void setFansFeatureEnabled(boolean fans_feature_enabled) {
        this.fans_feature_enabled = fans_feature_enabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setDefaultRichPackage(CreditProduct product) {
        this.default_rich_package = product;
    }

    public CreditProduct getDefaultRichPackage() {
        return default_rich_package;
    }

    /**
     * True only for a time that parses and lies strictly after now; a null, empty or unreadable
     * string gives false.
     */
    public boolean isPowerAccountRenewable() {
        if(!TextUtils.isEmpty(next_power_account_renewable_time_utc)) {
            Date next_renewable_date = DateUtils2.parseDate(next_power_account_renewable_time_utc, "");
            if (next_renewable_date != null) {
                return next_renewable_date.after(new Date());
            }
        }
        return false;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Upper bounds are inclusive and checked in order: 3 days gives "0-3", 10 gives "8-14", 31
     * gives "30-60", 91 gives ">90". The day count comes from TimeFormatter.daysSince, not from
     * getDaysOnApp.
     */
    public String getAccountAgeBucket() {
        final int numberOfDays = TimeFormatter.daysSince(created_at);

        if (numberOfDays <= 3) {
            return "0-3";
        } else if (numberOfDays <= 7) {
            return "4-7";
        } else if (numberOfDays <= 14) {
            return "8-14";
        } else if (numberOfDays <= 30) {
            return "15-30";
        } else if (numberOfDays <= 60) {
            return "30-60";
        } else if (numberOfDays <= 90) {
            return "60-90";
        }

        return ">90";
    }

    /**
     * Reads the field directly, so a negative balance lands in "0"; 35 gives "21-50" and 2500
     * gives ">2000".
     */
    public String getCreditsBucket() {
        if (credits <= 0) {
            return "0";
        } else if (credits <= 20) {
            return "1-20";
        } else if (credits <= 50) {
            return "21-50";
        } else if (credits <= 100) {
            return "51-100";
        } else if (credits <= 200) {
            return "";
        } else if (credits <= 500) {
            return "";
        } else if (credits <= 1000) {
            return "";
        } else if (credits <= 2000) {
            return "";
        }

        return ">2000";
    }

    /**
     * Linear scan for the photo whose id equals primary_photo_id; null entries are skipped, and
     * null is returned when none matches or the list is null.
     */
    private UserPhoto getPrimaryPhoto() {
        if (photos != null) {
            for (UserPhoto userPhoto : photos) {
                if (userPhoto != null && userPhoto.getId() == primary_photo_id) {
                    return userPhoto;
                }
            }
        }

        return null;
    }

    /**
     * Same search over videos for primary_video_id.
     */
    private UserVideo getPrimaryVideo() {
        if (videos != null) {
            for (UserVideo userVideo : videos) {
                if (userVideo != null && userVideo.getId() == primary_video_id) {
                    return userVideo;
                }
            }
        }

        return null;
    }

    public static final int MIN_AGE = 13;

    public static final int MAX_AGE = 99;

    public static final int MAX_USERNAME_LENGTH = 30;

    public static final int MIN_USERNAME_LENGTH = 3;

    // Profile details of the newer server format (each an option from the channel settings).

    @SerializedName("education_degree")
    private UserProfileProperty educationDegree;

    @SerializedName("profession")
    private UserProfileProperty profession;

    @SerializedName("body_type")
    private UserProfileProperty bodyType;

    @SerializedName("zodiac")
    private UserProfileProperty zodiac;

    @SerializedName("want_children")
    private UserProfileProperty wantChildren;

    @SerializedName("have_children")
    private UserProfileProperty haveChildren;

    @SerializedName("marital_status")
    private UserProfileProperty maritalStatus;

    @SerializedName("personality_type")
    private UserProfileProperty personalityType;

    @SerializedName("dietary_preference")
    private UserProfileProperty dietaryPreference;

    @SerializedName("smoke")
    private UserProfileProperty smoke;

    @SerializedName("drink")
    private UserProfileProperty drink;

    @SerializedName("exercise")
    private UserProfileProperty exercise;

    @SerializedName("sleeping_habit")
    private UserProfileProperty sleepingHabit;

    @SerializedName("gender_info")
    private UserProfileProperty genderInfo;

    /**
     * These lists may be null when the server leaves them out; the getters return the stored list
     * itself.
     */
    @SerializedName("i_am_here_for")
    private ArrayList<UserProfileProperty> iAmHereFor;

    @SerializedName("looking_for_genders")
    private ArrayList<UserProfileProperty> lookingForGenders;

    @SerializedName("love_languages")
    private ArrayList<UserProfileProperty> loveLanguages;

    @SerializedName("favorite_pets")
    private ArrayList<UserProfileProperty> favoritePets;

    @SerializedName("interested_ins")
    private ArrayList<UserProfileProperty> interests;

    @SerializedName("ethnicities_info")
    private ArrayList<UserProfileProperty> ethnicitiesInfo;

    /**
     * Plain strings, kept apart from ethnicitiesInfo above, which holds UserProfileProperty items;
     * neither is derived from the other here.
     */
    @SerializedName("ethnicities")
    private ArrayList<String> ethnicities;

    @SerializedName("questions_and_answers")
    private ArrayList<UserQuestionAnswer> questionsAndAnswers;

    @SerializedName("about_me_suggestions")
    private AiGeneratedContent aboutMeSuggestions;

    @SerializedName("icebreaker_suggestions")
    private AiGeneratedContent icebreakerSuggestions;

    /**
     * The height fields are stored as received; nothing in this class converts between height,
     * heightCm and heightInches or reads unitsOfHeight.
     */
    @SerializedName("height")
    private float height;

    @SerializedName("height_cm")
    private float heightCm;

    @SerializedName("height_inches")
    private float heightInches;

    @SerializedName("units_of_height")
    private String unitsOfHeight;

    public UserProfileProperty getEducationDegree() {
        return educationDegree;
    }

    public void setEducationDegree(UserProfileProperty educationDegree) {
        this.educationDegree = educationDegree;
    }

    public UserProfileProperty getProfession() {
        return profession;
    }

    public void setProfession(UserProfileProperty profession) {
        this.profession = profession;
    }

    public UserProfileProperty getBodyType() {
        return bodyType;
    }

    public void setBodyType(UserProfileProperty bodyType) {
        this.bodyType = bodyType;
    }

    public UserProfileProperty getZodiac() {
        return zodiac;
    }

    public void setZodiac(UserProfileProperty zodiac) {
        this.zodiac = zodiac;
    }

    public UserProfileProperty getWantChildren() {
        return wantChildren;
    }

    public void setWantChildren(UserProfileProperty wantChildren) {
        this.wantChildren = wantChildren;
    }

    public UserProfileProperty getHaveChildren() {
        return haveChildren;
    }

    public void setHaveChildren(UserProfileProperty haveChildren) {
        this.haveChildren = haveChildren;
    }

    public UserProfileProperty getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(UserProfileProperty maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public UserProfileProperty getPersonalityType() {
        return personalityType;
    }

    public void setPersonalityType(UserProfileProperty personalityType) {
        this.personalityType = personalityType;
    }

    public UserProfileProperty getDietaryPreference() {
        return dietaryPreference;
    }

    public void setDietaryPreference(UserProfileProperty dietaryPreference) {
        this.dietaryPreference = dietaryPreference;
    }

    public UserProfileProperty getSmoke() {
        return smoke;
    }

    public void setSmoke(UserProfileProperty smoke) {
        this.smoke = smoke;
    }

    public UserProfileProperty getDrink() {
        return drink;
    }

    public void setDrink(UserProfileProperty drink) {
        this.drink = drink;
    }

    public UserProfileProperty getExercise() {
        return exercise;
    }

    public void setExercise(UserProfileProperty exercise) {
        this.exercise = exercise;
    }

    public UserProfileProperty getSleepingHabit() {
        return sleepingHabit;
    }

    public void setSleepingHabit(UserProfileProperty sleepingHabit) {
        this.sleepingHabit = sleepingHabit;
    }

    public UserProfileProperty getGenderInfo() {
        return genderInfo;
    }

    public void setGenderInfo(UserProfileProperty genderInfo) {
        this.genderInfo = genderInfo;
    }

    public ArrayList<UserProfileProperty> getIAmHereFor() {
        return iAmHereFor;
    }

    public void setIAmHereFor(ArrayList<UserProfileProperty> iAmHereFor) {
        this.iAmHereFor = iAmHereFor;
    }

    public ArrayList<UserProfileProperty> getLookingForGenders() {
        return lookingForGenders;
    }

    public void setLookingForGenders(ArrayList<UserProfileProperty> lookingForGenders) {
        this.lookingForGenders = lookingForGenders;
    }

    public ArrayList<UserProfileProperty> getLoveLanguages() {
        return loveLanguages;
    }

    public void setLoveLanguages(ArrayList<UserProfileProperty> loveLanguages) {
        this.loveLanguages = loveLanguages;
    }

    public ArrayList<UserProfileProperty> getFavoritePets() {
        return favoritePets;
    }

    public void setFavoritePets(ArrayList<UserProfileProperty> favoritePets) {
        this.favoritePets = favoritePets;
    }

    public ArrayList<UserProfileProperty> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<UserProfileProperty> interests) {
        this.interests = interests;
    }

    public ArrayList<UserProfileProperty> getEthnicitiesInfo() {
        return ethnicitiesInfo;
    }

    public void setEthnicitiesInfo(ArrayList<UserProfileProperty> ethnicitiesInfo) {
        this.ethnicitiesInfo = ethnicitiesInfo;
    }

    public ArrayList<String> getEthnicities() {
        return ethnicities;
    }

    public void setEthnicities(ArrayList<String> ethnicities) {
        this.ethnicities = ethnicities;
    }

    public ArrayList<UserQuestionAnswer> getQuestionsAndAnswers() {
        return questionsAndAnswers;
    }

    public void setQuestionsAndAnswers(ArrayList<UserQuestionAnswer> questionsAndAnswers) {
        this.questionsAndAnswers = questionsAndAnswers;
    }

    public AiGeneratedContent getAboutMeSuggestions() {
        return aboutMeSuggestions;
    }

    public void setAboutMeSuggestions(AiGeneratedContent aboutMeSuggestions) {
        this.aboutMeSuggestions = aboutMeSuggestions;
    }

    public AiGeneratedContent getIcebreakerSuggestions() {
        return icebreakerSuggestions;
    }

    public void setIcebreakerSuggestions(AiGeneratedContent icebreakerSuggestions) {
        this.icebreakerSuggestions = icebreakerSuggestions;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(float heightCm) {
        this.heightCm = heightCm;
    }

    public float getHeightInches() {
        return heightInches;
    }

    public void setHeightInches(float heightInches) {
        this.heightInches = heightInches;
    }

    public String getUnitsOfHeight() {
        return unitsOfHeight;
    }

    public void setUnitsOfHeight(String unitsOfHeight) {
        this.unitsOfHeight = unitsOfHeight;
    }

    public boolean getFeedSearchHidden() {
        return feed_search_hidden;
    }

    public boolean getCanLogout() {
        return can_logout;
    }

    /**
     * Primitive twin of setCanLogout(Boolean), writing the same field.
     */
    public void setCanLogout(boolean canLogout) {
        this.can_logout = canLogout;
    }

    /**
     * getChannelSetting and getChannelSettings read the same field, as do their setters.
     */
    public ChannelSettings getChannelSetting() {
        return channel_setting;
    }

    public void setChannelSetting(ChannelSettings channelSetting) {
        this.channel_setting = channelSetting;
    }

    /**
     * Same array as getReminedUserIds.
     */
    public int[] getRemindedUserIds() {
        return remined_user_ids;
    }

    public void setRemindedUserIds(int[] remindedUserIds) {
        this.remined_user_ids = remindedUserIds;
    }

    /**
     * getAboutMe and setAboutMe share about_you with getAboutYou and setAboutYou.
     */
    public String getAboutMe() {
        return about_you;
    }

    public void setAboutMe(String aboutMe) {
        this.about_you = aboutMe;
    }

    /**
     * Same field as setPrimaryPhotoId; passing 0 makes hasPrimaryPhoto false.
     */
    public void setProfilePhoto(int primaryPhotoId) {
        this.primary_photo_id = primaryPhotoId;
    }

    public void setProfileVideo(int primaryVideoId) {
        this.primary_video_id = primaryVideoId;
    }

    public void setStatus(String userStatus) {
        this.user_status = userStatus;
    }

    /**
     * Only Boolean.TRUE stores true; null and FALSE both store false.
     */
    public void setPurchased(Boolean purchased) {
        this.payToUse = Boolean.TRUE.equals(purchased);
    }

    public void setPowerAccountUntil(String until) {
        this.power_account_active_until = until;
    }

    public void setLuckySpinTime(String time) {
        this.next_lucky_spin_time_utc = time;
    }

    /**
     * A null points value stores 0 instead of failing on unboxing.
     */
    public void setLuckySpinPoints(Integer points) {
        this.lucky_point = points != null ? points : 0;
    }

    public ArrayList<DiscountReward> getDiscountRewards() {
        return discounts;
    }

    public void setDiscountRewards(ArrayList<DiscountReward> discountRewards) {
        this.discounts = discountRewards;
    }

    @SerializedName("boost")
    private Boost boost;

    /** A Plus (power) account that is still running. */
    public boolean isPremium() {
        return !isPowerAccountExpired();
    }

    public Boost getBoost() {
        return boost;
    }

    /** The id analytics knows the user by. */
    public int getAnalyticsId() {
        return id;
    }

    /** The user's current discount reward: the first of the discounts, if any. */
    public DiscountReward getDiscountReward() {
        // Takes the list's first entry whatever its origin, so this may or may not be the random
        // reward.
        return discounts == null || discounts.isEmpty() ? null : discounts.get(0);
    }

    /** When the next lucky spin may be taken, as the server's UTC time. */
    public String getRewardTime() {
        return next_lucky_spin_time_utc;
    }

    /** Whether this member blocked the given user. */
    public boolean isBlocked(int userId) {
        if (getBlockedUserIds() != null) {
            // Linear scan; duplicate ids in the array don't change the answer.
            for (int id : getBlockedUserIds()) {
                if (id == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The member's profile picture: the primary photo, else the primary video's thumbnail. */
    public String getProfilePhotoUrl() {
        return getPrimaryMediaUrl();
    }

    public String getPhotoThumbnail() {
        return getPrimaryMediaUrl();
    }

    @SerializedName("currency")
    private String currency;

    @SerializedName("premium_coins_claimed")
    private Boolean premiumCoinsClaimed;

    /** The currency the member pays in, as the server knows it. */
    public String getCurrency() {
        return currency;
    }

    /**
     * Boxed, so null when the server sent no value.
     */
    public Boolean getPremiumCoinsClaimed() {
        return premiumCoinsClaimed;
    }

    /**
     * Alias of getReviewBonusClaimed, so it can be null too.
     */
    public Boolean getReviewCoinsClaimed() {
        return getReviewBonusClaimed();
    }

    /** When the next rewarded video may be watched (UTC). */
    public String getNextRewardVideoTime() {
        return getNextVideoRewardableTimeUtc();
    }

    /** The Plus package the member is offered by default. */
    public CreditProduct getSubscriptionProduct() {
        return getDefaultRichPackage();
    }

    /**
     * getSettings and getAppSettings both return channel_setting through getChannelSettings.
     */
    public ChannelSettings getSettings() {
        return getChannelSettings();
    }

    public ChannelSettings getAppSettings() {
        return getChannelSettings();
    }

    public int getCoins() {
        // Goes through getCredits, so a negative stored balance reads as 0 and is written back as
        // 0.
        return getCredits();
    }

    /** The member may message anyone: the channel's free chat is open to them. */
    public boolean hasUnlimitedMessaging() {
        return isChannelVisible();
    }

    public boolean isMatchedWith(int userId) {
        // Alias of hasMatch, with the same null-list rule.
        return hasMatch(userId);
    }

    /** A member counts as activated once they have a primary photo or video. */
    public boolean isActivated() {
        return hasMedia();
    }

    /** Messaging without a match is offered through Plus (the channel's chat is for Plus only). */
    public boolean isInstantMessageEnabled() {
        return isPowerAccountOnlyChannel();
    }

    /** The profile menu (the test-mode details) is there for test accounts. */
    public boolean isUserMenuEnabled() {
        return isTestModeEnabled();
    }

    /** The settings the chat input reads (enter key sends). */
    public UserSetting getSendSettings() {
        return getUserSetting();
    }

    // Names the meet screen reads.

    /** A user the server has given an id. */
    public boolean isRegistered() {
        return id > 0;
    }

    /**
     * Exact negation of isPremium, so a null or unreadable power-account date makes a free
     * account.
     */
    public boolean isFreeAccount() {
        return !isPremium();
    }

    /** Chat without a match is open unless the channel turns it off. */
    public boolean isFreeChatEnabled() {
        ChannelSettings settings = getSettings();
        // The "none" comparison is case-sensitive, unlike the equalsIgnoreCase checks in
        // isChannelVisible; a null or empty type gives false.
        return settings != null && settings.getFreeChatType() != null
                && !settings.getFreeChatType().isEmpty() && !"none".equals(settings.getFreeChatType());
    }

    public String getRegisteredAt() {
        // Returns the created_at string unparsed.
        return getCreatedAt();
    }
}
