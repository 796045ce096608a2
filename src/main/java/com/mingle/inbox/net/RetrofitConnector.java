/*
 * Builds the two Retrofit clients through which the inbox feature talks to its server, and
 * declares the endpoints each one exposes. Everything is built once, in the constructor. A Play
 * Integrity token executor feeds an ActionTokenInterceptor. That interceptor, a header-adding
 * interceptor, a MaintenanceInterceptor, logging and Chucker are handed in sequence to the OkHttp
 * client behind InboxApi. A second client for InboxS3Api leaves out the auth, action-token and
 * maintenance interceptors and has no Gson converter; it shares only the Chucker instance and the
 * base address. Callers reach the built interfaces and the action-token interceptor through the
 * getters.
 */
package com.mingle.inbox.net;

import android.content.Context;
import android.text.TextUtils;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mingle.global.interceptor.ActionTokenInterceptor;
import com.mingle.global.interceptor.PlayIntegrityTokenExecutor;
import com.mingle.global.net.MaintenanceInterceptor;
import com.mingle.global.net.deserializer.CustomDateTypeAdapter;
import com.mingle.global.model.ActionTokenSetting;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.SendMessage;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.request.UpdateConversationStatus;
import com.mingle.inbox.model.request.message.BroadcastMessage;
import com.mingle.inbox.model.request.message.ReportMessage;
import com.mingle.inbox.model.request.message.SendMessageAudio;
import com.mingle.inbox.model.request.message.SendMessageGiphy;
import com.mingle.inbox.model.request.message.SendMessagePhoto;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.inbox.model.request.message.SendMessageVideo;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.model.response.ConversationSettingsResponse;
import com.mingle.inbox.model.response.GetMessagesResponse;
import com.mingle.inbox.model.response.GetUnreadConversationCountResponse;
import com.mingle.inbox.model.response.RemainingDirectConversationsCanCreateResponse;
import com.mingle.inbox.model.response.SendMessageResponse;
import com.mingle.inbox.net.user.UserDeserializer;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class RetrofitConnector {

    /**
     * Assigned only in initClients, so it is set once the constructor returns normally.
     */
    private InboxApi api;
    private InboxS3Api s3Api;
    /**
     * Kept as a field so callers can reach the same instance the inbox client uses, via
     * getActionTokenInterceptor.
     */
    private ActionTokenInterceptor actionTokenInterceptor;

    public RetrofitConnector(Context context,
                             InboxCredentials credentials,
                             String userToken,
                             long googleCloudProjectNumber) {
        // All clients are built eagerly here, so a failure in Play Integrity setup or in Retrofit
        // validation (for example a malformed server address) surfaces from the constructor.
        initClients(context, credentials, userToken, googleCloudProjectNumber);
    }

    /**
     * As the conversation manager builds it: with the action-token settings that decide which
     * requests the ActionTokenInterceptor signs (and no cloud project number).
     */
    public RetrofitConnector(Context context,
                             InboxCredentials credentials,
                             String userToken,
                             List<ActionTokenSetting> actionTokenSettings) {
        this(context, credentials, userToken, 0L);
        actionTokenInterceptor.setActionTokenSettings(actionTokenSettings);
    }

    /**
     * The server address and salt go to the ActionTokenInterceptor, and googleCloudProjectNumber
     * goes to the integrity token executor that interceptor uses.
     */
    private void initClients(Context context, InboxCredentials credentials, String userToken, long googleCloudProjectNumber) {
        StandardIntegrityManager standardIntegrityManager = IntegrityManagerFactory.createStandard(context);
        PlayIntegrityTokenExecutor inboxPlayIntegrityTokenExecutor = new PlayIntegrityTokenExecutor(standardIntegrityManager, googleCloudProjectNumber);
        actionTokenInterceptor = new ActionTokenInterceptor(context, credentials.inboxServerAddress, credentials.inboxServerSalt, inboxPlayIntegrityTokenExecutor);

        // The lambda captures userToken and the credentials reference and reads credentials'
        // fields on every request. A new user token therefore needs a new RetrofitConnector, while
        // field changes on the same credentials object would be seen.
        Interceptor authorizationInterceptor = chain -> {
            // Starting from the incoming request's builder keeps its URL, method and body and only
            // adds headers on top.
            Request.Builder original = chain.request().newBuilder();
            // TextUtils.isEmpty is true for both null and "", so with no user token the Auth-Token
            // header is skipped rather than sent empty.
            if (!TextUtils.isEmpty(userToken)) {
                original.addHeader("Auth-Token", userToken);
            }

            // Exactly one Authorization value is chosen per request. Staging builds HTTP Basic
            // credentials with OkHttp's Credentials.basic from the staging user and password, and
            // every other case uses the server token.
            if (credentials.isStaging) {
                // staging auth http basic
                original.addHeader("Authorization", Credentials.basic(credentials.stagingAuthorizationUser, credentials.stagingAuthorizationPassword));
            } else {
                // For example, an inboxServerToken of abc123 produces the value "Token
                // token=abc123".
                original.addHeader("Authorization", String.format("Token token=%s", credentials.inboxServerToken));
            }

            Request request = original.build();
            // Passing the rebuilt request on means the interceptors after this one see the added
            // headers.
            return chain.proceed(request);
        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // One instance serves both clients, so inbox and upload traffic land in the same Chucker
        // store. That store is kept for one hour, and stored content is capped at 250000 bytes.
        ChuckerInterceptor chuckerInterceptor = new ChuckerInterceptor.Builder(context)
                .collector(new ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR))
                .maxContentLength(250000L)
                .alwaysReadResponseBody(true)
                .build();

        // The interceptors are given in a fixed sequence: auth headers first, then the action
        // token, the maintenance check, logging and Chucker. Reordering them changes which headers
        // the later ones see.
        final OkHttpClient inboxOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(authorizationInterceptor)  // set auth headers
                .addInterceptor(actionTokenInterceptor)
                .addInterceptor(new MaintenanceInterceptor())
                .addInterceptor(logging)
                .addInterceptor(chuckerInterceptor)
                .build();

        // Retrofit requires inboxServerAddress to end with "/". Because every InboxApi path begins
        // with "/", paths resolve from the host root and drop any path segment of the base
        // address.
        api = new Retrofit.Builder()
                .client(inboxOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .baseUrl(credentials.inboxServerAddress)
                .build()
                .create(InboxApi.class);


        HttpLoggingInterceptor s3Logging = new HttpLoggingInterceptor();
        s3Logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Upload requests carry no Auth-Token, Authorization or action-token headers, since none
        // of those interceptors is handed to this client. It repeats the two 60-second settings of
        // the inbox client and adds a six-minute one.
        final OkHttpClient s3OkHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.MINUTES)
                .addInterceptor(s3Logging)
                .addInterceptor(chuckerInterceptor)
                .build();

        // separate client for uploading files to s3
        s3Api = new Retrofit.Builder()
                .client(s3OkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(credentials.inboxServerAddress)
                .build()
                .create(InboxS3Api.class);
    }

    /**
     * serializeNulls writes null fields as JSON null instead of omitting them. The naming policy
     * maps a field such as conversationId to conversation_id. Dates and InboxUser get dedicated
     * adapters. The method is called from the constructor, so a subclass override runs before that
     * subclass's own fields are initialised.
     */
    protected Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new CustomDateTypeAdapter())
                .registerTypeAdapter(InboxUser.class, new UserDeserializer())
                .create();
    }

    public ActionTokenInterceptor getActionTokenInterceptor() {
        return this.actionTokenInterceptor;
    }

    public InboxApi getApi() {
        return this.api;
    }

    public InboxS3Api getS3Api() {
        return this.s3Api;
    }

    /**
     * Every method sends a JSON Content-type header, even the GETs and DELETEs that have no body.
     * Retrofit rejects a null QueryMap, or one with null keys or values, with
     * IllegalArgumentException. Flowable methods emit the decoded response body, and Completable
     * ones only signal success or error.
     */
    public interface InboxApi {
        @Headers("Content-type: application/json")
        @GET("/v3/conversations")
        Flowable<ArrayList<InboxConversation>> getConversations(@QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/new_conversations")
        Flowable<ArrayList<InboxConversation>> getNewConversations(@QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/conversations/{conversation_id}")
        Flowable<InboxConversation> getConversation(@Path("conversation_id") int conversationId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/public_users/{target_inbox_user_id}/conversation")
        Flowable<InboxConversation> getPublicUserConversation(@Path("target_inbox_user_id") int targetUserId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @DELETE("/v3/conversations/{conversation_id}")
        Completable deleteConversation(@Path("conversation_id") int conversationId, @QueryMap Map<String, Object> body);

        /**
         * Paging and filtering for messages travel entirely in the query map; no parameters are
         * fixed in the signature.
         */
        @Headers("Content-type: application/json")
        @GET("/v3/messages")
        Flowable<GetMessagesResponse> getMessages(@QueryMap Map<String, Object> body);

        /**
         * Message ids are long, while conversation, user and prompt ids in this interface are int.
         */
        @Headers("Content-type: application/json")
        @DELETE("/v3/messages/{message_id}")
        Completable deleteMessage(@Path("message_id") long messageId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/messages/{message_id}/broadcast")
        Completable broadcastMessage(@Path("message_id") long messageId, @Body BroadcastMessage messageRequest);

        @Headers("Content-type: application/json")
        @POST("/v3/messages/{message_id}/seen")
        Completable markMessageAsSeen(@Path("message_id") long messageId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/conversations/{conversation_id}/mark_as_seen")
        Completable markConversationAsSeen(@Path("conversation_id") int conversationId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/users/{inbox_user_id}/can_send_message")
        Flowable<CanSendMessageResponse> canSendMessage(@Path("inbox_user_id") int targetUserId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/users/{inbox_user_id}/number_of_unread")
        Flowable<GetUnreadConversationCountResponse> getUnreadConversationCount(@Path("inbox_user_id") int userID, @QueryMap Map<String, Object> body);

        /**
         * All send methods post to the same /v4/messages endpoint and differ only in the request
         * body type. Text and Giphy take no query map; photo, audio and video do.
         */
        @Headers("Content-type: application/json")
        @POST("/v4/messages")
        Flowable<SendMessageResponse> sendTextMessage(@Body SendMessageText messageText);

        @Headers("Content-type: application/json")
        @POST("/v4/messages")
        Flowable<SendMessageResponse> sendPhotoMessage(@Body SendMessagePhoto message, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v4/messages")
        Flowable<SendMessageResponse> sendAudioMessage(@Body SendMessageAudio message, @QueryMap Map<String, Object> body);

        /**
         * The only endpoint here that combines a JSON body, a path id and a query map.
         */
        @Headers("Content-type: application/json")
        @PUT("/v3/conversations/{conversation_id}/mark_as_read")
        Completable markConversationAsRead(@Body UpdateConversationStatus body, @Path("conversation_id") int conversationId, @QueryMap Map<String, Object> query);

        @Headers("Content-type: application/json")
        @POST("/v3/conversations/{conversation_id}/update_viewed_count")
        Completable updateViewedCount(@Path("conversation_id") int conversationId, @QueryMap Map<String, Object> query);

        @Headers("Content-type: application/json")
        @POST("/v4/messages")
        Flowable<SendMessageResponse> sendVideoMessage(@Body SendMessageVideo messageText, @QueryMap Map<String, Object> query);

        @Headers("Content-type: application/json")
        @POST("/v4/messages/{message_id}/flag")
        Completable flagMessage(@Path("message_id") long messageId, @Body ReportMessage report);

        /**
         * Block and unblock both return the affected conversation, so callers can refresh it from
         * the response.
         */
        @Headers("Content-type: application/json")
        @POST("/v3/public_users/{blocked_user_id}/block_user")
        Flowable<InboxConversation> blockUser(@Path("blocked_user_id") int blockUserId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/public_users/{unblocked_user_id}/unblock_user")
        Flowable<InboxConversation> unblockUser(@Path("unblocked_user_id") int unblockUserId, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v4/messages")
        Flowable<SendMessageResponse> sendGiphyMessage(@Body SendMessageGiphy message);

        @Headers("Content-type: application/json")
        @POST("/v3/conversation_prompts/{prompt_id}/mark_as_read")
        Completable markPromptAsRead(@Path("prompt_id") int id, @QueryMap Map<String, Object> body);

        /**
         * Prompt endpoints take a prompt id, whereas the media toggles below take a conversation
         * id; both return the updated conversation settings.
         */
        @Headers("Content-type: application/json")
        @POST("/v3/conversation_prompts/{prompt_id}/accept_asking_media_permission")
        Flowable<ConversationSettingsResponse> acceptAskingMediaPermission(@Path("prompt_id") int id, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/conversation_prompts/{prompt_id}/reject_asking_media_permission")
        Flowable<ConversationSettingsResponse> rejectAskingMediaPermission(@Path("prompt_id") int id, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/conversations/{conversation_id}/enable_receiving_media")
        Flowable<ConversationSettingsResponse> enableReceivingMedia(@Path("conversation_id") int id, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @POST("/v3/conversations/{conversation_id}/disable_receiving_media")
        Flowable<ConversationSettingsResponse> disableReceivingMedia(@Path("conversation_id") int id, @QueryMap Map<String, Object> body);

        @Headers("Content-type: application/json")
        @GET("/v3/users/{inbox_user_id}/number_of_remaining_direct_conversations_to_create_today")
        Flowable<RemainingDirectConversationsCanCreateResponse> getRemainingDirectConversationsCanCreate(@Path("inbox_user_id") int id, @QueryMap Map<String, Object> body);

        // The calls ConversationManager makes. A message of its own form is sent (v3), answered
        // with the message, then broadcast once its media is uploaded; the rest are the calls
        // above under the names ConversationManager uses.

        @Headers("Content-type: application/json")
        @POST("/v3/messages")
        Flowable<Response<InboxMessage>> sendMessage(@Body SendMessage message, @QueryMap Map<String, Object> query);

        @Headers("Content-type: application/json")
        @POST("/v3/messages/{message_id}/broadcast")
        Completable requestBroadcastNewMessage(@Path("message_id") long messageId, @Body BaseRequest request);

        /** Conversations older than the query's last_message_created_at. */
        default Flowable<ArrayList<InboxConversation>> getOlderConversations(Map<String, Object> query) {
            return getConversations(query);
        }

        default Flowable<ArrayList<InboxConversation>> getAllOlderConversations(Map<String, Object> query) {
            return getConversations(query);
        }

        /** The conversation with another inbox user, made when there is none. */
        default Flowable<InboxConversation> getConversationByInboxUserId(int targetInboxUserId, Map<String, Object> query) {
            return getPublicUserConversation(targetInboxUserId, query);
        }

        default Completable updateConversationStatus(UpdateConversationStatus body, int conversationId, Map<String, Object> query) {
            return markConversationAsRead(body, conversationId, query);
        }

        default Completable updateConversationViewedCount(int conversationId, Map<String, Object> query) {
            return updateViewedCount(conversationId, query);
        }

        /** A flash message counts as read once seen. */
        default Completable sendReadFlashMessage(long messageId, Map<String, Object> query) {
            return markMessageAsSeen(messageId, query);
        }

        /** Removes the conversation's messages up to the query's last_deleted_message_id, for the caller. */
        default Completable deleteMessages(int conversationId, Map<String, Object> query) {
            return deleteConversation(conversationId, query);
        }

        /** Without last_deleted_message_id, deleting the conversation is the caller leaving it. */
        default Completable leaveConversation(int conversationId, Map<String, Object> query) {
            return deleteConversation(conversationId, query);
        }
    }

    /**
     * Served by the client with no Gson converter, so parts must already be RequestBody values,
     * and the empty response is only reported as completion or error.
     */
    public interface InboxS3Api {
        @Multipart
        @POST("{s3UploadURL}")
        Completable upload(@Path(value = "s3UploadURL", encoded = true) String s3UploadURL, @PartMap Map<String, RequestBody> body);
    }
}
