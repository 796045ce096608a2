/*
 * Drives adding a photo from MyProfileActivity into CameraActivity and GalleryActivity. Each
 * screen is started for a result and rebuilt from the captured intent. Saving from
 * PhotoReviewFragment must finish the screen with RESULT_OK and a "photo_path" extra. The camera
 * test grants permissions and turns on the camera feature before building the profile screen, then
 * expects a non-empty file at the returned path. The gallery test registers DeviceMedia for
 * MediaStore's authority so the grid holds one photo, then expects that photo's own path back.
 */
package com.mingle.twine.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.camera.PhotoReviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class CameraAndGalleryTest {

    @After
    public void signOut() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void theCameraTakesAPhotoAndReturnsItAfterTheReview() throws Exception {
        ProfileTestSupport.signUp("camera1@example.org");
        grantAll();
        // A phone with a camera (Robolectric's device has none, and the camera screen closes there).
        shadowOf(getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        ProfileTestSupport.tap(profile.findViewById(R.id.addButton));
        // The captured intent is used unchanged to build the camera screen, so every extra the
        // profile put in it reaches CameraActivity.
        ShadowActivity.IntentForResult opened = shadowOf(profile).getNextStartedActivityForResult();

        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup();
        ProfileTestSupport.tap(camera.get().findViewById(R.id.fabAction));
        // Taking the picture does not finish at once, so this polls for up to 10 seconds; review
        // returns the fragment only once its view exists, so its save button can be tapped.
        ProfileTestSupport.waitFor("the review of the picture", 10, () -> review(camera.get()) != null);
        ProfileTestSupport.tap(review(camera.get()).getView().findViewById(R.id.saveButton));

        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        String path = shadowOf(camera.get()).getResultIntent().getStringExtra("photo_path");
        // A positive length shows the file exists and holds data; File.length gives 0 for a
        // missing file.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void theGalleryShowsTheDevicePhotosAndReturnsTheOnePicked() throws Exception {
        ProfileTestSupport.signUp("gallery1@example.org");
        grantAll();
        File photo = ProfileTestSupport.photoFile("gallery_1.jpg");
        // Media queries for MediaStore's authority now go to DeviceMedia; photo is set right after
        // and before the gallery opens, so even the first query returns the row.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        DeviceMedia.photo = photo;

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        ProfileTestSupport.tap(profile.findViewById(R.id.galleryButton));
        ShadowActivity.IntentForResult opened = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), opened.intent.getComponent().getClassName());

        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, opened.intent).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.recyclerview);
        ProfileTestSupport.waitFor("the device's photo in the grid", 10,
                () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // Nothing draws the grid in the test, so it is measured and laid out by hand in a 600 by
        // 800 box; without this, findViewHolderForAdapterPosition finds no holder for position 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 800);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(cell);
        ProfileTestSupport.tap(cell.itemView.findViewById(R.id.iv_media_thumbnail));
        ProfileTestSupport.waitFor("the review of the picked photo", 5, () -> review(gallery.get()) != null);
        ProfileTestSupport.tap(review(gallery.get()).getView().findViewById(R.id.saveButton));

        assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
        // The result must be exactly the path DeviceMedia gives in its DATA column, so the gallery
        // passes the store's path through.
        assertEquals(photo.getAbsolutePath(), shadowOf(gallery.get()).getResultIntent().getStringExtra("photo_path"));
    }

    /**
     * Looks the fragment up by its simple class name as tag and returns it only once its view
     * exists, otherwise null.
     */
    private static Fragment review(FragmentActivity activity) {
        Fragment review = activity.getSupportFragmentManager().findFragmentByTag(PhotoReviewFragment.class.getSimpleName());
        return review != null && review.getView() != null ? review : null;
    }

    private static void grantAll() {
        // Grants camera, storage write and audio recording up front, so neither screen stops to
        // ask for them.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The device's media store holding one photo (Robolectric's device has none). */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so the test and the provider instance created at registration share one value;
         * while it is null every query returns an empty cursor.
         */
        public static File photo;
        /**
         * The single row's id: a query whose URI ends in any other number gets no rows.
         */
        private static final long ID = 41;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has the requested columns in the requested order, so the row below is
            // filled one requested column at a time.
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            // A next page (older than the last row) is empty: the store holds one photo.
            boolean olderPage = selection != null && selection.contains(MediaStore.MediaColumns.DATE_MODIFIED + " <");
            // Returns no rows when no photo is set, for an older page, or for a URI whose last
            // segment is a number other than ID. A URI that does not end in a number, such as the
            // whole collection, gets the row.
            if (photo == null || olderPage || (last != null && last.matches("[0-9]+") && ContentUris.parseId(uri) != ID)) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = ID; break;
                    case MediaStore.MediaColumns.DATA: row[i] = photo.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = "image/jpeg"; break;
                    case MediaStore.MediaColumns.SIZE: row[i] = photo.length(); break;
                    // DATE_MODIFIED is in seconds and File.lastModified is in milliseconds, hence
                    // the division: 1,500,000 ms becomes 1500.
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = photo.lastModified() / 1000; break;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE: row[i] = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; break;
                    case "bucket_id": row[i] = "7"; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    // Any other requested column gets 0, so the row always has one value per
                    // projected column.
                    default: row[i] = 0; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg, the same as the MIME_TYPE of the single row.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing here: insert returns null, and delete and update report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
