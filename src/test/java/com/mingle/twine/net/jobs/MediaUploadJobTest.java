package com.mingle.twine.net.jobs;

import android.graphics.Bitmap;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.FileUploadData;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.JsonUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;

import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.requests.Media;

import io.reactivex.observers.TestObserver;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaUploadJobTest {

    @org.junit.Before
    public void emptyDatabase() {
        CoreTestSupport.startedApp();
        CoreTestSupport.clearDatabase();
    }

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    private static MediaUploadJob job(TwineApplication app, Data input) {
        Executor direct = Runnable::run;
        // A fresh id, the given input, no tags, run attempt 1 and generation 0, with every
        // executor running work inline on the calling thread; the two nulls leave out the progress
        // and foreground updaters.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new MediaUploadJob(app, parameters);
    }

    private static File photo(TwineApplication app) throws Exception {
        // A 40 by 30 bitmap saved as a quality-90 JPEG under the same file name as the queued
        // record.
        File file = new File(app.getCacheDir(), "photo_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aPendingPhotoInRoomIsUploadedAndTakenOffTheQueue() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("upload@example.org", "secret1"));
        Media record = new Media(app);
        record.setFileName("photo_1.jpg");
        TestObserver<UserPhoto> creating = TwineRepository.getInstance().createPhoto(record).test();
        CoreTestSupport.waitFor("the photo record", 5, () -> creating.valueCount() > 0);
        UserPhoto created = creating.values().get(0);
        FileUploadData pending = new FileUploadData();
        // The queued row carries the server's id for the photo, which is the id the upload is
        // later checked against.
        pending.setId(created.getId());
        pending.setType(FileUploadData.PHOTO_TYPE);
        pending.setFilename("photo_1.jpg");
        pending.setLocalPath(photo(app).getAbsolutePath());
        TwineRoomRepository.Companion.insertFileUpload(pending);
        assertEquals(1, TwineRoomRepository.Companion.getAllFileUploads().size());

        // The input is empty, so the job has to find its work in the Room queue.
        ListenableWorker.Result result = job(app, Data.EMPTY).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        // The server's mark may come after doWork returns, so this waits for it.
        CoreTestSupport.waitFor("the server to hear of the upload", 5, () -> TwineApiService.get().isPhotoUploaded(created.getId()));
        assertTrue(TwineRoomRepository.Companion.getAllFileUploads().isEmpty());
    }

    @Test
    public void aPhotoThatCannotReachStorageIsNotReported() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("upload2@example.org", "secret1"));
        FileUploadData pending = new FileUploadData();
        // No photo with this id was created on the server, and nothing is ever written at this
        // path.
        pending.setId(502);
        pending.setType(FileUploadData.PHOTO_TYPE);
        pending.setFilename("missing.jpg");
        pending.setLocalPath(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath());
        TwineRoomRepository.Companion.insertFileUpload(pending);

        job(app, Data.EMPTY).doWork();
        // As the photo's own upload is enqueued: its row is kept for the next try.
        job(app, new Data.Builder().putString("ACTION", "UPLOAD_PHOTO_ACTION")
                .putString("FILE_DATA", JsonUtils.toJson(pending)).build()).doWork();
        // A check that nothing happened cannot wait on a condition, so a fixed half-second pause
        // gives any background work time to finish first.
        Thread.sleep(500);

        assertFalse(TwineApiService.get().isPhotoUploaded(502));
        assertEquals(1, TwineRoomRepository.Companion.getAllFileUploads().size());
    }
}
