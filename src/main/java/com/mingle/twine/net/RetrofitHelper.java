/*
 * Builds and holds the HTTP client and the typed endpoint interface used to call the app's REST
 * server, and turns the server's error bodies into messages. initApi has to run first. It builds
 * an OkHttp client whose interceptors add identity and user-agent headers, action tokens and
 * further headers, forces TLS 1.2 on older Android where needed, and creates the TwineApi proxy
 * that getApi returns. For every request, the identity header code asks getAuthToken for the
 * current token, which falls back from preferences to the session user to a stored device-id JSON
 * text. Error parsing reuses the retrofit instance's Gson converter, so parseBaseError and the
 * message helpers rely on initApi having built it.
 */
package com.mingle.twine.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.models.requests.UpdateFeedSearchHidden;
import com.mingle.twine.models.requests.UpdateUserSetting;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.models.response.ActionTokenSettingResponse;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.FeedResponse;
import com.mingle.twine.models.response.GDPRStatus;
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
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;

import app.net.intercept.PassThroughInterceptor;
import app.net.actiontoken.ActionTokenInterceptor;
import com.mingle.twine.net.config.ServerConfig;
import app.core.network.HeaderInterceptor;
import shared.core.common.utils.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each instance owns one retrofit and api pair, built together by initApi; getApi returns null
 * until then.
 */
public class RetrofitHelper {
    /**
     * Tries three sources in order: the saved preference, then the session user's token, then the
     * "auth_token" key of the JSON text from DeviceIdStore. For example, with an empty preference,
     * no current user and stored content {"auth_token":"abc"}, it returns "abc" and saves it to
     * preferences, so the next call stops at the first check.
     */
    private static String getAuthToken() {
        String authToken = AppPreferences.getAuthToken(TwineApplication.getInstance());
        // TextUtils.isEmpty treats both null and "" as missing, so either falls through to the
        // session user.
        if (!TextUtils.isEmpty(authToken)) {
            return authToken;
        } else {
            // When a user is logged in, their token is returned as is, even if it is null; the
            // device-id store is read only when there is no current user.
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser != null) {
                return currentUser.getAuthToken();
            } else {
                // The stored content is parsed as a JSON object, and only its auth_token key is
                // read.
                String content = DeviceIdStore.loadDeviceId();
                if (content != null && !"".equals(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if(jsonObject.has("auth_token")) {
                            authToken = jsonObject.getString("auth_token");
                            // Writing the recovered token back means later calls find it in
                            // preferences and skip the JSON parsing.
                            AppPreferences.setAuthToken(TwineApplication.getInstance(), authToken);
                        } else {
                            // With no auth_token key the result is null rather than the empty
                            // preference value read above.
                            authToken = null;
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the error is only logged, and the value first read
                        // from preferences is returned unchanged.
                        ErrorLogger.logException(e);
                    }
                }
                return authToken;
            }
        }
    }

