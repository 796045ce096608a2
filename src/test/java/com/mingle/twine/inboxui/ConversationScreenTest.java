/*
 * Exercises the inbox conversation screen in Robolectric against the test servers for the app and
 * the inbox. openConversation creates Ann and Bob, sends a first message from one side, connects
 * Ann's inbox and opens the activity once the conversation exists. Bob's device is a second inbox
 * API client: it sends messages and reads the conversation back, so tests can check both Ann's
 * screen and the server's copy. Helpers walk the view tree for shown texts and shown views by id,
 * find dialogs that are showing, and dispatch touches. Tests cover text, voice and photo messages,
 * the photo and voice panels at two screen sizes, and reporting and blocking from the menu.
 */
package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.media.MediaPlayer;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.StreamingMediaAllowOnePlayer;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMediaInfo;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.GetLatestMessages;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.inbox.net.RetrofitConnector;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.fragments.InboxConversationFragment;
import com.mingle.twine.gallery.ui.widget.MediaGrid;
import com.mingle.twine.models.User;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.profile.CameraAndGalleryTest;

import java.io.File;
import java.io.FileOutputStream;

import com.mingle.inbox.model.request.SendMessage;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.net.config.ServerConfig;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.mingle.twine.inboxui.InboxUiTestSupport.await;

import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.MediaPreviewDialog;
import com.mingle.twine.dialogs.FlagOptionDialog;
import com.mingle.twine.fragments.UserActionDialogFragment;

