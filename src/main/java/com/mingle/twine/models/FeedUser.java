/*
 * Holds one profile shown in a user feed, with Gson @SerializedName names on some fields and
 * Serializable so the whole object can be serialized. Most getters return fields as stored; a few
 * derive values. The display location and media URL fall back from the profile to its primary
 * video or photo. Like and say-hi state lives in an InteractionInfo that is created on first
 * write. equals and hashCode rest on id, inbox user id and name, while isSimilarTo compares shown
 * fields. The static interleaveFeedUsers reorders a new page so that video and photo users
 * alternate, looking at the tail of the page already shown.
 */
package com.mingle.twine.models;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import list.adapter.item.ListItem;

/**
 * Feed user model. Defines a static method which is used to interleave a list of FeedUser
 * objects.
 */
public class FeedUser implements ListItem, Serializable {
    private boolean isFooter;
    @SerializedName("test_mode_info")
    private TestModeInfo testModeInfo;
    @SerializedName("is_verified")
    private boolean verified;
    @SerializedName("match_percentage_by_tags")
    private int matchPercent;
    /**
     * Set through setLoadedTime and setCreatedTime, and kept apart from cacheTime.
     */
    private long loadedTime;
    ////////////////////////////////////////////////
    //// Constant
    ////////////////////////////////////////////////
    public static final String STATUS_DELETED = "deleted";
    /**
     * 30 minutes, that is 30 × 60,000 = 1,800,000 ms.
     */
    public static final long VALID_CACHE_TIME_IN_MILLISECONDS = 30 * DateUtils.MINUTE_IN_MILLIS;// 30m

    private String country_code;

    /**
     * Ids of the primary photo and video inside photos and videos, where 0 means none.
     * getPrimaryMediaUrl skips a kind whose id is 0, and getDisplayLocation requires an id greater
     * than 0.
     */
    private int primary_video_id = 0;
    private int primary_photo_id = 0;
    private boolean isFlagged = false;

    @SerializedName("interaction_info")
    private InteractionInfo interactionInfo;
    private String about_you;
    private String education;
    private String occupation;
    private int year_of_birth;
    private String gender;
    private String ethnicity;
    private String religion;
    private String religion_seriousness;

    private ArrayList<Integer> label_ids;
    private ArrayList<String> ispeak_languages;
    @SerializedName("ethnicities")
    private ArrayList<String> ethnicities;
    /**
     * Also serves as the updated time through getUpdatedAt and setUpdatedTime, and as the stored
     * flag. isStored is true only when it is above 0, and setCached(false) resets it to 0.
     */
    private long cacheTime;

    private String location;
    private int id;
    private int inbox_user_id;
    /**
     * Stays ALL_TYPE (Integer.MIN_VALUE) until the constructor or setFeedType picks one of the
     * type constants below.
     */
    private int feedType = ALL_TYPE;
    private boolean isWatched;
    private boolean isLoading;
    private ArrayList<UserPhoto> photos;
    private ArrayList<Label> labels;

    private boolean reminded;
    private ArrayList<UserVideo> videos;
    /**
     * The primary objects are held apart from their ids. hasPhotos, hasVideos, getDisplayLocation
     * and getPrimaryMediaKey read these fields, whereas getPrimaryMediaUrl looks the primary up in
     * the lists by id.
     */
    private UserPhoto primary_photo;
    private UserVideo primary_video;

    private UserSetting user_setting;
    private boolean unview_feed;

    private boolean is_matched;
    private String user_status;

    public boolean isTempObject() {
        return isTempObject;
    }

    public void setTempObject(boolean isTempObject) {
        this.isTempObject = isTempObject;
    }

    private boolean isTempObject;

    /**
     * Scans photos in order for the first non-null entry whose id equals primary_photo_id. It
     * returns null when the list is null or nothing matches.
     */
    private UserPhoto findPrimaryPhoto() {
        UserPhoto photo = null;
        if (photos != null) {
            for (UserPhoto p : photos) {
                if (p != null) {
                    if (p.getId() == primary_photo_id) {
                        photo = p;
                        break;
                    }
                }
            }
        }
        return photo;
    }

    /**
     * Same scan as findPrimaryPhoto, over videos by primary_video_id.
     */
    private UserVideo findPrimaryVideo() {
        UserVideo video = null;
        if (videos != null) {
            for (UserVideo v : videos) {
                if (v != null) {
                    if (v.getId() == primary_video_id) {
                        video = v;
                        break;
                    }
                }
            }
        }
        return video;
    }

