/*
 * Drives the Facebook photo import under Robolectric: from the profile's Facebook button, through
 * the album list and the photo grid, to the camera review. It also checks the paging and sign-in
 * behaviour of the view models behind those screens. Robolectric does not pass results between
 * activities by itself, so each screen is built from the intent its caller started, and results
 * are handed back with receiveResult. Tests that need Facebook data register a user with
 * GraphService and install that user's token.
 */
package com.mingle.twine.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.FacebookPhotosActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;
import com.mingle.twine.viewmodels.AlbumDownloadViewModel;
import com.mingle.twine.viewmodels.PhotoListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.GraphService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class FacebookAlbumImportTest {

    @After
    public void signOut() {
        // The Facebook token is process-wide, so it is cleared along with the app session; the
        // next test then starts with nobody signed in.
        AccessToken.setCurrentAccessTokenForTests(null);
        ProfileTestSupport.signOut();
    }

    @Test
    public void withNobodySignedInToFacebookTheImportAsksForALoginAndEndsCancelled() throws Exception {
        ProfileTestSupport.signUp("album1@example.org");
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup();
        ProfileTestSupport.tap(profile.get().findViewById(R.id.facebookButton));
        // MyProfileActivity never runs the album screen itself; the test reads the intent it
        // started for a result and builds the next activity from it.
        ShadowActivity.IntentForResult started = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertEquals(FacebookAlbumActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<FacebookAlbumActivity> albums = Robolectric.buildActivity(FacebookAlbumActivity.class, started.intent).setup();
        // The finish is polled, not asserted right away: waitFor runs the main looper every 20 ms,
        // for up to 5 seconds, until the activity reports isFinishing.
        ProfileTestSupport.waitFor("the cancelled login to end the import", 5, () -> albums.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(albums.get()).getResultCode());
        // With no token no albums were loaded, so the list's adapter exists but holds zero rows.
        assertEquals(0, ((RecyclerView) albums.get().findViewById(R.id.albumList)).getAdapter().getItemCount());
    }

    @Test
    public void aChosenPhotoIsDownloadedAndGoesToTheCameraReview() throws Exception {
        ProfileTestSupport.signUp("album2@example.org");
        // The two arrays pair by index: album "Summer" gets 3 photos and "Friends" gets 1. That is
        // why the list waits for 2 albums, and why the first album's grid waits for 3 photos.
        AccessToken.setCurrentAccessTokenForTests(GraphService.get().createUserForTests(new String[]{"Summer", "Friends"}, new int[]{3, 1}));
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup();
        ProfileTestSupport.tap(profile.get().findViewById(R.id.facebookButton));
        ShadowActivity.IntentForResult importing = shadowOf(profile.get()).getNextStartedActivityForResult();

        ActivityController<FacebookAlbumActivity> albums = Robolectric.buildActivity(FacebookAlbumActivity.class, importing.intent).setup();
        RecyclerView albumList = albums.get().findViewById(R.id.albumList);
        ProfileTestSupport.waitFor("the albums", 10, () -> albumList.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null. The
        // 600 by 800 size only has to be big enough for the rows used here to be laid out.
        albumList.measure(0, 0);
        albumList.layout(0, 0, 600, 800);
        albumList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult photosIntent = shadowOf(albums.get()).getNextStartedActivityForResult();
        assertEquals(FacebookPhotosActivity.class.getName(), photosIntent.intent.getComponent().getClassName());

        ActivityController<FacebookPhotosActivity> photos = Robolectric.buildActivity(FacebookPhotosActivity.class, photosIntent.intent).setup();
        RecyclerView photoList = photos.get().findViewById(R.id.photoList);
        ProfileTestSupport.waitFor("the album's photos", 10, () -> photoList.getAdapter().getItemCount() == 3);
        // Done stays disabled until a photo is picked.
        assertTrue(!photos.get().findViewById(R.id.doneButton).isEnabled());
        photoList.measure(0, 0);
        photoList.layout(0, 0, 600, 800);
        android.view.View second = photoList.findViewHolderForAdapterPosition(1).itemView;
        // A plain performClick is not enough here, because the grid selects by touch; tapOn sends
        // a real down/up pair.
        tapOn(photoList, second);
        assertTrue(photos.get().findViewById(R.id.doneButton).isEnabled());
        photos.get().findViewById(R.id.doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos.get()).getResultCode());
        Intent chosen = shadowOf(photos.get()).getResultIntent();

        // The photos result goes back to the album screen with the same intent it started. The
        // album screen then downloads the chosen photo and finishes with the file's Uri.
        shadowOf(albums.get()).receiveResult(photosIntent.intent, Activity.RESULT_OK, chosen);
        ProfileTestSupport.waitFor("the download", 10, () -> albums.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums.get()).getResultCode());
        Uri file = shadowOf(albums.get()).getResultIntent().getData();
        // The file must exist and be non-empty, which shows the download actually wrote bytes.
        assertTrue(new File(file.getPath()).length() > 0);

        // Back in my media (camera and storage allowed), the downloaded photo goes to the camera
        // screen's review before upload.
        shadowOf(getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // The album screen's result intent is passed on unchanged to the profile, which answers by
        // starting CameraActivity for review.
        shadowOf(profile.get()).receiveResult(importing.intent, Activity.RESULT_OK, shadowOf(albums.get()).getResultIntent());
        ShadowActivity.IntentForResult review = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertNotNull(review);
        // Only a path prefix is required: the review Uri must begin with the downloaded file's
        // path.
        assertTrue(((Uri) review.intent.getParcelableExtra("REVIEW_URI")).getPath().startsWith(file.getPath()));
        assertEquals(CameraActivity.class.getName(), review.intent.getComponent().getClassName());
    }

    @Test
    public void photosArePagedUntilTheLastPageAndAnUnknownTokenGivesAnEmptyList() throws Exception {
        TwineApplication app = ProfileTestSupport.app();
        // One album of 30 photos, so the album list is a single page while the photos need two
        // pages.
        AccessToken.setCurrentAccessTokenForTests(GraphService.get().createUserForTests(new String[]{"Many"}, new int[]{30}));
        List<Album> albumPage = new ArrayList<>();
        // onError is empty, so a failed fetch leaves albumPage empty and the wait below times out
        // after 10 seconds. A second album page would fail the null-token assertion.
        FacebookHelper.getInstance().fetchAlbums(new FacebookHelper.FbDataCallback<Album>() {
            public void onStart() { }
            public void onError(String errorMessage) { }
            public void onSuccess(List<Album> data, String nextPageToken) {
                albumPage.addAll(data);
                assertNull(nextPageToken);
            }
        });
        ProfileTestSupport.waitFor("the album list", 10, () -> albumPage.size() == 1);

        PhotoListViewModel photos = new PhotoListViewModel(app, FacebookHelper.getInstance());
        List<List<Photo>> seen = new ArrayList<>();
        Observer<List<Photo>> observer = seen::add;
        // observeForever needs no lifecycle owner. Every emitted list is appended to seen, so
        // seen.size() counts emissions.
        photos.getPhotos(albumPage.get(0).getId()).observeForever(observer);
        // The loading flag passes when it is null or false; only an explicit TRUE keeps waiting.
        ProfileTestSupport.waitFor("the first page", 10, () -> !seen.isEmpty() && !Boolean.TRUE.equals(photos.getLoading().getValue()));
        // The first page holds 25 of the 30 photos.
        assertEquals(25, seen.get(seen.size() - 1).size());
        photos.loadMore();
        // Emitted lists accumulate, so after the second page the latest list holds 25 + 5 = 30
        // photos.
        ProfileTestSupport.waitFor("the second page", 10, () -> seen.get(seen.size() - 1).size() == 30);
        int pages = seen.size();
        photos.loadMore();
        ProfileTestSupport.waitFor("nothing more", 1, () -> true);
        // The emission count must not change after loadMore is called with no next page.
        assertEquals("no request after the last page", pages, seen.size());
        assertEquals(30, seen.get(seen.size() - 1).size());

        // GraphService does not know this token, so the photo request is refused, and the first
        // emission is an empty list rather than nothing.
        AccessToken.setCurrentAccessTokenForTests("not-a-graph-token");
        PhotoListViewModel refused = new PhotoListViewModel(app, FacebookHelper.getInstance());
        List<List<Photo>> refusedSeen = new ArrayList<>();
        refused.getPhotos(albumPage.get(0).getId()).observeForever(refusedSeen::add);
        ProfileTestSupport.waitFor("the refusal", 10, () -> !refusedSeen.isEmpty());
        assertTrue(refusedSeen.get(0).isEmpty());

        AccessToken.setCurrentAccessTokenForTests(null);
        AlbumDownloadViewModel signedOut = new AlbumDownloadViewModel(app, FacebookHelper.getInstance(),
                new com.thin.downloadmanager.ThinDownloadManager(1));
        List<Object> asked = new ArrayList<>();
        signedOut.getPermissions().observeForever(asked::add);
        ProfileTestSupport.waitFor("the login request", 5, () -> !asked.isEmpty());
        // With no token at all, the download view model's first permission request is
        // PERMISSION_LOGIN.
        assertEquals(FacebookHelper.PERMISSION_LOGIN, asked.get(0));
    }

    /** A finger tap on a view inside the list (the photo grid picks by touch, not by click). */
    private static void tapOn(RecyclerView list, android.view.View item) {
        // getLeft and getTop are relative to the list, so this is the item's centre in list
        // coordinates; an item at left 200 and width 200 gives x = 300.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same downTime. The up event comes 50 ms later, as in a short tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the click or selection work posted by the touch handling run before the test
        // checks the done button.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