import standin.TwineApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The conversation screen opened on a conversation from the inbox, and its photo viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ConversationScreenTest {

    /**
     * The members and Bob's client are set by openConversation. Helpers such as onServer and
     * sendPhoto read them, so every test opens a conversation first.
     */
    private User ann;
    private User bob;
    private RetrofitConnector.InboxApi bobsDevice;

    /**
     * A conversation between Ann and Bob, its first message written by Bob (or by Ann, on another
     * device, before this one connects); its screen opens on Ann's app as the inbox opens it.
     */
    private InboxConversationActivity openConversation(boolean bobWritesFirst) throws Exception {
        InboxUiTestSupport.startedApp();
        bob = InboxUiTestSupport.signUp("Bob");
        ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        bobsDevice = InboxUiTestSupport.otherDevice(bob);
        // When Ann writes first, she sends from a second device before her inbox connects, so the
        // conversation already exists. When Bob writes first, his message arrives after Ann is
        // connected.
        if (!bobWritesFirst) {
            send(InboxUiTestSupport.otherDevice(ann), ann, bob, "Hi Bob");
        }
        InboxService service = InboxUiTestSupport.connectInbox(ann);
        if (bobWritesFirst) {
            send(bobsDevice, bob, ann, "Hi Ann");
        }
        // Polls the connected service until it knows the conversation with Bob; its id goes into
        // the activity's intent.
        waitFor("Bob's conversation", () -> service.getConversationByUserId(bob.getInboxUserId()) != null);
        int conversationId = service.getConversationByUserId(bob.getInboxUserId()).getId();

        ActivityController<InboxConversationActivity> controller = Robolectric.buildActivity(InboxConversationActivity.class,
                InboxConversationActivity.createIntent(TwineApplication.getInstance(), conversationId)).setup();
        InboxConversationActivity activity = controller.get();
        // fragment() skips fragments without a view. The screen is only returned once the fragment
        // has a view and an input bar to type in.
        waitFor("the conversation fragment", () -> fragment(activity) != null && fragment(activity).getInputBar() != null);
        return activity;
    }

    private static void send(RetrofitConnector.InboxApi device, User from, User to, String text) {
        // blockingFirst waits for the first response, so the message exists on the server when
        // send returns. The user-id list names the sender first, then the recipient.
        device.sendTextMessage(new SendMessageText("europianmingle", from.getInboxUserId(), "device-" + from.getInboxUserId(), "en",
                Arrays.asList(from.getInboxUserId(), to.getInboxUserId()), 0, text)).blockingFirst();
    }

    private static InboxConversationFragment fragment(InboxConversationActivity activity) {
        // Returns the first InboxConversationFragment whose view has been created, or null while
        // none has one.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InboxConversationFragment && f.getView() != null) {
                return (InboxConversationFragment) f;
            }
        }
        return null;
    }

    private static List<String> shownTexts(View root) {
        // Gathers the text of every shown TextView under root, depth first. Messages are matched
        // by these texts.
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown needs the view and all its ancestors visible and attached, so hidden labels are
        // left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private List<String> onServer(int conversationId) {
        // Builds the latest-messages request as Bob's device, so the contents returned are the
        // server's copy, independent of Ann's screen.
        GetLatestMessages latest = new GetLatestMessages("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), "en");
        latest.setConversationId(String.valueOf(conversationId));
        List<String> contents = new ArrayList<>();
        // Blocks for the first page of the conversation's messages and keeps only their content
        // strings.
        for (InboxMessage m : bobsDevice.getMessages(latest.getParams()).blockingFirst().getMessages()) {
            contents.add(m.getContent());
        }
        return contents;
    }

    @Test
    public void showsTheConversationAndSendsText() throws Exception {
        // true means Bob writes the first message.
        InboxConversationActivity activity = openConversation(true);
        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        waitFor("Bob's message", () -> shownTexts(messages).contains("Hi Ann"));

        fragment(activity).getInputBar().getEditTextMessage().setText("Hello Bob");
        // The send button's id comes from the sticker module's resources.
        activity.findViewById(com.mingle.sticker.R.id.iv_send_message).performClick();

        int conversationId = activity.getConversation().getId();
        // Checks the server before the list, so a reply that only showed locally would not pass.
        waitFor("the reply on the server", () -> onServer(conversationId).contains("Hello Bob"));
        waitFor("the reply in the list", () -> shownTexts(messages).contains("Hello Bob"));
    }

    /** The shown message row (a child of the list) that shows the text. */
    private static View row(RecyclerView messages, String text) {
        // Only rows laid out at this moment are searched, so a message scrolled out of view reads
        // as absent. Returns null when no row shows the text.
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (shownTexts(messages.getChildAt(i)).contains(text)) {
                return messages.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts latest-messages events posted on the default EventBus while this instance is
     * registered. JUnit makes a new instance per test, so the count starts at zero in each test.
     */
    private final AtomicInteger latestPages = new AtomicInteger();

    @Subscribe
    public void onEvent(InboxGetLatestMessageEvent event) {
        latestPages.incrementAndGet();
    }

    @Test
    public void ownTextsShowAsMineAndOneIsDeletedByLongPress() throws Exception {
        // Registers before the screen opens so its first page load is counted.
        EventBus.getDefault().register(this);
        InboxConversationActivity activity = openConversation(true);
        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        waitFor("Bob's message", () -> row(messages, "Hi Ann") != null);
        // Ann types once the screen has loaded its latest messages, as she would.
        waitFor("the latest messages", () -> latestPages.get() > 0);
        // Sends both texts back to back without waiting between them.
        for (String text : Arrays.asList("First", "Second")) {
            fragment(activity).getInputBar().getEditTextMessage().setText(text);
            activity.findViewById(com.mingle.sticker.R.id.iv_send_message).performClick();
        }
        // Own messages show on the right, without the sender's avatar that the partner's carry.
        waitFor("both texts in the list", () -> row(messages, "First") != null && row(messages, "Second") != null);
        // find-by-id on the row tells the rows apart: the partner's row must contain an avatar
        // view, and own rows must not.
        assertTrue(row(messages, "Hi Ann").findViewById(R.id.avatar) != null);
        for (String text : Arrays.asList("First", "Second")) {
            assertTrue(text, row(messages, text).findViewById(R.id.avatar) == null);
        }
        int conversationId = activity.getConversation().getId();
        // Both sends must reach the server before one is deleted, so the deletion acts on stored
        // messages.
        waitFor("both texts on the server", () -> onServer(conversationId).containsAll(Arrays.asList("First", "Second")));

        // The long press goes to the message container of the "First" row, and the confirm dialog
        // it opens is accepted.
        find(row(messages, "First"), R.id.messageContainer).performLongClick();
        shownIn(activity, ConfirmDialog2.class, R.id.confirmButton).performClick();
        // The server is checked first, then the list. "Second" must remain in both, which shows
        // only the pressed message was deleted.
        waitFor("the text deleted on the server", () -> !onServer(conversationId).contains("First"));
        waitFor("the text gone from the list", () -> row(messages, "First") == null);
        assertTrue(onServer(conversationId).contains("Second"));
        assertTrue(row(messages, "Second") != null);
        EventBus.getDefault().unregister(this);
    }

    /** Bob's device sends a photo message as the app does: the message, its photo on the bucket, the broadcast. */
    private void sendPhoto(int conversationId, String name) throws Exception {
        InboxMessage photo = new InboxMessage();
        photo.setMessageType("photos");
        photo.setConversationId(conversationId);
        photo.setAttachedPhotos(new ArrayList<>(Arrays.asList(name)));
        // This request carries Bob's main auth token as its last argument, unlike the text path in
        // send.
        SendMessage request = new SendMessage("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), bob.getMainAuthToken());
        request.setConversationId(conversationId);
        request.setMessage(photo);
        request.setUserIds(new ArrayList<>(Arrays.asList(bob.getInboxUserId(), ann.getInboxUserId())));
        // The server's returned message supplies the id the broadcast step needs.
        InboxMessage sent = bobsDevice.sendMessage(request, request.getParams()).blockingFirst().body();
        // Uploads under conversation_<id>/user_<Bob's inbox id>/<name>, the same path the viewer's
        // image path must end with.
        Request upload = new Request.Builder()
                .url("http://" + ServerConfig.INBOX_S3_BUCKET + ".s3.amazonaws.com/conversation_" + conversationId + "/user_" + bob.getInboxUserId() + "/" + name)
                .header("Authorization", "AWS bob-device:signed")
                .put(RequestBody.create(MediaType.get("image/png"), new byte[]{(byte) 0x89, (byte) 0x50, (byte) 0x4e, (byte) 0x47}))
                .build();
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            // A non-200 upload fails here, before the broadcast is requested.
            assertEquals(200, response.code());
        }
        // Asks the server to broadcast the stored message so Ann's connected inbox receives it.
        bobsDevice.requestBroadcastNewMessage(sent.getId(),
                new BaseRequest("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), "en")).blockingAwait();
    }

    /**
     * Bob's flash voice message, tapped open as it shows; while the stream still loads Ann taps the
     * preview's play button. One player plays, and the replaced one is freed.
     */
    @Test
    public void aFlashVoiceMessageTappedWhileLoadingPlaysOnce() throws Exception {
        InboxConversationActivity activity = openConversation(true);
        int conversationId = activity.getConversation().getId();
        InboxMessage voice = new InboxMessage();
        voice.setMessageType("audio");
        voice.setConversationId(conversationId);
        // With a flash duration set, the test waits for the message's flashText view rather than a
        // plain row.
        voice.setFlashDuration(20);
        InboxMediaInfo audio = new InboxMediaInfo();
        audio.setName("hello.m4a");
        audio.setDuration("0:05");
        voice.setAttachedAudio(audio);
        SendMessage request = new SendMessage("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), bob.getMainAuthToken());
        request.setConversationId(conversationId);
        request.setMessage(voice);
        request.setUserIds(new ArrayList<>(Arrays.asList(bob.getInboxUserId(), ann.getInboxUserId())));
        InboxMessage sent = bobsDevice.sendMessage(request, request.getParams()).blockingFirst().body();
        bobsDevice.requestBroadcastNewMessage(sent.getId(),
                new BaseRequest("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), "en")).blockingAwait();
        // The media info registered for this URL tells Robolectric's ShadowMediaPlayer the stream
        // lasts 5000 ms and takes 1000 ms to prepare.
        String url = ServerConfig.INBOX_CDN_URL + "/conversation_" + conversationId + "/user_" + bob.getInboxUserId() + "/hello.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, so the list's size is the number of
        // players the screen made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        waitFor("the flash message", () -> find(messages, R.id.flashText) != null);

        CoreTestSupport.tap(find(messages, R.id.flashText));
        // Opening the flash message shows the preview dialog, which by then has created exactly
        // one player.
        StreamingMediaAllowOnePlayer player = (StreamingMediaAllowOnePlayer) shownIn(activity, MediaPreviewDialog.class, R.id.audio_message);
        assertEquals(1, players.size());
        // Taps the first child of the player's first child, which the doc comment calls the
        // preview's play button, while the first player is still preparing.
        CoreTestSupport.tap(((android.view.ViewGroup) player.getChildAt(0)).getChildAt(0));
        // Two seconds of main-looper time outlast the 1000 ms preparation delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(2, players.size());
        // END is the shadow's state after release: the first player was freed, and only the second
        // one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void opensAPhotoMessageInTheViewer() throws Exception {
        InboxConversationActivity activity = openConversation(true);
        int conversationId = activity.getConversation().getId();
        sendPhoto(conversationId, "beach.png");
        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        AtomicReference<View> photo = new AtomicReference<>();
        waitFor("the photo message", () -> {
            // find only returns shown views, so the photo counts as arrived once its view is on
            // screen.
            photo.set(find(messages, R.id.popup_photo));
            return photo.get() != null;
        });

        photo.get().performClick();

        // Robolectric records the started intent instead of launching it; the intent must name
        // MediaViewerActivity.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaViewerActivity.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("arg_image_path");
        // The image path must end with the same conversation, user and file path the upload used.
        assertTrue(path, path.endsWith("/conversation_" + conversationId + "/user_" + bob.getInboxUserId() + "/beach.png"));
        // Builds the viewer from the recorded intent, then waits for its progress bar to be GONE.
        MediaViewerActivity shown = Robolectric.buildActivity(MediaViewerActivity.class, viewer).setup().get();
        waitFor("the photo loaded", () -> shown.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(shown.findViewById(R.id.imageView).isShown());
    }

    // Photos are decoded as on a device, by Robolectric's native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTappedInThePanelAndSavedInItsPreviewReachesTheBucketAndBob() throws Exception {
        // The member's gallery holds a photo, and the app may read it.
        Robolectric.setupContentProvider(CameraAndGalleryTest.DeviceMedia.class, MediaStore.AUTHORITY);
        // The gallery photo is a 40 by 30 JPEG in a single colour (red 200, green 40, blue 40).
        // Its width and centre pixel identify it after the round trip.
        CameraAndGalleryTest.DeviceMedia.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c1.jpg");
        Bitmap pixels = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(CameraAndGalleryTest.DeviceMedia.photo)) {
            pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Grants the storage permission so the app may read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The whole flow runs once per screen size, and each round opens a new conversation with
        // newly created members.
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            InboxConversationActivity activity = openConversationAt(size);
            CoreTestSupport.tap(activity.findViewById(com.mingle.sticker.R.id.iv_camera));
            AtomicReference<View> tile = new AtomicReference<>();
            waitFor("the photo's tile", () -> {
                tile.set(find(activity.findViewById(R.id.recyclerview), R.id.iv_media_thumbnail));
                return tile.get() != null;
            });
            CoreTestSupport.assertOnScreen(tile.get());
            // Presses the tile for 50 through CoreTestSupport.press, after checking the tile lies
            // on screen.
            CoreTestSupport.press(tile.get(), 50);
            AtomicReference<Intent> opened = new AtomicReference<>();
            // The tile starts the preview for a result. The intent is read from Robolectric's
            // queue once it appears.
            waitFor("the preview", () -> {
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                opened.set(started != null ? started.intent : null);
                return started != null;
            });
            // Builds the preview from that intent, since Robolectric only records the start.
            MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, opened.get()).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            CoreTestSupport.assertOnScreen(preview.findViewById(R.id.backButton));
            CoreTestSupport.tap(preview.findViewById(R.id.saveButton));
            // Hands the preview's result code and intent back to the conversation, as the system
            // would after the preview finishes.
            shadowOf(activity).receiveResult(opened.get(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

            // Bob's device lists the message, and its picture is on the CDN: the sent photo's pixels.
            GetLatestMessages latest = new GetLatestMessages("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), "en");
            int conversationId = activity.getConversation().getId();
            latest.setConversationId(String.valueOf(conversationId));
            AtomicReference<Bitmap> received = new AtomicReference<>();
            // Polls Bob's messages for one with an attached photo and fetches its first photo from
            // the CDN under Ann's user path. A non-200 reply leaves null, and the wait continues.
            waitFor("the photo on the CDN", () -> {
                for (InboxMessage m : bobsDevice.getMessages(latest.getParams()).blockingFirst().getMessages()) {
                    if (m.getAttachedPhotos() != null && !m.getAttachedPhotos().isEmpty()) {
                        String url = ServerConfig.INBOX_CDN_URL + "/conversation_" + conversationId + "/user_" + ann.getInboxUserId() + "/" + m.getAttachedPhotos().get(0);
                        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                            byte[] bytes = response.body().bytes();
                            // BitmapFactory returns null for bytes it cannot decode, which also
                            // keeps the wait going.
                            received.set(response.code() == 200 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null);
                        } catch (java.io.IOException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
                return received.get() != null;
            });
            // The width must still be 40. The centre pixel (20, 15) must be within 16 of red 200
            // and green 40, which allows for JPEG loss.
            assertEquals(size, 40, received.get().getWidth());
            int pixel = received.get().getPixel(20, 15);
            assertTrue(size, Math.abs(Color.red(pixel) - 200) < 16 && Math.abs(Color.green(pixel) - 40) < 16);
        }
    }

    @Test
    public void thePhotoPanelsAlbumNameOpensTheAlbumListUnderItsHeaderAndItsCloseClosesIt() throws Exception {
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            InboxConversationActivity activity = openConversationAt(size);
            CoreTestSupport.tap(activity.findViewById(com.mingle.sticker.R.id.iv_camera));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View panel = activity.findViewById(R.id.layoutDrag);
            // The panel's height when first opened; after each close of the album list it must be
            // back to this.
            int opened = panel.getHeight();
            View albums = activity.findViewById(R.id.container_album);
            // At the keyboard's height the panel opens at, then dragged up by its handle to the top.
            for (boolean dragged : new boolean[] {false, true}) {
                if (dragged) {
                    // A drag to y 0 takes the handle to the top of the window.
                    drag(activity.findViewById(R.id.handler), 0);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                }
                CoreTestSupport.press(activity.findViewById(R.id.ll_album_name), 50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // isShown covers the album container and all its ancestors.
                assertTrue(size, albums.isShown());
                CoreTestSupport.press(activity.findViewById(R.id.ivCloseAlbum), 50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertFalse(size, albums.isShown());
                // Closing the album list must not change the panel's height, whether the panel was
                // dragged or not.
                assertEquals(size, opened, panel.getHeight());
            }
        }
    }

    /**
     * The member's gallery: album Camera (C1-C4, media 11-14, newest first) and Holidays (H1, H2,
     * media 15 and 16), chosen in the photo panel's album list; after dragging the panel up the
     * list lies over no tile.
     */
    @Test
    public void thePhotoPanelsGridShowsTheChosenAlbumsPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installs Gallery as the media store provider, so the panel lists its two albums.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            InboxConversationActivity activity = openConversationAt(size);
            CoreTestSupport.tap(activity.findViewById(com.mingle.sticker.R.id.iv_camera));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            RecyclerView grid = activity.findViewById(R.id.layoutDrag).findViewById(R.id.recyclerview);
            View albums = activity.findViewById(R.id.container_album);
            // Camera is chosen, and then the panel is dragged up, so the album list's place is
            // checked with the panel at the top.
            chooseAlbum(activity, "Camera");
            drag(activity.findViewById(R.id.handler), 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            int[] list = new int[2];
            int[] tiles = new int[2];
            albums.getLocationInWindow(list);
            grid.getLocationInWindow(tiles);
            // Passes if the list is hidden, or if its bottom (top y plus height) is at or above
            // the grid's top. For example, a list at 100 with height 200 over a grid at 300
            // passes.
            assertTrue(size, !albums.isShown() || list[1] + albums.getHeight() <= tiles[1]);
            chooseAlbum(activity, "Holidays");
            // Holidays holds ids 15 and 16, and Camera holds 11 to 14. Newest first is also id
            // order here, because date_modified falls as the id rises.
            assertEquals(size, Arrays.asList(15L, 16L), photos(grid));
            chooseAlbum(activity, "Camera");
            assertEquals(size, Arrays.asList(11L, 12L, 13L, 14L), photos(grid));
        }
    }

    /** The media of the grid's photo tiles, in their order. */
    private static List<Long> photos(RecyclerView grid) {
        // Only MediaGrid children are counted, and only those laid out at this moment, in child
        // order.
        List<Long> media = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof MediaGrid) {
                media.add(((MediaGrid) grid.getChildAt(i)).getMedia().mediaId);
            }
        }
        return media;
    }

    /** Opens the album list by the album's name in the panel's header and taps the album's row. */
    private static void chooseAlbum(InboxConversationActivity activity, String name) {
        CoreTestSupport.press(activity.findViewById(R.id.ll_album_name), 50);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = activity.findViewById(R.id.container_album).findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row is pressed when one of its shown texts equals the name exactly, so every such
            // row is pressed.
            if (shownTexts(rows.getChildAt(i)).contains(name)) {
                CoreTestSupport.press(rows.getChildAt(i), 50);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The phone's media store: the photos of two albums, in an in-memory table. */
    public static class Gallery extends CameraAndGalleryTest.DeviceMedia {
        /**
         * An in-memory table standing in for the media store's files, filled in onCreate.
         */
        private SQLiteDatabase files;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database that lasts as long as the provider.
            files = SQLiteDatabase.create(null);
            files.execSQL("CREATE TABLE files (_id INTEGER, _data TEXT, mime_type TEXT, _size INTEGER, duration INTEGER,"
                    + " date_modified INTEGER, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            // Rows get ids 11 to 16 in name order. The first four are bucket 1, Camera, and the
            // last two are bucket 2, Holidays.
            String[] names = {"C1", "C2", "C3", "C4", "H1", "H2"};
            for (int i = 0; i < names.length; i++) {
                ContentValues photo = new ContentValues();
                photo.put("_id", 11 + i);
                photo.put("_data", "/sdcard/DCIM/" + names[i] + ".jpg");
                photo.put("mime_type", "image/jpeg");
                photo.put("_size", 1000);
                photo.put("duration", 0);
                // date_modified falls by one per row, so C1 is the newest and H2 the oldest.
                photo.put("date_modified", 1700000000 - i);
                photo.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                photo.put("bucket_id", i < 4 ? 1 : 2);
                photo.put("bucket_display_name", i < 4 ? "Camera" : "Holidays");
                files.insert("files", null, photo);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Passes the caller's projection, selection, arguments and sort order to the table
            // without grouping. The uri is not used, so every query reads the same table.
            return files.query("files", projection, selection, args, null, null, sortOrder);
        }
    }

    // Text is measured as on a device, so whether the option fits the panel depends on it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVoicePanelsDeleteAfterPlayedOptionIsTicked() throws Exception {
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            InboxConversationActivity activity = openConversationAt(size);
            CoreTestSupport.tap(activity.findViewById(com.mingle.sticker.R.id.iv_record_audio));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The tap goes to the group, not the check box, and must still leave the box selected.
            CoreTestSupport.tap(activity.findViewById(com.mingle.sticker.R.id.audioAutoDeleteGroup));
            assertTrue(size, activity.findViewById(com.mingle.sticker.R.id.checkAutoDelete).isSelected());
        }
    }

    /** The conversation's screen (Bob wrote first) at the screen size, settled. */
    private InboxConversationActivity openConversationAt(String size) throws Exception {
        // Sets the qualifiers before the activity is built, so its layout is inflated for that
        // size.
        RuntimeEnvironment.setQualifiers(size);
        InboxConversationActivity activity = openConversation(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** A finger's drag from the view's centre to the given height in the window, through the window's views. */
    private static void drag(View view, int toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The gesture starts at the view's centre in window coordinates and is dispatched to the
        // root view, so it passes through the hierarchy the way a real touch would.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        // Down at the centre, a move halfway, a move to toY, then up there. A centre at y 600 with
        // toY 0 gives moves at 300 and 0.
        float[][] steps = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, (y + toY) / 2}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}};
        for (float[] step : steps) {
            // Every event shares the first down time, which makes the four events one gesture. The
            // action is cast back from the float array.
            MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), (int) step[0], x, step[1], 0);
            window.dispatchTouchEvent(event);
            event.recycle();
            // After each event, 50 ms of main-looper time lets the views handle it before the next
            // step.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static View find(View root, int id) {
        // A matching view that is hidden is passed over, but its children are still searched depth
        // first.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DialogFragment dialog(InboxConversationActivity activity, Class<?> type) {
        // Returns the first fragment of the type whose dialog is showing, so a dismissed dialog
        // whose fragment is still attached is skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static View shownIn(InboxConversationActivity activity, Class<?> type, int id) {
        // Waits for the dialog to show, then looks the id up in the dialog's own window, since a
        // dialog's views are not in the activity's hierarchy.
        waitFor(type.getSimpleName(), () -> dialog(activity, type) != null);
        return dialog(activity, type).getDialog().findViewById(id);
    }

    @Test
    public void reportsAndBlocksTheMemberFromTheMenu() throws Exception {
        InboxConversationActivity activity = openConversation(true);

        // clickMenuItem triggers the options item as a tap on the menu would.
        shadowOf(activity).clickMenuItem(R.id.action_flag_user);
        shownIn(activity, UserActionDialogFragment.class, R.id.reportButton).performClick();
        LinearLayout reasons = (LinearLayout) shownIn(activity, FlagOptionDialog.class, R.id.layoutOptions);
        // Picks the first reason in the options layout.
        reasons.getChildAt(0).performClick();
        String flagPath = "/v5/public_users/" + bob.getId() + "/flag";
        // Scans the requests the app server recorded for a POST whose path ends in
        // /v5/public_users/<Bob's id>/flag.
        waitFor("the report on the server", () -> {
            for (TwineApiService.Seen seen : TwineApiService.get().requests()) {
                if (seen.method.equals("POST") && seen.path.endsWith(flagPath)) {
                    return true;
                }
            }
            return false;
        });

        shadowOf(activity).clickMenuItem(R.id.action_flag_user);
        shownIn(activity, UserActionDialogFragment.class, R.id.blockButton).performClick();
        shownIn(activity, ConfirmDialog2.class, R.id.confirmButton).performClick();
        waitFor("Bob blocked on the server", () -> {
            // Logs in afresh on each poll to read Ann's blocked ids as the server holds them. A
            // null array counts as not blocked yet.
            int[] blocked = await(TwineRepository.getInstance().loginWithEmail(ann.getEmail(), InboxUiTestSupport.PASSWORD)).getBlockedUserIds();
            return blocked != null && Arrays.stream(blocked).anyMatch(id -> id == bob.getId());
        });
        // After the block, the conversation screen must finish.
        waitFor("the screen closed", activity::isFinishing);
    }

    @Test
    public void voiceButtonOpensTheAutoDeleteTooltip() throws Exception {
        InboxConversationActivity activity = openConversation(true);
        View voice = activity.findViewById(com.mingle.sticker.R.id.iv_record_audio);
        assertTrue(voice.isShown());

        voice.performClick();
        // Idles the main looper for a second so the tooltip's pending work runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        // The tooltip is taken as the last child added to the decor view.
        com.mingle.twine.tooltip.TooltipView tooltip = (com.mingle.twine.tooltip.TooltipView) decor.getChildAt(decor.getChildCount() - 1);
        View description = tooltip.getDescriptionView();
        assertEquals(activity.getString(R.string.tw_auto_delete_tooltip), ((TextView) description.findViewById(R.id.tv_introduction)).getText().toString());
        LinearLayout ok = description.findViewById(R.id.btn_ok);
        assertEquals(activity.getString(R.string.tw_ok), ((TextView) ok.getChildAt(0)).getText().toString());
        ok.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A null parent means the OK tap removed the tooltip from the decor view.
        assertEquals(null, tooltip.getParent());
    }
}
