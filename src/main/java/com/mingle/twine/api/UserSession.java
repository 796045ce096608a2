/*
 * Keeps the signed-in User in memory as a lazily created singleton, loading it from the Room
 * database on first access and writing changes back through TwineRoomRepository. Most mutators
 * fetch the user with getCurrentUser, change that cached object in place and call saveUser. The
 * credits and fans mutators also post an EventBus event. uploadPushToken, hasLocationChanged and
 * the suggestion deletions read the cached field directly, so they do nothing until some call has
 * loaded the user. clearCurrentUser empties the cache so that the next getCurrentUser reloads from
 * the database.
 */
package com.mingle.twine.api;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserFansCountUpdatedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.LocaleHelper;

import core.base.app.util.ArrayHelper;
import shared.core.common.utils.ErrorLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public final class UserSession {

    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialisation guarantees the instance is created once.
     */
    private static class SingletonHolder {
        private static final UserSession instance = new UserSession();
    }

    public static UserSession getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Cached user: null until first loaded, and null again after clearCurrentUser.
     */
    private User currentUser;

    private UserSession() {
    }

    /**
     * Loads lazily under the instance lock, so concurrent first callers trigger a single database
     * read. Any Throwable calls AppUtils.handleMissingUser and returns null. An empty database
     * also returns null, but without that call.
     */
    public User getCurrentUser() {
        synchronized (this) {
            try {
                if (currentUser == null) {
                    currentUser = loadUserFromDb();
                }
                return currentUser;
            } catch (Throwable throwable) {
                AppUtils.handleMissingUser();
            }
            return null;
        }
    }

    /**
     * Besides answering, it calls handleMissingUser whenever no user can be obtained.
     */
    public boolean isUserMissing() {
        User currentUser = getCurrentUser();
        if (currentUser == null) {
            AppUtils.handleMissingUser();
            return true;
        }
        return false;
    }

    public void clearCurrentUser() {
        this.currentUser = null;
    }

    /**
     * Null is ignored, so this cannot empty the cache; clearCurrentUser does that.
     */
    public void setCurrentUser(User currentUser) {
        if (currentUser != null) {
            this.currentUser = currentUser;
        }
    }

    /**
     * Persists only and does not replace the cached object, so callers pass the cached user itself
     * after changing it.
     */
    public void saveUser(User user) {
        if (user == null) return;
        TwineRoomRepository.saveUser(user);
    }

    /**
     * Queries the database on every call and neither reads nor updates the cached field.
     */
    public User loadCurrentUser() {
        TwineRoomDatabase db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance());
        return db.appDao().getUser();
    }

    private User loadUserFromDb() {
        TwineRoomDatabase db = TwineRoomDatabase.getDatabase(TwineApplication.getInstance());
        return db.appDao().getUser();
    }

    /**
     * Records the feed user's id as a flag on the current user and stores the change; isFollowing
     * and hasItem later test the same flags.
     */
    public void updateFromFeedUser(FeedUser user) {
        User currentUser = getCurrentUser();

        if (currentUser != null && user != null) {
            currentUser.addFlagId(user.getId());

            saveUser(currentUser);
        }
    }

    /**
     * A negative amount subtracts; for example, 50 stored plus -20 saves 30. With no user, nothing
     * is saved and no event is posted.
     */
    public void addCredits(int credits) {
        User user = getCurrentUser();
        if (user != null) {
            user.setCredits(user.getCredits() + credits);
            saveUser(user);
            EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        }
    }

    public boolean isFollowing(FeedUser feedUser) {
        User user = getCurrentUser();

        if (user != null && feedUser != null) {
            return user.hasFlag(feedUser.getId());
        }
        return false;
    }

    /** A member the user reported is kept as flagged on the user (the report reasons screen). */
    public void onUserReported(int userId) {
        FeedUser reported = new FeedUser();
        reported.setId(userId);
        updateFromFeedUser(reported);
    }

    public boolean hasItem(int itemId) {
        User user = getCurrentUser();
        if (user != null) {
            return user.hasFlag(itemId);
        }
        return false;
    }

    /**
     * Returns false only when itemId is among the blocked user ids. With no user, or with an empty
     * blocked list, it returns true.
     */
    public boolean isAllowedItem(int itemId) {
        User user = getCurrentUser();
        if (user != null) {
            for (int i = 0; i < user.getBlockedUserIds().length; i++) {
                if (ArrayHelper.contains(user.getBlockedUserIds(), itemId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The work is posted to the main looper, so the change lands after this call returns, and the
     * event is posted from the main thread.
     */
    public void updateFansCount(int fansCount) {
        new Handler(Looper.getMainLooper()).post(() -> {
            User user = getCurrentUser();
            if (user != null) {
                user.setUnreadFansCount(fansCount);
                saveUser(user);
                EventBus.getDefault().post(new UserFansCountUpdatedEvent());
            }
        });
    }

    /**
     * Reads the cached field rather than calling getCurrentUser, so nothing is sent until the user
     * has been loaded. The request body starts from the Base request map and adds push_token.
     */
    public void uploadPushToken(String pushToken) {
        if (currentUser != null) {
            Base base = new Base(TwineApplication.getInstance());
            Map<String, Object> bodyMap = base.toRequestMap();
            bodyMap.put("push_token", pushToken);
            TwineRepository
                    .getInstance()
                    .updatePushToken(currentUser.getId(), bodyMap);

        }
    }

    /**
     * Picks the female or male credit rule by the user's gender flag and returns its reward value.
     * A missing user, channel settings, credit rules, rule or reward each gives 0.
     */
    public int getCreditRewardValue() {
        User currentUser = getCurrentUser();
        if (currentUser == null) {
            return 0;
        }
        if (currentUser.getChannelSettings() == null ||
                currentUser.getChannelSettings().getCreditRules() == null) {
            return 0;
        }
        CreditRule rule;
        if (currentUser.isFemale()) {
            rule = currentUser.getChannelSettings().getCreditRules().getFemaleRule();
        } else {
            rule = currentUser.getChannelSettings().getCreditRules().getMaleRule();
        }
        if (rule == null || rule.getReward() == null) {
            return 0;
        }
        return rule.getReward().getValue();
    }

    /**
     * False when there is no user; otherwise true when the say-hi count for the given notification
     * count is below 10, so 9 gives true and 10 gives false.
     */
    public boolean hasLowCount(int notificationCount) {
        User user = getCurrentUser();
        return user != null && user.getSayHiCount(notificationCount) < 10;
    }

    /**
     * Sets the Crashlytics user id and custom keys from the given user. Any Throwable is passed to
     * ErrorLogger, so reporting never throws to the caller.
     */
    public void reportUserToCrashlytics(User currentUser) {
        if (currentUser == null) {
            return;
        }
        try {
            String language = LocaleHelper.getLanguageCode(TwineApplication.getInstance());
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(currentUser.getId()));
            FirebaseCrashlytics.getInstance().setCustomKey("user_name", currentUser.getName());
            FirebaseCrashlytics.getInstance().setCustomKey("user_email", currentUser.getEmail());
            FirebaseCrashlytics.getInstance().setCustomKey("device_id", currentUser.getDeviceId());
            FirebaseCrashlytics.getInstance().setCustomKey("country_code", currentUser.getCountryCode());
            FirebaseCrashlytics.getInstance().setCustomKey("language", language);
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }

    /**
     * Compares exact double values against the cached field, so any difference at all counts as a
     * change; false when either the cached user or the argument is null.
     */
    public boolean hasLocationChanged(TwineLocation twineLocation) {
        if (currentUser == null || twineLocation == null) {
            return false;
        }
        double newLatitude = twineLocation.getLatitude();
        double newLongitude = twineLocation.getLongitude();
        return currentUser.getLatitude() != newLatitude || currentUser.getLongitude() != newLongitude;
    }

    public User getUser() {
        return getCurrentUser();
    }

    /** The session is being left: no signed-in user is there any more. */
    public boolean isLoggingOut() {
        // Carries the same side effect as isUserMissing: handleMissingUser runs when no user can
        // be obtained.
        return isUserMissing();
    }

    /** The coins a rewarded video pays the member (0: videos pay nothing). */
    public int getRewardVideoCount() {
        return getCreditRewardValue();
    }

    /** Drops the suggestion from the current user's about-me suggestions and stores the user. */
    public void deleteAboutMeSuggestion(com.mingle.twine.models.AiGeneratedContent.Suggestion suggestion) {
        // Uses only the cached field. Removal depends on Suggestion equality, and the user is
        // saved even when nothing matched.
        if (currentUser == null || currentUser.getAboutMeSuggestions() == null
                || currentUser.getAboutMeSuggestions().getSuggestions() == null) return;
        currentUser.getAboutMeSuggestions().getSuggestions().remove(suggestion);
        saveUser(currentUser);
    }

    /** Drops the suggestion from the current user's icebreaker suggestions and stores the user. */
    public void deleteIcebreakerSuggestion(com.mingle.twine.models.AiGeneratedContent.Suggestion suggestion) {
        // Follows the same rules as deleteAboutMeSuggestion, applied to the icebreaker list.
        if (currentUser == null || currentUser.getIcebreakerSuggestions() == null
                || currentUser.getIcebreakerSuggestions().getSuggestions() == null) return;
        currentUser.getIcebreakerSuggestions().getSuggestions().remove(suggestion);
        saveUser(currentUser);
    }
}
