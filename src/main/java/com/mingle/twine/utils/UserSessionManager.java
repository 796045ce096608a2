/*
 * Keeps one in-memory session per process for the signed-in user, created lazily and shared by
 * every caller: feed-card lists (first page, queued, passed, active, nearby), ice-breaker
 * messages, an unread-notification counter, the random-reward status, action-token settings and a
 * billing helper. Most answers are derived on each call from the current user held by UserSession,
 * such as credits, reward time, boost and pay-to-use. Network work runs as RxJava streams from
 * TwineRepository, and most subscriptions go into one CompositeDisposable so that
 * cancelPendingWork can drop them together with delayed main-thread retries. Results leave through
 * LiveData, EventBus events and preference writes, and the short wrappers at the end forward to
 * these methods under other names.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.flurry.android.c;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.mingle.EuropianMingle.R;
import com.mingle.global.model.ActionTokenSetting;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PlusPayToUseActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.PhotoSetting;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.TwineSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.VerifyPhotoSize;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.response.ActionTokenSettingResponse;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.net.jobs.LuckySpinTriggerJob;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import io.reactivex.Single;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class UserSessionManager {

  /**
   * The JVM initialises the holder class only on the first getInstance call, and class
   * initialisation is thread-safe, so exactly one instance is built without locking.
   */
  private static class SingletonHolder {
    private static final UserSessionManager INSTANCE = new UserSessionManager();
  }

  public static UserSessionManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Holds the first feed page. loadFeedUsers clears and refills this same list, and its LiveData
   * carries an unmodifiable view of it, so observers see later changes made here.
   */
  private final List<FeedUser> feedUsers = new ArrayList<>();
  private final MutableLiveData<List<FeedUser>> feedUsersLiveData = new MutableLiveData<>();
  private OnBoarding onBoarding;
  /**
   * Tracks the subscriptions that cancelPendingWork clears. Subscriptions started without
   * addDisposable are not stopped by it.
   */
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Starts null, unlike the other card lists, so readers of this field must handle null.
   */
  private ArrayList<FeedUser> nearbyFeedUsers;
  private List<IceBreakMessage> iceBreakMessages = new ArrayList<>();
  private boolean restricted;
  /**
   * Starts with all four flags false. Nothing in this class replaces it, so the null checks in the
   * session methods only matter if that changes.
   */
  private TwineSession session = new TwineSession(false, false, false, false);
  /**
   * Unread-notification count. Every change to it is mirrored to counterLiveData and to the stored
   * notification count.
   */
  private AtomicLong counter = new AtomicLong();
  private final MutableLiveData<Long> counterLiveData = new MutableLiveData<>();
  private final SingleEventLiveData<Void> refreshTrigger = new SingleEventLiveData<>();
  /**
   * Set by onAnalyticsReady or setAnalyticsPending and cleared by syncAnalytics once it passes its
   * check.
   */
  private boolean analyticsPending;
  private RandomRewardStatus randomRewardStatus;
  private final List<ActionTokenSetting> actionTokenSettings = new ArrayList<>();
  private String ipAddress = "";
  /**
   * Epoch milliseconds of the last action. The initial 0 makes wasRecentlyActive false until a
   * real time is set.
   */
  private long lastActionTime = 0;
  /**
   * Bound to the main looper, so delayed inbox retries run on the main thread. cancelPendingWork
   * removes them all.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * The queued, passed and active lists can be replaced through setters. A caller still holding an
   * old reference then keeps the old list, while clear calls empty the current list in place.
   */
  private ArrayList<FeedUser> queuedFeedUsers = new ArrayList<>();
  private List<FeedUser> passedFeedUsers = new ArrayList<>();
  private ArrayList<FeedUser> activeFeedUsers = new ArrayList<>();
  private BillingHelper billingHelper;

  private UserSessionManager() {
  }

  private boolean analyticsStarted;

  public void setAnalyticsStarted(boolean started) {
    analyticsStarted = started;
  }

  /** Analytics is up: the pending login event is logged now. */
  public void onAnalyticsReady() {
    // The flag is set first so syncAnalytics has something to consume. If its check fails now, the
    // flag stays set for a later syncAnalytics call.
    analyticsPending = true;
    syncAnalytics();
  }

  public boolean isSessionLocked() {
    return session != null && session.isLocked();
  }

  public String getDeviceType() {
    return TwineApplication.getInstance().getString(R.string.tw_device_type);
  }

  public boolean isSessionCheckedIn() {
    return session != null && session.isResumed();
  }

  public void scheduleDailyReward(Context context) {
    // If the stored reward time is still in the future, it is reset to 0, so the next call
    // schedules again. Otherwise the time of next midnight plus one second on the device clock is
    // stored. Example: a call at 15:30 on day D stores D+1 00:00:01. Milliseconds are not reset,
    // so the stored value keeps the current millisecond fraction.
    if (getInstance().isRewardScheduled(context)) {
      AppPreferences.saveDailyRewardTime(context, 0);
    } else {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 1);
      AppPreferences.saveDailyRewardTime(context, calendar.getTimeInMillis());
    }
  }

  public void cancelPendingWork() {
    // clear disposes every tracked subscription but, unlike dispose, leaves the container usable,
    // so later addDisposable calls still run.
    disposables.clear();
    if (handler != null) {
      // A null token removes every pending callback and message on this handler, including queued
      // createInboxUser retries.
      handler.removeCallbacksAndMessages(null);
    }
  }

  public void setRestrictedDevice(Context context, boolean restricted) {
    // Writes the restricted-device preference and the check time through SchedulerProvider2's
    // schedulers. It does not touch the restricted field. isRewardVideoDisabled reads this
    // preference. The subscription is not tracked, so cancelPendingWork does not stop it.
    io.reactivex.Completable.fromAction(() -> {
      PreferenceUtils.putBoolean(context, "com.mingle.EuropianMingle.KEY_IS_RESTRICTED_DEVICE", restricted);
      FeedbackPrefs.saveLastCheckTime(context, System.currentTimeMillis());
    }).compose(SchedulerProvider2.applySchedulers()).subscribe();
  }

  public List<IceBreakMessage> getIceBreakMessages() {
    return iceBreakMessages;
  }

  /**
   * postValue may be called from any thread, and observers get the 0 on the main thread later.
   */
  public void resetCounter(Context context) {
    counter.set(0);
    counterLiveData.postValue(0L);
    AppPreferences.setNotificationCount(context, 0);
  }

  public void markSessionResumed() {
    if (session != null) {
      session.setResumed(true);
    }
  }

  public void markSessionStarted() {
    if (session != null) {
      session.setStarted(true);
    }
  }

  public io.reactivex.Completable createForgotPasswordLink() {
    // Completes once the link callback fires, whether it carries a link or an error. The link
    // string itself is discarded, and this Completable never signals an error.
    return io.reactivex.Completable.create((CompletableOnSubscribe) emitter -> {
      TwineApplication application = TwineApplication.getInstance();
      new BranchUniversalObject()
          .a("jsh/forgotpassword")
          .a(BranchUniversalObject.b.PUBLIC)
          .a(new ContentMetadata()
              .a("channel_metadata", "com.example.datingapp"))
          .a(
              application,
              new LinkProperties()
                  .c("forgot_password")
                  .a("app_name", "datingapp")
                  .a("forgot_password"),
              (branchUrl, error) -> {
                if (emitter != null) {
                  emitter.onComplete();
                }
              });
    });
  }

  public boolean isOffline() {
    return !NetworkUtils.isConnected(TwineApplication.getInstance());
  }

  public boolean wasRecentlyActive() {
    // Window of 30000 ms (30 s), inclusive. Example: with the last action at t, t+30000 gives true
    // and t+30001 gives false.
    return System.currentTimeMillis() - lastActionTime <= 30000;
  }

  /**
   * The premium rule applies to premium users and the standard rule to everyone else. A missing
   * user, settings, rules or chosen rule gives false. Example: 10 credits against 10 required is
   * true, and 9 is false.
   */
  public boolean hasEnoughCredits() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      if (user.getChannelSettings() != null && user.getChannelSettings().getCreditRules() != null) {
        CreditRule creditRule =
            user.isPremium()
                ? user.getChannelSettings().getCreditRules().getPremiumRule()
                : user.getChannelSettings().getCreditRules().getStandardRule();
        return creditRule != null && user.getCredits() >= creditRule.getRequiredCredits();
      }
    }
    return false;
  }

  public boolean hasBoostEnabled() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      if (user.getBoost() != null) {
        return user.getBoost().isEnabled();
      }
    }
    return false;
  }

  public boolean isRestricted() {
    return restricted;
  }

  public boolean isUserVerified() {
    User user = UserSession.getInstance().getCurrentUser();
    return user != null && user.isVerified();
  }

  public void loadFeedUsers() {
    // Asks for page 1. Success replaces the list's contents. A null or empty result posts an empty
    // list, while an error posts null, so observers can tell a failed load from an empty one.
    addDisposable(
        TwineRepository.getInstance()
            .getFeeds(1)
            .subscribe(
                list -> {
                  feedUsers.clear();
                  if (!AppUtils.isEmptyCollection(list)) {
                    feedUsers.addAll(list);
                    feedUsersLiveData.postValue(Collections.unmodifiableList(feedUsers));
                  } else {
                    feedUsersLiveData.postValue(Collections.emptyList());
                  }
                },
                error -> feedUsersLiveData.postValue(null)));
  }

  /**
   * The flag is cleared before the user is read, so if no user is signed in the pending login is
   * dropped rather than kept for a later call.
   */
  public void syncAnalytics() {
    if (analyticsPending && c.d()) {
      analyticsPending = false;
      User currentUser = UserSession.getInstance().getCurrentUser();
      if (currentUser != null) {
        FlurryTracker.logLogin(currentUser.getAnalyticsId());
      }
    }
  }

  /**
   * Compares the user's reward time, parsed as UTC, with now. A time at or before now means
   * expired. An unparseable time or no user gives false.
   */
  public boolean isSubscriptionExpired() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      Date expiresDate = TimeFormatter.parseUtcDate(user.getRewardTime());
      return expiresDate != null && expiresDate.getTime() <= System.currentTimeMillis();
    }
    return false;
  }

  public void loadIceBreakMessages() {
    // Fetches only while the cache is empty, so a filled cache is never refetched until clearAll
    // empties it. Errors are ignored and leave the list empty, so the next call tries again.
    if (AppUtils.isEmptyCollection(iceBreakMessages)) {
      addDisposable(
          TwineRepository.getInstance()
              .getIceBreakerMessages()
              .subscribe(
                  list -> {
                    if (list != null) {
                      iceBreakMessages.clear();
                      iceBreakMessages.addAll(list);
                    }
                  },
                  throwable -> {
                  }));
    }
  }

  public void markRandomRewardShown() {
    // Only the first change from not shown to shown saves the status as JSON and posts the update
    // event. Later calls do nothing.
    if (randomRewardStatus != null && !randomRewardStatus.isShown()) {
      randomRewardStatus.setShown(true);
      AppPreferences.setRandomRewardStatus(TwineApplication.getInstance(), new Gson().toJson(randomRewardStatus));
      EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
    }
  }

  public void markRandomRewardClaimed() {
    // Same one-time rule as markRandomRewardShown, for the claimed flag.
    if (randomRewardStatus != null && !randomRewardStatus.isClaimed()) {
      randomRewardStatus.setClaimed(true);
      AppPreferences.setRandomRewardStatus(TwineApplication.getInstance(), new Gson().toJson(randomRewardStatus));
      EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
    }
  }

  public void triggerRefresh() {
    // Void carries no data, so null is the only value that can be posted.
    refreshTrigger.postValue(null);
  }

  /**
   * getAdvertisingIdInfo blocks, hence the background schedulers. With Maybe.fromCallable, a null
   * result completes without reaching the success callback. Tracking is stored as enabled when
   * ad-tracking limiting is off.
   */
  public void fetchAdvertisingId() {
    addDisposable(
        io.reactivex.Maybe.fromCallable(() ->
            AdvertisingIdClient.getAdvertisingIdInfo(
                TwineApplication.getInstance()))
            .compose(SchedulerProvider2.applyBackgroundSchedulers())
            .subscribe(
                info -> {
                  AppPreferences.setGoogleAdsId(TwineApplication.getInstance(), info.getId());
                  AppPreferences.setAdsTrackingEnabled(TwineApplication.getInstance(),
                      !info.isLimitAdTrackingEnabled());
                },
                ErrorLogger::logError));
  }

  public void deleteStaleRecords() {
    TwineRoomRepository.deleteStaleRecords();
  }

  public void resetActiveFeedUsers() {
    // Recreates the list if it was set to null, so the active list is non-null and empty
    // afterwards.
    if (activeFeedUsers == null) {
      activeFeedUsers = new ArrayList<>();
    }
    activeFeedUsers.clear();
  }

  public void scheduleLuckySpin() {
    // A positive remaining time schedules the job that many milliseconds ahead, and zero or less
    // posts the ready event at once. Example: a reward time 90 s ahead schedules about 90000 ms. A
    // null result (no user or no parseable time) does nothing.
    Long timeDifference = getRemainingTimeToReward();
    if (timeDifference != null) {
      if (timeDifference > 0) {
        LuckySpinTriggerJob.schedule(timeDifference);
      } else {
        EventBus.getDefault().post(new LuckySpinReadyEvent());
      }
    }
  }

  public void refreshBilling() {
    // Does nothing until initBillingHelper has run and the helper reports ready.
    if (billingHelper != null && billingHelper.isReady()) {
      billingHelper.queryPurchases();
      billingHelper.queryProducts();
    }
  }

  /**
   * Returns a boxed Long so that null can mean unknown. A negative value means the reward time has
   * already passed.
   */
  public Long getRemainingTimeToReward() {
    User user = UserSession.getInstance().getCurrentUser();
    Long timeDifference = null;
    if (user != null) {
      Date expiresDate = TimeFormatter.parseUtcDate(user.getRewardTime());
      if (expiresDate != null) {
        timeDifference = expiresDate.getTime() - System.currentTimeMillis();
      }
    }
    return timeDifference;
  }

  public void addQueuedFeedUsers(ArrayList<FeedUser> feedUsers) {
    // Appends without removing duplicates. The argument must not be null, because addAll
    // dereferences it.
    queuedFeedUsers.addAll(feedUsers);
  }

  /**
   * Removes only the first card with this id and returns whether one was found.
   */
  public boolean removeActiveFeedUser(int feedUserId) {
    if (activeFeedUsers != null) {
      for (Iterator<FeedUser> iterator = activeFeedUsers.iterator();iterator.hasNext();) {
        if (iterator.next().getId() == feedUserId) {
          iterator.remove();
          return true;
        }
      }
    }
    return false;
  }

  public void addActiveFeedUsers(ArrayList<FeedUser> feedUsers) {
    if (feedUsers != null) {
      activeFeedUsers.addAll(feedUsers);
    }
  }

  public void updateFeedUserInfo(final FeedUser feedUser) {
    // Copies like and favorite status onto the first card with the same id in each of the active,
    // queued, passed and nearby lists. The whole pass runs only when the active list is non-empty.
    // Without subscribeOn, fromAction runs synchronously on the calling thread during subscribe.
    io.reactivex.Completable.fromAction(() -> {
      if (!CollectionUtils.isEmpty(activeFeedUsers)) {
        for (FeedUser feedUser1 : activeFeedUsers) {
          if (feedUser1.getId() == feedUser.getId()) {
            feedUser1.setLikeStatus(feedUser.getLikeStatus());
            feedUser1.setFavoriteStatus(feedUser.getFavoriteStatus());
            break;
          }
        }
        for (FeedUser feedUser1 : queuedFeedUsers) {
          if (feedUser1.getId() == feedUser.getId()) {
            feedUser1.setLikeStatus(feedUser.getLikeStatus());
            feedUser1.setFavoriteStatus(feedUser.getFavoriteStatus());
            break;
          }
        }
        for (FeedUser feedUser1 : passedFeedUsers) {
          if (feedUser1.getId() == feedUser.getId()) {
            feedUser1.setLikeStatus(feedUser.getLikeStatus());
            feedUser1.setFavoriteStatus(feedUser.getFavoriteStatus());
            break;
          }
        }
        // The nearby list may still be null, so an empty list stands in for it.
        for (FeedUser feedUser1 : nearbyFeedUsers != null ? nearbyFeedUsers : Collections.<FeedUser>emptyList()) {
          if (feedUser1.getId() == feedUser.getId()) {
            feedUser1.setLikeStatus(feedUser.getLikeStatus());
            feedUser1.setFavoriteStatus(feedUser.getFavoriteStatus());
            break;
          }
        }
      }
    }).subscribe();
  }

  public void setQueuedFeedUsers(ArrayList<FeedUser> feedUsers) {
    queuedFeedUsers = feedUsers;
  }

  public void loadRandomReward(Context context) {
    // Stored JSON takes priority over the user's data. With none stored, a new status is built
    // from the user's discount reward with both flags false and saved, so later launches restore
    // it. With neither stored JSON nor a discount reward, the field keeps its previous value.
    String randomRewardJson = AppPreferences.getRandomRewardStatus(context);
    if (TextUtils.isEmpty(randomRewardJson)) {
      User user = UserSession.getInstance().getCurrentUser();
      DiscountReward discountReward = (user != null) ? user.getDiscountReward() : null;
      if (discountReward != null) {
        randomRewardStatus = new RandomRewardStatus(discountReward, false,
            false);
        AppPreferences.setRandomRewardStatus(context, new Gson().toJson(randomRewardStatus));
      }
    } else {
      randomRewardStatus = new Gson().fromJson(randomRewardJson,
          RandomRewardStatus.class);
    }
  }

  public void setNearbyFeedUsers(ArrayList<FeedUser> feedUsers) {
    nearbyFeedUsers = feedUsers;
  }

  public void setActiveFeedUsers(ArrayList<FeedUser> feedUsers) {
    activeFeedUsers = feedUsers;
  }

  @SuppressLint("CheckResult")
  public Single<ActionTokenSettingResponse> fetchActionTokenSettings() {
    // Reads the cached settings from Room, or uses an empty response if none are cached, and
    // passes them to the network call. The server result is used when it has settings, otherwise
    // the cached one, and whichever wins is cached again. The scheduler composition sits only on
    // the inner Single, so the database read runs on whatever thread subscribes. Network errors
    // reach the subscriber.
    return Single.fromCallable(() -> {
      ActionTokenSettingResponse actionTokenSettingResponse =
          TwineRoomRepository.getActionToken();
      if (actionTokenSettingResponse == null) {
        actionTokenSettingResponse = new ActionTokenSettingResponse(new ArrayList<>(), "");
      }
      return actionTokenSettingResponse;
    }).flatMap((io.reactivex.functions.Function<ActionTokenSettingResponse, SingleSource<? extends ActionTokenSettingResponse>>) tokenSettingsOnDB -> {
      return TwineRepository.getInstance().getActionTokenSettings(tokenSettingsOnDB).map(data -> {
        if (data != null && !AppUtils.isEmptyCollection(data.getSettings())) {
          return data;
        } else {
          return tokenSettingsOnDB;
        }
      }).doOnSuccess(this::cacheActionTokenSettings).compose(SchedulerProvider2.applySchedulers());
    });
  }

  @SuppressLint("CheckResult")
  private void cacheActionTokenSettings(final ActionTokenSettingResponse data) {
    // Fire-and-forget database write. It is not tracked by the disposables.
    io.reactivex.Completable.fromRunnable(() -> TwineRoomRepository.insertActionToken(data))
        .compose(SchedulerProvider2.applySchedulers()).subscribe();
  }

  public void loadIpAddress() {
    ipAddress = NetworkUtils.getIpAddress(TwineApplication.getInstance());
  }

  public void saveFeedUserAsync(FeedUser feedUser) {
    // For a user already stored, the database copy is the merge target: the incoming user's like,
    // favorite, timestamp, seen, distance, note and sort order are copied onto it, and it is
    // saved. If no database copy exists, nothing is saved. A new user gets the current time as
    // updatedAt and is saved as it is.
    if (feedUser != null) {
      if (feedUser.isStored()) {
        mergeAndSaveFeedUser(TwineRoomRepository.getFeedUser(
            String.valueOf(feedUser.getId())), feedUser);
      } else {
        feedUser.setUpdatedAt(System.currentTimeMillis());
        TwineRoomRepository.saveFeedUserAsync(feedUser);
      }
    }
  }

  public void saveFeedUser(FeedUser feedUser) {
    // Same rules as saveFeedUserAsync, but the save goes through the synchronous repository call.
    if (feedUser != null) {
      if (feedUser.isStored()) {
        mergeFeedUser(TwineRoomRepository.getFeedUser(
            String.valueOf(feedUser.getId())), feedUser);
      } else {
        feedUser.setUpdatedAt(System.currentTimeMillis());
        TwineRoomRepository.saveFeedUser(feedUser);
      }
    }
  }

  public void saveOrRemoveFeedUser(FeedUser feedUser, boolean shouldSaved) {
    if (feedUser != null) {
      // When false, the user is written directly, with no merge and no new timestamp.
      if (shouldSaved) {
        saveFeedUser(feedUser);
      } else {
        TwineRoomRepository.saveFeedUser(feedUser);
      }
    }
  }

  public void mergeAndSaveFeedUser(FeedUser feedUser,
                                   FeedUser localFeedUser) {
    // Copies the seven local fields from the second argument onto the first and saves the first.
    // When the second argument is null, the first is saved unchanged.
    if (feedUser != null) {
      if (localFeedUser != null) {
        feedUser.setFavoriteStatus(localFeedUser.getFavoriteStatus());
        feedUser.setLikeStatus(localFeedUser.getLikeStatus());
        feedUser.setUpdatedAt(localFeedUser.getUpdatedAt());
        feedUser.setSeenStatus(localFeedUser.getSeenStatus());
        feedUser.setDistance(localFeedUser.getDistance());
        feedUser.setNote(localFeedUser.getNote());
        feedUser.setSortOrder(localFeedUser.getSortOrder());
      }
      TwineRoomRepository.saveFeedUserAsync(feedUser);
    }
  }

  public void mergeFeedUser(FeedUser feedUser,
                            FeedUser localFeedUser) {
    if (feedUser != null) {
      if (localFeedUser != null) {
        feedUser.setFavoriteStatus(localFeedUser.getFavoriteStatus());
        feedUser.setLikeStatus(localFeedUser.getLikeStatus());
        feedUser.setUpdatedAt(localFeedUser.getUpdatedAt());
        feedUser.setSeenStatus(localFeedUser.getSeenStatus());
        feedUser.setDistance(localFeedUser.getDistance());
        feedUser.setNote(localFeedUser.getNote());
        feedUser.setSortOrder(localFeedUser.getSortOrder());
      }
      TwineRoomRepository.saveFeedUser(feedUser);
    }
  }

  public void clearAll() {
    // Lists are emptied in place, so holders of these references see them empty. The passed and
    // nearby lists, the counter and the session are not touched.
    if (activeFeedUsers != null) {
      activeFeedUsers.clear();
    }
    if (queuedFeedUsers != null) {
      queuedFeedUsers.clear();
    }
    if (iceBreakMessages != null) {
      iceBreakMessages.clear();
    }
    feedUsers.clear();
    randomRewardStatus = null;
  }

  @SuppressLint("CheckResult")
  public void loadCounter(Context context) {
    // Counts notifications not marked read. The count is stored in the atomic counter, LiveData
    // and preferences.
    Single.fromCallable(() -> TwineRoomRepository.Companion.getAllNotifications().stream().filter(n -> !n.isRead()).count())
        .compose(SchedulerProvider2.applySchedulers())
        .subscribe(
            count -> {
              counter.getAndSet(count);
              counterLiveData.postValue(count);
              AppPreferences.setNotificationCount(context, count);
            },
            ErrorLogger::logWarning);
    // Posts the stored count so observers get a value without waiting for the query. The query's
    // result, also saved to preferences, replaces it.
    counterLiveData.postValue(AppPreferences.getNotificationCount(context));
  }

  public void clearQueuedFeedUsers() {
    if (queuedFeedUsers != null) {
      queuedFeedUsers.clear();
    }
  }

  public void handleFlagError(Activity activity, ResponseBody errorBody, FeedUser feedUser) {
    // Nothing is shown if the error body cannot be parsed. Any parsed error shows a dialog, and
    // only the already-flagged code also updates UserSession from the feed user. An empty message
    // falls back to the string resource.
    BaseError baseError =
        ((TwineApplication) activity.getApplication())
            .getRetrofitHelper()
            .parseBaseError(errorBody);
    if (baseError != null) {
      String message = baseError.getMessage();
      if ("already_flagged_user".equalsIgnoreCase(baseError.getCode())) {
        UserSession.getInstance().updateFromFeedUser(feedUser);
      }
      DialogHelper.showPromptDialog(
          activity,
          TextUtils.isEmpty(message) ? activity.getString(R.string.tw_already_flagged_user)
              : message,
          null);
    }
  }

  public LiveData<List<FeedUser>> getFeedUsersLiveData() {
    return feedUsersLiveData;
  }

  /** Marks the session's cards of these members as liked (a like made outside the cards). */
  public void addLikedUsers(List<Integer> userIds) {
    // Covers the first-page, queued, passed and active lists, but not the nearby list. contains
    // compares boxed ids with equals, so each matching card in every list is marked.
    for (List<FeedUser> list : java.util.Arrays.asList(feedUsers, queuedFeedUsers, passedFeedUsers, activeFeedUsers)) {
      for (FeedUser feedUser : list) {
        if (userIds.contains(feedUser.getId())) {
          feedUser.setLiked(true);
        }
      }
    }
  }

  public void addPassedFeedUsers(List<FeedUser> feedUsers) {
    passedFeedUsers.addAll(feedUsers);
  }

  public void initBillingHelper(Activity activity, BillingHelper.BillingListener listener) {
    // Replaces any previous helper.
    billingHelper = new BillingHelper(activity, listener);
  }

  public String getUserIdentifier() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      return String.valueOf(user.getId());
    }
    // With no signed-in user, an empty string is returned instead of an id.
    return "";
  }

  public void handlePurchaseConsumed(ConsumeAfterPurchaseEvent event) {
    // Consumable purchases are consumed and others acknowledged. The call is ignored when the
    // helper is missing or not ready, or when the event or its token is null.
    if (billingHelper != null && billingHelper.isReady()) {
      if (event != null) {
        String purchaseToken = event.token;
        if (purchaseToken != null) {
          if (event.isConsumable) {
            billingHelper.consumePurchase(purchaseToken);
          } else {
            billingHelper.acknowledgePurchase(purchaseToken);
          }
        }
      }
    }
  }

  public void releaseBillingHelper() {
    if (billingHelper != null) {
      // The listener is cleared before the reference is dropped, so the helper no longer calls
      // back into it.
      billingHelper.setListener((BillingHelper.BillingListener) null);
      billingHelper = null;
    }
  }

  public void addNearbyFeedUsers(ArrayList<FeedUser> nearbyFeedUsers) {
    this.nearbyFeedUsers.addAll(nearbyFeedUsers);
  }

  public void createInviteLinkWithFallback(User user) {
    Application application = TwineApplication.getInstance();

    // "0" stands in for the id when there is no user.
    String inviterId = user != null ? String.valueOf(user.getId()) : "0";
    new BranchUniversalObject()
        .a("jsh/invitefriends")
        .c(application.getString(R.string.tw_app_name))
        .b(application.getString(R.string.tw_invite_your_friends_share_on_branch_io))
            .a(BranchUniversalObject.b.PUBLIC)
            .a(new ContentMetadata()
                    .a("channel_metadata", "com.example.datingapp"))
        .a(
            application,
            new LinkProperties()
                .b("facebook")
                .c("sharing")
                .a("inviteeID", inviterId)
                .a(inviterId),
            (branchUrl, error) -> {
              // On an error, an empty link or a null user, createInviteLink builds the link again
              // without the extra inviter-id call. That retry does not fall back again.
              if (error != null
                  || TextUtils.isEmpty(branchUrl)
                  || user == null) {
                createInviteLink(user);
              } else {
                user.setBranchioUrl(branchUrl);
              }
            });
  }

  public void incrementCounter(Context context) {
    // setValue must run on the main thread, unlike the postValue calls in resetCounter and
    // loadCounter.
    long newValue = counter.incrementAndGet();
    counterLiveData.setValue(newValue);
    AppPreferences.setNotificationCount(context, newValue);
  }

  public void setRestricted(boolean restricted) {
    this.restricted = restricted;
  }

  public void setActionTokenSettings(List<ActionTokenSetting> actionTokenSettings) {
    // Null is ignored. Otherwise the contents are copied into the final list, so later changes to
    // the caller's list do not reach it.
    if (actionTokenSettings != null) {
      this.actionTokenSettings.clear();
      this.actionTokenSettings.addAll(actionTokenSettings);
    }
  }

  private void postInboxUserCreated(int inboxUserId) {
    // Builds a success event by hand from a known inbox id, so listeners get the same event
    // whether or not a request was made.
    InboxCreateUserEvent createUserEvent =
        new InboxCreateUserEvent();
    CreateUserResponse response = new CreateUserResponse();
    response.setUserId(inboxUserId);
    createUserEvent.setResponse(response);
    createUserEvent.setStatus("success");
    EventBus.getDefault().post(createUserEvent);
  }

  public void createInboxUser(int retryCount) {
    // retryCount counts attempts. Counts 0, 1 and 2 run a request, and 3 posts the failed event.
    // Example: starting at 0 with every request failing gives three requests 500 ms apart, then
    // the failure event. A user that already has an inbox id gets the success event at once, and
    // with no user nothing is posted.
    if (retryCount < 3) {
      User user = UserSession.getInstance().getCurrentUser();
      if (user != null && user.getInboxUserId() == 0) {
        addDisposable(
            TwineRepository.getInstance()
                .getInboxUserId(user.getId())
                .subscribe(
                    response -> {
                      if (response != null && response.getInboxUserId() != 0) {
                        postInboxUserCreated(response.getInboxUserId());
                      } else {
                        retryCreateInboxUser(retryCount);
                      }
                    },
                    error -> retryCreateInboxUser(retryCount)));
      } else if (user != null && user.getInboxUserId() != 0) {
        postInboxUserCreated(user.getInboxUserId());
      }
    } else {
      InboxCreateUserEvent event =
          new InboxCreateUserEvent();
      event.setStatus("failed");
      EventBus.getDefault().post(event);
    }
  }

  public void clearActiveFeedUsers() {
    if (activeFeedUsers != null) {
      activeFeedUsers.clear();
    }
  }

  private void retryCreateInboxUser(int retryCount) {
    if (handler != null) {
      // The retry waits 500 ms on the main handler. cancelPendingWork cancels it.
      handler.postDelayed(() -> createInboxUser(retryCount + 1), 500L);
    }
  }

  public boolean isRewardScheduled(Context context) {
    // A stored 0 or any past time gives false.
    long rewardTime = AppPreferences.getDailyRewardTime(context);
    return rewardTime > Calendar.getInstance().getTimeInMillis();
  }

  public List<ActionTokenSetting> getActionTokenSettings() {
    return actionTokenSettings;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public void clearNearbyFeedUsers() {
    if (nearbyFeedUsers != null) {
      nearbyFeedUsers.clear();
    }
  }

  public void createInviteLink(User user) {
    Application application = TwineApplication.getInstance();
    String inviterId = user != null ? String.valueOf(user.getId()) : "0";
    new BranchUniversalObject()
        .a("jsh/invitefriends")
        .c(application.getString(R.string.tw_app_name))
        .b(application.getString(R.string.tw_invite_your_friends_share_on_branch_io))
            .a(BranchUniversalObject.b.PUBLIC)
            .a(new ContentMetadata()
                    .a("channel_metadata", "com.example.datingapp"))
        .a(
            application,
            new LinkProperties()
                .b("facebook")
                .c("sharing")
                .a("inviteeID", inviterId),
            (branchUrl, error) -> {
              // The link is stored on the user only on success. Failures are silently dropped.
              if (error == null
                  && !TextUtils.isEmpty(branchUrl)
                  && user != null) {
                user.setBranchioUrl(branchUrl);
              }
            });
  }

  public ArrayList<FeedUser> getQueuedFeedUsers() {
    return queuedFeedUsers;
  }

  public void decrementCounter(Context context) {
    // Same main-thread rule as incrementCounter.
    long newValue = counter.decrementAndGet();
    counterLiveData.setValue(newValue);
    AppPreferences.setNotificationCount(context, newValue);
  }

  private void addDisposable(io.reactivex.disposables.Disposable disposable) {
    disposables.add(disposable);
  }

  @SuppressLint("CheckResult")
  public void uploadPhoto(Media media, String localPath) {
    // Not tracked by the disposables, and errors are ignored. On success, the photo is appended to
    // the user's list (created if missing), marked unapproved with its local path, handed to the
    // application for the file upload, and the reset event is posted.
    TwineRepository.getInstance()
        .createPhoto(media)
        .subscribe(
            galleryPhoto -> {
              if (galleryPhoto != null) {
                User user = UserSession.getInstance().getCurrentUser();
                if (user == null) {
                  return;
                }
                ArrayList<UserPhoto> galleryPhotos = user.getPhotos();
                if (galleryPhotos == null) {
                  galleryPhotos = new ArrayList<>();
                  user.setPhotos(galleryPhotos);
                }
                galleryPhotos.add(galleryPhoto);
                galleryPhoto.setStatus("unapproved");
                galleryPhoto.setLocalUrl(localPath);
                TwineApplication.getInstance().uploadPhoto(galleryPhoto, localPath);
                EventBus.getDefault().post(new ResetAfterAddMediaEvent());
              }
            },
            throwable -> {
            });
  }

  public void setAnalyticsPending(boolean analyticsPending) {
    this.analyticsPending = analyticsPending;
  }

  @SuppressLint("CheckResult")
  public void uploadVideo(Media media, String localPath) {
    // Same flow as uploadPhoto, for the user's video list.
    TwineRepository.getInstance()
        .createVideo(media)
        .subscribe(
            galleryVideo -> {
              if (galleryVideo != null) {
                User user = UserSession.getInstance().getCurrentUser();
                ArrayList<UserVideo> galleryVideos = user.getVideos();
                if (galleryVideos == null) {
                  galleryVideos = new ArrayList<>();
                  user.setVideos(galleryVideos);
                }
                galleryVideo.setStatus("unapproved");
                galleryVideo.setLocalUrl(localPath);
                galleryVideos.add(galleryVideo);
                TwineApplication.getInstance().uploadVideo(galleryVideo, localPath);
                EventBus.getDefault().post(new ResetAfterAddMediaEvent());
              }
            },
            throwable -> {
            });
  }

  public OnBoarding getOnBoarding() {
    return onBoarding;
  }

  public void setOnBoarding(OnBoarding onBoarding) {
    this.onBoarding = onBoarding;
  }

  public boolean isSessionStarted() {
    if (session == null) {
      return false;
    } else {
      return session.isStarted();
    }
  }

  public void setSessionEnabled(boolean active) {
    if (session != null) {
      session.setEnabled(active);
    }
  }

  public List<FeedUser> getPassedFeedUsers() {
    return passedFeedUsers;
  }

  public void setPassedFeedUsers(List<FeedUser> passedFeedUsers) {
    this.passedFeedUsers = passedFeedUsers;
  }

  public void setLastActionTime(long lastActionTime) {
    this.lastActionTime = lastActionTime;
  }

  public ArrayList<FeedUser> getNearbyFeedUsers() {
    return nearbyFeedUsers;
  }

  public LiveData<Long> getCounterLiveData() {
    return counterLiveData;
  }

  public LiveData<Void> getRefreshTrigger() {
    return refreshTrigger;
  }

  public RandomRewardStatus getRandomRewardStatus() {
    return randomRewardStatus;
  }

  public TwineSession getSession() {
    return session;
  }

  /**
   * Returns the bonus amount of the rule chosen as in hasEnoughCredits, or 0 when the user,
   * settings, rule or bonus is missing.
   */
  public int getCreditLimit() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      if (user.getChannelSettings() != null && user.getChannelSettings().getCreditRules() != null) {
        CreditRule creditRule =
            user.isPremium()
                ? user.getChannelSettings().getCreditRules().getPremiumRule()
                : user.getChannelSettings().getCreditRules().getStandardRule();
        return (creditRule != null && creditRule.getBonus() != null) ? creditRule.getBonus().getAmount() : 0;
      }
    }
    return 0;
  }

  public PhotoSetting getPhotoSetting() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null && user.getPhotoSetting() != null) {
      return user.getPhotoSetting();
    }
    // A new fallback object is built on each call when the user has no photo setting.
    return new PhotoSetting(800, 800,
        new VerifyPhotoSize(400, 400));
  }

  public ArrayList<FeedUser> getActiveFeedUsers() {
    return activeFeedUsers;
  }

  // Returns true when the user must go through the pay-to-use screen.
  public boolean checkPayToUse() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null && user.isPayToUse()) {
      // Returns true right away. The navigation happens later, once the nearby count arrives.
      addDisposable(
          TwineRepository.getInstance()
              .getPeopleNearMeCount()
              .subscribe(
                  response -> {
                    Activity activity = TwineApplication.getInstance().getCurrentActivity();
                    if (activity != null) {
                      Intent intent = PlusPayToUseActivity.createIntent(activity, response.getCount());
                      // From the splash screen, the pay screen is started and the splash finished.
                      // Anywhere else, the two flags clear the existing task so the pay screen
                      // becomes its only activity.
                      if (activity instanceof SplashScreenActivity) {
                        activity.startActivity(intent);
                        activity.finish();
                      } else {
                        try {
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          activity.startActivity(intent);
                        } catch (Throwable throwable) {
                          AppUtils.reportException();
                        }
                      }
                    }
                  },
                  error -> {
                    Activity activity = TwineApplication.getInstance().getCurrentActivity();
                    if (activity != null) {
                      // On a failed count request, the current activity is finished.
                      activity.finish();
                    }
                  }));
      return true;
    }
    return false;
  }

  /** The pay-to-use check under the name the login path calls it by: true when that screen takes over. */
  public boolean showPlusPayIfNeeded() {
    return checkPayToUse();
  }

  /** The device state the splash screen reads at start (its network address). */
  public void loadDeviceState() {
    loadIpAddress();
  }

  /** A member the user reported leaves the cards shown now. */
  public void onUserReported(int userId) {
    // The result of the removal is ignored.
    removeActiveFeedUser(userId);
  }

  /** The feed user leaves the cards shown now. */
  public void removeFeedUser(FeedUser feedUser) {
    if (feedUser != null) {
      removeActiveFeedUser(feedUser.getId());
    }
  }

  public String getAuthToken() {
    return com.mingle.twine.models.requests.Base.getAuthToken(TwineApplication.getInstance());
  }

  public String getDeviceId() {
    return com.mingle.twine.api.AppPreferences.getDeviceId(TwineApplication.getInstance());
  }

  /** Starts the inbox account set-up over (the retry after it failed). */
  public void resetState(int retryCount) {
    // Starts from the given attempt count, so a value of 3 or more posts the failed event at once.
    createInboxUser(retryCount);
  }

  /*
   * The steps that follow a sign-in, under the names the sign-up screen calls them by (in the
   * signed-in routing's order: invite link, counter, random reward, icebreakers, feed users).
   */
  public void setUser(User user) {
    // Only builds the invite link, with its fallback.
    createInviteLinkWithFallback(user);
  }

  public void init(Context context) {
    // Only loads the notification counter.
    loadCounter(context);
  }

  public void attachActivity(Context context) {
    // Only loads the random-reward status.
    loadRandomReward(context);
  }

  public void loadUserData() {
    // Only loads ice-breaker messages, which is a no-op when they are already cached.
    loadIceBreakMessages();
  }

  public void loadAppConfig() {
    // Only loads the first feed page.
    loadFeedUsers();
  }

  /** Rewarded videos are off on a device marked restricted. */
  public boolean isRewardVideoDisabled() {
    // Reads the preference written by setRestrictedDevice, defaulting to false. It is separate
    // from the restricted field.
    return PreferenceUtils.getBoolean(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_IS_RESTRICTED_DEVICE", false);
  }

  /** The who's-online list is the session's passed-feed list. */
  public List<FeedUser> getOnlineFeeds() {
    return passedFeedUsers;
  }

  public void setOnlineFeeds(List<FeedUser> feeds) {
    // Replaces the passed-feed list, so getPassedFeedUsers then returns this same list.
    passedFeedUsers = feeds;
  }

  /** The viewed-me list is the session's active-feed list. */
  public ArrayList<FeedUser> getViewedMeFeeds() {
    return activeFeedUsers;
  }

  public void setViewedMeFeeds(ArrayList<FeedUser> feeds) {
    // Replaces the active-feed list, which the card methods such as removeActiveFeedUser also use.
    activeFeedUsers = feeds;
  }

  /** The device's clock now, in the device's time zone. */
  public Calendar getLocalTime() {
    return Calendar.getInstance();
  }

  /** The clock now in the server's time zone (UTC). */
  public Calendar getServerTime() {
    // Same instant as getLocalTime. Only the field values differ. Example: at 09:00 on a device in
    // UTC+2, HOUR_OF_DAY is 9 locally and 7 here.
    return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
  }
}