    /**
     * Created with the helper, so the API address, salt and action token settings are read when
     * the helper is constructed, not when initApi runs.
     */
    private ActionTokenInterceptor clientInterceptor = new ActionTokenInterceptor(ServerConfig.API_URL, ServerConfig.SALT
            , UserSessionManager.getInstance().getActionTokenSettings());
    /**
     * Null until initApi assigns it; the identity header code treats a null value as "not the API
     * host" and skips the uid and token headers.
     */
    private Retrofit retrofit;
    private TwineApi api;


    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a JSON key such as auth_token to a field named authToken,
     * both ways. This Gson backs the converter factory, so requests, responses and parseBaseError
     * all use the same naming and Date handling. Subclasses may override it.
     */
    protected Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
    }

    /**
     * Null before initApi has run.
     */
    public TwineApi getApi() {
        return api;
    }

    /** The server's message of a failed call; a failure without an answer gives its own message. */
    public String getErrorMessage(Throwable throwable) {
        // Only an HTTP error that still holds its response has an error body to parse; failures
        // such as timeouts or lost connections fall through to the throwable's own message, which
        // may be null.
        if (throwable instanceof retrofit2.HttpException && ((retrofit2.HttpException) throwable).response() != null) {
            // Hands the body to the ResponseBody overload, which gives "" when the body cannot be
            // parsed.
            return getErrorMessage(((retrofit2.HttpException) throwable).response().errorBody());
        }
        return throwable.getMessage();
    }

    /**
     * Gives "" when the body is null or cannot be parsed, while parseErrorMessage gives null in
     * the same cases.
     */
    public String getErrorMessage(ResponseBody responseBody) {
        BaseError error = parseBaseError(responseBody);
        return error != null ? error.getMessage() : "";
    }

    /**
     * All five arguments are captured by the header code below and used for every request. Calling
     * this again replaces both retrofit and api.
     */
    public void initApi(Context context, String userAgent, String appVersion, String androidId, String adGoogleId) {
        // Adds the user id, auth token and user agent headers
        Interceptor authInterceptor = chain -> {
            // Runs once per request on OkHttp's thread, so the uid and token are read fresh each
            // time and a login or logout takes effect without rebuilding the client.
            Request original = chain.request();
            // The second slot is a fixed literal. With userAgent "App", appVersion "3.0" and
            // Android release "11", the value begins "App/6.2.1(3.0; Android 11; " and then lists
            // brand, model, androidId and adGoogleId separated by "; ".
            String ua = String.format(
                    Locale.US,
                    "%s/%s(%s; %s %s; %s; %s; %s; %s)",
                    userAgent,
                    "6.2.1",
                    appVersion,
                    "Android",
                    Build.VERSION.RELEASE,
                    Build.BRAND,
                    Build.MODEL,
                    androidId,
                    adGoogleId
            );
            // OkHttp rejects header values that contain non-ASCII characters, so they are
            // stripped; a model name "Café" becomes "Caf".
            ua = ua.replaceAll("[^\\x00-\\x7F]", "");

            User currentUser = UserSession.getInstance().getCurrentUser();
            // No session user means no uid, and the x-uid header is then left out.
            final String uid = currentUser == null ? null : String.valueOf(currentUser.getId());
            // Called for every request, so a token saved after login is picked up by the next
            // call.
            final String authToken = getAuthToken();

            Request.Builder requestBuilder = original.newBuilder();
            // Compares hosts only, so uid and token go solely to the API base host. Calls that
            // pass a full URL on another host, such as the @Url paging calls, get only the
            // User-Agent header.
            final boolean apiHost = retrofit != null
                    && original.url().host().equals(retrofit.baseUrl().host());
            if (apiHost && !TextUtils.isEmpty(uid)) {
                requestBuilder.addHeader("x-uid", uid);
            }
            if (apiHost && !TextUtils.isEmpty(authToken)) {
                requestBuilder.addHeader("Auth-Token", authToken);
            }
            // addHeader appends rather than replaces, and this header is added on every host.
            requestBuilder.addHeader("User-Agent", ua);

            // Request customization: add request headers
            Request request = requestBuilder.build();
            return chain.proceed(request);
        };

        // Level NONE keeps the logger in the chain but logs nothing; raising the level here would
        // log every call made through this client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order they are added, so the identity headers are already on the
        // request when the action token, header and pass-through interceptors see it. Reads and
        // connects each time out after 60 seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(authInterceptor)
                .addInterceptor(clientInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new PassThroughInterceptor(context));
        // Has to run before build, because it changes the builder's socket factory and connection
        // specs.
        enableTls12(clientBuilder);
        OkHttpClient customClient = clientBuilder.build();

        // Retrofit requires the base URL to end in "/". Endpoint paths that start with "/" resolve
        // from the host root and drop any path in API_URL, while relative ones such as
        // "action_token_settings" resolve beneath it.
        retrofit = new Retrofit.Builder()
                .client(customClient)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ServerConfig.API_URL + "/")
                .build();
        // The api proxy is created last, after retrofit is assigned, from the same instance the
        // error parsing uses.
        api = retrofit.create(TwineApi.class);
    }


    /**
     * Acts only on Android API levels 16 through 21 and otherwise returns the builder untouched.
     * Any exception is logged, and the builder keeps whatever was set before the failure.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < 22) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory call takes a single X509TrustManager, so any other
                // arrangement is rejected here and ends in the logged exception.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext context = SSLContext.getInstance("SSL");
                context.init(null, new TrustManager[]{trustManager}, null);
                // Initialising with nulls gives this TLSv1.2 context the default key managers,
                // trust managers and random source.
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                // The trust manager is passed along so OkHttp checks certificates against the same
                // system trust store.
                client.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);
                // OkHttp tries the specs in list order: first the modern cipher suites limited to
                // TLS 1.2, then the compatible set, and CLEARTEXT still allows plain http URLs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return client;
    }

    /**
     * Returns null for a null body or any failure while converting, and logs that failure.
     * Converting reads the body, and an OkHttp ResponseBody can be read only once, so each body
     * should be passed here just once.
     */
    public BaseError parseBaseError(ResponseBody responseBody) {
        if (responseBody == null) return null;
        final Converter<ResponseBody, BaseError> errorConverter =
                retrofit.responseBodyConverter(BaseError.class, new Annotation[0]);
        try {
            return errorConverter.convert(responseBody);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return null;
    }

    private static final String BASE_HEADER = "Content-type: application/json";

    public interface TwineApi {
        // Onboarding
        @GET("/v5/onboarding")
        @Headers(BASE_HEADER)
        Single<OnBoarding> onBoarding(@QueryMap Map<String, Object> params);

        // Email auth
        @Headers(BASE_HEADER)
        @POST("/v5/authentication")
        Single<User> authentication(@Body Map<String, Object> params);

        /**
         * The credentials travel in the JSON body, so they stay out of the request address.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/authentication/login_with_email")
        Single<User> loginWithEmail(@Body Map<String, Object> params);

        /**
         * The params go into the query string even though this is a POST.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/authentication/logout")
        Completable logout(@QueryMap Map<String, Object> params);

        /**
         * No leading slash, so this path resolves beneath API_URL's path rather than from the host
         * root.
         */
        @Headers(BASE_HEADER)
        @POST("v5/authentication/reset_password")
        Completable resetPassword(@Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/feedback")
        Completable sendFeedback(@Body TwineFeedback twineFeedback);

        /**
         * Without BASE_HEADER the JSON body still carries the Gson converter's JSON media type.
         */
        @POST("/v5/users/{user_id}/track_power_account_screen_view")
        Completable trackOpenPAScreen(@Path("user_id") int id, @Body Map<String, Object> params);

        // Facebook Login
        @Headers(BASE_HEADER)
        @POST("/v5/authentication/login_with_facebook")
        Single<User> authenticationWithFacebook(@Body FBAuthentication fbAuthentication);

        // Google Login
        @Headers(BASE_HEADER)
        @POST("/v5/authentication/login_with_google")
        Single<User> authenticationWithGoogle(@Body GoogleAuthentication googleAuthentication);

        // Disconnect Facebook
        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}")
        Single<User> disconnectFacebook(@Path("user_id") int id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/disconnect_google_account")
        Single<User> disconnectGoogle(@Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @PUT("/v5/users/{id}/change_email_password")
        Single<SetPasswordRespone> setPassword(@Path("id") int id, @Body Map<String, Object> params);

        // Simple register
        @Headers(BASE_HEADER)
        @POST("/v5/users")
        Single<User> register(@Body Register register);

        // Google register
        @Headers(BASE_HEADER)
        @POST("/v5/users/register_with_google")
        Single<User> registerWithGoogle(@Body Register register);

        /**
         * Posts to the user's buy_unlock_fan path and maps the reply into an UnlockExpired object.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/buy_unlock_fan")
        Single<UnlockExpired> unlockMyFans(@Path("user_id") int id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/buy_unlock_viewed_me")
        Single<UnlockExpired> unlockViewedMe(@Path("user_id") int id, @Body Map<String, Object> params);

        /**
         * POST whose params travel as query parameters; no body is sent.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/review_screenshot_uploaded")
        Completable reviewScreenshotUploaded(@Path("user_id") int id, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}/update_location")
        Completable updateLocation(@Path("user_id") int id, @Body TwineLocation twineLocation);

        /**
         * Returns an Observable, which emits the created photo once and then completes.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/photos")
        Observable<UserPhoto> createPhoto(@Body Media media);

        @Headers(BASE_HEADER)
        @POST("/v5/photos/{photo_id}/uploaded_photo")
        Completable markPhotoUploaded(@Path("photo_id") int id, @Body Base base);

        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}/update_push_token")
        Completable updatePushToken(@Path("user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/public_users/{target_user_id}/remind")
        Completable remind(@Path("target_user_id") int user_id, @Body Map<String, Object> params);

        /**
         * Sent without BASE_HEADER, so only the converter's JSON media type describes the body.
         */
        @POST("/v5/public_users/{view_user_id}/viewed_profile_details")
        Completable markViewProfileDetails(@Path("view_user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/public_users/{target_user_id}/vote")
        Completable vote(@Path("target_user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/verification_photos")
        Completable createVerifiedPhotos(@Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/public_users/{user_id}/block")
        Completable blockUser(@Path("user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/public_users/{user_id}/unblock")
        Completable unblockUser(@Path("user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/public_users/{flag_user_id}/flag")
        Completable flagUser(@Path("flag_user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/charms")
        Completable sendCharmMessage(@Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/reset_unread_viewed_me_count")
        Completable resetUnreadViewedMeCount(@Path("user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/reset_unread_my_fans_count")
        Completable resetUnreadMyFansCount(@Path("user_id") int user_id, @Body Map<String, Object> params);

        //Load older charm
        @GET("/v5/charmed_by/history")
        @Headers(BASE_HEADER)
        Single<CharmsResponse> loadOlderCharms(@QueryMap Map<String, Object> params);

        //Get charm un viewed count
        @GET("/v5/charmed_by/charm_unviewed_count")
        @Headers(BASE_HEADER)
        Single<CharmUnViewedCount> getCharmUnViewedCount(@QueryMap Map<String, Object> params);

        // Load online feed
        @GET("/v5/whos_online")
        @Headers(BASE_HEADER)
        Single<FeedResponse> loadOnlineFeed(@QueryMap Map<String, Object> params);

        /**
         * The GDPR calls are sent without BASE_HEADER.
         */
        @GET("/v5/gdprs/configuration")
        Single<GDPRInformation> getGDPRInformation(@QueryMap Map<String, Object> params);

        @GET("/v5/gdprs/status")
        Single<GDPRStatus> getGDPRStatus(@QueryMap Map<String, Object> params);

        /**
         * Typed as Object, so Gson reads the reply into generic maps, lists and primitives.
         */
        @POST("/v5/users/accepted_gdpr")
        Single<Object> acceptGDPR(@Body Map<String, Object> params);

        @GET("/v5/users/{user_id}/news_from_last_login")
        @Headers(BASE_HEADER)
        Single<NewsFromLastLogin> newsFromLastLogin(@Path("user_id") int user_id, @QueryMap Map<String, Object> params);

        /**
         * The app_name segment is put into the path and URL-encoded, and the reply is a JSON array
         * read into a list.
         */
        @GET("/v5/channels/{app_name}/rich_packages")
        @Headers(BASE_HEADER)
        Single<List<CreditProduct>> getRichPackagesAvailable(@Path("app_name") String app_name, @QueryMap Map<String, Object> params);

        @GET("/v5/channels/{app_name}")
        @Headers(BASE_HEADER)
        Single<ChannelSettings> getChannelSettings(@Path("app_name") String app_name, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/transactions/verify")
        Completable verifyTransactions(@Body Map<String, Object> params);

        /**
         * Relative path and a String id, unlike most user calls, which take an int.
         */
        @Headers(BASE_HEADER)
        @POST("v5/users/{id}/check_recurring_subscription")
        Completable checkRenewPurchase(@Path("id") String id, @Body Map<String, Object> params);

        /**
         * A PUT whose params go into the query string; the reply is the updated Charm.
         */
        @Headers(BASE_HEADER)
        @PUT("/v5/charmed_by/{charm_id}/hide")
        Single<Charm> hideCharms(@Path("charm_id") int charmId, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @PUT("/v5/charmed_by/{id}/reward")
        Single<Charm> getCharmReward(@Path("id") int charmId, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/charmed_by/seen_all")
        Completable sendCharmSeenAll(@Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/charmed_by/{id}/viewed")
        Completable sendCharmViewedMessage(@Path("id") int id, @Body Map<String, Object> params);

        /**
         * Typed as Object, so the reply is kept only in generic Gson form.
         */
        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}/update_user_setting")
        Observable<Object> updateUserSetting(@Path("user_id") int user_id, @Body UpdateUserSetting request);

        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}/update_feed_search_hidden")
        Observable<Object> updateFeedSearchHidden(@Path("user_id") int user_id, @Body UpdateFeedSearchHidden request);

        /**
         * Uses the same PUT path as disconnectFacebook, with the whole User object as the body
         * rather than a map.
         */
        @Headers(BASE_HEADER)
        @PUT("/v5/users/{user_id}")
        Observable<User> updateUser(@Path("user_id") int user_id, @Body User user);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/about_me_suggestions")
        Observable<com.mingle.twine.models.AiGeneratedContent> generateAboutMeSuggestions(@Path("user_id") int user_id, @Body Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/icebreaker_suggestions")
        Observable<com.mingle.twine.models.AiGeneratedContent> generateIcebreakers(@Path("user_id") int user_id, @Body Map<String, Object> params);

        /**
         * DELETE carries no body, so any parameters go in the query string.
         */
        @DELETE("/v5/ai_suggestions/{suggestion_id}")
        Completable deleteAiSuggestion(@Path("suggestion_id") int suggestion_id, @QueryMap Map<String, Object> params);

        @GET("/v5/users/{user_id}/current_user_info")
        @Headers(BASE_HEADER)
        Single<User> reloadUserInfo(@Path("user_id") int user_id, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/photos/{photo_id}/make_primary")
        Completable makePhotoPrimary(@Path("photo_id") int photoId, @Body Base base);

        /**
         * Photo and video deletes pass their extra parameters as query parameters for the same
         * reason.
         */
        @DELETE("/v5/photos/{photo_id}")
        @Headers(BASE_HEADER)
        Completable deletePhoto(@Path("photo_id") int photoId, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/videos")
        Observable<UserVideo> createVideo(@Body Media media);

        @Headers(BASE_HEADER)
        @POST("/v5/videos/{video_id}/uploaded_video")
        Completable markVideoUploaded(@Path("video_id") int id, @Body Base base);

        @Headers(BASE_HEADER)
        @POST("/v5/videos/{video_id}/make_primary")
        Completable makeVideoPrimary(@Path("video_id") int videoId, @Body Base base);

        @DELETE("/v5/videos/{video_id}")
        @Headers(BASE_HEADER)
        Completable deleteVideo(@Path("video_id") int videoId, @QueryMap Map<String, Object> params);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/track_info_before_offline")
        Completable trackInfoBeforeOffline(@Path("user_id") int id, @Body Map<String, Object> request);

        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/branchio_invited")
        Completable confirmBranchIOInvited(@Path("user_id") int id, @Body Map<String, Object> request);

        /**
         * Deleting the account sends the user id in the path and the params in the query string.
         */
        @Headers(BASE_HEADER)
        @DELETE("/v5/users/{user_id}")
        Completable deleteAccount(@Path("user_id") int id, @QueryMap Map<String, Object> params);

        /**
         * Relative path, and the params are sent as query parameters on a POST.
         */
        @Headers(BASE_HEADER)
        @POST("v5/authentication/forgot_password")
        Completable forgotPassword(@QueryMap Map<String, Object> params);

        //Check random reward
        @Headers(BASE_HEADER)
        @POST("/v5/random_rewards")
        Single<ArrayList<DiscountReward>> checkRandomReward(
                @Body Map<String, Object> params);

        //Load feeds
        @Headers(BASE_HEADER)
        @GET("/v5/feeds")
        Single<ArrayList<FeedUser>> getFeeds(@QueryMap Map<String, Object> params);

        //New members
        @Headers(BASE_HEADER)
        @GET("/v5/new_members")
        Single<ArrayList<FeedUser>> getNewMembers(@QueryMap Map<String, Object> params);

        //Your Fans
        @Headers(BASE_HEADER)
        @GET("/v5/users/{user_id}/my_fans")
        Single<ArrayList<FeedUser>> getMyFans(@Path("user_id") int id, @QueryMap Map<String, Object> params);

        //Viewed me
        @Headers(BASE_HEADER)
        @GET("/v5/users/{user_id}/viewed_by_users")
        Single<ArrayList<FeedUser>> getViewedMe(@Path("user_id") int id, @QueryMap Map<String, Object> params);

        //People you liked
        @GET("/v5/users/{user_id}/my_favorite_people")
        Single<ArrayList<FeedUser>> getPeopleILiked(@Path("user_id") int id, @QueryMap Map<String, Object> params);

        /**
         * Each element of ids becomes its own "ids[]" query parameter, so ["5","9"] gives two
         * parameters, one per id.
         */
        @GET("/v5/users/users_by_ids")
        @Headers(BASE_HEADER)
        Single<ArrayList<FeedUser>> getUserProfileByUserId(@Query("ids[]") List<String> ids, @QueryMap Map<String, Object> params);

        // ICE BREAKER
        @GET("/v5/prewritten_messages")
        @Headers(BASE_HEADER)
        Single<List<IceBreakMessage>> getIceBreakerMessages(@QueryMap Map<String, Object> params);

        //PEOPLE NEAR BY COUNT
        @GET("/v5/feeds/people_near_me_count")
        @Headers(BASE_HEADER)
        Single<PeopleNearMeResponse> getPeopleNearMeCount(@QueryMap Map<String, Object> params);

        /**
         * Returns a VideoFeedResponse object rather than a bare list, as the other feed calls do.
         */
        @GET("/v5/feed_videos")
        @Headers(BASE_HEADER)
        Single<VideoFeedResponse> getVideoFeeds(@QueryMap Map<String, Object> params);
        //SUBMIT LABELS FOR USER
        @Headers(BASE_HEADER)
        @POST("/v2/users/{user_id}/submit_labels")
        Observable<ArrayList<Label>> submitLabels(@Path("user_id") int user_id, @Body Map<String, Object> params);
        //GET INBOX USER ID
        @GET("/v5/users/{user_id}/inbox_user_info")
        Single<GetInboxUserIdResponse> getInboxUserId(@Path("user_id") int userId, @QueryMap Map<String, Object> params);

        //GET INBOX USER PROFILE
        @GET("/v5/users/users_by_inbox_ids")
        @Headers(BASE_HEADER)
        Single<ArrayList<InboxUser>> getInboxUsersProfile(@Query("inbox_user_ids[]") List<Integer> inboxUserIds, @QueryMap Map<String, Object> params);

        /**
         * Posts the Google credentials for the given user and maps the reply into a VerifyAccount
         * object.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/verify_google")
        Single<VerifyAccount> verifyGoogle(@Path("user_id") int user_id, @Body GoogleAuthentication googleAuthentication);

        @GET("/v5/users/google_account")
        @Headers(BASE_HEADER)
        Single<GoogleAccountModel> getGoogleAccountInfo(@QueryMap Map<String, Object> params);

        //FOR LUCKY SPIN
        @Headers(BASE_HEADER)
        @POST("/v5/lucky_spin_rewards")
        Single<LuckySpinRewards> luckySpinReward(@Body Map<String, Object> params);
        /**
         * GET without BASE_HEADER; the params go into the query string.
         */
        @GET("/v5/lucky_spin_settings")
        Single<LuckySpinSettings> luckySpinSettings(@QueryMap Map<String, Object> params);

        /**
         * The reward id is a String here and is URL-encoded into the path.
         */
        @Headers(BASE_HEADER)
        @POST("/v5/lucky_spin_rewards/{id}/claim")
        Single<LuckySpinClaimResponse> claimLuckySpinReward(@Path("id") String id, @Body Map<String, Object> params);

        //Load facebook album next
        @GET
        Single<Utils.DataResult<Album>> getFbAlbumsNext(@Url String url);

        @GET
        Single<Utils.DataResult<Photo>> getFbPhotosNext(@Url String url);

        //Verify facebook
        @Headers(BASE_HEADER)
        @POST("/v5/users/{user_id}/verify_facebook")
        Single<VerifyAccount> verifyFacebook(@Path("user_id") int userId,
                                         @Body VerifyFacebook request);

        /**
         * Relative path, so it resolves beneath API_URL's path, while the "/v5/..." calls resolve
         * from the host root.
         */
        @GET("action_token_settings")
        @Headers(BASE_HEADER)
        Single<ActionTokenSettingResponse> getActionTokenSettings(
                @QueryMap Map<String, Object> params);

        /**
         * The search params are sent in the query string, and the reply is read into a
         * PlaceResponse.
         */
        @GET("/v5/cities")
        @Headers(BASE_HEADER)
        Single<PlaceResponse> getPlaces(@QueryMap Map<String, Object> params);
    }

    /**
     * Same result as parseBaseError: null for a null or unparseable body.
     */
    public BaseError parseError(ResponseBody responseBody) {
        return parseBaseError(responseBody);
    }

    /** The message of the server's error answer, or null. */
    public String parseErrorMessage(ResponseBody responseBody) {
        // Null when the body is missing or cannot be parsed, unlike getErrorMessage, which gives
        // "".
        BaseError error = parseBaseError(responseBody);
        return error != null ? error.getMessage() : null;
    }
}
