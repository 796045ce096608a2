package app.inbox.conversation;

import android.content.Context;
import android.content.Intent;

import com.mingle.inbox.room.InboxDatabase;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.net.config.ServerConfig;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the inbox tests share: the service bound as TwineApplication binds it, waiting for
 * background work, and forgetting the process-wide inbox singletons between tests (Robolectric
 * keeps static state from one test to the next).
 */
public final class InboxTestSupport {

    private InboxTestSupport() {
    }

    /** InboxService created and bound with the extras TwineApplication.startInboxService puts. */
    static InboxService bindInboxService(Context context) {
        Intent it = new Intent(context, InboxService.class);
        it.putExtra("INBOX_SERVER_ADDRESS", ServerConfig.INBOX_URL);
        it.putExtra("INBOX_SERVER_TOKEN", ServerConfig.INBOX_SERVER_TOKEN);
        it.putExtra("INBOX_SERVER_SALT", ServerConfig.INBOX_SALT);
        it.putExtra("INBOX_S3_BUCKET", ServerConfig.INBOX_S3_BUCKET);
        it.putExtra("INBOX_S3_CDN_ADDRESS", ServerConfig.INBOX_CDN_URL);
        it.putExtra("INBOX_S3_ACCESS_KEY_ID", ServerConfig.INBOX_S3_ACCESS_KEY_ID);
        it.putExtra("INBOX_S3_SECRET_KEY", ServerConfig.INBOX_S3_SECRET_KEY);
        it.putExtra("INBOX_PUSHER_APP_KEY", ServerConfig.INBOX_PUSHER_APP_KEY);
        return Robolectric.buildService(InboxService.class, it).create().bind().get();
    }

    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Drops the conversation manager, the realtime client and the cache database of an earlier test. */
    public static void forgetSingletons() throws Exception {
        Object manager = staticField(ConversationManager.class, "instance");
        if (manager != null) {
            ((ConversationManager) manager).disconnect();
        }
        setStatic(ConversationManager.class, "instance", null);
        setStatic(InboxSocketManager.class, "instance", null);
        setStatic(InboxSocketManager.class, "pusher", null);
        // The old database is left open: a background save of the disconnected manager may still be
        // opening it, and closing it then deadlocks; the next getInstance builds a new one.
        setStatic(InboxDatabase.class, "instance", null);
    }

    private static Object staticField(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
