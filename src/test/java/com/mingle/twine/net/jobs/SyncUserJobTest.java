/*
 * Runs SyncUserJob's doWork directly, outside WorkManager, for a newly registered and signed-in
 * account. It checks three results: a success result, exactly one UserReloadedEvent seen by this
 * test's subscriber, and the account's email in both the in-memory session and the stored user.
 * The test registers on the default EventBus only after sign-in, so the count covers only events
 * posted from then on. signOut unregisters the test and clears the session so later tests start
 * signed out.
 */
package com.mingle.twine.net.jobs;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyncUserJobTest {

    /**
     * Counts UserReloadedEvent deliveries since registration; JUnit makes a new instance for each
     * test, so this starts at zero.
     */
    private int reloaded;

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Subscribe
    public void onEvent(UserReloadedEvent event) {
        reloaded++;
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(this);
        UserSession.getInstance().clearCurrentUser();
    }

    @Test
    public void theSignedInUserIsReloadedIntoTheSessionAndTheDatabase() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        CoreTestSupport.clearDatabase();
        CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("sync@example.org", "secret1"));
        EventBus.getDefault().register(this);
        // Runs each task on the calling thread; it serves as both the background executor and the
        // task executor, so the worker hands no work to another thread.
        Executor direct = Runnable::run;
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), null, null);

        ListenableWorker.Result result = new SyncUserJob(app, parameters).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        // Polls instead of asserting at once because the event may be delivered later; requiring
        // exactly 1 also rules out a repeated reload.
        CoreTestSupport.waitFor("the reload event", 5, () -> reloaded == 1);
        assertEquals("sync@example.org", UserSession.getInstance().getCurrentUser().getEmail());
        // The stored copy is polled separately from getCurrentUser because it may be written after
        // doWork returns; both the null check and the email must pass.
        CoreTestSupport.waitFor("the stored user", 5, () -> UserSession.getInstance().loadCurrentUser() != null
                && "sync@example.org".equals(UserSession.getInstance().loadCurrentUser().getEmail()));
    }
}
