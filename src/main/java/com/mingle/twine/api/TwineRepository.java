/*
 * Wraps the app's Retrofit endpoints as RxJava calls for feeds, profiles, charms, purchases,
 * sign-in and media. One shared instance holds three api objects, and these must be injected
 * through the setters before any call: disconnectFacebook uses facebookApi, updateUser uses
 * userApi, and every other request goes through api. Most methods start from a fresh Base request
 * map, add endpoint-specific keys, and return the api's Single, Completable or Observable after
 * attaching schedulers. A few methods subscribe themselves and return nothing, and four share
 * their Observable with a logging subscriber so the request starts before the caller subscribes.
 */
package com.mingle.twine.api;

import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.models.requests.UpdateFeedSearchHidden;
import com.mingle.twine.models.requests.UpdateUserSetting;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.models.response.ActionTokenSettingResponse;
import com.mingle.twine.models.response.FeedResponse;
import com.mingle.twine.models.response.GetInboxUserIdResponse;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.models.response.LuckySpinClaimResponse;
import com.mingle.twine.models.response.LuckySpinRewards;
import com.mingle.twine.models.response.LuckySpinSettings;
import com.mingle.twine.models.response.NewsFromLastLogin;
import com.mingle.twine.models.response.PeopleNearMeResponse;
import com.mingle.twine.models.response.PlaceResponse;
import com.mingle.twine.models.response.SetPasswordRespone;
import com.mingle.twine.models.response.UnlockExpired;
import com.mingle.twine.models.response.VerifyAccount;
import com.mingle.twine.models.response.VideoFeedResponse;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;
import com.mingle.twine.models.response.charm.CharmsResponse;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;
import com.mingle.twine.utils.callbacks.ApiCallback;
import com.mingle.twine.utils.observers.LoggingObserver;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TwineRepository {

    /**
     * Stays null until setApi runs. Every method except disconnectFacebook and updateUser
     * dereferences it, so calling any of them earlier throws a NullPointerException.
     */
    private RetrofitHelper.TwineApi api;
    /**
     * Only disconnectFacebook reads this, so it can be left unset in flows that never disconnect
     * Facebook.
     */
    private RetrofitHelper.TwineApi facebookApi;
    /**
     * Only updateUser reads this. It is injected separately from api, so profile updates can
     * target a differently configured client.
     */
    private RetrofitHelper.TwineApi userApi;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class. JVM class
     * initialization runs once, so concurrent first calls all receive the same object.
     */
    private static class InstanceHolder {
        private static final TwineRepository instance = new TwineRepository();
    }

    /**
     * Each call builds a new Base from the application object. Callers take its request map and
     * add their own keys before passing it to the api.
     */
    private static Base createBase() {
        return new Base(TwineApplication.getInstance());
    }

    public static TwineRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * None of the setters checks for null. Each replaces the client for every later request,
     * including requests built by callers already holding the singleton.
     */
    public void setUserApi(RetrofitHelper.TwineApi userApi) {
        this.userApi = userApi;
    }

    public void setFacebookApi(RetrofitHelper.TwineApi facebookApi) {
        this.facebookApi = facebookApi;
    }

    public void setApi(RetrofitHelper.TwineApi api) {
        this.api = api;
    }

    /**
     * Private, so getInstance is the only way to obtain the repository. It leaves all three api
     * fields null, so getInstance alone does not make the repository usable.
     */
    private TwineRepository() {
    }

    /**
     * The page number and interaction_info=true ride on the base map. Only subscribeOn is applied,
     * with no observeOn, so results are delivered off the main thread and UI code must switch
     * threads itself.
     */
    public Single<ArrayList<FeedUser>> getMyFans(int id, int page) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("page", page);
        queries.put("interaction_info", true);
        return api.getMyFans(id, queries)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fire-and-forget: the Disposable is dropped, hence the lint suppression, and both handlers
     * are empty, so a failed request is silently ignored. A null or empty screenName simply omits
     * the viewed_on_screen key.
     */
    @SuppressLint("CheckResult")
    public void markViewProfileDetails(int id, String screenName) {
        Map<String, Object> data = createBase().toRequestMap();
        if (!TextUtils.isEmpty(screenName)) {
            data.put("viewed_on_screen", screenName);
        }
        api.markViewProfileDetails(id, data)
                .compose(SchedulerProvider2.applySchedulers())
                .subscribe(() -> {
                }, throwable -> {
                });
    }

    /** As markViewProfileDetails, for a caller that subscribes itself (the view type as the screen). */
    public Completable markProfileViewed(int id, String viewType) {
        // The screen key follows the same null-or-empty rule as markViewProfileDetails. Nothing is
        // sent until the caller subscribes to the returned Completable.
        Map<String, Object> data = createBase().toRequestMap();
        if (!TextUtils.isEmpty(viewType)) {
            data.put("viewed_on_screen", viewType);
        }
        return api.markViewProfileDetails(id, data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<ArrayList<FeedUser>> getViewedMe(int id, int page) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("page", page);
        queries.put("interaction_info", true);
        return api.getViewedMe(id, queries)
                .subscribeOn(Schedulers.io());
    }

    public Single<Charm> hideCharms(int charmId) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.hideCharms(charmId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<FeedResponse> loadOnlineFeed(int page) {
        // Builds the Base inline, giving the same starting map that createBase would return.
        Map<String, Object> queries = new Base(TwineApplication.getInstance())
                .toRequestMap();
        queries.put("page", page);
        queries.put("interaction_info", true);
        return api.loadOnlineFeed(queries)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The charm id goes both into the path and into the query as "id". Charm 42 therefore yields
     * path id 42 and id=42 in the map.
     */
    public Single<Charm> getCharmReward(int charmId) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("id", charmId);
        return api.getCharmReward(charmId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Unlike the other paged feeds, this one also sets default_show_filter_country=true. Like
     * getMyFans, it attaches only the io subscribeOn.
     */
    public Single<ArrayList<FeedUser>> getFeeds(int page) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("page", page);
        queries.put("default_show_filter_country", true);
        queries.put("interaction_info", true);
        return api.getFeeds(queries)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The caller's query map is passed through as is, with no Base fields added and no schedulers
     * attached. The caller must supply both.
     */
    public Single<User> reloadUserInfo(int userId, Map<String, Object> queries) {
        return api.reloadUserInfo(userId, queries);
    }

    public Single<GetInboxUserIdResponse> getInboxUserId(int userId) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.getInboxUserId(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The next-page URL is passed whole to the api and is not combined with a Base map.
     */
    public Single<Utils.DataResult<Album>> getFbAlbumsNext(String nextAlbumUrl) {
        return api.getFbAlbumsNext(nextAlbumUrl)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<Utils.DataResult<Photo>> getFbPhotosNext(String nextPhotoUrl) {
        return api.getFbPhotosNext(nextPhotoUrl)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The receiver id appears twice, in the path and as receiver_id in the query.
     */
    public Completable remind(int receiverId) {
        Map<String, Object> query = createBase().toRequestMap();
        query.put("receiver_id", receiverId);
        return api.remind(receiverId, query)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Neither a Base map nor schedulers are added. The caller's payload is sent unchanged, on
     * whatever thread the caller subscribes from.
     */
    public Completable verifyTransactions(Map<String, Object> purchasePayload) {
        return api.verifyTransactions(purchasePayload);
    }

    public Completable reviewScreenshotUploaded(int userId, Map<String, Object> data) {
        return api.reviewScreenshotUploaded(userId, data);
    }

    /**
     * share() multicasts one upstream subscription. The LoggingObserver subscribes at once, which
     * starts the request, and a caller who subscribes while it is running receives the same
     * result. In RxJava 2, once the shared upstream has finished, a later subscriber reconnects
     * and triggers a new request.
     */
    public Observable<ArrayList<Label>> submitLabels(int eventableId, Map<String, Object> data) {
        Observable<ArrayList<Label>> shared = api.submitLabels(eventableId, data)
                .compose(SchedulerProvider2.applySchedulers())
                .share();
        shared.subscribe(new LoggingObserver());
        return shared;
    }

    public Single<LuckySpinRewards> luckySpinReward(String recaptchaToken) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.luckySpinReward(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<VideoFeedResponse> getVideoFeeds(int page) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("page", page);
        queries.put("interaction_info", true);
        return api.getVideoFeeds(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The flag only picks the key name. With a timestamp T, isOldApi=true sends
     * oldest_charmed_at=T and false sends newest_charmed_at=T. A null or empty timestamp sends
     * neither key.
     */
    public Single<CharmsResponse> loadOlderCharms(String newestCharmedAt, boolean isOldApi) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (!TextUtils.isEmpty(newestCharmedAt)) {
            if (isOldApi) {
                queries.put("oldest_charmed_at", newestCharmedAt);
            } else {
                queries.put("newest_charmed_at", newestCharmedAt);
            }
        }
        return api.loadOlderCharms(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable deleteAccount(int userId) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.deleteAccount(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The query map comes entirely from the caller. No Base fields are added here.
     */
    public Completable trackInfoBeforeOffline(int userId, Map<String, Object> queries) {
        return api.trackInfoBeforeOffline(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> disconnectGoogle(Map<String, Object> queries) {
        return api.disconnectGoogle(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable logout() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.logout(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The caller supplies the Base object directly as the request body, instead of a request map.
     */
    public Completable makeVideoPrimary(int idVideo, Base base) {
        return api.makeVideoPrimary(idVideo, base)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The hour count is sent as a string, so 24 becomes duration="24". unlockViewedMe below
     * follows the same rule.
     */
    public Single<UnlockExpired> unlockMyFans(int userId, int interactHours) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("duration", String.valueOf(interactHours));
        return api.unlockMyFans(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<UnlockExpired> unlockViewedMe(int userId, int interactHours) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("duration", String.valueOf(interactHours));
        return api.unlockViewedMe(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Starts at once and reports only through ApiCallback. The caller gets no handle to observe or
     * cancel the request. deletePhoto behaves the same way.
     */
    public void deleteVideo(int idVideo, Map<String, Object> queries) {
        api.deleteVideo(idVideo, queries)
                .compose(SchedulerProvider2.applySchedulers())
                .subscribe(new ApiCallback());
    }

    public void deletePhoto(int idPhoto, Map<String, Object> queries) {
        api.deletePhoto(idPhoto, queries)
                .compose(SchedulerProvider2.applySchedulers())
                .subscribe(new ApiCallback());
    }

    /**
     * No schedulers are attached, so the upload mark runs on the subscriber's thread and only when
     * subscribed. markVideoUploaded matches this.
     */
    public Completable markPhotoUploaded(int id, Base base) {
        return api.markPhotoUploaded(id, base);
    }

    public Single<GoogleAccountModel> getGoogleAccountInfo(Map<String, Object> queries) {
        return api.getGoogleAccountInfo(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<NewsFromLastLogin> newsFromLastLogin(int userId, Map<String, Object> queries) {
        return api.newsFromLastLogin(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Returns an Observable rather than a Single, matching the api's type. Nothing is sent until
     * subscription.
     */
    public Observable<UserVideo> createVideo(Media media) {
        return api.createVideo(media)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<CharmUnViewedCount> getCharmUnViewedCount(Map<String, Object> queries) {
        return api.getCharmUnViewedCount(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The only user of facebookApi. It throws a NullPointerException if setFacebookApi was never
     * called.
     */
    public Single<User> disconnectFacebook(int userId, Map<String, Object> queries) {
        return facebookApi.disconnectFacebook(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<OnBoarding> onBoarding(Map<String, Object> queries) {
        return api.onBoarding(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable blockUser(int idUserBlock) {
        return api.blockUser(idUserBlock, createBase().toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The country code is uppercased with Locale.US, so "vn" becomes "VN" regardless of the device
     * locale; a default-locale uppercase could map "i" differently, as in Turkish. An empty
     * country code or variant leaves its key out, and the fixed string literal is passed as the
     * api's first argument.
     */
    public Single<List<CreditProduct>> getRichPackagesAvailable(String countryCode, String variant) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (!TextUtils.isEmpty(countryCode)) {
            queries.put("country_code", countryCode.toUpperCase(Locale.US));
        }
        if (!TextUtils.isEmpty(variant)) {
            queries.put("payment_type", variant);
        }
        return api.getRichPackagesAvailable("europianmingle", queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable markVideoUploaded(int videoId, Base base) {
        return api.markVideoUploaded(videoId, base);
    }

    /**
     * Only null values are skipped. An empty token or password is still sent as an empty string,
     * unlike the isEmpty checks used elsewhere.
     */
    public Completable resetPassword(String resetPasswordToken, String password) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (resetPasswordToken != null) {
            queries.put("reset_password_token", resetPasswordToken);
        }
        if (password != null) {
            queries.put("password", password);
        }
        return api.resetPassword(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Both keys are put unconditionally, so a null city or country code goes into the map as null.
     */
    public Single<PlaceResponse> getPlaces(String isoCode, String cityName) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("country_code", isoCode);
        queries.put("city_name", cityName);
        return api.getPlaces(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<ArrayList<FeedUser>> getNewMembers() {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("default_show_filter_country", true);
        return api.getNewMembers(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /** Reports a member with a reason and sub-reason of the channel's report reasons (a flag with reasons). */
    public Completable reportUser(int userId, com.mingle.twine.models.requests.ReportUser report) {
        // The request map comes solely from the report object. No createBase map is merged in, so
        // any base fields must already be part of the report.
        return api.flagUser(userId, report.toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The reason is dropped when it is null, empty or "none" in any case. "NONE" therefore sends
     * no reason key, while "spam" sends reason=spam.
     */
    public Completable flagUser(int userId, String reason) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (!TextUtils.isEmpty(reason) && !"none".equalsIgnoreCase(reason)) {
            queries.put("reason", reason);
        }
        return api.flagUser(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<PeopleNearMeResponse> getPeopleNearMeCount() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.getPeopleNearMeCount(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> loginWithEmail(String email, String password) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (email != null) {
            queries.put("email", email.toLowerCase(Locale.ROOT));
        }
        if (password != null) {
            queries.put("password", password);
        }
        return api.loginWithEmail(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<List<IceBreakMessage>> getIceBreakerMessages() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.getIceBreakerMessages(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable sendFeedback(TwineFeedback data) {
        return api.sendFeedback(data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<LuckySpinSettings> getLuckySpinSettings() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.luckySpinSettings(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The package id is passed to the api as a string, so 7 becomes "7".
     */
    public Completable checkRenewPurchase(int creditPackageId) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.checkRenewPurchase(String.valueOf(creditPackageId), queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> authentication(Map<String, Object> queries) {
        return api.authentication(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> authenticationWithFacebook(FBAuthentication data) {
        return api.authenticationWithFacebook(data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The channel name is passed as the api's first argument, separately from the base query map.
     */
    public Single<ChannelSettings> getChannelSettings(String channel) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.getChannelSettings(channel, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> authenticationWithGoogle(GoogleAuthentication data) {
        return api.authenticationWithGoogle(data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Same email rule as loginWithEmail: lowercased with Locale.ROOT, and omitted when null.
     */
    public Completable forgotPassword(String email) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (email != null) {
            queries.put("email", email.toLowerCase(Locale.ROOT));
        }
        return api.forgotPassword(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<User> register(Register data, int type) {
        switch (type) {
            // 3: registration through a Google account
            case 3:
                return api.registerWithGoogle(data)
                        .compose(SchedulerProvider2.applySchedulers());
            // Every type other than 3 goes to the plain register endpoint, including unknown
            // values.
            default:
                return api.register(data)
                        .compose(SchedulerProvider2.applySchedulers());
        }
    }

    public Completable confirmBranchIOInvited(int userId, Map<String, Object> queries) {
        return api.confirmBranchIOInvited(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The only user of userApi. Like submitLabels, the request starts immediately because the
     * LoggingObserver subscribes before the Observable is returned.
     */
    public Observable<User> updateUser(int idUser, User data) {
        Observable<User> shared = userApi.updateUser(idUser, data)
                .compose(SchedulerProvider2.applySchedulers())
                .share();
        shared.subscribe(new LoggingObserver());
        return shared;
    }

    public Single<ArrayList<FeedUser>> getPeopleILiked(int userId, int page) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("page", page);
        queries.put("interaction_info", true);
        return api.getPeopleILiked(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Same share-and-log pattern as submitLabels: the request is sent even if the caller never
     * subscribes.
     */
    public Observable<Object> updateFeedSearchHidden(int userId, UpdateFeedSearchHidden data) {
        Observable<Object> shared = api.updateFeedSearchHidden(userId, data)
                .compose(SchedulerProvider2.applySchedulers())
                .share();
        shared.subscribe(new LoggingObserver());
        return shared;
    }

    /**
     * Same share-and-log pattern as submitLabels. Subscribers after completion trigger a fresh
     * request.
     */
    public Observable<Object> updateUserSetting(int userId, UpdateUserSetting data) {
        Observable<Object> shared = api.updateUserSetting(userId, data)
                .compose(SchedulerProvider2.applySchedulers())
                .share();
        shared.subscribe(new LoggingObserver());
        return shared;
    }

    public Completable updateLocation(int userId, TwineLocation data) {
        return api.updateLocation(userId, data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * Fire-and-forget with ApiCallback. The caller cannot see the result or retry through this
     * method.
     */
    public void updatePushToken(int userId, Map<String, Object> queries) {
        api.updatePushToken(userId, queries)
                .compose(SchedulerProvider2.applySchedulers())
                .subscribe(new ApiCallback());
    }

    public Completable makePhotoPrimary(int id, Base base) {
        return api.makePhotoPrimary(id, base)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Observable<UserPhoto> createPhoto(Media media) {
        return api.createPhoto(media)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<ArrayList<InboxUser>> getInboxUsersProfile(GetInboxUsersProfile data) {
        // Both the inbox user ids and the query map come from the request object. No createBase
        // map is used.
        return api.getInboxUsersProfile(data.getInboxUserIds(), data.toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * interaction_info=true is added, but no schedulers are attached, so threading is left to the
     * caller.
     */
    public Single<ArrayList<FeedUser>> getUserProfileByUserId(List<String> userIds) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("interaction_info", true);
        return api.getUserProfileByUserId(userIds, queries);
    }

    public Single<VerifyAccount> verifyFacebook(int userId, VerifyFacebook data) {
        return api.verifyFacebook(userId, data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<VerifyAccount> verifyGoogle(int userId, GoogleAuthentication data) {
        return api.verifyGoogle(userId, data)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<LuckySpinClaimResponse> claimLuckySpinReward(String recaptchaToken) {
        Map<String, Object> queries = createBase().toRequestMap();
        // The recaptcha token is passed to the api as its own argument, separately from the base
        // query map.
        return api.claimLuckySpinReward(recaptchaToken, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The verification phrase is sent under the key "name". No schedulers are attached, so the
     * request runs on the subscriber's thread.
     */
    public Completable createVerifiedPhotos(String verificationPhrase, String samplePhotoUrl) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("name", verificationPhrase);
        queries.put("sample_photo_url", samplePhotoUrl);
        return api.createVerifiedPhotos(queries);
    }

    /**
     * Same null and lowercasing rules as loginWithEmail, with the user id passed as the api's
     * first argument.
     */
    public Single<SetPasswordRespone> setPassword(int userId, String email, String password) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (email != null) {
            queries.put("email", email.toLowerCase(Locale.ROOT));
        }
        if (password != null) {
            queries.put("password", password);
        }
        return api.setPassword(userId, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Single<ArrayList<DiscountReward>> checkRandomReward() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.checkRandomReward(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The data argument must be non-null, since its getter is called directly. A null or empty
     * last change time omits last_changed_at, and no schedulers are attached.
     */
    public Single<ActionTokenSettingResponse> getActionTokenSettings(ActionTokenSettingResponse data) {
        Map<String, Object> queries = createBase().toRequestMap();
        if (!TextUtils.isEmpty(data.getLastChangedAt())) {
            queries.put("last_changed_at", data.getLastChangedAt());
        }
        return api.getActionTokenSettings(queries);
    }

    /**
     * The target member goes only into the query as receiver_id; there is no path id. sayHi
     * delegates here.
     */
    public Completable sendCharmMessage(int userId) {
        Map<String, Object> queries = createBase().toRequestMap();
        queries.put("receiver_id", userId);
        return api.sendCharmMessage(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable sendCharmSeenAll() {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.sendCharmSeenAll(queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The charm id is used only as the path argument and is not repeated in the query.
     */
    public Completable sendCharmViewedMessage(int charmId) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.sendCharmViewedMessage(charmId, queries).compose(SchedulerProvider2.applySchedulers());
    }

    public void trackOpenPAScreen(int userId) {
        // Fire-and-forget: the request starts here and any result goes to ApiCallback.
        api.trackOpenPAScreen(userId, createBase().toRequestMap()).compose(SchedulerProvider2.applySchedulers())
                .subscribe(new ApiCallback());
    }

    public Completable unblockUser(int oppositeUserId) {
        return api.unblockUser(oppositeUserId, createBase().toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable resetUnreadMyFansCount(int userId) {
        return api.resetUnreadMyFansCount(userId, createBase().toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    public Completable resetUnreadViewedMeCount(int userId) {
        return api.resetUnreadViewedMeCount(userId, createBase().toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    /**
     * The int is passed as the api's path id. likeUser supplies a user id here, so this id names
     * the member being voted on.
     */
    public Completable vote(int intValue) {
        Map<String, Object> queries = createBase().toRequestMap();
        return api.vote(intValue, queries)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /** Asks the server to write about-me suggestions from the keywords. */
    public Observable<com.mingle.twine.models.AiGeneratedContent> generateAboutMeSuggestions(int userId, java.util.List<String> keywords) {
        // The keyword list goes into the map as one List value under "keywords". How it is encoded
        // is up to the api. generateIcebreakers follows the same pattern.
        Map<String, Object> params = createBase().toRequestMap();
        params.put("keywords", keywords);
        return api.generateAboutMeSuggestions(userId, params)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /** Asks the server to write icebreakers from the keywords. */
    public Observable<com.mingle.twine.models.AiGeneratedContent> generateIcebreakers(int userId, java.util.List<String> keywords) {
        Map<String, Object> params = createBase().toRequestMap();
        params.put("keywords", keywords);
        return api.generateIcebreakers(userId, params)
                .compose(SchedulerProvider2.applySchedulers());
    }

    /** Deletes one of the user's written suggestions. */
    public Completable deleteAiSuggestion(int suggestionId) {
        return api.deleteAiSuggestion(suggestionId, createBase().toRequestMap())
                .compose(SchedulerProvider2.applySchedulers());
    }

    /** A like is the vote on the member. */
    public Completable likeUser(int userId) {
        // Like vote itself, nothing is sent until the caller subscribes.
        return vote(userId);
    }

    /** A say-hi is the charm sent to the member. */
    public Completable sayHi(int userId) {
        // Sends receiver_id=userId through sendCharmMessage, with the same subscribe-to-send
        // behaviour.
        return sendCharmMessage(userId);
    }

    /** The packages sold in the channel for the country, of the payment type ("coin" ...). */
    public Single<List<CreditProduct>> getCreditProducts(String countryCode, String paymentType) {
        // Delegates to getRichPackagesAvailable, so country code and payment type follow its
        // uppercasing and empty-skip rules.
        return getRichPackagesAvailable(countryCode, paymentType);
    }
}
