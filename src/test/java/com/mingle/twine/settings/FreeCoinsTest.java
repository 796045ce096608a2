/*
 * Covers the coin shop's free-coin rows. Invite opens InviteFriendActivity, whose copy button puts
 * the member's invite link on the clipboard and shows a toast. Review opens ReviewUsActivity,
 * which asks for an image with ACTION_PICK; the test answers with a content URI served by the
 * nested Gallery provider, whose single row gives a temp file's path, and the toasts mark the
 * start and end of the upload. The last test taps the sample image on a small screen and looks for
 * the how-to dialog's text.
 */
package com.mingle.twine.settings;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.InviteFriendActivity;
import com.mingle.twine.activities.ReviewUsActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.HowToTakeScreenshotDialog;
import com.mingle.twine.inboxui.InboxUiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.mingle.twine.CoreTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin shop's free-coin rows: review us (a store screenshot goes up; its sample, tapped, explains how to take one) and invite friends (copy the link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class FreeCoinsTest {

    @Test
    public void inviteRowCopiesTheMembersInviteLink() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("invite"), "secret12");
        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
        // The second of looper time runs pending work before the first click on the shop.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shop.findViewById(R.id.inviteButton).performClick();
        Intent open = SettingsTestSupport.nextStarted(shop);
        assertEquals(InviteFriendActivity.class.getName(), open.getComponent().getClassName());

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, open).setup().get();
        invite.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = UserSession.getInstance().getCurrentUser().getBranchioUrl();
        // The link must be the shown prefix followed by the member's id, and the clipboard's first
        // item must hold the same text.
        assertEquals("https://invite.app-server.example/u/" + UserSession.getInstance().getCurrentUser().getId(), link);
        assertEquals(link, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals(invite.getString(R.string.tw_invite_your_friends_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewRowUploadsThePickedScreenshot() throws Exception {
        InboxUiTestSupport.startedApp(); // with its upload jobs' WorkManager
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("review"), "secret12");
        GetCoinsActivity shop = Robolectric.buildActivity(GetCoinsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shop.findViewById(R.id.reviewRow).performClick();
        Intent open = SettingsTestSupport.nextStarted(shop);
        assertEquals(ReviewUsActivity.class.getName(), open.getComponent().getClassName());

        ReviewUsActivity review = Robolectric.buildActivity(ReviewUsActivity.class, open).setup().get();
        review.findViewById(R.id.btnUploadScreenshot).performClick();
        // The screenshot button starts a pick request, recorded rather than launched, that the
        // test answers below.
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery answers with an image whose file the media store knows.
        File shot = File.createTempFile("review", ".jpg");
        // path is static and set before the provider is registered, so query returns this temp
        // file's path.
        Gallery.path = shot.getAbsolutePath();
        // Registers Gallery under the gallery.test authority, so the content URI in the result
        // resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        // The waiting toast must appear as soon as the result is delivered, before the upload
        // ends.
        assertEquals(review.getString(R.string.tw_setting_upload_screenshot_waiting), ShadowToast.getTextOfLatestToast());
        // The upload ends with the screenshot sent for review, told by a toast.
        SettingsTestSupport.waitFor("the screenshot sent for review", 20, () -> review.getString(
                R.string.tw_setting_upload_screenshot_waiting_approved).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs under a 320 by 470 dp screen configuration.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theScreenshotSampleShowsAndATapExplainsIt() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("sample"), "secret12");
        ReviewUsActivity review = Robolectric.buildActivity(ReviewUsActivity.class).setup().get();
        // tap from CoreTestSupport is used on the sample image instead of performClick.
        tap(review.findViewById(R.id.imgScreenshotSample));
        SettingsTestSupport.waitFor("the how-to dialog", 5, () -> review.getSupportFragmentManager()
                .findFragmentByTag(HowToTakeScreenshotDialog.class.getSimpleName()) != null);
        DialogFragment howTo = (DialogFragment) review.getSupportFragmentManager()
                .findFragmentByTag(HowToTakeScreenshotDialog.class.getSimpleName());
        // dialogTexts gathers the dialog's texts, which must include the how-to-take-a-screenshot
        // string.
        assertTrue(SettingsTestSupport.dialogTexts(howTo.getDialog()).contains(review.getString(R.string.tw_how_to_take_screenshot)));
    }

    /** A gallery provider that knows one picked image. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row in the DATA column is returned for any URI, projection or selection, so the
            // picked image always resolves to path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing; the test only reads from this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