    public FeedUser() {
    }

    /**
     * Fields not among the parameters, such as gender, ethnicity, country_code, verified and
     * matchPercent, keep their defaults. The lists are stored as the references given.
     */
    public FeedUser(int feedType, int id, int inbox_user_id, boolean isFlagged, boolean isWatched, String location, String name, ArrayList<UserPhoto> photos, int primary_photo_id, int primary_video_id, boolean is_matched, ArrayList<UserVideo> videos, String religion, UserVideo primary_video, UserPhoto primary_photo, ArrayList<Label> labels, String user_status, String about_you, String education, String occupation, int year_of_birth, long cacheTime, UserSetting user_setting, InteractionInfo interactionInfo) {
        this.id = id;
        this.inbox_user_id = inbox_user_id;
        this.isFlagged = isFlagged;
        this.isWatched = isWatched;
        this.location = location;
        this.name = name;
        this.photos = photos;
        this.primary_photo_id = primary_photo_id;
        this.primary_video_id = primary_video_id;
        this.is_matched = is_matched;
        this.videos = videos;
        this.feedType = feedType;
        this.religion = religion;
        this.primary_photo = primary_photo;
        this.primary_video = primary_video;
        this.labels = labels;
        this.user_status = user_status;
        this.about_you = about_you;
        this.education = education;
        this.occupation = occupation;
        this.year_of_birth = year_of_birth;
        this.cacheTime = cacheTime;
        this.user_setting = user_setting;
        this.interactionInfo = interactionInfo;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public void setUserSetting(UserSetting user_setting) {
        this.user_setting = user_setting;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }

    public boolean isVerified() {
        return verified;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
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

    public String getUserStatus() {
        return user_status;
    }

    public void setUserStatus(String user_status) {
        this.user_status = user_status;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFeedType() {
        return feedType;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<UserVideo> videos) {
        this.videos = videos;
    }

    public boolean isUnviewFeed() {
        return unview_feed;
    }

    public void setUnviewFeed(boolean unview_feed) {
        this.unview_feed = unview_feed;
    }

    public boolean hasVideos() {
        // True only when both the videos list and the primary_video object are set;
        // primary_video_id is not checked. interleaveFeedUsers sorts users by this test.
        return getVideos() != null && getPrimaryVideo() != null;
    }

    public boolean hasPhotos() {
        // Like hasVideos, but for photos and primary_photo.
        return getPhotos() != null && getPrimaryPhoto() != null;
    }

    /**
     * Get the user's location, or else the location of the primary media object
     *
     * @return location, or the given fallback if none is known
     */
    public String getLocation(String fallback) {
        return getDisplayLocation(fallback);
    }

    /**
     * Order of preference: the user's own location if it is non-empty; then the primary video's
     * location when primary_video is set and its id is above 0; then the primary photo's location
     * under the same test; else from_screen. Once the video branch is taken, an empty video
     * location returns from_screen without trying the photo.
     */
    public String getDisplayLocation(String from_screen) {
        //USE LOCATION FIRST
        if (!TextUtils.isEmpty(getLocation())) {
            return getLocation();
        }
        //get first media obj (video or photo) as long as its ID is > 0
        if (getPrimaryVideo() != null && getPrimaryVideoId() > 0) {
            //VIDEO HAS HIGHER PRIORITY
            //simply check if video location is correct
            if ((getPrimaryVideo().getLocation() == null) || ("".equals(getPrimaryVideo().getLocation()))) {
                return from_screen; //unknown loc?
            } else {
                return getPrimaryVideo().getLocation();
            }
        } else if ((getPrimaryPhoto() != null) && (getPrimaryPhotoId() > 0)) {
            //no video, ok check if photo is a valid value
            if ((getPrimaryPhoto().getLocation() != null) && !"".equals(getPrimaryPhoto().getLocation())) {
                return getPrimaryPhoto().getLocation();
            } else {
                return from_screen; //unknown loc?
            }
        } else {
            //unknown media obj?
            return from_screen;
        }

    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    public int getYearOfBirth() {
        return year_of_birth;
    }

    /**
     * Subtracts the year of birth from the current calendar year, so it ignores whether the
     * birthday has passed this year. A year_of_birth of 0 yields the current year itself.
     */
    public int getAge() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) - year_of_birth;
    }

    public void setYearOfBirth(int year_of_birth) {
        this.year_of_birth = year_of_birth;
    }

    public String getAboutYou() {
        return about_you;
    }

    public void setAboutYou(String about_you) {
        this.about_you = about_you;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLabelIds(ArrayList<Integer> label_ids) {
        this.label_ids = label_ids;
    }

    public ArrayList<Integer> getLabelIds() {
        return label_ids;
    }

    public void setEthnicities(ArrayList<String> ethnicities) {
        this.ethnicities = ethnicities;
    }

    public ArrayList<String> getEthnicities() {
        return ethnicities;
    }

    public ArrayList<String> getSpokenLanguages() {
        return ispeak_languages;
    }

    public void setSpokenLanguages(ArrayList<String> ispeak_languages) {
        this.ispeak_languages = ispeak_languages;
    }

    public void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }

    public boolean isReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getName() {
        // Never returns null: a null or empty name becomes "". equals and hashCode rely on this.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public UserPhoto getPrimaryPhoto() {
        return primary_photo;
    }

    public void setPrimaryPhoto(UserPhoto primary_photo) {
        this.primary_photo = primary_photo;
    }

    public UserVideo getPrimaryVideo() {
        return primary_video;
    }

    public void setPrimaryVideo(UserVideo primary_video) {
        this.primary_video = primary_video;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    public void setInboxUserId(int inbox_user_id) {
        this.inbox_user_id = inbox_user_id;
    }

    public boolean isSaidHi() {
        // False when no InteractionInfo exists yet.
        return interactionInfo != null && interactionInfo.isSaidHi();
    }

    public boolean isMatched() {
        return is_matched;
    }

    public void setMatched(boolean matched) {
        is_matched = matched;
    }

    public boolean isLiked() {
        return interactionInfo != null && interactionInfo.isLiked();
    }

    public void setLiked(boolean liked) {
        // Creates the InteractionInfo on demand so the flag has somewhere to be stored. Afterwards
        // getInteractionInfo returns this new object instead of null.
        if (interactionInfo == null) {
            interactionInfo = new InteractionInfo();
        }
        interactionInfo.setLiked(liked);
    }

    public void setSaidHi(boolean saidHi) {
        // Same lazy creation as setLiked.
        if (interactionInfo == null) {
            interactionInfo = new InteractionInfo();
        }
        interactionInfo.setSaidHi(saidHi);
    }

    public String getPrimaryMediaUrl() {
        // Photo first: the primary photo found by id in photos, if its id is non-zero and its
        // small URL is non-empty. Else the video thumbnail, found and tested the same way. Else
        // "". Each branch looks the item up twice, once to test and once to return.
        if (getPrimaryPhotoId() != 0 && !TextUtils.isEmpty(UserPhoto.getSmallUrlOrEmpty(findPrimaryPhoto()))) {
            return UserPhoto.getSmallUrlOrEmpty(findPrimaryPhoto());
        }
        if (getPrimaryVideoId() != 0 && !TextUtils.isEmpty(UserVideo.safeThumbnailUrl(findPrimaryVideo()))) {
            return UserVideo.safeThumbnailUrl(findPrimaryVideo());
        }
        return "";
    }

    /** The picture that shows the member: the primary photo, else the primary video's thumbnail. */
    public String getPhotoUrl() {
        return getPrimaryMediaUrl();
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public int getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public void setPhotos(ArrayList<UserPhoto> photos) {
        this.photos = photos;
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

    public String getPrimaryMediaKey() {
        // Unlike getPrimaryMediaUrl, this prefers the video: primary_video's large thumbnail, else
        // primary_photo's small profile URL, else "". It reads the held objects, not the lists or
        // ids.
        return primary_video != null ? primary_video.getLargeThumbnailUrl() : (primary_photo != null ? primary_photo.getSmallProfileUrl() : "");
    }

    /**
     * @return whether the displayed fields (name, year of birth, location, interaction info,
     * match percent) are equal to those of the given user
     */
    public boolean isSimilarTo(FeedUser u) {
        // A null u throws NullPointerException. The id is not compared, so two distinct users can
        // count as similar.
        return AppUtils.objectsEqual(name, u.name)
                && year_of_birth == u.year_of_birth
                && AppUtils.objectsEqual(location, u.location)
                && AppUtils.objectsEqual(interactionInfo, u.interactionInfo)
                && matchPercent == u.matchPercent;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof FeedUser)) {
            return false;
        }
        FeedUser user = (FeedUser) o;
        // Identity rests on id, inbox user id and name. Both sides go through getName(), which
        // turns null into an empty string.
        return id == user.getId() && inbox_user_id == user.getInboxUserId() && AppUtils.objectsEqual(getName(), user.getName());
    }

    @Override
    public int hashCode() {
        // Mixes the same three parts as equals with the factor 31, so equal users hash alike. For
        // example, id 5, inbox id 7 and an empty name give (5·31+7)·31+0 = 5022.
        int result = id;
        result = 31 * result + inbox_user_id;
        result = 31 * result + getName().hashCode();
        return result;
    }

    /**
     * Interleaves video users and photo users of the new list, taking the end of the old list into account.
     */
    public static ArrayList<FeedUser> interleaveFeedUsers(ArrayList<FeedUser> list, ArrayList<FeedUser> old_list) {
        // Every element of list is placed exactly once, so the result has list's size. A null list
        // throws.
        int max_result_size = list.size();
        Queue<FeedUser> new_photo_users = new LinkedList<>();
        Queue<FeedUser> new_video_users = new LinkedList<>();
        // step 1 - separate new users into photo/video queues
        for (int i = 0; i < list.size(); i++) {
            // Users with a primary video go to the video queue. Everyone else, including users
            // with no media at all, counts as a photo user. Both queues keep list order.
            if (list.get(i).hasVideos()) {
                new_video_users.add(list.get(i));
            } else {
                new_photo_users.add(list.get(i));
            }
        }

        // return list if one of the new queues is empty
        if (new_photo_users.isEmpty() || new_video_users.isEmpty()) {
            // With only one kind there is nothing to alternate, so the same list instance is
            // returned, not a copy. An empty list also ends here.
            return list;
        }
        // step 1.5 - check if old_list ends in a photo user, so when we interleave, we might
        //put in 1 photo first in order to preserve more interleaved content
        boolean put_photo_first = false;
        // Needs at least three old users and a last one with a primary photo; otherwise
        // put_photo_first stays false.
        if (old_list != null && old_list.size() > 2 && old_list.get(old_list.size() - 1).hasPhotos()) {
            //there is a photo user at the end of old_list
            if (old_list.get(old_list.size() - 2).hasVideos()) {
                // n-1 is video n is photo. put a photo first and we're ok
                put_photo_first = true;
            } else if (old_list.size() >= max_result_size) {
                //check pairs from the end of old for a photo user preceded by a video user
                boolean there_is_a_past_case_of_double_photo_users = false;
                //copy subarray list of enough size
                Stack<FeedUser> old_list_copy_stack = new Stack<>();
                // Copies the last max_result_size old users. The stack top is then the last one,
                // so pops walk backwards from the end.
                old_list_copy_stack.addAll(old_list.subList(old_list.size() - max_result_size, old_list.size()));
                FeedUser current_end = null;
                FeedUser current_start = null;
                // Pops two at a time, so it tests disjoint pairs from the end: (last,
                // second-to-last), then (third-to-last, fourth-to-last), and so on. A video user
                // at a pair's end stops with false. A photo user preceded by a video user stops
                // with true. Anything else moves on. The outer branch already knows the
                // second-to-last is not a video user, so the first pair never matches.
                while (!old_list_copy_stack.isEmpty()) {
                    //pop from end
                    current_end = old_list_copy_stack.pop();
                    if (!old_list_copy_stack.isEmpty()) {
                        current_start = old_list_copy_stack.pop();
                    } else {
                        // With an odd count the final pair has no start.
                        current_start = null;
                    }
                    if (current_end.hasVideos()) {
                        //standard case, stop checking for double-photo users
                        break;
                    } else if (current_end.hasPhotos()) {
                        //user A is a photo user =>
                        if (current_start != null && current_start.hasVideos()) {
                            //put a photo first in this case
                            there_is_a_past_case_of_double_photo_users = true;
                            break;
                        }
                    }
                }
                put_photo_first = there_is_a_past_case_of_double_photo_users;
            }
        }
        // step 2 - merge list
        ArrayList<FeedUser> result = new ArrayList<>(max_result_size);
        // add video as default, photo if required
        if (put_photo_first) {
            // The photo queue holds at least one user here, since a page with no photo users
            // returned earlier.
            result.add(new_photo_users.poll());
        }
        // step 3 - interleave queues
        while (!new_video_users.isEmpty()) {
            if (new_photo_users.size() > 2) {
                result.add(new_photo_users.poll());
                result.add(new_photo_users.poll());
            }
            result.add(new_video_users.poll());
        }
        //insert remaining photos
        result.addAll(new_photo_users);
        return result;
    }

    /**
     * Constants for different feedtype.
     */
    public static final int ALL_TYPE = Integer.MIN_VALUE;
    public static final int MY_FANS_TYPE = 2;

    public static final int ONLINE_TYPE = 3;
    public static final int PEOPLE_I_LIKED_TYPE = 6;
    public static final int VIEWED_ME_TYPE = 1;

    public static final int SAY_HI_COUNT_MAX = 10;

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public TestModeInfo getTestModeInfo() {
        return testModeInfo;
    }

    public void setTestModeInfo(TestModeInfo testModeInfo) {
        this.testModeInfo = testModeInfo;
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setWatched(boolean watched) {
        isWatched = watched;
    }

    // Local state of a feed user kept beside the server's copy.
    private int favoriteStatus;
    private int seenStatus;
    private double distance;
    private String note;
    private int sortOrder;

    /** A user is stored once it has a cache time. */
    public boolean isStored() {
        return cacheTime > 0;
    }

    public long getUpdatedAt() {
        return cacheTime;
    }

    public void setUpdatedAt(long updatedAt) {
        this.cacheTime = updatedAt;
    }

    public boolean getLikeStatus() {
        return isLiked();
    }

    public void setLikeStatus(boolean liked) {
        setLiked(liked);
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(int seenStatus) {
        this.seenStatus = seenStatus;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The member's like (flag A) and say-hi (flag B) on this user. */
    public boolean isInteractionFlagA() {
        return isLiked();
    }

    public void setInteractionFlagA(boolean liked) {
        setLiked(liked);
    }

    public boolean isInteractionFlagB() {
        return isSaidHi();
    }

    public void setInteractionFlagB(boolean saidHi) {
        setSaidHi(saidHi);
    }

    /** Whether the user may show in the feed (a blocked one may not). */
    private boolean hiddenFromFeed;

    public boolean isShowInFeed() {
        return !hiddenFromFeed;
    }

    public void setShowInFeed(boolean showInFeed) {
        // Stored inverted so that a new object, whose boolean defaults to false, shows in the
        // feed.
        hiddenFromFeed = !showInFeed;
    }

    @SerializedName("height")
    private String height;

    @SerializedName("weight")
    private String weight;

    public String getAvatarUrl() {
        return getPrimaryMediaUrl();
    }

    public boolean isHiSent() {
        return isSaidHi();
    }

    public String getStatus() {
        // Never null: a missing status becomes "".
        return getUserStatus() != null ? getUserStatus() : "";
    }

    /** A deleted or banned profile takes no messages. */
    public boolean isInteractionDisabled() {
        // A null status gives false. "deleted" must match case exactly, while "banned" matches in
        // any case.
        return "deleted".equals(user_status) || "banned".equalsIgnoreCase(user_status);
    }

    /** What the member lets others see (age shown or not). */
    public UserSetting getDisplaySettings() {
        return getUserSetting();
    }

    public String getAboutMe() {
        return getAboutYou();
    }

    public String getJobTitle() {
        return getOccupation();
    }

    public ArrayList<String> getLanguages() {
        return getSpokenLanguages();
    }

    /** The height and weight by their option keys. */
    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    // Names the meet screen reads and writes.

    /** A cached user keeps its cache time; an uncached one has none. */
    public void setCached(boolean cached) {
        // Passing true leaves cacheTime as it is and sets no time.
        if (!cached) {
            cacheTime = 0;
        }
    }

    public void setCreatedTime(long createdTime) {
        setLoadedTime(createdTime);
    }

    public void setUpdatedTime(long updatedTime) {
        setUpdatedAt(updatedTime);
    }

    /** The member's inbox id, which the inbox knows the member by. */
    public int getUserName() {
        return getInboxUserId();
    }

    public String getWork() {
        return getOccupation();
    }

    public String getSeriousness() {
        return getReligionSeriousness();
    }

    public String getLocationText(String fallback) {
        return getLocation(fallback);
    }
}
